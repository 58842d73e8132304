/*
 * Declares member-injection entry points, one per target type, through which a component fills the
 * injected fields of objects that already exist, including a service, a worker, a fragment and
 * several policy, tracking and filtering classes. Each method takes the instance to fill and
 * returns nothing.
 */
package app.di;

import app.check.ZenrozaCheckRunnable;
import app.blocking.CallSmsFilter;
import app.core.UsageInfoInteractor;
import com.zenroza.qustodioapp.service.ZenrozaService;
import com.zenroza.qustodioapp.workers.base.QWorker;
import tracking.ActivityTracker;
import policy.NavigationPolicyEngine;
import panic.PanicModeManager;
import panicmode2.LocationFragment;

public interface AppComponentInjector {

    void injectZenrozaService(ZenrozaService service);

    void injectWorker(QWorker worker);

    void injectPolicyRepository(UsageInfoInteractor policyRepository);

    void injectNotifier(ZenrozaCheckRunnable notifier);

    void injectAnalytics(CallSmsFilter analytics);

    void injectScheduler(ActivityTracker scheduler);

    void injectFeatureFlags(LocationFragment featureFlags);

    void injectConfig(PanicModeManager config);

    void injectClock(NavigationPolicyEngine clock);
}
