/*
 * Data holder for a build version, a model and an OS version string.
 */
package zenroza.qustodioapp.api.network.model;

public class DeviceDetailsPost {
    public String build_version;
    public String model;
    public String os_version;
}
