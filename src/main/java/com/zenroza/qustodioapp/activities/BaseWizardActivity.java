/*
 * Drives the end of the setup wizard. proceedToNextScreen asks SetupPermissions for the next
 * missing permission screen. Once none remain, it schedules a licence refresh, starts the service
 * and picks one final screen, and every hop clears the task. serviceHelper, sessionHelper and
 * permissionHelper are not assigned in this class and must be set before it runs. Each wizard
 * screen also finishes itself on a FINISH_WIZARD_ACTIVITY broadcast, registered in onCreate and
 * removed in onDestroy.
 */
package com.zenroza.qustodioapp.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenroza.flags.Flags;
import com.zenroza.qustodioapp.ActivateBatterySaverSettingsActivity;
import com.zenroza.qustodioapp.AppFlags;
import api.session.ApiClient;
import app.check.ServiceHelper;
import app.permissions.SetupPermissions;
import com.zenroza.qustodioapp.ui.kidexperience.dashboard.DashboardActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromapp.ActivateRuntimePermissionsFromAppActivity;
import com.zenroza.qustodioapp.ui.onboarding.chromeextension.ChromeExtensionActivity;
import com.zenroza.qustodioapp.workers.RequestUserAccountLicenseWorker;
import com.zenroza.qustodioapp.settings.SettingsHelper;
import com.zenroza.qustodioapp.workers.base.WorkerScheduler;
import device.ChromeOsDetector;

import zenroza.qustodioapp.api.network.model.BatteryInstructions;

public class BaseWizardActivity extends BaseFragmentActivity
{

	FinishReceiver finishReceiver;

    public ServiceHelper serviceHelper;

    public ApiClient sessionHelper;

    public SetupPermissions permissionHelper;

    protected ProfileSession profileSession = ProfileSession.INSTANCE;

    protected SettingsHelper settingsHelper = new SettingsHelper();

    private BatteryInstructions getBatteryInstructions() {
        // A cached entry counts only when help_url is non-empty and carries a non-empty
        // "instructions" query parameter; a URL without that parameter makes the method return
        // null.
        BatteryInstructions instructions = sessionHelper.getCache().getObject("CACHE_KEY_GET_BATTERY_INSTRUCTIONS", BatteryInstructions.class);
        if (instructions != null && !TextUtils.isEmpty(instructions.help_url)
                && !TextUtils.isEmpty(Uri.parse(instructions.help_url).getQueryParameter("instructions"))) {
            return instructions;
        }
        return null;
    }

    private void startActivityClearTask(Intent intent) {
        // NEW_TASK with CLEAR_TASK makes the target the root of a fresh task, and finish() ends
        // this wizard screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void startActivityOfClass(Class<?> classId) {
        Intent newIntent = new Intent(this, classId);
        startActivityClearTask(newIntent);
    }

    /**
     * Fetches the account's licence again and starts protection before the wizard hands off to its
     * final screen.
     */
    private void resetWizardState() {
        WorkerScheduler.Companion.enqueue(RequestUserAccountLicenseWorker.class);
        serviceHelper.startZenrozaService();
    }

    private boolean shouldShowChromeExtensionOnboarding() {
        // Shown at most once, since the stored flag is set when this screen launches, and only on
        // ChromeOS with the remote flag on.
        return !appHelper.isChromeExtensionOnboardingShown() &&
                ChromeOsDetector.INSTANCE.isChromeOs() && Flags.Companion.getShowChromeExtensionOnboarding().isEnabled();
    }

    private boolean shouldShowOnboardingPrompt() {
        // On ChromeOS with the extension flag on, the battery prompt and the settings screen give
        // way to the extension flow; elsewhere, battery state alone decides.
        return permissionHelper.isBatteryOptimizationMissing() &&
                (!ChromeOsDetector.INSTANCE.isChromeOs() || !Flags.Companion.getShowChromeExtensionOnboarding().isEnabled());
    }

    private boolean shouldShowBatterySaverSettings(BatteryInstructions instructions) {
        return appHelper.isShowBatterySaverSettings() &&
                instructions != null && (!ChromeOsDetector.INSTANCE.isChromeOs() ||
                    !Flags.Companion.getShowChromeExtensionOnboarding().isEnabled());
    }

    public void proceedToNextScreen() {
        // A non-null class is a permission the setup still misses; null means the wizard is done.
        Class<?> nextScreenId = permissionHelper.getMissingPermissionActivity();

        if (nextScreenId != null)
        {
            startActivityOfClass(nextScreenId);
        }
        else
        {
            // Runs before the final screen is chosen, so the licence request and service start
            // happen whichever branch follows.
            resetWizardState();
            Intent intent;
            BatteryInstructions batteryInstructions = getBatteryInstructions();

            // Branch order sets priority: battery saver settings, then the battery prompt, then
            // Chrome extension onboarding, then the dashboard. The battery saver screen is skipped
            // whenever permanent protection is on. For example, on ChromeOS with the extension
            // flag on, the first two branches are skipped and an unshown extension onboarding
            // wins.
            if (
                    !Flags.Companion.getPermanentProtection().isEnabled()
                    && shouldShowBatterySaverSettings(batteryInstructions))
            {
                intent = new Intent(this, ActivateBatterySaverSettingsActivity.class);
                // batteryInstructions is non-null here because shouldShowBatterySaverSettings
                // checked it.
                intent.putExtra("instructionsURL", batteryInstructions.help_url);
                startActivityClearTask(intent);
            }
            else if (shouldShowOnboardingPrompt())
            {
                startActivityOfClass(ActivateRuntimePermissionsFromAppActivity.class);
			}
			else if (shouldShowChromeExtensionOnboarding())
			{
				intent = new Intent(this, ChromeExtensionActivity.class);
				// Marked before launch, so a later run of the wizard skips this branch.
				appHelper.setChromeExtensionOnboardingShown(true);

				startActivityClearTask(intent);
			}
            else
            {
                // Finishes this activity and the ones beneath it before the dashboard opens in a
                // cleared task.
                finishAffinity();

                intent = new Intent(this, DashboardActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}

			// Runs after every branch.
			appHelper.setAccountConfigured(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		finishReceiver = new FinishReceiver();
		IntentFilter finishIntentFilter = new IntentFilter("com.zenroza.qustodioapp.FINISH_WIZARD_ACTIVITY");
		// Listens for a wizard-only action; FINISH_BASE_ACTIVITY broadcasts do not reach wizard
		// screens through this class.
		registerReceiver(finishReceiver, finishIntentFilter);

	}


    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }



    @Override
	protected void onDestroy()
	{
		super.onDestroy();
		try
		{
			// An unregister failure is caught and logged only when AppFlags allows it, so
			// onDestroy does not throw.
			unregisterReceiver(finishReceiver);
		}
		catch(RuntimeException e)
		{
			if(AppFlags.isEnabled(false)) Log.e(getLocalClassName(), e.getLocalizedMessage());
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	private final class FinishReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			BaseWizardActivity.this.finish();
		}
	}


}
