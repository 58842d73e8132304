/*
 * Data holder with two lock flags and a modified string.
 */
package zenroza.qustodioapp.api.network.model;

public class AccountDeviceSettingsPlatform {
    public boolean lock_android_settings;
    public boolean lock_zenroza_configuration;
    public String modified;
}
