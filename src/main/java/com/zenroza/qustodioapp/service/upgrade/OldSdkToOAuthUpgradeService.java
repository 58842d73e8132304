package com.zenroza.qustodioapp.service.upgrade;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.auth.LegacyCredentialsChecker;
import com.zenroza.qustodioapp.auth.OAuthAvailability;
import com.zenroza.qustodioapp.utils.AppSettings;
import com.zenroza.qustodioapp.service.UpdatePolicyService;
import com.zenroza.sdk.net.requests.models.AccountMe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OldSdkToOAuthUpgradeService extends IntentService
{
    private static final Logger logger = LoggerFactory.getLogger(OldSdkToOAuthUpgradeService.class);

    /**
     * Static, so the guard covers every instance in the process; it is cleared on each exit path.
     */
    private static boolean upgrading;

    public OldSdkToOAuthUpgradeService()
    {
        // Set a name for the service.
        super(OldSdkToOAuthUpgradeService.class.getSimpleName());
    }

    public static PendingIntent createPendingIntent(Context context)
    {
        Intent serviceIntent = new Intent(context, OldSdkToOAuthUpgradeService.class);
        serviceIntent.setAction("com.zenroza.qustodioapp.service.upgrade.ACTION_UPGRADE_TO_OAUTH");
        // Same component, action and request code 0 each time, so the PendingIntent matches the
        // scheduled one and can cancel it.
        return PendingIntent.getService(context, 0, serviceIntent, 0);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // Any other action is ignored.
        if (intent.getAction().equals("com.zenroza.qustodioapp.service.upgrade.ACTION_UPGRADE_TO_OAUTH"))
        {
            upgrade();
        }
    }

    private void upgrade()
    {
        // Avoid running more than one upgrade at the same time
        if (!upgrading)
        {
            upgrading = true;

            AppSettings appSettings = ZenrozaApp.getInstance().getSettings();
            // Starts true, so a cached account response skips the legacy check entirely.
            boolean legacyCredentialsLooksFine = true;

            // Should we check the legacy credentials?
            if (ZenrozaApp.getInstance().getComponents().getCache().get("CACHE_KEY_GET_ACCOUNT_ME", AccountMe.class) == null)
            {
                // Check the legacy credentials using the old SDK
                String refreshToken = appSettings.getRefreshToken();
                // Without a refresh token nothing is checked or upgraded; the guard is cleared so
                // a later attempt can run.
                if (TextUtils.isEmpty(refreshToken))
                {
                    // We have no credentials that could be checked
                    upgrading = false;
                    return;
                }

                String userName = appSettings.getUserName();
                legacyCredentialsLooksFine = new LegacyCredentialsChecker().validate(userName, refreshToken);
            }

            // Upgrade if legacy credentials look fine and OAuth is available
            if (legacyCredentialsLooksFine && new OAuthAvailability().isAvailable())
            {
                // Flag the user as upgraded to OAuth
                appSettings.setOAuthUpgraded(true);
                // Cancel further upgrade attempts
                AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
                // Repeat attempts are cancelled only after a successful upgrade; otherwise the
                // alarm keeps retrying.
                alarm.cancel(OldSdkToOAuthUpgradeService.createPendingIntent(ZenrozaApp.getInstance().getApplicationContext()));

                // Update the policy right away
                Intent serviceIntent = new Intent(ZenrozaApp.getInstance().getApplicationContext(), UpdatePolicyService.class);
                serviceIntent.setAction("com.zenroza.qustodioapp.service.UPDATE_POLICY");
                // Fetches the policy at once rather than waiting for the next scheduled update.
                ZenrozaApp.getInstance().startService(serviceIntent);
            }

            // Finish
            upgrading = false;
        }
    }
}
