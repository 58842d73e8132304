/*
 * Handles each incoming push intent on the IntentService worker thread. When the extras are
 * non-empty and the message type is "gcm", it looks up a MessageInterpreter by the message's
 * "version" extra and passes it the whole extras bundle, or logs an error if none is found.
 * Whatever happens, the wakeful intent is completed at the end.
 */
package com.zenroza.qustodioapp.service.messaging;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zenroza.qustodioapp.DebugFlags;
import com.zenroza.qustodioapp.receiver.messaging.GCMBroadcastReceiver;
import com.zenroza.qustodioapp.service.messaging.interpreter.MessageInterpreter;
import com.zenroza.qustodioapp.service.messaging.interpreter.MessageInterpreterFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GCMIntentService extends IntentService {

	private static final Logger logger = LoggerFactory.getLogger(GCMIntentService.class);

	public GCMIntentService() {
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			if(DebugFlags.isEnabled(false))
				logger.debug("GCM: message received");
			Bundle extras = intent.getExtras();
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
			// Other GCM message types are skipped, as are messages with no extras, so only regular
			// data messages reach an interpreter.
			if (!extras.isEmpty() && "gcm".equals(gcm.getMessageType(intent))) {
				String version = extras.getString("version");
				// A null result is logged below rather than treated as a failure.
				MessageInterpreter interpreter = MessageInterpreterFactory.getInterpreter(version);
				if (interpreter != null)
					interpreter.interpret(extras);
				else
					logger.error("ERROR: missing message interpreter for version " + version);
			}
		} finally {
			// This sits in finally so the wake lock held for this intent is released even when
			// interpretation throws.
			GCMBroadcastReceiver.completeWakefulIntent(intent);
		}
	}
}
