/*
 * Static setters that fill CallSmsFilter's package-private dependency fields from outside the
 * instance. Each should run before the filter's checks read deviceRules, status or
 * rulesRepository.
 */
package app.blocking;

import com.zenroza.qustodioapp.model.ZenrozaStatus;

import policy.NavigationPolicyEngine;
import rules.UserRulesRepository;

public final class CallSmsFilterInjector {
    public static void injectTrustedRules(CallSmsFilter instance, NavigationPolicyEngine trustedRules) {
        instance.deviceRules = trustedRules;
    }

    public static void injectStatus(CallSmsFilter instance, ZenrozaStatus status) {
        instance.status = status;
    }

    public static void injectRepository(CallSmsFilter instance, UserRulesRepository repository) {
        instance.rulesRepository = repository;
    }
}
