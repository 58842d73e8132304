/*
 * Lists two features, with an entries list built once from values() when the class loads.
 */
package com.zenroza.vpn;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Feature {

    WEB_MONITORING,
    YOUTUBE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Feature> getEntries() {
        return $ENTRIES;
    }
}
