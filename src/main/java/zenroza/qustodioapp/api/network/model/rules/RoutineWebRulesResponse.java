/*
 * Gson model for a routine's web rule set: a list of per-category web rules plus a default
 * RuleAction. Gson builds it through the no-arg constructor, so a missing "web_rules_list" leaves
 * an empty list and a missing "default_action" leaves null. equals compares the lists element by
 * element, each entry through RoutineWebRuleResponse.equals, and compares the action by identity.
 */
package zenroza.qustodioapp.api.network.model.rules;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;

public final class RoutineWebRulesResponse {

    @SerializedName("web_rules_list")
    private final List<RoutineWebRuleResponse> webRulesList;

    @SerializedName("default_action")
    private final RuleAction defaultAction;

    public RoutineWebRulesResponse(List<RoutineWebRuleResponse> webRulesList, RuleAction ruleAction) {
        this.webRulesList = webRulesList;
        this.defaultAction = ruleAction;
    }

    public RoutineWebRulesResponse() {
        // Mask 3 sets both bits, so the list becomes Kotlin's empty list and the action becomes
        // null.
        this(null, null, 3, null);
    }

    // Defaults constructor: each set bit in mask replaces that argument with its default
    public RoutineWebRulesResponse(List webRulesList, RuleAction ruleAction, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : webRulesList, (mask & 2) != 0 ? null : ruleAction);
    }

    public final RuleAction getDefaultAction() {
        return this.defaultAction;
    }

    public final List<RoutineWebRuleResponse> getWebRulesList() {
        return this.webRulesList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoutineWebRulesResponse)) {
            return false;
        }
        RoutineWebRulesResponse routineWebRulesResponse = (RoutineWebRulesResponse) obj;
        if (!Intrinsics.areEqual(this.webRulesList, routineWebRulesResponse.webRulesList)) {
            return false;
        }
        return this.defaultAction == routineWebRulesResponse.defaultAction;
    }

    @Override
    public int hashCode() {
        // The list is hashed without a null check, so it must be non-null; a null action adds 0.
        // For an empty list and no action, the result is 1 * 31 + 0 = 31.
        int hashCode = this.webRulesList.hashCode() * 31;
        RuleAction ruleAction = this.defaultAction;
        return hashCode + (ruleAction == null ? 0 : ruleAction.hashCode());
    }

    @Override
    public String toString() {
        List<RoutineWebRuleResponse> webRulesList = this.webRulesList;
        RuleAction ruleAction = this.defaultAction;
        return "RoutineWebRulesResponse(webRulesList=" + webRulesList + ", defaultAction=" + ruleAction + ")";
    }
}
