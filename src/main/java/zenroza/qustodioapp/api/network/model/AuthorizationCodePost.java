/*
 * Data holder for a client id, a redirect URI and a scope string.
 */
package zenroza.qustodioapp.api.network.model;

public class AuthorizationCodePost {
    public String client_id;
    public String redirect_uri;
    public String scope;
}
