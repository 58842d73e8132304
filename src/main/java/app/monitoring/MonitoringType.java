/*
 * Two monitoring kinds, WEB_MONITORING and YOUTUBE, with their entries cached once as a Kotlin
 * EnumEntries list.
 */
package app.monitoring;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MonitoringType {
    WEB_MONITORING,
    YOUTUBE;

    private static final EnumEntries<MonitoringType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MonitoringType> getEntries() {
        return $ENTRIES;
    }
}
