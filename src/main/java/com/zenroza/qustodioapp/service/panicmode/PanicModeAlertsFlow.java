package com.zenroza.qustodioapp.service.panicmode;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;

import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.core.AppComponents;
import com.zenroza.qustodioapp.core.panicmode.PanicModeManager;
import com.zenroza.qustodioapp.model.TrustedContactStatus;
import com.zenroza.qustodioapp.model.TrustedEmailStatus;
import com.zenroza.qustodioapp.model.TrustedSmsStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Panic Mode Alerts flow controller
 */
public class PanicModeAlertsFlow extends Service
{
	PanicModeManager panicModeManager;

	// Contact information and status
	private List<TrustedContactStatus> contacts;
	private List<TrustedContactStatus> contactStatuses;
	/**
	 * Maps each provider object to the fresh status copy that listeners receive, so results can be
	 * copied across.
	 */
	private WeakHashMap<TrustedContactStatus, TrustedContactStatus> statusByContact;
	private TrustedContactStatus currentContact;

	// the current state
	int state;

	// current contact index {0 - n-1}
	private int contactIndex;

	private List<PanicModeListener> listeners;
	private PanicHandler handler;

	// running
	private boolean running;

	// binder
	private final IBinder binder = new PanicModeBinder(this);

	/*
	 * Service lifecycle management
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A repeated start command while running does not reload contacts or restart the flow.
		if(!running)
			init();

		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stop();
	}

	/*
	 * Binding
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}


	/*
	 * Initialize and start
	 */
	private void init() {

		ZenrozaApp app = ZenrozaApp.getInstance();
		AppComponents components = app.getComponents();
		Looper looper = Looper.getMainLooper();
		// Every step is posted to the main looper, so steps run one at a time on the main thread.
		handler = new PanicHandler(this, looper);
		listeners = new ArrayList<>();
		panicModeManager = components.getPanicModeManager();
		start();
	}


	/*
	 * Methods for listeners
	 */
	public void addListener(PanicModeListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	/**
	 * Replays the event for the current state to a late listener, then registers it for later
	 * events.
	 */
	public void notifyListener(PanicModeListener listener) {
		switch (state) {
			case 4:	// all alerts sent
				listener.onAllAlertsSent();
				break;
			case 3:	// contacting restarted
				listener.onContactingRestarted();
				break;
			case 1:	// contact selected
				listener.onContactSelected(currentContact.contact);
				break;
			case 2:	// contact status updated
				listener.onContactStatusUpdated(currentContact);
				break;
		}
		addListener(listener);
	}

	public void removeListener(PanicModeListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/*
	 * Lifecycle management
	 */
	public void start() {
		// Message 0 loads contacts; 1 picks the next contact, 2 reads its result, 3 restarts the
		// round and 4 finishes.
		running = true;
		// load contacts
		handler.sendEmptyMessage(0);
	}

	public void stop() {
		panicModeManager.setNotificationText("", false);
		// Dropping all pending messages ends the cycle; nothing further is scheduled after this.
		handler.removeCallbacksAndMessages(null);
		contacts = null;
		contactStatuses = null;
		statusByContact = null;
		running = false;
	}

	public List<TrustedContactStatus> getContactStatuses() {
		return contactStatuses;
	}

	/*
	 * Private methods for handler control
	 */

	/*
	 * Load the contacts
	 */
	final void loadContacts() {
		// Null means the provider is not ready yet; loading is retried every 250 ms until a list
		// arrives.
		List<TrustedContactStatus> list = panicModeManager.getContactsProvider().getContacts();

		if (list != null) {
			// get contacts from provider
			contacts = new ArrayList<TrustedContactStatus>(list.size());
			contactStatuses = new ArrayList<TrustedContactStatus>(contacts.size());
			statusByContact = new WeakHashMap<TrustedContactStatus, TrustedContactStatus>(contacts.size());
			Iterator<TrustedContactStatus> it = list.iterator();
			while (it.hasNext()) {
				contacts.add(it.next());
			}

			//reset contact index
			contactIndex = 0;

			// prepare list of contacts that's gonna be returned to listeners
			it = contacts.iterator();
			while (it.hasNext()) {
				TrustedContactStatus status1 = it.next();

				// create SMS status
				TrustedSmsStatus smsStatus = new TrustedSmsStatus();
				smsStatus.sent = false;
				smsStatus.delivered = false;

				// create Email status
				TrustedEmailStatus emailStatus = new TrustedEmailStatus();
				emailStatus.sent = false;

				TrustedContactStatus status2 = new TrustedContactStatus(status1.contact, smsStatus, emailStatus);

				contactStatuses.add(status2);
				// Keyed by the provider's own instance, so lookups with entries of contacts find
				// the matching status.
				statusByContact.put(status1, status2);
			}

			// notify listeners about the contacts that are going to be contacted
			for(PanicModeListener listener : listeners)
				listener.onContactsLoaded(contactStatuses);

			// post contact next contact message
			handler.sendEmptyMessage(1);

		} else {

			// sorry, provider is not ready: load contacts again later
			handler.sendEmptyMessageDelayed(
					0,
					250);
		}
	}

	/*
	 * Contact next contact
	 */
	final void contactNextContact() {
		// With no contacts the flow jumps straight to the final step.
		if (!contacts.isEmpty()) {
			TrustedContactStatus contact = contacts.get(contactIndex);	//get current
			currentContact = statusByContact.get(contact);	//get associated status

			panicModeManager.showNotification(
					String.format(getString(R.string.panic_mode_notification_contacting_user), currentContact.contact.name),
					true);	//notify contacting

			// update state
			for (PanicModeListener listener : listeners)
				listener.onContactSelected(currentContact.contact);

			// handle the contact result later
			handler.sendEmptyMessageDelayed(
					2,
					2500L);
		} else {
			// sorry, not contacts => all alerts sent
			handler.sendEmptyMessage(4);
		}
	}

	/*
	 * Handle the result of contacting the current contact
	 */
	final void handleContactResult() {
		// A successful contact is removed and the index stays, so the next one slides into this
		// slot; a failed one stays and the index advances. Example: [A,B,C], index 0; A succeeds,
		// giving [B,C] at index 0; B fails, giving index 1; C fails, giving index 2 = size, so the
		// round restarts with only B and C.
		TrustedContactStatus contact = contacts.get(contactIndex);	//get current
		if (contact.isSuccessful()) {
			copyStatus(contact, currentContact);
			contacts.remove(contactIndex);
		} else {
			contactIndex++;
			panicModeManager.showNotification(
					String.format(getString(R.string.panic_mode_notification_contacting_failed), currentContact.contact.name),
					true);	//notify contacting failed
		}

		// update state
		for (PanicModeListener listener : listeners)
			listener.onContactStatusUpdated(currentContact);

		if (contacts.size() == 0) {	//check if this was last position
			// send all alerts sent
			handler.sendEmptyMessageDelayed(
					4,
					2500L);

		} else if (contactIndex >= contacts.size()) {	//or if this index is at end

			// restart contacting
			handler.sendEmptyMessageDelayed(3, 2500L);

		} else {

			// continue contacting
			handler.sendEmptyMessageDelayed(
					1,
					2500L);
		}
	}

	/**
	 * Copies only the result fields; the contact itself in the target status is left unchanged.
	 */
	private void copyStatus(TrustedContactStatus from, TrustedContactStatus to) {
		to.emailStatus.sent = from.emailStatus.sent;
		to.emailStatus.errorCode = from.emailStatus.errorCode;
		to.smsStatus.sent = from.smsStatus.sent;
		to.smsStatus.errorCode = from.smsStatus.errorCode;
		to.smsStatus.delivered = from.smsStatus.delivered;
	}

	/*
	 * Restart the process of contacting
	 */
	final void restartContacting() {
		for(PanicModeListener listener : listeners)
			listener.onContactingRestarted();

		contactIndex = 0;

		// send restart
		handler.sendEmptyMessageDelayed(1, 2500L);
	}


	/*
	 * At this point all alerts have been sent
	 */
	final void onAllAlertsSent() {
		for(PanicModeListener listener : listeners)
			listener.onAllAlertsSent();

		// Vibration comes only with the notification; when notifications are disabled the finish
		// is silent.
		if (panicModeManager.isNotificationEnabled()) {
			panicModeManager.setNotificationText(getString(R.string.panic_mode_notification_all_alerts_sent), true);

			//vibrate due too new operation completed
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(500);
		}

		// Scheduled 4 s later, after the final notification and vibration.
		handler.postDelayed(new StopRunnable(this), 4000L);

		currentContact = null;
	}
}
