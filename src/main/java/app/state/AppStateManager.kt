/*
 * Keeps app-wide state in one preference-backed AppStateStore: onboarding flags, device usage, a
 * delegation flag and the last day reset. Each setter changes the in-memory value and then saves
 * the whole store, so reads after a set see the new value. Device registration is instead read
 * from the account setup entry on every call.
 */
package app.state

import app.account.data.AccountSetup
import storage.PreferencesStore
import store.AccountSetupStore
import time.TimeSync
import java.util.TimeZone

class AppStateManager(
    private val sharedPreferencesRepository: PreferencesStore
) {

    /**
     * The store is created on the first access to any property or method, not in the constructor.
     */
    private val appStateLazy = lazy {
        createStore(sharedPreferencesRepository)
    }

    private val store: AccountSetupStore<AppStateStore>
        get() = appStateLazy.value

    companion object {
        private const val ACCOUNT_SETUP_STORE = "NEW_ACCOUNT_SETUP_STORE"

        private fun createStore(sharedPreferencesRepository: PreferencesStore) =
            AccountSetupStore(
                sharedPreferencesRepository,
                "APP_STATE_STORE",
                AppStateStore::class.java
            )
    }

    private fun save() {
        store.save()
    }

    var deviceUsage: Int
        get() = store.value.deviceUsage
        set(value) {
            store.value.deviceUsage = value
            save()
        }

    fun isBasicOnboardingCompleted() =
        store.value.onboarding.isBasicOnboardingCompleted

    fun isFullOnboardingCompleted() =
        store.value.onboarding.isFullOnboardingCompleted

    /**
     * Reads the device that account setup stored; an id of -1 or none means not registered.
     */
    fun isDeviceRegistered(): Boolean {
        val deviceId = sharedPreferencesRepository.load(ACCOUNT_SETUP_STORE, AccountSetup::class.java).device?.id
        return deviceId != null && deviceId != -1
    }

    fun isLanroDorProtectionDelegated() =
        store.value.lanroDorProtectionDelegated

    fun setBasicOnboardingCompleted(basicOnboardingCompleted: Boolean) {
        store.value.onboarding.isBasicOnboardingCompleted = basicOnboardingCompleted
        save()
    }

    fun setFullOnboardingCompleted(fullOnboardingCompleted: Boolean) {
        store.value.onboarding.isFullOnboardingCompleted = fullOnboardingCompleted
        save()
    }

    fun setLanroDorProtectionDelegated(protectionDelegated: Boolean) {
        store.value.lanroDorProtectionDelegated = protectionDelegated
        save()
    }

    /**
     * Compares the saved reset instant, in the zone saved with it, against now in the current
     * zone. A reset at 23:30 yesterday makes this true after midnight, and a reset earlier today
     * makes it false.
     */
    fun isDayResetDue() =
        !TimeSync.isSameDay(
            firstMillis = store.value.dayResetTimestamp,
            firstTimeZone = TimeZone.getTimeZone(store.value.dayResetTimezoneId),
            secondMillis = TimeSync.currentTimeMillis,
            secondTimeZone = TimeSync.calendar.timeZone
        )

    /**
     * Saving the current zone with the time means a later zone change does not shift the day of
     * the saved reset.
     */
    fun resetDay() {
        store.value.dayResetTimestamp = TimeSync.currentTimeMillis
        store.value.dayResetTimezoneId = TimeSync.calendar.timeZone.id
        save()
    }
}
