package com.zenroza.qustodioapp.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenroza.qustodioapp.activities.SignUp1Activity;
import com.zenroza.qustodioapp.wizard.screens.ScreenName;

/**
 * The older wizard's way on from a screen, and out of it.
 */
public class SettingsHelper {

    /**
     * Terms accepted, the parent creates the account.
     */
    public Intent getNextIntent(Context context, ScreenName screen, Bundle extras) {
        Intent intent = new Intent(context, SignUp1Activity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * Closes every wizard screen through their finish broadcast.
     */
    public void exitWizard(Activity activity) {
        activity.sendBroadcast(new Intent("com.zenroza.qustodioapp.FINISH_WIZARD_ACTIVITY").setPackage(activity.getPackageName()));
    }
}
