/*
 * Lists the three routine block types. Gson matches the JSON values "0" to "2" by serialized name,
 * and getValue returns the same number as an int.
 */
package zenroza.qustodioapp.api.network.model.rules;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;

public enum BlockType {

    @SerializedName(value = "0")
    FILTER_ROUTINE(0),

    @SerializedName(value = "1")
    LOCK_NAVIGATION(1),

    @SerializedName(value = "2")
    LOCK_DEVICE(2);

    /**
     * Built once from values(), so getEntries hands out one shared list.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final int value;

    private BlockType(int value) {
        this.value = value;
    }

    public static EnumEntries<BlockType> getEntries() {
        return entries;
    }

    public final int getValue() {
        return value;
    }
}
