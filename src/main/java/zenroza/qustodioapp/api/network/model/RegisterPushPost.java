/*
 * Data holder for a platform string and a push registration id.
 */
package zenroza.qustodioapp.api.network.model;

public class RegisterPushPost {
    public String platform;
    public String registration_id;
}
