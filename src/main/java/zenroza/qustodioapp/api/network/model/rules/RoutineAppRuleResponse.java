/*
 * Gson model for one app rule inside a routine: a display name, an executable identifier, the
 * Platform it targets and the RuleAction to apply. Gson calls the no-arg constructor, which sets
 * the defaults, then overwrites the fields present in the JSON. A rule missing "name" or "exe"
 * therefore keeps an empty string, while a missing platform or action stays null. equals and
 * hashCode cover all four fields.
 */
package zenroza.qustodioapp.api.network.model.rules;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class RoutineAppRuleResponse {

    @SerializedName("name")
    private final String name;

    @SerializedName("exe")
    private final String exe;

    @SerializedName("platform")
    private final Platform platform;

    @SerializedName("action")
    private final RuleAction action;

    public RoutineAppRuleResponse(String name, String exe, Platform platform, RuleAction ruleAction) {
        this.name = name;
        this.exe = exe;
        this.platform = platform;
        this.action = ruleAction;
    }

    public RoutineAppRuleResponse() {
        // Mask 15 is binary 1111, which sets all four bits. Name and exe become "", and platform
        // and action become null.
        this(null, null, null, null, 15, null);
    }

    // Defaults constructor: each set bit in mask replaces that argument with its default
    public RoutineAppRuleResponse(String name, String exe, Platform platform, RuleAction ruleAction, int mask, DefaultConstructorMarker marker) {
        // Bit 1 covers name, 2 exe, 4 platform and 8 action, in parameter order.
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? "" : exe, (mask & 4) != 0 ? null : platform, (mask & 8) != 0 ? null : ruleAction);
    }

    public final RuleAction getAction() {
        return this.action;
    }

    public final String getExe() {
        return this.exe;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoutineAppRuleResponse)) {
            return false;
        }
        RoutineAppRuleResponse routineAppRuleResponse = (RoutineAppRuleResponse) obj;
        if (!Intrinsics.areEqual(this.name, routineAppRuleResponse.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.exe, routineAppRuleResponse.exe)) {
            return false;
        }
        // Enum constants are singletons, so identity comparison is enough and also handles null.
        if (this.platform != routineAppRuleResponse.platform) {
            return false;
        }
        return this.action == routineAppRuleResponse.action;
    }

    @Override
    public int hashCode() {
        // Name and exe are hashed without a null check, so they must be non-null. Each field is
        // folded in as hash * 31 + next, and a null enum adds 0.
        int hashCode = ((this.name.hashCode() * 31) + this.exe.hashCode()) * 31;
        Platform platform = this.platform;
        int hashCode2 = (hashCode + (platform == null ? 0 : platform.hashCode())) * 31;
        RuleAction ruleAction = this.action;
        return hashCode2 + (ruleAction != null ? ruleAction.hashCode() : 0);
    }

    @Override
    public String toString() {
        String name = this.name;
        String exe = this.exe;
        Platform platform = this.platform;
        RuleAction ruleAction = this.action;
        return "RoutineAppRuleResponse(name=" + name + ", exe=" + exe + ", platform=" + platform + ", action=" + ruleAction + ")";
    }
}
