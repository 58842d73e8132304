/*
 * Gson model for a routine's policy. It bundles whether the routine's time counts towards the
 * daily quota, a BlockType, and nested app and web rule sets. Gson creates it through the no-arg
 * constructor and then fills the fields that are present, so any absent key keeps its default:
 * false for the flag and null for the other three. equals checks the fields in declaration order,
 * and hashCode mixes the same four fields.
 */
package zenroza.qustodioapp.api.network.model.rules;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class RoutinePolicyResponse {

    @SerializedName("counts_towards_daily_time_quota")
    private final boolean countsTowardsDailyTimeQuota;

    @SerializedName("block_type")
    private final BlockType blockType;

    @SerializedName("app_rules")
    private final RoutineAppRulesResponse appRules;

    @SerializedName("web_rules")
    private final RoutineWebRulesResponse webRules;

    public RoutinePolicyResponse(boolean countsTowardsDailyTimeQuota, BlockType blockType, RoutineAppRulesResponse routineAppRulesResponse, RoutineWebRulesResponse routineWebRulesResponse) {
        this.countsTowardsDailyTimeQuota = countsTowardsDailyTimeQuota;
        this.blockType = blockType;
        this.appRules = routineAppRulesResponse;
        this.webRules = routineWebRulesResponse;
    }

    public RoutinePolicyResponse() {
        // Mask 15 sets all four bits, so the flag becomes false and the three object fields become
        // null.
        this(false, null, null, null, 15, null);
    }

    // Defaults constructor: each set bit in mask replaces that argument with its default
    public RoutinePolicyResponse(boolean countsTowardsDailyTimeQuota, BlockType blockType, RoutineAppRulesResponse routineAppRulesResponse, RoutineWebRulesResponse routineWebRulesResponse, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : countsTowardsDailyTimeQuota, (mask & 2) != 0 ? null : blockType, (mask & 4) != 0 ? null : routineAppRulesResponse, (mask & 8) != 0 ? null : routineWebRulesResponse);
    }

    public final RoutineAppRulesResponse getAppRules() {
        return this.appRules;
    }

    public final BlockType getBlockType() {
        return this.blockType;
    }

    public final boolean getCountsTowardsDailyTimeQuota() {
        return this.countsTowardsDailyTimeQuota;
    }

    public final RoutineWebRulesResponse getWebRules() {
        return this.webRules;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoutinePolicyResponse)) {
            return false;
        }
        RoutinePolicyResponse routinePolicyResponse = (RoutinePolicyResponse) obj;
        if (this.countsTowardsDailyTimeQuota != routinePolicyResponse.countsTowardsDailyTimeQuota) {
            return false;
        }
        if (this.blockType != routinePolicyResponse.blockType) {
            return false;
        }
        // This comparison is null-safe and delegates to RoutineAppRulesResponse.equals, which
        // compares that set's list and default action.
        if (!Intrinsics.areEqual(this.appRules, routinePolicyResponse.appRules)) {
            return false;
        }
        return Intrinsics.areEqual(this.webRules, routinePolicyResponse.webRules);
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. For an all-default policy, each
        // null field adds 0, so the result is 1237 * 31 * 31 * 31 = 36851467.
        int hashCode = Boolean.hashCode(this.countsTowardsDailyTimeQuota) * 31;
        BlockType blockType = this.blockType;
        int hashCode2 = (hashCode + (blockType == null ? 0 : blockType.hashCode())) * 31;
        RoutineAppRulesResponse routineAppRulesResponse = this.appRules;
        int hashCode3 = (hashCode2 + (routineAppRulesResponse == null ? 0 : routineAppRulesResponse.hashCode())) * 31;
        RoutineWebRulesResponse routineWebRulesResponse = this.webRules;
        return hashCode3 + (routineWebRulesResponse != null ? routineWebRulesResponse.hashCode() : 0);
    }

    @Override
    public String toString() {
        boolean countsTowardsDailyTimeQuota = this.countsTowardsDailyTimeQuota;
        BlockType blockType = this.blockType;
        RoutineAppRulesResponse routineAppRulesResponse = this.appRules;
        RoutineWebRulesResponse routineWebRulesResponse = this.webRules;
        return "RoutinePolicyResponse(countsTowardsDailyTimeQuota=" + countsTowardsDailyTimeQuota + ", blockType=" + blockType + ", appRules=" + routineAppRulesResponse + ", webRules=" + routineWebRulesResponse + ")";
    }
}
