/*
 * Data holder with a single public help_url string field.
 */
package zenroza.qustodioapp.api.network.model;

public class BatteryInstructions {

    public String help_url;

}
