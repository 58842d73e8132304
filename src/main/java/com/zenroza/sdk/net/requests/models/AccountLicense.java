/*
 * License record mapped from JSON via @Key. Dates stay raw strings, and any int field whose key is
 * absent stays at 0. The LICENSE_TYPE constants hold the two type strings this code names.
 */
package com.zenroza.sdk.net.requests.models;

import com.google.api.client.util.Key;

public class AccountLicense
{
  public static final String LICENSE_TYPE_FREE = "LICENSE_FREE";
  public static final String LICENSE_TYPE_PREMIUM = "LICENSE_PREMIUM";

  @Key
  public int id;

  @Key
  public String name;

  @Key
  public String description;

  @Key
  public String type;

  @Key
  public String start_date;

  @Key
  public String end_date;

  @Key
  public int enabled;

  @Key
  public boolean trial;

  @Key
  public int max_log_days;

  @Key
  public int max_profiles;

  @Key
  public int max_devices;

}
