package displaynotifications;

import app.enums.EnumEntries;
import app.enums.EnumEntriesSupport;

public enum ConnectionState {
  ENABLED,
  OFFLINE,
  DISABLED;

  /**
   * The entries list is built once, in declaration order.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesSupport.enumEntries(values());

  public static EnumEntries<ConnectionState> getEntries() {
    return $ENTRIES;
  }
}
