/*
 * Gson model for one routine read from JSON: its name, whether it is paused, its policy and its
 * list of schedules. It sits at the top of the routine tree, reaching RoutinePolicyResponse, with
 * its app and web rule sets, and the RoutineScheduleResponse entries. Gson builds it through the
 * no-arg constructor, so absent keys keep the defaults "", false, null and an empty list. Equality
 * and hashing recurse into the nested responses.
 */
package zenroza.qustodioapp.api.network.model.rules;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;

public final class RoutinesResponse {

    @SerializedName("name")
    private final String name;

    @SerializedName("paused")
    private final boolean paused;

    @SerializedName("policy")
    private final RoutinePolicyResponse policy;

    @SerializedName("schedules")
    private final List<RoutineScheduleResponse> schedules;

    public RoutinesResponse(String name, boolean paused, RoutinePolicyResponse routinePolicyResponse, List<RoutineScheduleResponse> schedules) {
        this.name = name;
        this.paused = paused;
        this.policy = routinePolicyResponse;
        this.schedules = schedules;
    }

    public RoutinesResponse() {
        // Mask 15 sets all four bits, so name becomes "", paused false, policy null and schedules
        // an empty list.
        this(null, false, null, null, 15, null);
    }

    // Defaults constructor: each set bit in mask replaces that argument with its default
    public RoutinesResponse(String name, boolean paused, RoutinePolicyResponse routinePolicyResponse, List schedules, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? false : paused, (mask & 4) != 0 ? null : routinePolicyResponse, (mask & 8) != 0 ? CollectionsKt.emptyList() : schedules);
    }

    public final String getName() {
        return this.name;
    }

    public final boolean getPaused() {
        return this.paused;
    }

    public final RoutinePolicyResponse getPolicy() {
        return this.policy;
    }

    public final List<RoutineScheduleResponse> getSchedules() {
        return this.schedules;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoutinesResponse)) {
            return false;
        }
        RoutinesResponse routinesResponse = (RoutinesResponse) obj;
        if (!Intrinsics.areEqual(this.name, routinesResponse.name)) {
            return false;
        }
        if (this.paused != routinesResponse.paused) {
            return false;
        }
        // This delegates to RoutinePolicyResponse.equals, so two routines match only if their
        // whole policy trees also match.
        if (!Intrinsics.areEqual(this.policy, routinesResponse.policy)) {
            return false;
        }
        return Intrinsics.areEqual(this.schedules, routinesResponse.schedules);
    }

    @Override
    public int hashCode() {
        // Name and schedules are hashed directly and must be non-null; only policy is
        // null-checked. For name "" (hash 0), not paused (1237), no policy and no schedules (1),
        // the result is ((0 * 31 + 1237) * 31 + 0) * 31 + 1 = 1188758.
        int hashCode = ((this.name.hashCode() * 31) + Boolean.hashCode(this.paused)) * 31;
        RoutinePolicyResponse routinePolicyResponse = this.policy;
        return ((hashCode + (routinePolicyResponse == null ? 0 : routinePolicyResponse.hashCode())) * 31) + this.schedules.hashCode();
    }

    @Override
    public String toString() {
        String name = this.name;
        boolean paused = this.paused;
        RoutinePolicyResponse routinePolicyResponse = this.policy;
        List<RoutineScheduleResponse> schedules = this.schedules;
        return "RoutinesResponse(name=" + name + ", paused=" + paused + ", policy=" + routinePolicyResponse + ", schedules=" + schedules + ")";
    }
}
