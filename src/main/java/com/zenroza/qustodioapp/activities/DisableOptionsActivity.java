/*
 * Offers three actions while protection is being turned off: open the temporary-disable screen,
 * try to turn protection back on and close, or open device removal. Two flags record whether the
 * screen is being left on purpose. onPause calls restoreProtection only when neither flag is set,
 * for example after the home button. The screen also closes itself on resume when device admin is
 * not active.
 */
package com.zenroza.qustodioapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.ui.removedevice.RemoveDeviceActivity;
import com.zenroza.qustodioapp.views.font.CustomTextView;

public class DisableOptionsActivity extends BaseActivityWithFinishReceiver implements View.OnClickListener {

    private ImageButton topButton;
    private ImageButton middleButton;
    private ImageButton bottomButton;

    /**
     * Set just before leaving for another screen or closing after the middle action, so onPause
     * does not restore protection.
     */
    private boolean navigatingAway;
    /**
     * Set when back closes the screen, which also skips the restore in onPause.
     */
    private boolean exitingViaBack;

    /**
     * The flag is set before startActivity because the pause it causes reads the flag.
     */
    private void launchScreen(Intent intent) {
        navigatingAway = true;
        startActivity(intent);
        overridePendingTransition(R.anim.in_right_to_left_anim, R.anim.out_right_to_left_anim);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.disable_options_layout);

        CustomTextView txtBottomItem = (CustomTextView) findViewById(R.id.txtBottomItem);
        txtBottomItem.setText(getString(R.string.configuration_uninstall, getString(R.string.app_name)));

        navigatingAway = false;
        exitingViaBack = false;

        topButton = (ImageButton) findViewById(R.id.btnTopItem);
        middleButton = (ImageButton) findViewById(R.id.btnMiddleItem);
        bottomButton = (ImageButton) findViewById(R.id.btnBottomItem);

        CustomTextView txtTitle = (CustomTextView) findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.disable_protection_title, getString(R.string.app_name)));

        topButton.setOnClickListener(this);
        middleButton.setOnClickListener(this);
        bottomButton.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Setting this after super.onBackPressed still takes effect, because onPause runs later on
        // the main thread.
        exitingViaBack = true;
        overridePendingTransition(R.anim.in_left_to_right_anim, R.anim.out_left_to_right_anim);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.btnTopItem) {
            Intent intent = new Intent(this, DisableTemporaryActivity.class);
            launchScreen(intent);
        } else if (id == R.id.btnMiddleItem) {
            ZenrozaApp app = ZenrozaApp.getInstance();
            // Leaves only when protection was on (it is then stopped), and marks the exit so
            // onPause does not restart protection.
            if (app.sessionConfig.tryEnableProtection()) {
                navigatingAway = true;
                finish();
                overridePendingTransition(R.anim.in_left_to_right_anim, R.anim.out_left_to_right_anim);
            }
        } else if (id == R.id.btnBottomItem) {
            Intent intent = new Intent(DisableOptionsActivity.this, RemoveDeviceActivity.class);
            launchScreen(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZenrozaApp app = ZenrozaApp.getInstance();
        app.getAnalytics().trackScreenView("DisableOptionsActivity");

        // Without active device admin, this screen closes itself straight away.
        if (!service.isDeviceAdminActive()) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!exitingViaBack && !navigatingAway) {
            ZenrozaApp app = ZenrozaApp.getInstance();
            app.sessionConfig.restoreProtection();
        }
        // Both flags are reset after every pause, so a later pause, such as after returning from a
        // child screen, is judged on its own.
        exitingViaBack = false;
        navigatingAway = false;
    }
}
