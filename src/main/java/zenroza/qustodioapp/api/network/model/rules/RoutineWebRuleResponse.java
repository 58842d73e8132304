/*
 * Gson model for one web rule in a routine: a numeric category and the RuleAction applied to it.
 * Both fields are objects, so a key missing from the JSON stays null after Gson fills the instance
 * built by the no-arg constructor.
 */
package zenroza.qustodioapp.api.network.model.rules;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class RoutineWebRuleResponse {

    @SerializedName("category")
    private final Integer category;

    @SerializedName("action")
    private final RuleAction action;

    public RoutineWebRuleResponse(Integer category, RuleAction ruleAction) {
        this.category = category;
        this.action = ruleAction;
    }

    public RoutineWebRuleResponse() {
        // Mask 3 sets both bits, which leaves category and action null.
        this(null, null, 3, null);
    }

    // Defaults constructor: each set bit in mask replaces that argument with its default
    public RoutineWebRuleResponse(Integer category, RuleAction ruleAction, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : category, (mask & 2) != 0 ? null : ruleAction);
    }

    public final RuleAction getAction() {
        return this.action;
    }

    public final Integer getCategory() {
        return this.category;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoutineWebRuleResponse)) {
            return false;
        }
        RoutineWebRuleResponse routineWebRuleResponse = (RoutineWebRuleResponse) obj;
        // areEqual compares boxed Integers by value, so two categories of 300 match even when they
        // are distinct objects.
        if (!Intrinsics.areEqual(this.category, routineWebRuleResponse.category)) {
            return false;
        }
        // Enum constants are compared by identity, and null is included.
        return this.action == routineWebRuleResponse.action;
    }

    @Override
    public int hashCode() {
        Integer category = this.category;
        // With category 7 and action null, the hash is 7 * 31 + 0 = 217.
        int hashCode = (category == null ? 0 : category.hashCode()) * 31;
        RuleAction ruleAction = this.action;
        return hashCode + (ruleAction != null ? ruleAction.hashCode() : 0);
    }

    @Override
    public String toString() {
        Integer category = this.category;
        RuleAction ruleAction = this.action;
        return "RoutineWebRuleResponse(category=" + category + ", action=" + ruleAction + ")";
    }
}
