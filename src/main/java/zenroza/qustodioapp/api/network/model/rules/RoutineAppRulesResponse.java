/*
 * Gson model for a routine's app rule set: a list of per-app rules plus a default RuleAction. Gson
 * builds it through the no-arg constructor, so a response without "app_rules_list" holds an empty
 * list, while a missing "default_action" stays null. equals compares the lists element by element,
 * each entry through RoutineAppRuleResponse.equals, and compares the action by identity.
 */
package zenroza.qustodioapp.api.network.model.rules;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;

public final class RoutineAppRulesResponse {

    @SerializedName("app_rules_list")
    private final List<RoutineAppRuleResponse> appRulesList;

    @SerializedName("default_action")
    private final RuleAction defaultAction;

    public RoutineAppRulesResponse(List<RoutineAppRuleResponse> appRulesList, RuleAction ruleAction) {
        this.appRulesList = appRulesList;
        this.defaultAction = ruleAction;
    }

    public RoutineAppRulesResponse() {
        // Mask 3 sets both bits: the list defaults to Kotlin's empty list and the action to null.
        this(null, null, 3, null);
    }

    // Defaults constructor: each set bit in mask replaces that argument with its default
    public RoutineAppRulesResponse(List appRulesList, RuleAction ruleAction, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : appRulesList, (mask & 2) != 0 ? null : ruleAction);
    }

    public final List<RoutineAppRuleResponse> getAppRulesList() {
        return this.appRulesList;
    }

    public final RuleAction getDefaultAction() {
        return this.defaultAction;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoutineAppRulesResponse)) {
            return false;
        }
        RoutineAppRulesResponse routineAppRulesResponse = (RoutineAppRulesResponse) obj;
        if (!Intrinsics.areEqual(this.appRulesList, routineAppRulesResponse.appRulesList)) {
            return false;
        }
        return this.defaultAction == routineAppRulesResponse.defaultAction;
    }

    @Override
    public int hashCode() {
        // The list is hashed directly, so it must be non-null; a null action adds 0. For an empty
        // list and no action, the result is 1 * 31 + 0 = 31.
        int hashCode = this.appRulesList.hashCode() * 31;
        RuleAction ruleAction = this.defaultAction;
        return hashCode + (ruleAction == null ? 0 : ruleAction.hashCode());
    }

    @Override
    public String toString() {
        List<RoutineAppRuleResponse> appRulesList = this.appRulesList;
        RuleAction ruleAction = this.defaultAction;
        return "RoutineAppRulesResponse(appRulesList=" + appRulesList + ", defaultAction=" + ruleAction + ")";
    }
}
