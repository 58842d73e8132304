package zenroza.qustodioapp.api.network.model.rules;

import unnamed.EnumEntryList;
import unnamed.EnumEntryListFactory;
import unnamed.JsonName;

public enum BlockType {

    /**
     * The JSON name is the wire value. It matches the numeric value given to the constructor and
     * must change with it.
     */
    @JsonName(value = "0")
    FILTER_ROUTINE(0),

    @JsonName(value = "1")
    LOCK_NAVIGATION(1),

    @JsonName(value = "2")
    LOCK_DEVICE(2);

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final EnumEntryList entries = EnumEntryListFactory.create(values());
    private final int value;

    private BlockType(int value) {
        this.value = value;
    }

    public static EnumEntryList<BlockType> getEntries() {
        return entries;
    }

    public final int getValue() {
        return value;
    }
}
