/*
 * Carries a single token string as the only field of this body.
 */
package zenroza.qustodioapp.api.network.model;

public class SSOToken
{
    public String token;
}
