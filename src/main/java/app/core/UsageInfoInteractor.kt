package app.core

import accountauth.AccountAuthenticationRepository
import accountauth.AccountSetupRepository
import android.util.Log
import api.session.ApiClient
import app.setup.DeviceStateChecker
import app.userrules2.UpdateUserRulesUseCase
import appusage.AppsDailyUsageManager
import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase
import com.zenroza.qustodioapp.model.ScreenTimeInfo
import com.zenroza.qustodioapp.reporter.PENDING_QUEUE_EVENTS_ONE_POST_LIMIT
import com.zenroza.qustodioapp.reporter.getEventQueue
import com.zenroza.qustodioapp.reporter.data.screentime.ScreenTimeEvent
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.Response
import zenroza.qustodioapp.api.network.requests.UsageInfoRequest
import zenroza.qustodioapp.api.network.requests.UsageInfoResponse
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback

/**
 * Sends the device's screen time to the server. The increments wait in the database until the
 * server takes them, so those of a failed send go with the next one.
 */
class UsageInfoInteractor(
    private val service: DeviceStateChecker,
    private val updateUserRulesUseCase: UpdateUserRulesUseCase,
    appsDailyUsage: AppsDailyUsageManager,
    private val apiClient: ApiClient,
    private val accountAuthenticationRepository: AccountAuthenticationRepository,
    private val accountSetupRepository: AccountSetupRepository,
    database: ZenrozaRoomDatabase
) {
    private val dao = database.smsDao
    private val mutex = Mutex()

    /**
     * The increment is already stored by the caller; every stored one is sent, with the oldest
     * queued events (web pages, videos), at most PENDING_QUEUE_EVENTS_ONE_POST_LIMIT of them. Each
     * report is followed by a rules check, which the server answers with 304 while the rules are
     * current.
     */
    suspend fun reportScreenTime(screenTimeInfo: ScreenTimeInfo) {
        mutex.withLock {
            val pending = dao.getAll()
            val queue = getEventQueue()
            val queued = synchronized(queue) { queue.take(PENDING_QUEUE_EVENTS_ONE_POST_LIMIT) }
            if ((pending.isEmpty() && queued.isEmpty()) || !service.isNetworkConnected()) return
            val events = pending.map {
                ScreenTimeEvent(TimeUnit.MILLISECONDS.toSeconds(it.getTimestamp()), it.getSeconds())
            }
            if (!send(UsageInfoRequest(events + queued))) return
            pending.forEach { dao.delete(it) }
            synchronized(queue) { queued.forEach { sent -> queue.removeAll { it === sent } } }
            Log.d(TAG, "Screen time reported up to $screenTimeInfo")
        }
        updateUserRulesUseCase()
    }

    private suspend fun send(request: UsageInfoRequest): Boolean {
        val accountId = accountAuthenticationRepository.account.displayId
        val deviceUid = accountSetupRepository.getAccountState().device?.uid
        if (accountId.isNullOrEmpty() || deviceUid.isNullOrEmpty()) return false
        return suspendCoroutine { continuation ->
            val call = apiClient.getService().reportUsageEvents(accountId, deviceUid, DEVICE_USER, request)
            apiClient.send(call, object : ZenrozaRequestCallback<UsageInfoResponse> {
                override fun onSuccess(response: Response<UsageInfoResponse>) {
                    continuation.resume(true)
                }

                override fun onFailure(statusCode: Int) {
                    continuation.resume(false)
                }

                override fun onError(throwable: Throwable) {
                    continuation.resume(false)
                }
            })
        }
    }

    companion object {
        private val TAG = UsageInfoInteractor::class.java.simpleName

        /**
         * The supervised user of a device.
         */
        private const val DEVICE_USER = "1"
    }
}
