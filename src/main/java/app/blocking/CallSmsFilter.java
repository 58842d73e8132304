/*
 * Decides whether a phone number passes call or SMS monitoring, and looks up per-day app time
 * limits. A single instance, built on the application context, registers a receiver that rebuilds
 * the blocked and allowed number lists whenever device rules update. Each contact-list check also
 * rebuilds those lists from the rules passed in. isCallAllowed and isSmsAllowed check the number
 * and the protection status, then checkNumberAllowed takes either a panic-mode path or the
 * contact-list path. The dependency fields are assigned through CallSmsFilterInjector and must be
 * set before these checks run.
 */
package app.blocking;

import app.di.EmptyModuleHolder;
import app.di.Injector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.zenroza.PolicyEngine;
import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.model.ZenrozaStatus;
import com.zenroza.qustodioapp.utils.PhoneNumbers;

import tracking.ActivityTracker;
import policy.NavigationPolicyEngine;
import panic.PanicModeManager;
import rules.UserRulesRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import zenroza.qustodioapp.api.network.model.rules.CallSmSMonitoring;
import zenroza.qustodioapp.api.network.model.ContactBlock;
import zenroza.qustodioapp.api.network.model.rules.Rules;
import zenroza.qustodioapp.api.network.model.rules.TrustedContact;

public class CallSmsFilter {
    private static CallSmsFilter instance = null;
    /**
     * Static cache keyed by package name. getDayPolicy returns a hit from it before scanning
     * policies, even for this app's own package check order aside. No code in this class writes to
     * it.
     */
    public static final HashMap<String, Integer> appTimeCache = new HashMap<String, Integer>(10);

    /**
     * Numbers that reject a match when the incoming flag is set. applyContactBlocks clears and
     * refills this list together with allowedNumbers.
     */
    private final ArrayList<String> blockedNumbers = new ArrayList<>();
    /**
     * Package-private so CallSmsFilterInjector can assign them; no code in this class assigns
     * them.
     */
    NavigationPolicyEngine deviceRules;
    ZenrozaStatus status;
    UserRulesRepository rulesRepository;
    /**
     * Numbers that accept a match when the incoming flag is clear.
     */
    private final ArrayList<String> allowedNumbers = new ArrayList<>();

    private Context context;

    /**
     * Private, so instances come only from getInstance. Asks the component to inject this object,
     * then registers a receiver for the rules-updated action. RECEIVER_NOT_EXPORTED stops other
     * apps from delivering that action to it.
     */
    private CallSmsFilter(Context context) {
        this.context = context;
        Injector.INSTANCE.getComponent().plus(new EmptyModuleHolder()).injectAnalytics(this);
        IntentFilter filter = new IntentFilter("com.zenroza.qustodioapp.service.DEVICE_RULES_UPDATED");

        ContextCompat.registerReceiver(this.context, new RulesUpdateReceiver(), filter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    /**
     * Takes the repository's first rule and rebuilds both number lists from its call/SMS
     * monitoring contact blocks. If the rule or its monitoring section is missing, the lists stay
     * as they were.
     */
    class RulesUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zenroza.qustodioapp.service.DEVICE_RULES_UPDATED".equals(intent.getAction())) {
                Rules rules = rulesRepository.getData().getFirstRule();
                if (rules != null) {
                    CallSmSMonitoring callSmsMonitoring = rules.getCallSmsMonitoring();
                    if (callSmsMonitoring != null) {
                        applyContactBlocks(callSmsMonitoring.getContactBlock());
                    }
                }
            }
        }
    }

    /**
     * True only when the panic manager reports panic enabled and a trusted contact of type PHONE
     * matches phoneNumber under the given country code. Contacts of other types are ignored.
     * countryISO is null when no TelephonyManager could be obtained.
     */
    private boolean isTrustedContact(String phoneNumber, String countryISO) {
        PanicModeManager panicManager = ZenrozaApp.getInstance().getCredentialManager().getPanicModeManager();
        if (panicManager.isPanicEnabled()) {
            List<TrustedContact> meldaTo = panicManager.getMeldaTo();
            List<String> phones = new LinkedList<>();
            for (TrustedContact contact : meldaTo) {
                if ("PHONE".equals(contact.getType())) {
                    phones.add(contact.getContact());
                }
            }

            for (String number : phones) {
                if (PhoneNumbers.isSameNumber(number, phoneNumber, countryISO)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the day's value from the first policy whose executable equals packageName, ignoring
     * case, or -1 if none matches. This app's own package always gets -1, and a cached entry takes
     * precedence over policies. A day outside the Calendar weekday constants matches no case, so
     * the result is -1 unless the package is cached.
     */
    private int getDayPolicy(String packageName, int day) {
        if (packageName.equals(ZenrozaApp.getInstance().getPackageName())) {
            return -1;
        }
        if (appTimeCache.containsKey(packageName)) {
            return appTimeCache.get(packageName);
        }
        Set<PolicyEngine.AppPolicy> apps = deviceRules.getPolicyConfig().policies;
        if (apps != null) {
            for (PolicyEngine.AppPolicy app : apps) {
                if (app.executable.equalsIgnoreCase(packageName)) {
                    switch (day) {
                        case Calendar.MONDAY:
                            return app.monday;
                        case Calendar.TUESDAY:
                            return app.tuesday;
                        case Calendar.WEDNESDAY:
                            return app.wednesday;
                        case Calendar.THURSDAY:
                            return app.thursday;
                        case Calendar.FRIDAY:
                            return app.friday;
                        case Calendar.SATURDAY:
                            return app.saturday;
                        case Calendar.SUNDAY:
                            return app.sunday;
                    }
                }
            }
        }
        return -1;
    }


    /**
     * The first call creates the instance from the application context, so a passed activity is
     * not held. Later calls ignore the argument and return the same instance.
     */
    public static CallSmsFilter getInstance(Context context) {
        if (instance == null) {
            instance = new CallSmsFilter(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Clears both lists and refills them from contactBlocks, putting each entry into exactly one
     * list by its isBlocked flag. Null or empty input leaves both lists empty, and duplicates are
     * kept as given.
     */
    private void applyContactBlocks(List<ContactBlock> contactBlocks) {
        if (!blockedNumbers.isEmpty()) {
            blockedNumbers.clear();
        }

        if (!allowedNumbers.isEmpty()) {
            allowedNumbers.clear();
        }

        if (contactBlocks != null && contactBlocks.size() > 0) {
            for (ContactBlock data : contactBlocks) {
                if (data.isBlocked()) {
                    allowedNumbers.add(data.phone);
                } else {
                    blockedNumbers.add(data.phone);
                }
            }
        }
    }

    /**
     * Returns false for null or disabled monitoring and for emergency numbers. Otherwise it
     * rebuilds the lists from pad, replacing what the receiver stored, and the flag picks the
     * list. With isIncomming true, the result is true unless the number matches blockedNumbers.
     * With it false, the result is true only on an allowedNumbers match; for example, an empty
     * allowed list gives false.
     */
    private boolean matchesContactList(CallSmSMonitoring pad, String phoneNumber, boolean isIncomming) {
        if (pad != null && pad.getEnabled()) {
            if (!PhoneNumberUtils.isEmergencyNumber(phoneNumber)) {
                applyContactBlocks(pad.getContactBlock());
                TelephonyManager manager = null;
                try {
                    manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                } catch (Exception e) {
                }
                String countryISO = PhoneNumbers.getSimCountry(manager);

                if (isIncomming) {
                    for (String number : blockedNumbers) {
                        if (PhoneNumbers.isSameNumber(phoneNumber, number, countryISO)) {
                            return false;
                        }
                    }
                } else {
                    for (String number : allowedNumbers) {
                        if (PhoneNumbers.isSameNumber(phoneNumber, number, countryISO)) {
                            return true;
                        }
                    }
                }
                return isIncomming;
            }
        }
        return false;
    }

    /**
     * In panic mode, a trusted contact gives false and any other number gives true unless it is an
     * emergency number. Outside panic mode, matchesContactList decides. A failing getSystemService
     * is swallowed and leaves countryISO null.
     */
    private boolean checkNumberAllowed(CallSmSMonitoring rules, String phoneNumber, boolean isIncomming) {
        ActivityTracker stateObserver = ZenrozaApp.getInstance().getActivityTracker();
        String countryISO = null;
        TelephonyManager manager = null;
        try {
            manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
        }
        if (manager != null) {
            countryISO = PhoneNumbers.getSimCountry(manager);
        }
        if (stateObserver.isPanicModeEnabled()) {
            if (isTrustedContact(phoneNumber, countryISO)) {
                return false;
            }
            return !PhoneNumberUtils.isEmergencyNumber(phoneNumber);
        } else {
            return matchesContactList(rules, phoneNumber, isIncomming);
        }
    }

    /**
     * get the time allowed for a package on a specific day
     *
     * @param packageName packageName
     * @param day         day of the week
     * @return the day's limit multiplied by 60, or -1 if not limited
     */
    public int getAllowedMinutes(String packageName, int day) {
        // Example: a stored value of 2 gives 120, and -1 passes through unchanged. A cached value
        // is scaled the same way.
        int hours = getDayPolicy(packageName, day);
        if (hours == -1) {
            return -1;
        } else {
            return hours * 60;
        }
    }

    /*
     * Checks the phone number of a call against the given rules
     */
    public boolean isCallAllowed(CallSmSMonitoring rules, String phoneNumber) {
        // An empty or null number throws before any other check. With protection off or no rules,
        // the answer is false without consulting the lists or panic mode. The incoming-calls flag
        // chooses which list is used.
        if (TextUtils.isEmpty(phoneNumber)) {
            throw new IllegalArgumentException("The phone number must not be null");
        } else if (!status.isProtectionEnabled()) {
            return false;
        } else {
            if (rules == null) {
                return false;
            } else {
                return checkNumberAllowed(rules, phoneNumber, rules.getIncomingCallsBlock());
            }
        }
    }

    public boolean isSmsAllowed(CallSmSMonitoring rules, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            throw new IllegalArgumentException("The phone number must not be null");
        } else if (!status.isProtectionEnabled()) {
            return false;
        } else {
            if (rules == null) {
                return false;
            }
            // For SMS, the incoming-SMS flag picks the list.
            return checkNumberAllowed(rules, phoneNumber, rules.getIncomingSmsBlock());
        }
    }
}
