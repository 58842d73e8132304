/*
 * Gives fragment-based screens the same broadcast-driven close as the action-bar base. After the
 * parent caches settings and applies the theme, onCreate registers a not-exported receiver for
 * FINISH_BASE_ACTIVITY, and onDestroy removes it. Both bases listen for the same action, so one
 * broadcast finishes screens of either kind. isProtectionActive lets subclasses pick their UI from
 * the stored service state.
 */
package com.zenroza.qustodioapp.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.core.content.ContextCompat;

import com.zenroza.qustodioapp.AppFlags;
import com.zenroza.qustodioapp.ZenrozaApp;

public class BaseActivityWithFinishReceiver extends BaseFragmentActivity{
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(BaseActivityWithFinishReceiver.class);

    /**
     * Lives from onCreate to onDestroy; subclasses that override either method must call super to
     * keep registration and removal paired.
     */
    FinishReceiver finishReceiver;


    /**
     * Returns false whenever debug logging (AppFlags) is off, whatever the stored protection
     * preference says.
     */
    boolean isProtectionActive()
    {
        if(AppFlags.isEnabled(false))
            return ZenrozaApp.getInstance().getSettings().isServiceActive();

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        finishReceiver = new FinishReceiver();
        IntentFilter  finishIntentFilter = new IntentFilter("com.zenroza.qustodioapp.FINISH_BASE_ACTIVITY");
        ContextCompat.registerReceiver(this, finishReceiver, finishIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if(AppFlags.isEnabled(false)) LOG.debug(getClass().getName() + " finished.");

        try
        {
            // A failing unregister is caught and logged only when AppFlags allows it, so teardown
            // carries on.
            unregisterReceiver(finishReceiver);
        }
        catch(RuntimeException e)
        {
            if(AppFlags.isEnabled(false)) LOG.error(e.getLocalizedMessage());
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
            BaseActivityWithFinishReceiver.this.finish();
        }
    }
}
