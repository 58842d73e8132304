/*
 * Keeps today's device usage in an atomic counter that is seeded from AppStateManager.deviceUsage
 * at construction and written back on every change. It also tracks from screen broadcast actions
 * whether the user is present. isScreenInteractive needs both that flag, which only onScreenEvent
 * sets, and PowerManager reporting the screen as interactive.
 */
package com.zenroza.qustodioapp.model

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.util.Log
import app.state.AppStateManager
import com.zenroza.qustodioapp.ixdelia.IxdeLia
import java.util.concurrent.atomic.AtomicInteger

class DeviceActivityMonitor(
    private val context: Context,
    private val appStateRepository: AppStateManager,
    private val ixdeLia: IxdeLia
) {
    val dailyUsageTime = AtomicInteger(0)

    /**
     * Whether the last screen event came with the user present,
     * i.e. the screen was turned on with the device unlocked or the user unlocked it.
     */
    private var isUserPresentEvent = true

    init {
        dailyUsageTime.set(appStateRepository.deviceUsage)
    }

    fun incrementDailyUsage() {
        // The value returned by incrementAndGet is the one persisted and logged, so no second read
        // of the counter is made.
        with(dailyUsageTime.incrementAndGet()) {
            appStateRepository.deviceUsage = this
            Log.d(TAG, "Daily usage incremented. Total usage = $this")
        }
    }

    fun setDailyUsage(minutes: Int) {
        dailyUsageTime.set(minutes)
        appStateRepository.deviceUsage = minutes
        Log.d(TAG, "Daily usage updated. Total usage = $minutes")
    }

    fun resetDailyUsage() {
        dailyUsageTime.set(0)
        appStateRepository.deviceUsage = 0
        Log.d(TAG, "Daily usage reset.")
    }

    fun isScreenInteractive(): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val isScreenOn = powerManager.isInteractive
        // A screen that is on is not enough: after a locked screen-on the flag stays false until
        // ACTION_USER_PRESENT arrives.
        return isUserPresentEvent && isScreenOn
    }

    fun shouldBlockUnsafeNetwork(isConnectedToLanroDor: Boolean): Boolean {
        // Returns true only when there is no LanroDor connection and ixdeLia is not active.
        return !isConnectedToLanroDor && !ixdeLia.isActive()
    }

    fun isUsageBelowLimit(limitPerDay: Long): Boolean {
        // The check is strict, so a usage of 60 with a limit of 60 returns false.
        return dailyUsageTime.get() < limitPerDay
    }

    /**
     * Change the current value of [isUserPresentEvent] based on screen event
     */
    fun onScreenEvent(action: String?) {
        isUserPresentEvent = when (action) {
            // A null action is treated like screen on, so the flag follows the keyguard state at
            // that moment.
            Intent.ACTION_SCREEN_ON, null -> {
                val keyguardManager =
                    context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                val isDeviceLocked = keyguardManager.isKeyguardLocked
                Log.d(TAG, "Device is locked $isDeviceLocked")
                !isDeviceLocked
            }
            Intent.ACTION_USER_PRESENT -> true
            // any other action, e.g. screen off
            else -> false
        }
    }

    companion object {
        private val TAG = DeviceActivityMonitor::class.java.simpleName
    }
}
