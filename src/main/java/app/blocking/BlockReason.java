/*
 * Reasons the blocker can act on, with an EnumEntries view built once from values() when the enum
 * class initializes.
 */
package app.blocking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BlockReason {
    LOCK_SETTINGS ,
    LOCK_DEVICE ,
    BLOCKED_APP ,
    DEVICE_TIME_OUT ,
    APP_TIME_OUT ,
    CLOSE_POPUP_VIEWS ,
    BLOCK_DRAW_OVERLAY_SETTINGS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BlockReason> getEntries() {
        return $ENTRIES;
    }
}
