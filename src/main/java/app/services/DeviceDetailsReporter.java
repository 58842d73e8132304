/*
 * Posts the app build code, device model and OS version to the account API when the build or the
 * OS version differs from the last successful report. A single lazily created instance drives
 * this. reportIfNeeded calls shouldSend, which checks a static in-flight flag, the values saved in
 * AppSettings and the TimedCache, before sendDetails issues the request. The callbacks record
 * success or failure in the cache, and on success they store the reported values so later checks
 * find nothing new.
 */
package app.services;

import retrofit2.Response;

import android.os.Build;

import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.utils.AppSettings;

import device.TimedCache;
import zenroza.qustodioapp.api.network.model.DeviceDetails;
import zenroza.qustodioapp.api.network.model.DeviceDetailsPost;
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback;

public class DeviceDetailsReporter {

    private final TimedCache cache;

    /**
     * In-flight flag that stays true from sendDetails until either callback clears it, so repeated
     * reportIfNeeded calls do not post twice.
     */
    private static boolean reported = false;

    private static DeviceDetailsReporter instance = null;

    private DeviceDetailsReporter() {
        reported = false;
        // The two durations passed are 30 minutes (1,800,000 ms) and 24 hours (86,400,000 ms).
        cache = new TimedCache(ZenrozaApp.getInstance().getApplicationContext(), "DeviceDetails",
                   30 * 60 * 1000L, 24 * 60 * 60 * 1000L);
    }

    public static DeviceDetailsReporter getInstance() {
        if (instance == null) {
            instance = new DeviceDetailsReporter();
        }

        return instance;
    }

    public void reportIfNeeded() {
        if (shouldSend()) {
            sendDetails();
        }
    }

    private void markFailed() {
        cache.registerFailure();
        reported = false;
    }

    /**
     * Saving before clearing reported means the next shouldSend finds matching values and returns
     * false.
     */
    private void markSucceeded() {
        saveDeviceInfo();
        cache.registerSuccess();
        reported = false;
    }

    private void sendDetails() {
        reported = true;

        DeviceDetailsPost details = new DeviceDetailsPost();
        details.build_version = appVersionCode();
        details.model = deviceModel();
        details.os_version = osVersion();

        ZenrozaApp.getInstance().getAccountManager().postDeviceDetails(details,
                new ZenrozaRequestCallback<DeviceDetails>() {
                    @Override
                    public void onFailure(int statusCode) {
                        markFailed();
                    }

                    @Override
                    public void onSuccess(Response<DeviceDetails> res) {
                        markSucceeded();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        markFailed();
                    }
                });
    }

    private void saveDeviceInfo() {
        AppSettings settings = ZenrozaApp.getInstance().getSettings();
        settings.setDeviceDetails(appVersionCode());
        settings.setDeviceDetailsCopy(osVersion());
    }

    private String appVersionCode() {
        return String.valueOf(6807800);
    }

    private String deviceModel() {
        // Falls back to an empty string if reading the build field throws.
        try {
            return Build.MODEL;
        } catch (Exception ex) {
            return "";
        }
    }

    private String osVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Exception ex) {
            return "";
        }
    }

    private boolean shouldSend() {
        if (reported) return false;

        AppSettings settings = ZenrozaApp.getInstance().getSettings();
        String saved = settings.getDeviceDetails();
        String osVersion = settings.getDeviceDetailsCopy();

        // Send only when the build or the OS version differs from the last reported one
        if (appVersionCode().equals(saved) && osVersion().equals(osVersion)) {
            return false;
        }

        return cache.isDue();
    }
}
