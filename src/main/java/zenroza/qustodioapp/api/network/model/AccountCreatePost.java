/*
 * Data holder with public fields for an account creation request. Source information sits in the
 * nested Details object, and every field is nullable.
 */
package zenroza.qustodioapp.api.network.model;

public class AccountCreatePost {
    public Details details;
    public String email;
    public String license;
    public String locale;
    public String name;
    public String password;
    public String timezone;

    public static class Details {
        public String source_details;
        public String source_os_version;
        public String source_platform;
        public String source_touchpoint;
    }
}
