/*
 * The two actions a rule can carry, allow and block. Gson maps the JSON values "0" and "1" to them
 * by serialized name, and getValue returns the matching int.
 */
package zenroza.qustodioapp.api.network.model.rules;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;

public enum RuleAction {

    @SerializedName(value = "0")
    ALLOW(0),

    @SerializedName(value = "1")
    BLOCK(1);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final int value;

    private RuleAction(int value) {
        this.value = value;
    }

    public static EnumEntries<RuleAction> getEntries() {
        return entries;
    }

    public final int getValue() {
        return value;
    }
}
