/*
 * Wires the app's dependency graph for Dagger. Each provider builds an object from other bindings,
 * returns a platform dispatcher, or hands back an object the application instance already holds.
 * Bindings chain through one another: AccountManager feeds ConfigDeviceReporter, which feeds
 * PermissionsReporter, and AppsDailyUsageManager feeds UsageInfoInteractor. DeviceStateChecker and
 * ZenrozaRoomDatabase are requested by several providers, so a change to how they are built
 * reaches the usage, setup and status objects alike. No provider here carries a scope annotation.
 */
package app.di

import android.content.Context
import app.accessibility.AccessibilityMalfunctionDetector
import account.AccountManager
import app.autostart.XiaomiAutoStartManager
import app.blocking.CallSmsFilter
import app.core.UsageInfoInteractor
import app.coroutines.CoroutineContextHolder
import app.coroutines.CoroutineScopeProvider
import app.coroutines.ProviderBackgroundScope
import app.coroutines.ProviderCoroutineScope
import app.di.context.AppIconUtil
import tracking.ActivityTracker
import policy.NavigationPolicyEngine
import app.permissions.PermissionsReporter
import app.permissions.SetupPermissions
import app.services.AppServices
import app.setup.DeviceStateChecker
import app.setup.InstalledPackageQuery
import app.state.AppStateManager
import app.userrules2.UpdateUserRulesUseCase
import vpn.VpnSetup
import accountauth.AccountAuthenticationRepository
import accountauth.AccountSetupRepository
import api.session.ApiClient
import appusage.AppsDailyUsageManager
import com.zenroza.flags.Flags
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.reporter.ConfigDeviceReporter
import com.zenroza.qustodioapp.utils.AppSettings
import dagger.Module
import dagger.Provides
import device.LocationProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The component builds the objects that keep state for the whole app (the protection status, caches,
 * running scopes) once; the other providers run again for every injection.
 */
@Module
class AppModule {

    /**
     * Dispatchers.Default runs on a shared pool sized to the CPU core count and is meant for
     * CPU-bound work.
     */
    @Provides
    fun provideDefaultContext(): CoroutineDispatcher = Dispatchers.Default

    /**
     * Takes the same scope and context holders, in the same order, as the background-scope
     * provider below; only the wrapping class differs.
     */
    @Provides
    fun provideCoroutineScope(coroutineContextProvider: CoroutineContextHolder, coroutineScopeProvider: CoroutineScopeProvider): ProviderCoroutineScope =
        ProviderCoroutineScope(coroutineScopeProvider, coroutineContextProvider)

    /**
     * Dispatchers.Main runs on the Android UI thread, so work dispatched there must not block.
     */
    @Provides
    fun provideMainContext(): CoroutineDispatcher = Dispatchers.Main

    @Provides
    fun provideDispatchScope(coroutineContextProvider: CoroutineContextHolder, coroutineScopeProvider: CoroutineScopeProvider): ProviderBackgroundScope =
        ProviderBackgroundScope(coroutineScopeProvider, coroutineContextProvider)

    /**
     * Dispatchers.Unconfined starts in the caller's thread and resumes in whatever thread the
     * suspending call resumed in.
     */
    @Provides
    fun provideUnconfinedContext(): CoroutineDispatcher = Dispatchers.Unconfined

    /**
     * Reads the client from the application's appComponent property instead of constructing one,
     * so callers receive whatever the application holds there.
     */
    @Provides
    fun provideApiClient(application: ZenrozaApp): ApiClient = application.appComponent

    @Provides
    fun provideAppsDailyUsage(database: ZenrozaRoomDatabase,
                              applicationInfo: InstalledPackageQuery,
                              applicationIcon: AppIconUtil,
                              service: DeviceStateChecker,
                              apiClient: ApiClient,
                              accountAuthenticationRepository: AccountAuthenticationRepository,
                              accountSetupRepository: AccountSetupRepository
    ): AppsDailyUsageManager =
        AppsDailyUsageManager(database, applicationInfo, applicationIcon, service, apiClient, accountAuthenticationRepository, accountSetupRepository)

    /**
     * Goes through CallSmsFilter's own getInstance factory with a plain Context rather than the
     * application type.
     */
    @Provides
    fun provideSharedStore(context: Context): CallSmsFilter = CallSmsFilter.getInstance(context)

    /**
     * A Kotlin companion object exists once per class, so every injection of Flags.Companion
     * yields that same object.
     */
    @Provides
    fun provideFlags(): Flags.Companion = Flags

    /**
     * Returns the application's lifecycleTracker typed as NavigationPolicyEngine.
     */
    @Provides
    fun provideNavigationPolicyEngine(application: ZenrozaApp): NavigationPolicyEngine = application.lifecycleTracker

    /**
     * Returns the application's accountManager; provideConfigReporter consumes it.
     */
    @Provides
    fun provideNetworkManager(application: ZenrozaApp): AccountManager = application.accountManager

    /**
     * Needs a ConfigDeviceReporter, which provideConfigReporter builds from the application's
     * AccountManager.
     */
    @Provides
    fun provideDeviceSetup(setupPermissions: SetupPermissions,
                           configDeviceReporter: ConfigDeviceReporter,
                           service: DeviceStateChecker,
                           preferences: AppSettings,
                           vpnSetup: VpnSetup,
                           manageXiaomiAutoStart: XiaomiAutoStartManager): PermissionsReporter =
        PermissionsReporter(setupPermissions, configDeviceReporter, service, preferences, vpnSetup, manageXiaomiAutoStart)

    /**
     * Passes the application itself as the Context for getDatabase.
     */
    @Provides
    fun provideDatabase(context: ZenrozaApp): ZenrozaRoomDatabase =
        ZenrozaRoomDatabase.getDatabase(context)

    @Provides
    fun provideZenrozaStatus(service: DeviceStateChecker, appStateRepository: AppStateManager): ZenrozaStatus =
        ZenrozaStatus(service, appStateRepository)

    @Provides
    fun provideAppStateTracker(application: ZenrozaApp): LocationProvider =
        LocationProvider.getInstance(application)

    /**
     * Returns the application's credentialManager typed as AppServices.
     */
    @Provides
    fun provideManagerRegistry(application: ZenrozaApp): AppServices =
        application.credentialManager

    /**
     * With no scope annotation, Dagger runs this for every request, so each consumer, such as
     * ZenrozaStatus or AppsDailyUsageManager, gets its own DeviceStateChecker.
     */
    @Provides
    fun provideAppService(context: Context, accessibilityMalfunctionUseCase: AccessibilityMalfunctionDetector): DeviceStateChecker =
        DeviceStateChecker(context, accessibilityMalfunctionUseCase)

    /**
     * ActivityTracker takes no dependencies, and a fresh one is created for each injection.
     */
    @Provides
    fun provideNavigationState(): ActivityTracker = ActivityTracker()

    /**
     * Also needs an AppsDailyUsageManager from provideAppsDailyUsage, which itself takes the same
     * database, ApiClient and account repositories requested here.
     */
    @Provides
    fun providePrinoMexSync(
        service: DeviceStateChecker,
        updateUserRulesUseCase: UpdateUserRulesUseCase,
        appsDailyUsage: AppsDailyUsageManager,
        apiClient: ApiClient,
        accountAuthenticationRepository: AccountAuthenticationRepository,
        accountSetupRepository: AccountSetupRepository,
        database: ZenrozaRoomDatabase
    ): UsageInfoInteractor =
        UsageInfoInteractor(service, updateUserRulesUseCase, appsDailyUsage, apiClient, accountAuthenticationRepository, accountSetupRepository, database)

    @Provides
    fun provideConfigReporter(
        networkManager: AccountManager,
        preferences: AppSettings,
        service: DeviceStateChecker
    ): ConfigDeviceReporter {
        return ConfigDeviceReporter(networkManager, preferences, service)
    }
}
