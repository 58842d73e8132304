package com.zenroza.qustodioapp.accessibility

import android.accessibilityservice.AccessibilityService as PlatformAccessibilityService
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityWindowInfo
import accessibility.AppNameInfo
import accessibility.parser.EventParser
import app.blocker.BlockerHelper
import app.blocker.PasswordRequestEvent
import app.blocking.AppBlocker
import app.di.Injector
import app.permissions.SetupPermissions
import app.suppliers.RuleCollection
import app.windows.AccessibilityWindowScanner
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.accessibility.parser.tampering.DualAppsParser
import com.zenroza.accessibility.parser.tampering.NotificationOverlayPanelParser
import com.zenroza.accessibility.parser.tampering.NotificationServicePanelParser
import com.zenroza.accessibility.parser.tampering.PipScreenParser
import com.zenroza.accessibility.parser.tampering.PopUpViewInRecentTasksParser
import com.zenroza.accessibility.parser.tampering.PopUpViewInRecentTasksSamsungAnd14Parser
import com.zenroza.accessibility.parser.tampering.PopUpViewInRecentTasksXiaomiParser
import com.zenroza.accessibility.parser.tampering.PopUpViewParser
import com.zenroza.accessibility.parser.tampering.SamsungAppsEdgeParser
import com.zenroza.accessibility.parser.tampering.SettingsParser
import com.zenroza.accessibility.parser.tampering.SplitScreenParser
import draretec.NetworkMonitor
import events.Event2
import events.ShortcutType
import foreground.AppUsageRecord
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import restrictions.AppRestriction

/**
 * The app's accessibility service. It follows the app in the foreground and asks AppBlocker whether
 * to block it, runs the tampering parsers over every event, and offers the global actions the
 * multi-window blocking needs.
 */
class AccessibilityService : PlatformAccessibilityService(), RuleCollection {

    @Inject
    lateinit var blockers: AppBlocker

    @Inject
    lateinit var blockerHelper: BlockerHelper

    @Inject
    lateinit var multiWindows: NetworkMonitor

    @Inject
    lateinit var windowScanner: AccessibilityWindowScanner

    @Inject
    lateinit var zenrozaStatus: ZenrozaStatus

    @Inject
    lateinit var setupPermissions: SetupPermissions

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val parsers: List<EventParser> = listOf(
        SettingsParser(),
        DualAppsParser(),
        NotificationServicePanelParser(),
        NotificationOverlayPanelParser(),
        PipScreenParser(),
        PopUpViewParser(),
        PopUpViewInRecentTasksParser(),
        PopUpViewInRecentTasksSamsungAnd14Parser(),
        PopUpViewInRecentTasksXiaomiParser(),
        SamsungAppsEdgeParser(),
        SplitScreenParser()
    )

    @Volatile
    private var foregroundApp: AppUsageRecord? = null

    @Volatile
    private var windowStates: Set<AppRestriction> = emptySet()

    override fun onCreate() {
        super.onCreate()
        Injector.component.injectAccessibilityService(this)
        AppNameInfo.init(this)
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        instance = this
        wasConnected = true
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        val packageName = event.packageName?.toString() ?: return
        val windows = readWindows()
        windowStates = windowScanner.getVisibleWindowStates(windows)
        // While protection is off, nothing is blocked.
        if (!zenrozaStatus.isProtectionEnabled()) return
        if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            setupPermissions.onPackageChanged(packageName)
            onForegroundChanged(AppUsageRecord(packageName, event.className?.toString()), event.eventTime)
        }
        parse(event, packageName, windows)?.let { onTamperingEvent(it, packageName) }
    }

    override fun onInterrupt() = Unit

    override fun onDestroy() {
        if (instance === this) instance = null
        scope.cancel()
        super.onDestroy()
    }

    override fun getRules(): Set<AppRestriction> = windowStates

    /**
     * The first event a parser for this package and event type reads.
     */
    fun parse(event: AccessibilityEvent, packageName: String, windows: List<AccessibilityWindowInfo>): Event2? =
        parsers.asSequence()
            .filter { it.accepts(packageName, event.eventType) }
            .mapNotNull { parser ->
                try {
                    parser.parseEvent(event, windows)
                } catch (e: RuntimeException) {
                    Log.e(TAG, "${parser::class.java.simpleName} failed", e)
                    null
                }
            }
            .firstOrNull()

    private fun onForegroundChanged(record: AppUsageRecord, uptime: Long) {
        foregroundApp = record
        val foreground = windowStates.mapNotNull { state ->
            when (state) {
                is AppRestriction.NoAppRestriction -> state.packageName
                is AppRestriction.OverlayWindowState -> state.packageName
                is AppRestriction.ForeignAppRestriction -> state.packageName
                AppRestriction.AllowedAppRestriction -> null
            }
        }.filter { it.isNotEmpty() }.map { AppUsageRecord(it) }.toSet() + record
        // The decision reads the stored rules and the day's usage from the database, off the main thread.
        scope.launch {
            val (reason, target) = withContext(Dispatchers.IO) {
                blockers.resolveBlockingAction(record, foreground)
            } ?: return@launch
            blockers.applyBlockingAction(reason, record.packageName, uptime, target)
        }
    }

    /**
     * Multi-window tricks go to the multi-window blocking; the others reach the app's settings or
     * controls, so the screen is backed out of and the parent's password asked for.
     */
    private fun onTamperingEvent(event: Event2, packageName: String) {
        scope.launch {
            when (event.type) {
                ShortcutType.SPLIT_SCREEN,
                ShortcutType.SPLIT_SCREEN_PLACEHOLDER,
                ShortcutType.POPUP_VIEW,
                ShortcutType.POPUP_DRAG,
                ShortcutType.PIP_SCREEN -> onMultiWindowModeTamperingEvent(event.type)

                else -> performBackAndRun {
                    blockerHelper.blockApp(PasswordRequestEvent, packageName = packageName)
                }
            }
        }
    }

    suspend fun onMultiWindowModeTamperingEvent(type: ShortcutType) {
        multiWindows.onTamperingEvent(type, foregroundApp?.packageName)
    }

    suspend fun performBackAndRun(action: suspend () -> Unit) {
        performGlobalAction(GLOBAL_ACTION_BACK)
        delay(ACTION_DELAY_MILLIS)
        action()
    }

    fun exitSplitScreen() {
        performGlobalAction(GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN)
    }

    suspend fun exitSplitScreenAndRun(action: suspend () -> Unit) {
        exitSplitScreen()
        delay(ACTION_DELAY_MILLIS)
        action()
    }

    /**
     * MIUI keeps a pop-up window over the recents screen; going home first closes the recents.
     */
    fun applyXiaomiPopupWorkaround() {
        performGlobalAction(GLOBAL_ACTION_HOME)
    }

    suspend fun runPopupBlock(action: suspend () -> Unit) {
        delay(ACTION_DELAY_MILLIS)
        action()
    }

    fun closePopup() {
        performGlobalAction(GLOBAL_ACTION_BACK)
    }

    private fun readWindows(): List<AccessibilityWindowInfo> =
        try {
            windows.orEmpty()
        } catch (e: SecurityException) {
            emptyList()
        }

    companion object {
        private val TAG = AccessibilityService::class.java.simpleName
        private const val ACTION_DELAY_MILLIS = 300L

        @Volatile
        var instance: AccessibilityService? = null
            private set

        /**
         * Whether the service was connected at some point since the app's process started.
         */
        @Volatile
        var wasConnected = false
            private set

    }
}
