/*
 * Static helper that assigns a DeviceStateChecker to a BaseActivity's service field, replacing any
 * earlier value.
 */
package app.inject2;

import app.setup.DeviceStateChecker;
import com.zenroza.qustodioapp.ui.BaseActivity;

public final class ActivityInjector {
    public static void injectService(BaseActivity baseActivity, DeviceStateChecker deviceStateChecker) {
        baseActivity.service = deviceStateChecker;
    }
}
