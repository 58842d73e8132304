/*
 * Data holder with public fields that carries a single authorization code string.
 */
package zenroza.qustodioapp.api.network.model;

public class AuthorizationCode {
    public String code;
}
