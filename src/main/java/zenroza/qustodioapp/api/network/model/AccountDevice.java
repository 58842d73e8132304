/*
 * Plain data holder for one device of an account, with public fields set directly and a List
 * subtype for collections of devices.
 */
package zenroza.qustodioapp.api.network.model;

import java.util.ArrayList;

public class AccountDevice {
  /**
   * A named ArrayList subtype, so a list of devices can be referred to by one concrete class.
   */
  public static class List
      extends ArrayList<AccountDevice> {
    private static final long serialVersionUID = 1L;
  }

  public int enabled;
  public int id;
  public String name;
  public String timezone;
  public String uid;
  public String version;
}
