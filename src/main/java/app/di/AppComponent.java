/*
 * Defines the application-level injection graph for ZenrozaApp. AppComponentBuilder takes the app,
 * a Context and two coroutine helpers, and build() yields the component. The component then fills
 * the injected fields of objects passed to its void methods. Those methods return nothing; the
 * caller creates the object and hands it in, so injection has to run before the object reads those
 * fields. The component also exposes rules.UserRulesRepository and opens two child injectors, one
 * through plus and one through serviceComponent.
 */
package app.di;

import android.content.Context;

import app.base.ContentObserverBase;
import app.base.InjectedAppBase;
import app.blocker2.AppBlockerController;
import app.calls.CallLogObserver;
import app.coroutines.CoroutineContextHolder;
import app.coroutines.CoroutineScopeProvider;
import core.NotificationHandler;
import app.core.UpdateManager;
import panicmode.BasePanicNotifier;
import app.push.BasePushRegistrar;
import app.push.PushRegistrationStarter;
import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.accessibility.AccessibilityService;
import com.zenroza.qustodioapp.callsandsms.call.CallOnProcess;
import com.zenroza.qustodioapp.callsandsms.sms.SmsOnReceived;
import com.zenroza.qustodioapp.installedapps.InstalledAppsRealTimeReceiver;
import com.zenroza.qustodioapp.model.TrustedContactStatus;
import com.zenroza.qustodioapp.receiver.DeviceBootReceiver;
import com.zenroza.qustodioapp.service.DailyWorker;
import com.zenroza.qustodioapp.service.ZenrozaService;
import com.zenroza.qustodioapp.service.messaging.interpreter.MessageV1Interpreter;
import com.zenroza.qustodioapp.ui.blocker.overlay.OverlayBlocker;
import com.zenroza.qustodioapp.ui.kidexperience.notification.framework.AlbeFenNotificationDismissReceiver;
import com.zenroza.qustodioapp.ui.panicbutton.livedata.QPresenter;
import com.zenroza.qustodioapp.upgrade.version.Version1;
import com.zenroza.qustodioapp.upgrade.version.Version3;
import com.zenroza.qustodioapp.upgrade.version.Version4;
import com.zenroza.qustodioapp.upgrade.version.Version5;
import com.zenroza.qustodioapp.upgrade.version.Version7;
import com.zenroza.qustodioapp.workers.FeaturesStateReportWorker;
import dagger.android.AndroidInjector;
import solbetix.PolicyEnforcer;
import sms.parse.SmsObserver;

public interface AppComponent extends AndroidInjector<ZenrozaApp> {

    /**
     * Each injectX name describes its target loosely, and the parameter type decides which members
     * are filled; for example, injectProfileSyncer fills an SmsObserver.
     */
    void injectVersion1(Version1 inject);

    void injectSessionEventHandler(ContentObserverBase inject);

    void injectCallOnProcess(CallOnProcess inject);

    void injectProfileSyncer(SmsObserver inject);

    void injectDeviceBootReceiver(DeviceBootReceiver inject);

    void injectMessageV1Interpreter(MessageV1Interpreter inject);

    void injectSessionEventListener(InjectedAppBase inject);

    void injectZenrozaService(ZenrozaService inject);

    void injectSmsOnReceived(SmsOnReceived inject);

    void injectScreenTimeReporter(PushRegistrationStarter inject);

    void injectPolicyEnforcer(PolicyEnforcer inject);

    void injectVersion3(Version3 inject);

    void injectNotificationHandler(NotificationHandler inject);

    void injectVersion4(Version4 inject);

    void injectUsageTracker(BasePushRegistrar inject);

    void injectScheduleReceiver(CallLogObserver inject);

    void injectContentFilter(BasePanicNotifier inject);

    void injectVersion5(Version5 inject);

    void injectAlbeFenDismissReceiver(AlbeFenNotificationDismissReceiver inject);

    void injectVersion7(Version7 inject);

    void injectDailyWorker(DailyWorker inject);

    void injectPolicyUpdater(UpdateManager inject);

    void injectInstalledAppsReceiver(InstalledAppsRealTimeReceiver inject);

    void injectFeaturesStateReportWorker(FeaturesStateReportWorker inject);

    void injectOverlayBlocker(OverlayBlocker inject);

    void injectQPresenter(QPresenter inject);

    void injectTrustedContactStatus(TrustedContactStatus inject);

    void injectAccessibilityService(AccessibilityService inject);

    void injectSyncWorker(AppBlockerController inject);

    /**
     * These inject overloads, and the inherited inject(ZenrozaApp), are chosen by the argument's
     * static type. A reference typed as a subclass therefore picks the most specific matching
     * overload.
     */
    void inject(ContentObserverBase inject);

    void inject(InjectedAppBase inject);

    void inject(PushRegistrationStarter inject);

    void inject(BasePushRegistrar inject);

    void inject(AlbeFenNotificationDismissReceiver inject);

    /**
     * Written fully qualified because its simple name clashes with this interface;
     * app.core.AppComponent is a separate type.
     */
    void inject(app.core.AppComponent inject);

    void inject(app.push.PushRegistrar inject);

    void inject(checks.StatusCheck inject);

    /**
     * Provision method that returns a rules.UserRulesRepository straight from the graph to any
     * holder of the component, with no target object.
     */
    rules.UserRulesRepository userRulesRepository();

    /**
     * The subcomponent for the objects that AppComponentInjector names.
     */
    AppComponentInjector plus(EmptyModuleHolder module);

    /**
     * Returns a child injector without a module argument, unlike plus.
     */
    FirebaseMessagingServiceInjector serviceComponent();

    /**
     * Each setter returns the builder for chaining, and build() comes last. application takes the
     * ZenrozaApp type while zenrozaApp takes a plain Context, so they are separate inputs.
     */
    interface AppComponentBuilder {

        /**
         * SessionHolderFactory and SessionManagerFactory take these CoroutineContextHolder and
         * CoroutineScopeProvider types as inputs.
         */
        AppComponentBuilder coroutineContextProvider(CoroutineContextHolder config);

        AppComponentBuilder application(ZenrozaApp app);

        AppComponentBuilder coroutineScopeProvider(CoroutineScopeProvider access);

        AppComponentBuilder zenrozaApp(Context app);

        AppComponent build();
    }
}
