package com.zenroza.vpn;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

public enum Feature {

    WEB_MONITORING,
    YOUTUBE;

    /**
     * Built once from values(), so entries keep declaration order.
     */
    private static final EnumEntryList $ENTRIES = EnumEntryLists.of(values());

    public static EnumEntryList<Feature> getEntries() {
        return $ENTRIES;
    }
}
