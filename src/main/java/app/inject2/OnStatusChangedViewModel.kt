/*
 * Base view model that turns protection on and then reports status changes. onEnableProtection
 * asks serviceHelper to enable protection, sets enabled to true and launches a background
 * coroutine that collects a timer flow. Each emission switches to the main dispatcher, sets
 * enabled back to false and publishes the current status through statusLiveData. Uncaught failures
 * in that coroutine are logged and passed to the crash reporter.
 */
package app.inject2

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.check.ServiceHelper
import app.coroutines.Timer
import app.crash.CrashReporter
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.model.ZenrozaStatus.eZenrozaStatus
import com.zenroza.qustodioapp.ixdelia.IxdeLia
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

abstract class OnStatusChangedViewModel(
    private val protectionStatus: ZenrozaStatus,
    private val serviceHelper: ServiceHelper,
    private val ixdeLia: IxdeLia,
    private val defaultDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val timer: Timer
) :
    BaseViewModel() {

    /**
     * Built with CoroutineExceptionHandler's own key, so the coroutine context treats it as the
     * exception handler and uncaught failures of the timer coroutine reach handleException.
     */
    private val exceptionHandler: ExceptionHandler = ExceptionHandler(CoroutineExceptionHandler)
    private val scope = SupervisorJob()

    val enabled = MutableLiveData<Boolean>()

    private val statusLiveData =
        MutableLiveData<SingleUseHolder<eZenrozaStatus>>()

    init {
        enabled.value = false
    }

    /**
     * Runs on the main dispatcher because LiveData values may only be set on the main thread. Each
     * call wraps the status in a new holder.
     */
    private suspend fun onStatusUpdated() {
        withContext(mainDispatcher) {
            enabled.value = false
            statusLiveData.value = SingleUseHolder(getCurrentStatus())
        }
    }

    fun isIxdeLiaActive(): Boolean = ixdeLia.isActive()

    open fun onEnableProtection() {
        serviceHelper.enableProtection()
        // Set directly on the calling thread, so this method must be called on the main thread. It
        // stays true until the first timer emission resets it.
        enabled.value = true

        // defaultDispatcher keeps the timer collection off the main thread, and onStatusUpdated
        // switches back for the LiveData writes.
        viewModelScope.launch(defaultDispatcher + scope + exceptionHandler) {
            timer.start(500, 40) { isIxdeLiaActive() }.collect { onStatusUpdated() }
        }
    }

    fun getNetworkName() = ixdeLia.getCurrentNetworkName()

    fun getStatusLiveData(): LiveData<SingleUseHolder<eZenrozaStatus>> = statusLiveData

    fun getCurrentStatus(): eZenrozaStatus = protectionStatus.status

    companion object {
        private val TAG = OnStatusChangedViewModel::class.java.simpleName
    }

    private class ExceptionHandler(key: CoroutineContext.Key<CoroutineExceptionHandler>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e(TAG, exception.stackTraceToString())
            // Both calls are safe calls, so with no crash reporter instance or listener the
            // exception is only logged.
            CrashReporter.instance?.exceptionListener?.invoke(exception)
        }
    }
}
