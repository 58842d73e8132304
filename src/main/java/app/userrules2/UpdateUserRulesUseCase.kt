/*
 * Refreshes the user rules from the repository and applies them. Depending on the supervised
 * profile, it clears the stored policy flag, or refetches the device profile, wipes local usage
 * data when the profile changed and turns protection on. A mutex runs calls one at a time, so two
 * refreshes never interleave these steps. Status is updated after every attempt, successful or
 * not.
 */
package app.userrules2

import accountauth.AccountSetupRepository
import android.util.Log
import appusage.AppsDailyUsageManager
import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase
import com.zenroza.qustodioapp.model.DeviceActivityMonitor
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.reporter.getEventQueue
import com.zenroza.qustodioapp.utils.AppSettings
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.coroutines.Result
import rules.UserRulesRepository
import app.check.ServiceHelper

class UpdateUserRulesUseCase(
    private val userRulesRepository: UserRulesRepository,
    private val accountSetupRepository: AccountSetupRepository,
    private val preferences: AppSettings,
    private val status: ZenrozaStatus,
    private val serviceHelper: ServiceHelper,
    private val database: ZenrozaRoomDatabase,
    private val appsDailyUsageManager: AppsDailyUsageManager,
    private val activityMonitor: DeviceActivityMonitor,
    private val userRulesUpdatedBroadcast: UserRulesUpdatedBroadcast
) {
    private val mutex = Mutex()

    suspend operator fun invoke() {
        mutex.withLock {
            when (val result = userRulesRepository.fetchUserRules()) {
                is Result.Success -> {
                    with(result.data) {
                        // The supervised mobile user sits under key "1"; its profileId is compared
                        // with the account's profile id to detect a profile change.
                        val uid = users[SUPERVISED_USER_MOBILE_ID]?.profileId
                        val userId = accountSetupRepository.getAccountState().profile?.id

                        when {
                            // With no supervised profile in the rules, the policy flag is cleared
                            // and protection is only tried.
                            uid == null -> {
                                preferences.setPolicyStored(false)
                                serviceHelper.tryEnableProtection()
                            }
                            // When the policy is already stored and both ids match, no branch runs
                            // and only the broadcast follows.
                            !preferences.isPolicyStored || uid != userId -> {
                                accountSetupRepository.fetchDeviceProfile()
                                preferences.setPolicyStored(
                                    this.firstUser?.name.isNullOrEmpty().not()
                                )
                                // A different profile means the existing usage counters, queued
                                // events and all database tables belong to the previous one, so
                                // they are cleared before protection is enabled.
                                if (uid != userId) {
                                    activityMonitor.resetDailyUsage()
                                    appsDailyUsageManager.wipe()
                                    getEventQueue().clear()
                                    database.clearAllTables()
                                }
                                serviceHelper.enableProtection()
                            }
                        }
                    }

                    userRulesUpdatedBroadcast.send()

                    Log.d("FETCH_RULES", "Rules were updated.")
                }
                is Result.Failure<*> -> {
                    Log.d("FETCH_RULES", "Rules were not updated. API call failed?: ${result.exception !is Int || result.exception != HTTP_NOT_MODIFIED}")
                }
            }
            status.updateStatus()
        }
    }

    /**
     * True only for a non-null, non-empty uid that differs from the repository's current uid, so
     * null or "" gives false.
     */
    fun isNewUser(uid: String?): Boolean {
        val currentUid = userRulesRepository.data.uid

        return uid != null && uid.isNotEmpty() && uid != currentUid
    }

    companion object {
        private const val SUPERVISED_USER_MOBILE_ID = "1"
        private const val HTTP_NOT_MODIFIED = 304
    }
}
