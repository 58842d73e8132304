/*
 * Runs one periodic check pass. It first refreshes the app update status and the protection
 * notifications, then runs a validation chain that skips the pass when the profile is removed, the
 * screen is off, the device user is not in the foreground, a stop was requested or onboarding is
 * incomplete. Only when every step passes does it report device details, send a version request if
 * the stored version differs, and execute each check whose condition holds. lastStatus and
 * lastAppStatus remember the previous pass, so notifications change only on transitions. stop sets
 * a flag that makes later runs fail the chain, and it cancels the checks.
 */
package app.check

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.Uri
import checks.Check
import checks.InitialCheck
import checks.StatusCheck
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.model.ZenrozaStatus.eZenrozaStatus
import com.zenroza.qustodioapp.utils.Failure
import com.zenroza.qustodioapp.utils.Result
import com.zenroza.qustodioapp.utils.Success
import com.zenroza.qustodioapp.utils.andValidate
import app.core.AppComponent
import app.core.UpdateManager
import app.di.EmptyModuleHolder
import app.di.Injector
import displaynotifications.ConnectionState
import displaynotifications.NotificationHelper
import events.StatusEventFactory
import retrofit2.Response
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback
import zenroza.qustodioapp.api.network.requests.VersionRequest
import app.services.DeviceDetailsReporter
import app.state.AppStateManager
import javax.inject.Inject

class ZenrozaCheckRunnable : AppComponent() {

    init {
        // This runs before the property initializers below; only fields without initializers, the
        // lateinit @Inject ones, may be assigned here, or those initializers would overwrite the
        // injected values.
        Injector.component.plus(EmptyModuleHolder()).injectNotifier(this)
    }

    @Inject
    lateinit var serviceHelper: ServiceHelper

    @Inject
    lateinit var appStatusInteractor: UpdateManager

    @Inject
    lateinit var displayNotifications: NotificationHelper

    @Inject
    lateinit var appStateRepository: AppStateManager

    /**
     * True when a version request may be sent; false while one is in flight or after a 4xx
     * response.
     */
    private var versionCheckPending = true
    private val versionName = "680.78.0.2-family"
    private var isStopRequested = false

    enum class SkipReason {
        DEVICE_NOT_ACTIVE,
        USER_NOT_ACTIVE,
        STOP_REQUESTED,
        IS_ONBOARDING,
        PROFILE_REMOVED
    }

    private var lastStatus = ZenrozaStatus.eZenrozaStatus.CHECKING_STATUS
    private var lastAppStatus: ZenrozaStatus.ZenrozaAppStatus? =
        ZenrozaStatus.ZenrozaAppStatus.UPDATED

    private fun checkVersion() = if (versionCheckPending) {
        versionCheckPending = false
        // Cleared before sending, so overlapping runs send at most one request; every callback
        // path except a 4xx failure sets it back.
        network.send(
            VersionRequest(versionName, versionName),
            object : ZenrozaRequestCallback<Void> {
                override fun onFailure(statusCode: Int) {
                    // Client errors are not retried
                    if (statusCode in 400..499) return
                    // Other failures, such as a 503, re-arm the flag so the next run can retry,
                    // while a 404 leaves it false for this instance's lifetime.
                    versionCheckPending = true
                }

                override fun onSuccess(response: Response<Void>) {
                    // Storing the version makes run's comparison match, so no further requests are
                    // sent.
                    preferences.appVersionName = versionName
                    versionCheckPending = true
                }

                override fun onError(t: Throwable) {
                    versionCheckPending = true
                }
            })
    } else Unit

    private fun updateNotifications(status: eZenrozaStatus) = when (status) {
        // Each status maps to one of three notification states; for example, DISABLED_NO_RULES and
        // CHECKING_STATUS still show as ENABLED.
        eZenrozaStatus.ENABLED, eZenrozaStatus.DELEGATED,
        eZenrozaStatus.DISABLED_NO_RULES,
        eZenrozaStatus.CHECKING_STATUS -> ConnectionState.ENABLED

        eZenrozaStatus.DISABLED, eZenrozaStatus.DISABLED_TEMPORARY,
        eZenrozaStatus.NOT_CONFIGURED -> ConnectionState.DISABLED

        eZenrozaStatus.ENABLED_NOINTERNET_CONNECTION -> ConnectionState.OFFLINE

    }.let { displayNotifications.updateProtectionState(it) }


    /**
     * Fails with PROFILE_REMOVED when the status is NOT_CONFIGURED; this is the first step of
     * checkChain.
     */
    private fun profileRemoved(data: ZenrozaCheckRunnable): Result<ZenrozaCheckRunnable, SkipReason> =
        if (zenrozaStatus.status == eZenrozaStatus.NOT_CONFIGURED)
            Failure(SkipReason.PROFILE_REMOVED)
        else
            Success(data)

    private fun stopRequested(data: ZenrozaCheckRunnable): Result<ZenrozaCheckRunnable, SkipReason> =
        if (isStopRequested) Failure(SkipReason.STOP_REQUESTED) else Success(data)

    // The first failing step stops the chain with its skip reason
    val checkChain: (ZenrozaCheckRunnable) -> Result<ZenrozaCheckRunnable, SkipReason> by lazy {
        (::profileRemoved)
            .andValidate(::deviceNotActive)
            .andValidate(::userNotActive)
            .andValidate(::stopRequested)
            .andValidate(::isOnboarding)
    }

    private fun handleStatusChange() {
        // The non-null assertion throws a NullPointerException when the status model holds no
        // status.
        val status = zenrozaStatus.status!!
        // Notifications change only on a transition; lastStatus starts at CHECKING_STATUS, so a
        // first pass in that state leaves them untouched.
        if (status !== lastStatus) {
            updateNotifications(status)
        }
        lastStatus = status

        // lastAppStatus starts at UPDATED, so a first pass applies an update event only when the
        // app status differs; for example, UPDATE_PENDING shows the update notification, and any
        // other new status cancels the alert.
        if (status.getAppStatus() !== lastAppStatus) {
            appStatusInteractor.applyUpdate(StatusEventFactory().create())
            when (status.getAppStatus()) {
                ZenrozaStatus.ZenrozaAppStatus.UPDATE_PENDING, ZenrozaStatus.ZenrozaAppStatus.UPDATE_REQUIRED -> displayNotifications.showUpdateNotification()
                else -> displayNotifications.cancelAlert()
            }
        }
        lastAppStatus = status.getAppStatus()
    }

    private fun userNotActive(data: ZenrozaCheckRunnable): Result<ZenrozaCheckRunnable, SkipReason> =
        if (!preferences.isDeviceUserForeground) Failure(SkipReason.USER_NOT_ACTIVE) else Success(
            data
        )

    /**
     * A non-interactive screen fails with DEVICE_NOT_ACTIVE; this step comes before the user and
     * stop steps in checkChain.
     */
    private fun deviceNotActive(data: ZenrozaCheckRunnable): Result<ZenrozaCheckRunnable, SkipReason> =
        if (!monitor.isScreenInteractive()) Failure(SkipReason.DEVICE_NOT_ACTIVE) else Success(data)

    private fun isOnboarding(data: ZenrozaCheckRunnable): Result<ZenrozaCheckRunnable, SkipReason> =
        if (!appStateRepository.isBasicOnboardingCompleted()) Failure(SkipReason.IS_ONBOARDING) else Success(data)

    private val checks by lazy {
        // Built lazily on first use, and each check is initialized exactly once; map returns the
        // same instances after initializing them.
        listOf<Check>(
            InitialCheck(),
            StatusCheck(application)
        ).map { it.initialize(); it }
    }

    fun registerObservers(observers: List<Pair<out ContentObserver, out Uri>>) =
        serviceHelper.registerObservers(observers)

    fun registerReceivers(broadcasts: List<Pair<out BroadcastReceiver, out IntentFilter>>) =
        serviceHelper.registerReceivers(broadcasts)

    fun run() {
        // The app status is set before handleStatusChange so that the comparison sees the latest
        // update state.
        zenrozaStatus.setAppStatus(appStatusInteractor.getUpdateStatus())
        handleStatusChange()

        // Notifications were already refreshed above, so they update even on passes the chain
        // skips.
        if (checkChain(this) is Failure) return

        DeviceDetailsReporter.getInstance().reportIfNeeded()

        if (versionName != preferences.appVersionName) {
            checkVersion()
        }
        // Conditions are evaluated on every passing run, and the matching checks execute in list
        // order, InitialCheck before StatusCheck.
        checks.filter { it.condition.invoke() }
            .forEach { it.execute() }
    }

    fun unregisterObjects(regObjects: List<*>) =
        serviceHelper.unregisterObservers(regObjects)

    fun stop() {
        // Later runs fail the chain with STOP_REQUESTED unless an earlier step fails first, and a
        // version request already in flight is not cancelled. If no pass has reached the checks
        // yet, this call first creates and initializes them, then cancels them.
        isStopRequested = true
        checks.forEach { it.cancel() }
    }
}
