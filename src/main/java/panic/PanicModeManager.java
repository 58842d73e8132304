package panic;

import android.content.Context;
import android.os.PowerManager;

import app.config.ProtectionMode;
import app.di.EmptyModuleHolder;
import app.di.Injector;
import app.location2.StartStopLocationMonitoringUseCase;

import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.ZenrozaApp;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import panicmanager.PanicManager;
import panicmode.TrustedContactNotifier;
import rules.UserRulesRepository;
import sync.ContactSyncStep;
import sync.ContactsStep;
import sync.DelayedStop;
import sync.PanicModeStep;
import sync.SyncStep;
import zenroza.qustodioapp.api.network.model.rules.AccountHolder;
import zenroza.qustodioapp.api.network.model.rules.Panic;
import zenroza.qustodioapp.api.network.model.rules.Rules;
import zenroza.qustodioapp.api.network.model.rules.TrustedContact;

/**
 * Runs panic mode: holds the current step of the flow (idle, notifying contacts, running, stopping)
 * and the wake lock, location reporting and contact notifier the steps use. One instance lives in
 * AppServices.
 */
public class PanicModeManager {

    @Inject
    TrustedContactNotifier deviceController;

    @Inject
    UserRulesRepository rulesRepository;

    @Inject
    StartStopLocationMonitoringUseCase locationMonitoring;

    private final Context context;
    private SyncStep state = new ContactsStep();
    private PowerManager.WakeLock wakeLock;
    private boolean panicEnabled;

    public PanicModeManager(Context context) {
        this.context = context.getApplicationContext();
        Injector.INSTANCE.getComponent().plus(new EmptyModuleHolder()).injectConfig(this);
    }

    /**
     * The text sent to trusted contacts: the alert with the child's name and the link when panic
     * mode turns on (forced), the all-clear when it turns off. An empty link is left out.
     */
    public static String getSMSMessage(boolean forced, String name, String url) {
        Context context = ZenrozaApp.getInstance();
        String who = name != null ? name : "";
        if (!forced) {
            return context.getString(R.string.panic_mode_sms_off, who);
        }
        String message = context.getString(R.string.panic_mode_sms_on, who);
        return url == null || url.isEmpty() ? message : message + " " + url;
    }

    /** Asks for panic mode; ignored unless idle. */
    public void startPanicMode(PanicModeCallback listener) {
        if (state instanceof ContactsStep) {
            panicEnabled = true;
        }
        state.start(this, listener);
    }

    /** Asks panic mode to stop; the contacts are told and the flow returns to idle. */
    public void stopPanicMode(PanicModeCallback listener) {
        state.stop(this, listener);
    }

    /**
     * Drops panic mode at once, telling no one: for wiping the app's data.
     */
    public void reset() {
        deviceController.setListener(null);
        deviceController.stop();
        deviceController.clearContacts();
        stopLocationReporting();
        releaseWakeLock();
        panicEnabled = false;
        setState(new ContactsStep());
    }

    public void setState(SyncStep step) {
        state = step;
        PanicManager.DEFAULT.onStepChanged(this);
    }

    public boolean isPanicEnabled() {
        return panicEnabled;
    }

    /** True while the contacts are being told, either way. */
    public boolean isNotifying() {
        return state instanceof ContactSyncStep || state instanceof DelayedStop;
    }

    public boolean isStopping() {
        return state instanceof DelayedStop;
    }

    public boolean isRunning() {
        return state instanceof PanicModeStep;
    }

    public void turnOffPanicMode() {
        panicEnabled = false;
        PanicManager.DEFAULT.onStepChanged(this);
    }

    public void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zenroza:panic");
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public void startLocationReporting() {
        locationMonitoring.start(ProtectionMode.PANIC);
    }

    /** Back to the protection service's standard monitoring while protection is on; off otherwise. */
    public void stopLocationReporting() {
        if (ZenrozaApp.getInstance().getSettings().isServiceActive()) {
            locationMonitoring.start(ProtectionMode.STANDARD);
        } else {
            locationMonitoring.stop();
        }
    }

    public TrustedContactNotifier getDeviceController() {
        return deviceController;
    }

    /**
     * The verified trusted contacts of the current rules; empty without rules or a panic section.
     */
    public List<TrustedContact> getMeldaTo() {
        List<TrustedContact> contacts = new ArrayList<>();
        Panic panic = getPanicRules();
        if (panic == null) {
            return contacts;
        }
        for (TrustedContact contact : panic.getContacts()) {
            if (TrustedContact.STATUS_VERIFIED.equals(contact.getStatus())) {
                contacts.add(contact);
            }
        }
        return contacts;
    }

    /**
     * The account holder first, when the rules name one, then the verified trusted contacts.
     */
    public List<TrustedContact> getEmergencyContacts() {
        List<TrustedContact> contacts = new ArrayList<>();
        Panic panic = getPanicRules();
        AccountHolder holder = panic != null ? panic.getAccountHolder() : null;
        if (holder != null) {
            contacts.add(new TrustedContact(holder.getName(), holder.getContact(), holder.getType(), holder.getStatus()));
        }
        contacts.addAll(getMeldaTo());
        return contacts;
    }

    private Panic getPanicRules() {
        Rules rules = rulesRepository.getData().getFirstRule();
        return rules != null ? rules.getPanic() : null;
    }
}
