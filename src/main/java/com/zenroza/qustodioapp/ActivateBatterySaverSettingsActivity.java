/*
 * Shows a wizard screen asking the user to change the device's battery-saving settings, with a
 * description naming the app and the device manufacturer and a two-part footer whose second part
 * is underlined. The bottom bar's continue button opens the battery saver settings through
 * BatterySaverManager when it reports them available, and a clickable layout opens an instructions
 * URL taken from the launching intent. Creating the screen also sets the "show battery saver
 * settings" setting to false and records analytics.
 */
package com.zenroza.qustodioapp;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.crash.CrashReporter;
import com.zenroza.qustodioapp.activities.BaseWizardActivity;
import com.zenroza.qustodioapp.power.batterysaver.BatterySaverManager;
import com.zenroza.qustodioapp.ui.BackPressHandler;
import com.zenroza.qustodioapp.views.BottomBar;
import com.zenroza.qustodioapp.views.font.CustomTextView;

public class ActivateBatterySaverSettingsActivity extends BaseWizardActivity {

    /**
     * Checked for null before each use, so a missing reporter just skips error reporting.
     */
    private CrashReporter errorReporter = CrashReporter.getInstance();

    /**
     * Read from the "instructionsURL" intent extra at the end of onCreate; when null or empty, the
     * instructions link does nothing.
     */
    private String instructionsUrl;

    /**
     * Lowercases the whole string and then uppercases its first character, so "MAKER" becomes
     * "Maker"; null, empty and one-character input come back unchanged.
     */
    private String capitalizeFirst(String text) {
        String upperFirst = text;

        if (!TextUtils.isEmpty(text) && text.length() > 1) {

            String lowercaseText = text.toLowerCase();

            upperFirst = lowercaseText.substring(0, 1).toUpperCase() + lowercaseText.substring(1);
        }

        return upperFirst;
    }

    private SpannedString buildFooterText() {
        try {
            String boldText = getString(R.string.activate_battery_saver_footer_go_to_website);
            String underlinedText = getString(R.string.activate_battery_saver_footer_manually_disable);

            SpannableString spannableBold = new SpannableString(boldText);
            SpannableString spannableUnderline = new SpannableString(underlinedText);

            // Only the second string gets the underline; the first is added as plain text.
            spannableUnderline.setSpan(new UnderlineSpan(), 0, spannableUnderline.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Wraps the joined text in an immutable SpannedString so the underline span is kept
            // when the TextView receives it.
            return new SpannedString(TextUtils.concat(spannableBold, spannableUnderline));
        } catch (Exception exception) {
            if (errorReporter != null) {
                errorReporter.getExceptionListener().invoke(exception);
            }

            // Any failure is reported and an empty footer is shown instead of crashing the screen.
            return SpannedString.valueOf("");
        }
    }

    private void openBatterySettings() {
        BatterySaverManager batterySaver = BatterySaverManager.getInstance();
        // On devices where the manager reports no available settings, the button tap is tracked
        // but nothing opens.
        if (batterySaver.isAvailable()) {
            batterySaver.openSettings(this);
        }
    }

    private void openInstructionsUrl() {
        if (!TextUtils.isEmpty(instructionsUrl)) {
            ZenrozaApp.getInstance().getBrowserLauncher().open(instructionsUrl);
        }
    }


    private final BottomBar.OnButtonClickListener bottomBarListener = new BottomBar.OnButtonClickListener() {
        @Override
        public void onButtonClicked(View view) {
            // Only the custom right button is acted on; taps on any other bottom bar view are
            // ignored.
            if (view.getId() == R.id.btnCustomRight) {
                ZenrozaApp.getInstance().getAnalytics().trackButtonClick("Disable-special-settings", "button-continue", "click");
                openBatterySettings();
            }
        }
    };

    @SuppressLint("StringFormatInvalid")
    private void showDescription(String manufacter) {
        TextView descriptionLabel = (CustomTextView) findViewById(R.id.activate_battery_saver_description);

        try {
            String appName = getString(R.string.app_name);
            // The format string receives two arguments, the app name first and the capitalized
            // manufacturer second.
            String desc = getString(R.string.activate_battery_saver_desc, appName, manufacter);

            descriptionLabel.setText(desc);
        } catch (Exception exception) {
            // A failed lookup or format leaves the description blank rather than showing stale
            // layout text.
            descriptionLabel.setText("");
            if (errorReporter != null) {
                errorReporter.getExceptionListener().invoke(exception);
            }
        }
    }

    private void showFooter() {
        TextView footerText = (CustomTextView) findViewById(R.id.activate_battery_saver_footer);
        if (footerText != null) {
            footerText.setText(buildFooterText());
        }
    }

    private void setupBottomBar() {
        BottomBar bottomBar = findViewById(R.id.bottomBar);
        bottomBar.setOnListener(bottomBarListener);
        bottomBar.setBottomBarPadding(getResources().getDimensionPixelSize(R.dimen.padding_general));
        // The right button is the only one this screen shows.
        bottomBar.showButtonWithText(BottomBar.ButtonId.CUSTOM_RIGHT,R.string.activate_battery_saver_button);
    }

    private void setupInstructionsLink() {
        LinearLayout clickableInstructionsLink = (LinearLayout)findViewById(R.id.clickable_layout_wrapper);

        // Each tap is tracked before the URL is opened, even when there is no URL to open.
        clickableInstructionsLink.setOnClickListener(v -> {
            ZenrozaApp.getInstance().getAnalytics().trackButtonClick("Disable-special-settings", "instructions-url", "click");
            openInstructionsUrl();
        });
    }

    @Override
    public void onBackPressed() {
        BackPressHandler.handleBackPress(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the helpers below, since each of them looks up views in this layout.
        setContentView(R.layout.activate_battery_saver_settings_layout);

        showDescription(capitalizeFirst(Build.MANUFACTURER));

        showFooter();

        setupBottomBar();

        setupInstructionsLink();

        ZenrozaApp.getInstance().getAnalytics().trackScreenView("Disable-special-settings");
        ZenrozaApp.getInstance().getSettings().setShowBatterySaverSettings(false);

        // Set after the click listeners are attached, but still within onCreate, so it is in place
        // before any tap can run.
        instructionsUrl = getIntent().getStringExtra("instructionsURL");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tracked on every resume, so returning from the settings screen records another view.
        ZenrozaApp.getInstance().getAnalytics().track("Viewed Onboarding Battery Screen");
    }
}
