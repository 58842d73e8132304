/*
 * Closes an action-bar screen whenever the app broadcasts the FINISH_BASE_ACTIVITY action, so one
 * broadcast can dismiss every open screen built on this class. The receiver is registered in
 * onCreate as not exported, so it only takes broadcasts from this app, and it is unregistered in
 * onDestroy.
 */
package com.zenroza.qustodioapp.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.core.content.ContextCompat;

import com.zenroza.qustodioapp.AppFlags;

public class BaseActionBarActivity extends BaseAppCompatActivity
{
	private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(BaseActionBarActivity.class);

	/**
	 * Set in onCreate and unregistered in onDestroy, so subclasses must call super in both to keep
	 * registration and removal paired.
	 */
	FinishReceiver finishReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		finishReceiver = new FinishReceiver();
		IntentFilter finishIntentFilter = new IntentFilter("com.zenroza.qustodioapp.FINISH_BASE_ACTIVITY");
		ContextCompat.registerReceiver(this, finishReceiver, finishIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if(AppFlags.isEnabled(false)) LOG.debug(getClass().getName() + " finished.");

		try
		{
			// A RuntimeException from unregistering is caught and only logged, so it does not
			// escape onDestroy.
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
			BaseActionBarActivity.this.finish();
		}
	}
}
