/*
 * Request body carrying a single token string in a public field.
 */
package zenroza.qustodioapp.api.network.model;

public class AutoOnBoardingTokenPost {
  public String token;
}
