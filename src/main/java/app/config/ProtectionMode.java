/*
 * Two protection modes, STANDARD and PANIC, with their entries cached once as a Kotlin EnumEntries
 * list.
 */
package app.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProtectionMode {
    STANDARD,
    PANIC;

    private static final EnumEntries<ProtectionMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ProtectionMode> getEntries() {
        return $ENTRIES;
    }
}
