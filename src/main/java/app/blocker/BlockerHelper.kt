/*
 * Decides how to block an app for an AuthReason. It shows an overlay when overlay permission is
 * granted. Otherwise it falls back to a full-screen blocker activity or to a password request
 * shown over settings. blockApp is the entry point: it drops stale calls by uptime, checks overlay
 * permission, and then either shows the overlay through tryShowOverlayBlocker (mutex-guarded) or
 * shows the fallback through showBlocker. Three timestamps filter later calls: lastUptime (set by
 * markBlockerShown), lastNavigationTime (set by markNavigation) and lastPasswordRequestTime (a
 * one-second debounce).
 */
package app.blocker

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.WindowManager
import app.crash.CrashReporter
import app.inject2.ExternalNavigator
import app.overlay.ConfigSource
import app.permissions.SetupPermissions
import com.zenroza.qustodioapp.ui.blocker.regular.BlockerActivity
import com.zenroza.qustodioapp.ui.blocker.regular.BlockerPolicy
import com.zenroza.qustodioapp.ui.passwordrequest.blocker.SettingsPasswordRequestActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import time.TimeSync

class BlockerHelper constructor(
	val context: Context,
	private val setupPermissions: SetupPermissions,
	val overlayBlockerHelper: ConfigSource,
	val externalScreenNavigation: ExternalNavigator,
	private val mainDispatcher: CoroutineDispatcher) {

	/**
	 * Used only through tryLock, so an overlay request that arrives while another is being shown
	 * is dropped, not queued.
	 */
	private val mutex = Mutex()
	/**
	 * SystemClock uptime of the last blocker reported through markBlockerShown; -1 until then, so
	 * no uptime is rejected at first.
	 */
	private var lastUptime = -1L

	/**
	 * Wall-clock time of the last password request; the -1 start fails the lastRequest > 0 check,
	 * so the first request is never debounced.
	 */
	private var lastPasswordRequestTime = -1L

	@Volatile
	private var lastNavigationTime = -1L

	/**
	 * True only for a NavigationEvent within 2500 ms of the last markNavigation. Marked at 10000
	 * with the event at 12000: 2000 < 2500, so it is ignored; at 13000 it is not. While the time
	 * is still -1 the difference is huge, so the result is false.
	 */
	private fun shouldIgnoreRecentNavigation(reason: AuthReason): Boolean {
		val isRecentNavigation = reason is NavigationEvent && (TimeSync.currentTimeMillis()  - lastNavigationTime < 2500)
		return isRecentNavigation
	}

	/**
	 * Moves the user to the home screen before the overlay for overlay, navigation, schedule and
	 * unlock reasons; the other reasons leave the foreground screen as it is.
	 */
	private fun navigateToExternalScreen(reason: AuthReason) {
		//Intentional when without else. This way, if we add a new reason, we force ourselves to consider carefully all the scenarios when implementing it
		when (reason) {
			is OverlayEvent,
			is NavigationEvent,
			is ScheduleEvent,
			is UnlockEvent -> externalScreenNavigation.openHomeScreen()

			is DeviceLockEvent,
			is PasswordRequestEvent,
			is DeviceAppEvent,
			is SystemEvent -> { }
		}
	}

	private fun isOverlayBlocking(reason: AuthReason) : Boolean {
		return overlayBlockerHelper.isBlockerShown(reason)
	}

	/**
	 * A listed package, DeviceLockEvent or PasswordRequestEvent returns false, which sends
	 * blockApp down the regular-blocker path. A BadTokenException is reported and also counts as
	 * no permission.
	 */
	private fun hasOverlayPermission(reason: AuthReason, packageName: String?, packages: Set<String>): Boolean {
		val shouldBypassOverlayPermission = packages.contains(packageName) || reason is DeviceLockEvent || reason is PasswordRequestEvent
		return if (shouldBypassOverlayPermission.not()) {
			try {
				setupPermissions.hasOverlayPermission()
			} catch (exception: WindowManager.BadTokenException) {
				CrashReporter.getInstance()?.exceptionListener?.invoke(exception)
				false
			}
		} else false
	}

	/**
	 * Chooses whether blockApp falls back to showBlocker when the overlay is not used;
	 * DeviceAppEvent and SystemEvent get no blocker in that case.
	 */
	private fun requiresRegularBlocker(reason: AuthReason): Boolean {
		//Intentional when without else. This way, if we add a new reason, we force ourselves to consider carefully all the scenarios when implementing it
		return when (reason) {
			is DeviceAppEvent,
			is SystemEvent -> false

			is DeviceLockEvent,
			is PasswordRequestEvent,
			is OverlayEvent,
			is NavigationEvent,
			is ScheduleEvent,
			is UnlockEvent -> true
		}
	}

	/**
	 * Last request at 5000: now 5600 gives a diff of 600, inside the window; now 6000 gives 1000,
	 * outside because the bound is strict. A now earlier than the last request gives diff <= 0 and
	 * is not debounced.
	 */
	private fun isWithinDebounceWindow(now: Long): Boolean {
		return now.let { time ->
			val lastRequest = lastPasswordRequestTime
			val diff = time - lastRequest
			lastRequest > 0 && diff > 0 && diff < 1000L
		}
	}

	/**
	 * Runs only if BlockerPolicy lets the new reason replace the activity's current one. The flags
	 * clear any existing task. The bundle is merged after PARAM_REASON, so a same-named key in the
	 * bundle overrides it.
	 */
	private suspend fun showDeviceAppRegularBlocker(reason: AuthReason, action: String?, bundle: Bundle?) {
		if (BlockerPolicy.shouldReplace(BlockerActivity.activeReason, reason)) {
			val intent = Intent(context, BlockerActivity::class.java).apply {
				setPackage(context.packageName)
					flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
					Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_TASK
				putExtra("PARAM_REASON", reason)
				bundle?.let { putExtras(it) }
				action?.let {
					setAction(it)
					putExtra("PARAM_ACTION", action)
				}
			}
			// On API 26 and lower, a DeviceAppEvent is launched by sending a one-shot immutable
			// PendingIntent; a cancelled intent is logged and reported. Every other case goes
			// through launchOrForward. Both paths run on the main dispatcher.
			if (reason is DeviceAppEvent && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
				withContext(mainDispatcher) {
					val pendingIntent = PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
					try {
						pendingIntent.send()
					} catch (e: PendingIntent.CanceledException) {
						Log.e(tag, e.stackTraceToString())
						CrashReporter.getInstance()?.exceptionListener?.invoke(e)
					}
				}
			} else {
				withContext(mainDispatcher) {
					BlockerActivity.launchOrForward(intent)
				}
			}
		}
	}

	/**
	 * Opens the settings screen and shows the password request on top of it.
	 */
	private suspend fun showPasswordRequestBlocker() {
		val now = TimeSync.currentTimeMillis()
		if (isWithinDebounceWindow(now)) return  // requests within a second of the previous one are ignored
		// Recorded before switching to the main dispatcher, so an overlapping call returns early
		// even while this launch is still pending.
		lastPasswordRequestTime = now
		withContext(mainDispatcher) {
			// Settings opens first; then the password activity starts in a fresh task, so it sits
			// on top, and the extra marks it as a settings unlock.
			externalScreenNavigation.openSettings()
			val intent = Intent(context, SettingsPasswordRequestActivity::class.java)
				.apply {
					setPackage(context.packageName)
					flags = Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TASK)
					putExtra("REQUEST_SETTINGS_UNLOCK", true)
				}
			context.startActivity(intent)
		}
	}

	private suspend fun showBlocker(reason: AuthReason, action: String?, bundle: Bundle?) {
		//Intentional when without else. This way, if we add a new reason, we force ourselves to consider carefully all the scenarios when implementing it
		when (reason) {
			is DeviceLockEvent,
			is PasswordRequestEvent -> showPasswordRequestBlocker()

			is DeviceAppEvent,
			is OverlayEvent,
			is NavigationEvent,
			is ScheduleEvent,
			is UnlockEvent,
			is SystemEvent -> showDeviceAppRegularBlocker(reason, action, bundle)
		}
	}

	private suspend fun showOverlay(reason: AuthReason, bundle: Bundle?) {
		overlayBlockerHelper.showBlocker(reason, bundle)
	}

	/**
	 * If another call holds the lock, this returns without showing anything; finally releases the
	 * lock even when showing throws.
	 */
	private suspend fun tryShowOverlayBlocker(reason: AuthReason, bundle: Bundle?) {
		if (mutex.tryLock()) {
			try {
				navigateToExternalScreen(reason)
				showOverlay(reason, bundle)
			} finally {
				mutex.unlock()
			}
		}
	}

	suspend fun blockApp(reason: AuthReason, action: String? = null, bundle: Bundle? = null,
	                     uptime: Long = -1,
	                     packageName: String? = null,
	                     packages: Set<String> = emptySet()) {
		if (uptime != -1L && uptime < lastUptime) return //We ignore the call if the uptime of the previous blocker shown is higher.

		if (hasOverlayPermission(reason, packageName, packages)) {
			val isBlocking = isOverlayBlocking(reason)
			// The overlay is skipped when the helper reports one already shown for this reason, or
			// when a navigation was marked less than 2.5 s ago.
			if (!isBlocking && !shouldIgnoreRecentNavigation(reason)) {
				tryShowOverlayBlocker(reason, bundle)
			} else {
				val informationMessage = if (isBlocking) {
					"It is already shown a blocker with the same or higher priority"
				} else {
					"A navigation was triggered recently from a Device Lock blocker"
				}
				Log.d(tag, "Ignoring blocking action for app '" + packageName + "' with $reason. Reason=$informationMessage")
			}
		} else if (requiresRegularBlocker(reason)) {
			showBlocker(reason, action, bundle)
		}
	}

	suspend fun handleBundleEvent(bundle: Bundle, uptime: Long = -1, packages: Set<String> = emptySet()) {
		// Passes this helper on, so bundle-driven events end up in the same blocking logic with
		// the same uptime and package filters.
		BundleEventHandler.handle(bundle, this, uptime, packages)
	}

	fun markNavigation() {
		lastNavigationTime = TimeSync.currentTimeMillis()
	}

	fun markBlockerShown() {
		// Later blockApp calls carrying an older uptime are dropped: marked at 50000, a call with
		// uptime 49000 returns at once; uptime -1 is never dropped.
		lastUptime = SystemClock.uptimeMillis()
	}

	companion object {
		private val tag : String = BlockerHelper::class.java.simpleName

	}
}
