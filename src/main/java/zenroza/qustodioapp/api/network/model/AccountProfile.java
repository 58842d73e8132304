/*
 * Plain data holder for a profile of an account. It has gender string constants, a List subtype
 * for collections of profiles and a nested Status record.
 */
package zenroza.qustodioapp.api.network.model;

import java.util.ArrayList;

public class AccountProfile {
  public static final String GENDER_MALE = "MALE";

  public static final String GENDER_FEMALE = "FEMALE";

  public int account_id;
  public String picture;
  public Status status;
  public int id;
  public String name;
  public String gender;
  public String birth_date;
  public int order;

  public static class List
      extends ArrayList<AccountProfile> {
    private static final long serialVersionUID = 1L;
  }

  /**
   * Online state and last-seen value of the profile, plus a count of questionable events over a
   * start and end date range.
   */
  public static class Status {
    public QuestionableEvent questionable_events;
    public boolean is_online;
    public String last_seen;

    public static class QuestionableEvent {
      public int count;
      public String end_date;
      public String start_date;
    }
  }
}
