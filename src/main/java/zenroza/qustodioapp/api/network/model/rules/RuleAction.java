package zenroza.qustodioapp.api.network.model.rules;

import unnamed.EnumEntryList;
import unnamed.EnumEntryListFactory;
import unnamed.JsonName;

/**
 * Wire codes 0 and 1 match both the JSON names and getValue. Keep all three in step.
 */
public enum RuleAction {

    @JsonName(value = "0")
    ALLOW(0),

    @JsonName(value = "1")
    BLOCK(1);

    /**
     * Built once, in declaration order.
     */
    private static final EnumEntryList entries = EnumEntryListFactory.create(values());
    private final int value;

    private RuleAction(int value) {
        this.value = value;
    }

    public static EnumEntryList<RuleAction> getEntries() {
        return entries;
    }

    public final int getValue() {
        return value;
    }
}
