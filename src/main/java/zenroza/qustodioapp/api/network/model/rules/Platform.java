/*
 * Platforms a routine app rule can target. Gson maps the JSON values -1, 0, 1, 2 and 4 to these
 * constants by serialized name, and any other value reads as null.
 */
package zenroza.qustodioapp.api.network.model.rules;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;

public enum Platform {

    @SerializedName(value = "-1")
    UNKNOWN,

    @SerializedName(value = "0")
    WINDOWS,

    @SerializedName(value = "1")
    OSX,

    @SerializedName(value = "2")
    ANDROID,

    @SerializedName(value = "4")
    IOS;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Platform> getEntries() {
        return entries;
    }
}
