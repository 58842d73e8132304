package zenroza.qustodioapp.api.network.model.rules;

import unnamed.EnumEntryList;
import unnamed.EnumEntryListFactory;
import unnamed.JsonName;

/**
 * JSON names are wire codes, not ordinals. "3" has no entry and UNKNOWN is "-1", so ordinal() must
 * not be sent.
 */
public enum Platform {

    @JsonName(value = "-1")
    UNKNOWN,

    @JsonName(value = "0")
    WINDOWS,

    @JsonName(value = "1")
    OSX,

    @JsonName(value = "2")
    ANDROID,

    @JsonName(value = "4")
    IOS;

    private static final EnumEntryList entries = EnumEntryListFactory.create(values());

    public static EnumEntryList<Platform> getEntries() {
        return entries;
    }
}
