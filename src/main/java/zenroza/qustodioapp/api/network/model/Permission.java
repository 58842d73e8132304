package zenroza.qustodioapp.api.network.model;

import java.util.HashMap;

/**
 * One permission's status as a custom key-value entry of the device: its key's type mapped to
 * "on" or "off".
 */
public class Permission extends HashMap<String, String> {

    public Permission(PermissionKey key, boolean enabled) {
        put(key.getType(), enabled ? "on" : "off");
    }
}
