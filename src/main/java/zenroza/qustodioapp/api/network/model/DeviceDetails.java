/*
 * Data holder with public fields that carries only a numeric id.
 */
package zenroza.qustodioapp.api.network.model;

public class DeviceDetails {
    public int id;
}
