/*
 * Builds a map of query options from a device's manufacturer, model and OS version. Each value is
 * Uri-encoded and added only when non-empty, and the class gives value equality over those three
 * inputs. The constructor fills the map once, and getOptions hands out that same map, so changes
 * made through it persist.
 */
package zenroza.qustodioapp.api.network.model;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class BatteryInstructionsParams {
    private final String manufacturer;
    private final String model;
    private final String os;
    private final HashMap<String, String> options;

    public BatteryInstructionsParams(String manufacturer, String model, String os) {
        this.manufacturer = manufacturer;
        this.model = model;
        this.os = os;
        this.options = new HashMap<>();
        // Null or empty values are left out rather than sent as blank keys, and Uri.encode escapes
        // characters such as spaces, so "Pixel 7" is stored as "Pixel%207".
        if (!(model == null || model.length() == 0)) {
            options.put("model", Uri.encode(this.model));
        }
        if (!(os == null || os.length() == 0)) {
            options.put("os-version", Uri.encode(this.os));
        }
        if (!(manufacturer == null || manufacturer.length() == 0)) {
            options.put("manufacturer", Uri.encode(this.manufacturer));
        }
    }

    public final HashMap<String, String> getOptions() {
        return options;
    }

    /**
     * Equality compares the raw constructor arguments, not the encoded map, and
     * Intrinsics.areEqual treats two nulls as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BatteryInstructionsParams) {
                BatteryInstructionsParams params = (BatteryInstructionsParams) other;
                return Intrinsics.areEqual(this.manufacturer, params.manufacturer) && Intrinsics.areEqual(this.model, params.model) && Intrinsics.areEqual(this.os, params.os);
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the three field hashes with multiplier 31, counting null as 0, over the same
        // fields equals compares.
        int fieldHash = manufacturer != null ? manufacturer.hashCode() : 0;
        int result = fieldHash * 31;
        fieldHash = model != null ? model.hashCode() : 0;
        int combined = (result + fieldHash) * 31;
        fieldHash = os != null ? os.hashCode() : 0;
        return combined + fieldHash;
    }

    @Override
    public String toString() {
        return "BatteryInstructionsParams(manufacturer=" + manufacturer + ", model=" + model + ", os=" + os + ")";
    }
}
