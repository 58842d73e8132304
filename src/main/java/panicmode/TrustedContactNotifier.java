/*
 * Notifies trusted contacts when panic mode changes. The backend is told first, through
 * PanicModeNotifier, and then SMS contacts get messages through a ContactSender. Contacts come
 * either from the caller or from a background database load. They are kept in an in-memory list
 * that the sender callbacks and the backend callbacks update. Each result is also written to the
 * database on ZenrozaDatabaseOrmHelper.backgroundExecutor. Results go to the ContactListener, and
 * onAllSent() fires once every email and SMS contact counts as settled.
 */
package panicmode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.coroutines.ProviderCoroutineScope;

import app.permissions.SetupPermissions;

import app.meldato.TrustedContactLoader;

import app.meldato.TrustedContactRefresher;

import rules.UserRulesRepository;

import com.j256.ormlite.dao.Dao;
import com.zenroza.qustodioapp.helper.database.ZenrozaDatabaseOrmHelper;
import com.zenroza.qustodioapp.model.TrustedContactStatus;
import com.zenroza.qustodioapp.model.TrustedEmailStatus;
import com.zenroza.qustodioapp.model.TrustedSmsStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TrustedContactNotifier implements ContactSender .SendCallback,
                                               PanicModeNotifier.Listener {

    public  interface ContactListener {
        void onFailure(int errorCode);
        void onSuccess();
        void onAllSent();   // all contacts have been successfully notified
        void onSmsSent(String phoneNumber);
        void onSmsFailed(String phoneNumber, int reason);
    }

    /**
     * Filled after construction by TrustedContactNotifierInjector, so it is null until the
     * factory's get() has run.
     */
    protected Context context;

    protected ProviderCoroutineScope sessionInfo;

    protected UserRulesRepository dataSource;

    private PanicModeNotifier panicModeNotifier;
    /**
     * Set only by the backend success callback and reset by reloadContacts(). Until it is set,
     * allContactsNotified() returns false.
     */
    private boolean loadComplete;
    /**
     * Created on first send and then reused, so whether the app has SMS permission is decided only
     * once.
     */
    private ContactSender sender = null;
    private List<TrustedContactStatus> contacts = new ArrayList<>();
    private ContactListener listener;
    private boolean retryPending = false;
    private Handler retryHandler;

    public TrustedContactNotifier() {
        panicModeNotifier = new PanicModeNotifier();
    }

    /**
     * An email contact counts as done once emailStatus.sent is true. An SMS contact counts as done
     * if it was sent or if its errorCode is exactly 100. For example, one sent email plus one SMS
     * that failed with code 100 gives true, while the same SMS failing with code 5 gives false.
     */
    private boolean allContactsNotified() {
        if (!loadComplete) {
            return false;
        }
        for (TrustedContactStatus contactStatus: contacts) {
            if (contactStatus.contact.isEmailContact() && !contactStatus.emailStatus.sent) {
                return false;
            }
            if (contactStatus.contact.isSmsContact() && !contactStatus.smsStatus.sent &&
                   contactStatus.smsStatus.errorCode != 100) {
                       return false;
            }
        }
        return true;
    }

    private void runInDatabase(TrustedContactLoader runnable) {
        ZenrozaDatabaseOrmHelper.backgroundExecutor.execute(runnable);
    }

    private List<TrustedContactStatus> filterPending(List<TrustedContactStatus> contacts) {
        List<TrustedContactStatus> pending = new ArrayList<>();

        for (TrustedContactStatus status : contacts) {
            // Keeps only the statuses whose isContactNotified() is false, so contacts already
            // reached are not messaged again.
            if (!status.isContactNotified()) {
                pending.add(status);
            }
        }
        return pending;
    }

    private List<TrustedContactStatus> filterSmsContacts(List<TrustedContactStatus> contacts) {
        List<TrustedContactStatus> filteredList = new ArrayList<>();

        for (TrustedContactStatus status : contacts) {
            if (status.contact.isSmsContact()) {
                filteredList.add(status);
            }
        }
        return filteredList;
    }

    /**
     * Uses PanicModeSmsSender when SEND_SMS is granted and PanicModeSmsIntent otherwise. Both
     * receive the same context and session scope.
     */
    private ContactSender createSender() {
        if (hasSmsPermission()) {
            return new PanicModeSmsSender(context, sessionInfo);
        } else {
            return new PanicModeSmsIntent(context, sessionInfo);
        }
    }

    private boolean hasSmsPermission() {
        return SetupPermissions.hasPermission(context, "android.permission.SEND_SMS");
    }

    /**
     * A null list keeps the previous contacts and still notifies the backend, but no SMS is sent.
     */
    private void  onContactsLoaded(boolean panicModeEnabled, List contatos) {
        if (contatos != null) {
            this.contacts = contatos;
        }

        // 1      notify the backend so all will notify :-)
        // 2      then notify the contacts
        notifyPanicMode(panicModeEnabled);
        if (contatos != null) {
            sendToContacts(contatos, panicModeEnabled);
        }
    }

    private void clearRetryPending() {
        retryPending = false;
    }

    /**
     * Only SMS contacts that are not yet notified go to the sender. Email contacts are marked sent
     * later, when the backend report succeeds. The sender is started and given this callback on
     * every call, before any status is sent.
     */
    private void sendToContacts(List<TrustedContactStatus> contacts, boolean panicModeEnabled) {
        if (sender == null) {
            sender = createSender();
        }
        sender.start();
        sender.setCallback(this);

        List<TrustedContactStatus> smsContacts = filterSmsContacts(contacts);
        List<TrustedContactStatus> pendingContacts =  filterPending(smsContacts);

        // set the retry timer when no sms permission exists.
        if ((!hasSmsPermission()) && (!pendingContacts.isEmpty())) {
            scheduleRetry(panicModeEnabled);
        }

        sender.sendStatuses(pendingContacts, panicModeEnabled);
    }

    /**
     * When enabled, sets retryPending and posts no timer. When disabled, leaves retryPending as it
     * is and posts a timer that clears it 20000 ms later, so a flag from an earlier enabled call
     * lasts about 20 s more. Clearing the old handler's messages first keeps at most one
     * clear-timer live per handler.
     */
    private void scheduleRetry(boolean panicModeEnabled) {
        // always cancel any pending runnable
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
        }

        // only turn retryPending on if panic mode is enabled.
        if (panicModeEnabled) {
            retryPending = true;
        } else {
            retryHandler = new Handler(Looper.getMainLooper());
            retryHandler.postDelayed(() -> clearRetryPending(), 20 * 1000);
        }
    }

    /**
     * Called by PanicModeNotifier, which only passes code 2.
     */
    @Override
    public void onFailure(int errorCode) {
        if (listener != null) {
            listener.onFailure(errorCode);
        }
    }

    /**
     * A successful backend report counts as notifying every email contact. The in-memory flags are
     * set here, and EmailStatusUpdater sets sent=true on every email status stored in the
     * database, not only on those in this list.
     */
    @Override
    public void onSuccess() {
        loadComplete = true;

        // update the database contact status with successful emails.
        for (TrustedContactStatus contactStatus : contacts) {
           if (contactStatus.contact.isEmailContact()) {
               contactStatus.emailStatus.sent = true;
           }
        }

        // save email status to the database.
        final ZenrozaDatabaseOrmHelper dbHelper = ZenrozaDatabaseOrmHelper.getInstance(context);
        EmailStatusUpdater updater = new EmailStatusUpdater(dbHelper, true, null);
        ZenrozaDatabaseOrmHelper.backgroundExecutor.execute(updater);

        if (listener != null) {
            listener.onSuccess();
            if (allContactsNotified()) {
                listener.onAllSent();
            }
        }
    }

    @Override
    public void onSmsFailed(int contactId, String phoneNumber, int errorCode) {
        // update the database contact status with failed sms.
        for (TrustedContactStatus contactStatus : contacts) {
            // Matches by contact id and stops at the first match. An id not in the list still gets
            // its database row updated below.
            if (contactStatus.contact.id == contactId) {
                contactStatus.smsStatus.errorCode = errorCode;
                break;
            }
        }

        // save sms status to the database.
        final ZenrozaDatabaseOrmHelper dbHelper = ZenrozaDatabaseOrmHelper.getInstance(context);
        // Stores sent=false together with the failure code for that contact's SMS row.
        SmsStatusUpdater updater = new SmsStatusUpdater(dbHelper, contactId, false, errorCode);
        ZenrozaDatabaseOrmHelper.backgroundExecutor.execute(updater);

        if (listener != null) {
            listener.onSmsFailed(phoneNumber, errorCode);
            // A failure can still complete the set, for example when its code is 100.
            if (allContactsNotified()) {
                listener.onAllSent();
            }
        }
    }

    @Override
    public void onSmsSent(int contactId, String phoneNumber) {
        // update the database contact status with successful sms.
        for (TrustedContactStatus contactStatus : contacts) {
            // Sets the in-memory sent flag so allContactsNotified() sees the SMS as done.
            if (contactStatus.contact.id == contactId) {
                contactStatus.smsStatus.sent = true;
                break;
            }
        }

        // save sms status to the database.
        final ZenrozaDatabaseOrmHelper dbHelper = ZenrozaDatabaseOrmHelper.getInstance(context);
        SmsStatusUpdater updater = new SmsStatusUpdater(dbHelper, contactId, true, null);
        ZenrozaDatabaseOrmHelper.backgroundExecutor.execute(updater);

        if (listener != null) {
            listener.onSmsSent(phoneNumber);
            if (allContactsNotified()) {
                listener.onAllSent();
            }
        }
    }

    public void clearContacts() {
        contacts.clear();
    }

    /**
     * Returns the live list itself, so callers see later updates and clearContacts() effects.
     */
    public List<TrustedContactStatus> getContacts() {
        return contacts;
    }

    public boolean isRetryPending() {
        return retryPending;
    }

    /**
     * A non-empty list is used directly. A null or empty list triggers a background load of the
     * stored contacts, whose result reaches onContactsLoaded(). On both paths the backend is
     * notified before any SMS is sent.
     */
    public void onContactsReceived(List<TrustedContactStatus> contacts, boolean panicModeEnabled) {
        // 1      notify the backend so all will notify :-)
        // 2      then notify the contacts
        if ((contacts != null) && (!contacts.isEmpty())) {
            this.contacts = contacts;
            notifyPanicMode(panicModeEnabled);
            sendToContacts(contacts, panicModeEnabled);

        } else {
            runInDatabase(new TrustedContactLoader(dataSource.getData(), ctatos -> onContactsLoaded(panicModeEnabled, ctatos)));
        }
    }

    // Kick off a background process to communicate with the Zenroza backend.   This call
    // always succeeds.  The backend will be notified later.
    public void notifyPanicMode(boolean panicModeEnabled) {
        panicModeNotifier.setListener(TrustedContactNotifier.this);
        panicModeNotifier.notifyBackend(panicModeEnabled);
    }

    /**
     * Clears loadComplete before refreshing, so onAllSent() cannot fire until the next backend
     * success. The refreshed list goes through onContactsReceived().
     */
    public void reloadContacts(boolean panicModeEnabled) {
        loadComplete = false;

        TrustedContactRefresher refresher =
            new TrustedContactRefresher(true, new TrustedContactRefresher.RefreshCallback() {
                @Override
                public void onRefreshed(List<TrustedContactStatus> contacts) {
                    onContactsReceived(contacts, panicModeEnabled);
                }
            });
        ZenrozaDatabaseOrmHelper.backgroundExecutor.execute(refresher);
    }

    public void setListener(ContactListener listener) {
        this.listener = listener;
    }

    /**
     * Stop listening for notification
     */
    public void stop() {
        // The listener is detached before the retry is cancelled. A request already in flight may
        // still finish, but its result then reaches no listener.
        panicModeNotifier.setListener(null);
        panicModeNotifier.cancelPendingRetry();
        if (sender != null) {
            sender.setCallback(null);
            sender.stop();
        }
    }

    /**
     * Loads every stored contact status, collects the email statuses, applies the non-null values
     * (null means leave unchanged) and writes them all in one batch task. Any exception is
     * rethrown as a RuntimeException on the executor thread.
     */
    public static class EmailStatusUpdater implements Runnable {
        private ZenrozaDatabaseOrmHelper dbHelper;
        private Boolean sentValue;
        private Integer errorValue;

        public EmailStatusUpdater(ZenrozaDatabaseOrmHelper dbHelper, Boolean sent, Integer error) {
            this.dbHelper = dbHelper;
            this.sentValue = sent;
            this.errorValue = error;
        }

        public void run() {
            try {
                List<TrustedContactStatus> dbContacts = dbHelper.getDao(TrustedContactStatus.class).queryForAll();

                List<TrustedEmailStatus> emailStatuses = new ArrayList<>();
                for (TrustedContactStatus contact : dbContacts) {
                    if (contact.contact.isEmailContact()) {
                        emailStatuses.add(contact.emailStatus);
                    }
                }

                // update variables in objects
                for (TrustedEmailStatus emailStatus : emailStatuses) {
                    if (sentValue != null) {
                        emailStatus.sent = sentValue;
                    }
                    if (errorValue != null) {
                        emailStatus.errorCode = errorValue;
                    }
                }

                final Dao<TrustedEmailStatus, Integer> dao = dbHelper.getDao(TrustedEmailStatus.class);

                    dao.callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        for (TrustedEmailStatus status : emailStatuses) {
                            dao.update(status);
                        }
                        return null;
                    }
                });
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Updates one SMS status row, found by looking up the contact status whose id equals
     * contactId. If no row exists, it returns without writing. A null sent or error value leaves
     * that column unchanged.
     */
    public static class SmsStatusUpdater implements Runnable {
        private ZenrozaDatabaseOrmHelper dbHelper;
        private int contactId;
        private Boolean sentValue;
        private Integer errorValue;

        public SmsStatusUpdater(ZenrozaDatabaseOrmHelper dbHelper, int contactId, Boolean sent, Integer error) {
            this.dbHelper = dbHelper;
            this.contactId = contactId;
            this.sentValue = sent;
            this.errorValue = error;
        }

        public void run() {
            try {
                Dao<TrustedContactStatus, Integer> statusDao = dbHelper.getDao(TrustedContactStatus.class);
                TrustedContactStatus contactStatus = statusDao.queryForId(contactId);
                if (contactStatus == null) return;

                // update variables in objects
                if (contactStatus.smsStatus != null && sentValue != null) {
                    contactStatus.smsStatus.sent = sentValue;
                }
                if (contactStatus.smsStatus != null && errorValue != null) {
                    contactStatus.smsStatus.errorCode = errorValue;
                }

                // then update the database using the objects
                final Dao<TrustedSmsStatus, Integer> dao = dbHelper.getDao(TrustedSmsStatus.class);
                dao.update(contactStatus.smsStatus);

            } catch (java.sql.SQLException e) {
                e.printStackTrace();
                // Only SQLException is caught here and rethrown as a RuntimeException. Other
                // exceptions propagate unchanged.
                throw new RuntimeException(e);
            }
        }
    }
}
