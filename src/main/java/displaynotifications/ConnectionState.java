/*
 * Lists three connection states, ENABLED, OFFLINE and DISABLED, and exposes them through
 * getEntries as Kotlin EnumEntries.
 */
package displaynotifications;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConnectionState {
  ENABLED,
  OFFLINE,
  DISABLED;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<ConnectionState> getEntries() {
    return $ENTRIES;
  }
}
