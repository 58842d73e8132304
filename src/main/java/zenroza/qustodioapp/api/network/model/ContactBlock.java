/*
 * Plain data holder for a contact entry with a name, phone number and integer mode, plus a List
 * subtype for collections of entries. isBlocked reads the mode against the blocked constant.
 */
package zenroza.qustodioapp.api.network.model;

import java.util.ArrayList;

public class ContactBlock {
  /* ================================================================================================================================
  // Mode
  // ================================================================================================================================ */

  public static final int MODE_ALLOWED = 0;
  /**
   * Only this value counts as blocked: MODE_ALLOWED (0) and any other number read as not blocked.
   */
  public static final int MODE_BLOCKED = 1;

  // ================================================================================================================================
  // List
  // ================================================================================================================================

  public static class List
      extends ArrayList<ContactBlock> {
    private static final long serialVersionUID = 1L;
  }

  // ================================================================================================================================
  // Members
  // ================================================================================================================================

  public int mode;
  public String name;
  public String phone;

  // ================================================================================================================================
  // isBlocked method
  // ================================================================================================================================

  public boolean isBlocked() {
    // Tests for exactly 1, so an unknown mode such as 2, or the default 0 of an unset field,
    // yields false.
    return mode == MODE_BLOCKED;
  }
}
