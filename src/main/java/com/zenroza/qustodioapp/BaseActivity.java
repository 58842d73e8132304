/*
 * Fragment-based base activity that listens for the app's FINISH_BASE_ACTIVITY broadcast from
 * onCreate until onDestroy. Subclasses such as BlockingActivity and ConfigurationActivity
 * therefore all receive that one broadcast while they are alive.
 */
package com.zenroza.qustodioapp;

import android.content.IntentFilter;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for activities that are finished by the FINISH_BASE_ACTIVITY broadcast
 */
public class BaseActivity extends FragmentActivity {
	private static final Logger log = LoggerFactory.getLogger(BaseActivity.class);
	
	/**
	 * Called when the activity is created
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Create the receiver that is used to finish the activity
		finishReceiver = new FinishBaseReceiver(this);
		IntentFilter filter = new IntentFilter("com.zenroza.qustodioapp.FINISH_BASE_ACTIVITY");
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app, so other apps
		// cannot reach this receiver.
		ContextCompat.registerReceiver(this, finishReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Called when the activity is destroyed.
	 * Unregisters the receiver
	 */
	@Override 
	protected void onDestroy() {
		super.onDestroy();
		if(DebugFlags.isEnabled(false))
			log.debug(this.getClass().getName() + " finished.");	
		try { 
			// Wrapped because unregistering a receiver that is not registered throws. The failure
			// is only logged when the debug flag allows it.
			unregisterReceiver(finishReceiver);
		} catch (RuntimeException ex) {
			if(DebugFlags.isEnabled(false))
				log.error(ex.getLocalizedMessage());
		}
	}
	
	@Override 
	protected void onStart() {
		super.onStart();
	}
	
	@Override 
	protected void onStop() {
		super.onStop();
	}

	// Receiver that listens for messages to finish this activity
	FinishBaseReceiver finishReceiver;

}
