package com.zenroza.qustodioapp.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.detection.AppDetectionRepository;

import com.zenroza.qustodioapp.ActivateZenrozaUsageStatsActivity;

/**
 * Polled by an alarm while the usage access settings are open: once the app has usage access,
 * stops the polling and brings the wizard's usage access screen back.
 */
public class CheckUsageStatsIsActivatedService extends Service {

	public static PendingIntent getCheckIntent(Context context) {
		return PendingIntent.getService(context, 0, new Intent(context, CheckUsageStatsIsActivatedService.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (new AppDetectionRepository(this).isUsageAccessGranted()) {
			((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(getCheckIntent(this));
			startActivity(new Intent(this, ActivateZenrozaUsageStatsActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
