/*
 * Carries a single code string as the only field of this body.
 */
package zenroza.qustodioapp.api.network.model;

public class OAuthCode
{
    public String code;
}
