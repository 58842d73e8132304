/*
 * Data holder with public fields that carries only a numeric profile id.
 */
package zenroza.qustodioapp.api.network.model;

public class Profile {
    public int id;
}
