/*
 * Keeps the set of package names treated as whitelisted, seeded with two built-in entries.
 * fetchWhitelist requests the list for the configured tenant over the network and replaces the set
 * when the response body is non-null. loadCachedWhitelist fills the set from a cached response.
 * Both paths go through replaceWhitelist, so the defaults survive every refresh, and isWhitelisted
 * answers lookups against the current set.
 */
package app.services;

import retrofit2.Response;

import android.os.Looper;
import android.text.TextUtils;

import com.zenroza.qustodioapp.ZenrozaApp;

import java.util.Arrays;
import java.util.HashSet;

import zenroza.qustodioapp.api.network.model.DownloadAppBlockingWhitelist;
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback;

public class AppWhitelist {

    /**
     * Set before a request is issued and cleared in each callback, so fetchWhitelist calls made
     * while a request is in flight return immediately.
     */
    private boolean fetching;

    private boolean cacheLoaded;

    private static final String[] defaultPackages = new String[]{
        "com.android.contacts",
        "com.android.mms",
    };

    private HashSet<String> packages = new HashSet<>(Arrays.asList(defaultPackages));

    /**
     * Clears the set, re-adds the defaults, then adds each downloaded name; a list holding only
     * "a" yields the two defaults plus "a", and duplicates collapse in the set.
     */
    private void replaceWhitelist(DownloadAppBlockingWhitelist.List list) {
        packages.clear();
        packages.addAll(Arrays.asList(defaultPackages));

        for (DownloadAppBlockingWhitelist entry : list) {
            packages.add(entry.name);
        }
    }

    public void fetchWhitelist() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalThreadStateException("This method must be run on the main thread");
        }

        if (fetching) return;

        fetching = true;

        String tenantName = ZenrozaApp.getInstance()
                .getQinitComponent().getCommonConfig()
                .getString("tenant", "name", "");

        if (TextUtils.isEmpty(tenantName)) {
            throw new RuntimeException("Tenant is empty or null");
        }

        ZenrozaApp.getInstance().getAccountManager()
                .getDownloadAppBlockingWhitelist(tenantName, new ZenrozaRequestCallback<DownloadAppBlockingWhitelist.List>() {
                    @Override
                    public void onSuccess(Response<DownloadAppBlockingWhitelist.List> response) {
                        DownloadAppBlockingWhitelist.List list = response.body();

                        if (list != null) {
                            replaceWhitelist(list);
                        }

                        fetching = false;
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        fetching = false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        fetching = false;
                    }
                });
    }

    public void loadCachedWhitelist() {
        // Runs at most once per instance: cacheLoaded is set even when nothing was cached, so a
        // later cache write is not picked up by this method.
        if (cacheLoaded) return;

        DownloadAppBlockingWhitelist.List cached =
                ZenrozaApp.getInstance().getAccountManager().getCache()
                .getObject("CACHE_KEY_GET_DOWNLOAD_APP_BLOCKING_WHITELIST",
                        DownloadAppBlockingWhitelist.List.class);

        if (cached != null) {
            replaceWhitelist(cached);
        }

        cacheLoaded = true;
    }

    public boolean isWhitelisted(String packageName) {
        // Null and empty names return false without consulting the set.
        if (TextUtils.isEmpty(packageName)) return false;
        return packages.contains(packageName);
    }
}
