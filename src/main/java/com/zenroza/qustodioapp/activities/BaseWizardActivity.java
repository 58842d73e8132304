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
import com.zenroza.qustodioapp.api.ApiClient;
import com.zenroza.qustodioapp.battery.optimization.BatteryOptimizationManager;
import com.zenroza.qustodioapp.config.DebugFlags;
import com.zenroza.qustodioapp.config.FeatureFlags;
import com.zenroza.qustodioapp.core.LicenseChecker;
import com.zenroza.qustodioapp.core.WizardStep;
import com.zenroza.qustodioapp.core.account.AccountHelper;
import com.zenroza.qustodioapp.device.BucketAssigner;
import com.zenroza.qustodioapp.device.ConfigureDeviceRepository;
import com.zenroza.qustodioapp.injection.EventBus;
import com.zenroza.qustodioapp.injection.InitEvent;
import com.zenroza.qustodioapp.managers.interactors.helpers.ZenrozaViewHelper;
import com.zenroza.qustodioapp.policy.PolicySnapshot;
import com.zenroza.qustodioapp.service.ProtectionService;
import com.zenroza.qustodioapp.settings.SettingsHelper;
import com.zenroza.qustodioapp.ui.onboarding.chromeextension.ChromeExtensionActivity;

import zenroza.qustodioapp.api.network.model.BatteryInstructions;

/**
 * Wizard screens listen for their own FINISH_WIZARD_ACTIVITY action, so the broadcast that closes
 * the base activities leaves them open, and vice versa.
 */
public class BaseWizardActivity extends BaseFragmentActivity
{

	FinishReceiver finishReceiver;
    protected WizardStep wizardStep;
    protected PolicySnapshot statusHelper;

    protected ProtectionService serviceHelper;

    protected AccountHelper accountHelper;

    protected BucketAssigner extensionHelper;

    protected SettingsHelper settingsHelper;

    protected ApiClient sessionHelper;

    protected ConfigureDeviceRepository permissionHelper;

    public ZenrozaViewHelper viewHelper;

    /**
     * Cached instructions count only if help_url is non-empty and carries a non-empty
     * "instructions" query parameter. Anything else gives null, which skips the battery saver
     * screen.
     */
    private BatteryInstructions getBatteryInstructions() {
        BatteryInstructions instructions = sessionHelper.getCache().get("CACHE_KEY_GET_BATTERY_INSTRUCTIONS", BatteryInstructions.class);
        if (instructions != null && !TextUtils.isEmpty(instructions.help_url)
                && !TextUtils.isEmpty(Uri.parse(instructions.help_url).getQueryParameter("instructions"))) {
            return instructions;
        }
        return null;
    }

    /**
     * Clears the whole task so Back cannot return to the wizard, and finishes this screen as well.
     */
    private void startActivityClearTask(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void startActivityOfClass(Class<?> classId) {
        Intent newIntent = new Intent(this, classId);
        startActivityClearTask(newIntent);
    }

    /**
     * Clears the onboarding flags before the wizard hands off to its final screen.
     */
    private void resetWizardState() {
        if (DebugFlags.featureSync) {
            LicenseChecker.getInstance().reset();
        }
        statusHelper.onboardingShown = false;
        statusHelper.redirectPending = false;
        serviceHelper.refresh();
    }

    private boolean shouldShowChromeExtensionOnboarding() {
        return !appHelper.isChromeExtensionOnboardingShown() &&
                FeatureFlags.Companion.isChromeExtensionSupported() && Flags.INSTANCE.showChromeExtensionOnboarding.isEnabled();
    }

    private boolean shouldShowOnboardingPrompt() {
        return !DebugFlags.isKidsMode() && !appHelper.isBatteryOptimizationPromptShown() &&
                (!FeatureFlags.Companion.isChromeExtensionSupported() || !Flags.INSTANCE.showChromeExtensionOnboarding.isEnabled());
    }

    private boolean shouldShowBatterySaverSettings(BatteryInstructions instructions) {
        return appHelper.isBatteryInstructionsEnabled() &&
                instructions != null && (!FeatureFlags.Companion.isChromeExtensionSupported() ||
                    !Flags.INSTANCE.showChromeExtensionOnboarding.isEnabled());
    }

    public void proceedToNextScreen() {
        // A non-null class means more wizard steps remain; null means the wizard is done.
        Class<?> nextScreenId = statusHelper.getNextScreen();

        if (nextScreenId != null)
        {
            startActivityOfClass(nextScreenId);
        }
        else
        {
            resetWizardState();
            Intent intent;
            BatteryInstructions batteryInstructions = getBatteryInstructions();

            // The battery saver and prompt branches both require the Chrome extension onboarding
            // to be unsupported or flagged off, while the Chrome branch requires it to be on. So
            // those branches never compete with the Chrome screen.
            if (
                    !Flags.INSTANCE.permanentProtection.isEnabled()
                    && shouldShowBatterySaverSettings(batteryInstructions))
            {
                intent = new Intent(this, ActivateBatterySaverSettingsActivity.class);
                intent.putExtra("instructionsURL", batteryInstructions.help_url);
                startActivityClearTask(intent);
            }
            else if (shouldShowOnboardingPrompt())
            {
                BatteryOptimizationManager batteryManager = BatteryOptimizationManager.getInstance();

                // If the manager declines to prompt, no screen is started and this activity stays
                // open, yet the wizard is still marked finished below.
                if (batteryManager.shouldShowPrompt())
                {
                    batteryManager.showPrompt(this, permissionHelper);
                }
			}
			else if (shouldShowChromeExtensionOnboarding())
			{
				intent = new Intent(this, ChromeExtensionActivity.class);

				startActivityClearTask(intent);
			}
            else
            {
                // finishAffinity closes every activity of this task before the status screen
                // starts in a cleared task.
                finishAffinity();

                intent = new Intent(this, StatusActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}

			// Runs after every branch, including the one that may start nothing.
			appHelper.setWizardFinished(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        // Manual injection happens only for the older injection type.
        if (EventBus.Companion.getInjectionType(this) == EventBus.InjectionType.OLD_INJECTION) EventBus.InterceptorHelper.plus(new InitEvent()).inject(this);
		finishReceiver = new FinishReceiver();
		IntentFilter finishIntentFilter = new IntentFilter("com.zenroza.qustodioapp.FINISH_WIZARD_ACTIVITY");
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
