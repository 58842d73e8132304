/*
 * Data holder for a parent device record, with NAME_PREFIX as constant text for building its name.
 */
package zenroza.qustodioapp.api.network.model;

public class ParentDevicesPost {
    public static final String NAME_PREFIX = "Parents device ";
    public String account;
    public String name;
    public int platform;
    public String timezone;
    public String version;
}
