package displaynotifications;

import app.enums.EnumEntries;
import app.enums.EnumEntriesSupport;

public enum ContactStatus {
  ON,
  OFF,
  CONTACTING,
  CONTACT_FAILED,
  ALERTS_SENT;

  /**
   * The entries list is built once, in declaration order.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesSupport.enumEntries(values());

  public static EnumEntries<ContactStatus> getEntries() {
    return $ENTRIES;
  }
}
