/*
 * Data holder for a new profile's name, birth date, gender, license and picture strings.
 */
package zenroza.qustodioapp.api.network.model;

public class ProfileCreatePost {
    public String birth_date;
    public String gender;
    public String license;
    public String name;
    public String picture;
}
