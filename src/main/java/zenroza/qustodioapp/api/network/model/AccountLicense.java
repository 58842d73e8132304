/*
 * Plain data holder for an account's license, with its limits, dates, trial flag and enabled
 * value. The two constants name the free and premium license type strings.
 */
package zenroza.qustodioapp.api.network.model;

public class AccountLicense {

  public static final String LICENSE_TYPE_FREE = "LICENSE_FREE";

  public static final String LICENSE_TYPE_PREMIUM = "LICENSE_PREMIUM";

  public int id;
  public String description;
  public String name;
  public String type;
  public String end_date;
  public String start_date;
  public int enabled;
  public boolean trial;
  public int max_devices;
  public int max_profiles;
  public int max_log_days;
  public boolean show_conversion_elements;
}
