/*
 * Activity that, on every resume, tries to shrink itself into picture-in-picture, then finishes
 * and launches the home screen; a static flag, true only between onResume and onPause, lets
 * callers poll whether it is in front.
 */
package com.zenroza.qustodioapp.ui.blocker.blockers.pipblocker;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zenroza.qustodioapp.R;

public final class PipBlockerActivity extends Activity {
    private static final String TAG = PipBlockerActivity.class.getSimpleName();

    /**
     * Static and volatile so a read of the flag from another thread sees the latest write.
     */
    private static volatile boolean showing = false;

    public static boolean isShowing() {
        return showing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pip_blocker_activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Raised before the redirect, so the flag reads true while the activity is resumed.
        showing = true;
        enterPipAndGoHome();
    }

    @Override
    protected void onPause() {
        super.onPause();
        showing = false;
    }

    /**
     * Entering picture-in-picture shrinks the current screen before home is launched. Either
     * exception is only logged, so finish and the home launch still run.
     */
    private void enterPipAndGoHome() {
        try {
            enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        } catch (IllegalStateException e) {
            Log.e(TAG, e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.toString());
        }

        // Finishing removes this activity, so going back does not return to it.
        finish();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK starts the home activity in its own task instead of this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
