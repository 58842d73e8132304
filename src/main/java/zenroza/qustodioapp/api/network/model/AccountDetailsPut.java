/*
 * Holds a single public field, source_touchpoint, as a plain request body for account details.
 */
package zenroza.qustodioapp.api.network.model;

public class AccountDetailsPut {
  public String source_touchpoint;
}
