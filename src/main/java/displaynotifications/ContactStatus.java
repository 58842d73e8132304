/*
 * Lists five contact states, ON, OFF, CONTACTING, CONTACT_FAILED and ALERTS_SENT, and exposes them
 * through Kotlin EnumEntries.
 */
package displaynotifications;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContactStatus {
  ON,
  OFF,
  CONTACTING,
  CONTACT_FAILED,
  ALERTS_SENT;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<ContactStatus> getEntries() {
    return $ENTRIES;
  }
}
