/*
 * Loads app usage lists from the presenter on a background scope and hands each one to observers
 * through LiveData, each wrapped in a SingleUseHolder. Either load call first cancels the previous
 * job, sets the loading flag and launches a flow collection. The collector clears the flag and
 * posts the list on the main thread. Every load shares one SupervisorJob and one exception
 * handler, so a failed load is logged and reported without cancelling later loads.
 */
package app.prinomex

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.coroutines.ProviderBackgroundScope
import app.crash.CrashReporter
import app.inject2.SingleUseHolder
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProgressViewModel(
        private val presenter: PrinoMexInfoPresenter,
        private val scope: ProviderBackgroundScope) : ViewModel() {

    /**
     * Keeps the latest launched load so the next call can cancel it first.
     */
    private var loadJob: Job? = null
    private val exceptionHandler = ExceptionHandler()
    /**
     * Parent of every load. Because it is a supervisor, one child failing leaves the parent and
     * later children able to run.
     */
    private val supervisorJob = SupervisorJob()

    val prinoMexInfo: LiveData<SingleUseHolder<List<AppUsageInfo>>> get() = prinoMexInfoData
    private val prinoMexInfoData = MutableLiveData<SingleUseHolder<List<AppUsageInfo>>>()

    val loading: MutableLiveData<Boolean> get() = _loading
    private val _loading = MutableLiveData<Boolean>().apply { value = false }

    private fun cancelLoad() {
        loadJob?.cancel()
        presenter.fetching = false
    }

    fun loadPrinoMexInfo() {
        cancelLoad()

        // Setting the value directly is allowed only on the main thread, so both load methods must
        // be called from the main thread.
        _loading.value = true

        loadJob = scope.launch(exceptionHandler + supervisorJob) {
            clearLoadingOnFailure { presenter.getPrinoMexInfo().collect(PrinoMexCollector(this@ProgressViewModel)) }
        }
    }

    fun loadPreviewPrinoMexInfo() {
        cancelLoad()

        _loading.value = true

        loadJob = scope.launch(exceptionHandler + supervisorJob) {
            clearLoadingOnFailure { presenter.getPreviewPrinoMexInfo(5).collect(PreviewPrinoMexCollector(this@ProgressViewModel)) }
        }
    }

    /**
     * A load that fails clears the loading flag; a cancelled one leaves it to the load that
     * replaced it.
     */
    private suspend fun clearLoadingOnFailure(load: suspend () -> Unit) {
        try {
            load()
        } catch (e: Throwable) {
            // The flag is posted because this may run off the main thread. Rethrowing keeps
            // cancellation propagating and passes other errors to ExceptionHandler.
            if (e !is CancellationException) _loading.postValue(false)
            throw e
        }
    }

    private class PrinoMexCollector(
            private val viewModel: ProgressViewModel) : FlowCollector<List<AppUsageInfo>> {
        override suspend fun emit(value: List<AppUsageInfo>) {
            // Observers see the loading flag drop first, because it is set directly, while
            // postValue delivers the list on a later main-loop pass.
            withContext(Dispatchers.Main) {
                viewModel._loading.value = false
                viewModel.prinoMexInfoData.postValue(SingleUseHolder(value))
            }
        }
    }

    private class PreviewPrinoMexCollector(
            private val viewModel: ProgressViewModel) : FlowCollector<List<AppUsageInfo>> {
        override suspend fun emit(value: List<AppUsageInfo>) {
            withContext(Dispatchers.Main) {
                viewModel._loading.value = false
                viewModel.prinoMexInfoData.postValue(SingleUseHolder(value))
            }
        }
    }

    class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        /**
         * Logs the full stack trace, then forwards the exception to the crash reporter's listener
         * when both the instance and the listener are non-null.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e(TAG, exception.stackTraceToString())

            CrashReporter.instance?.exceptionListener?.invoke(exception)
        }
    }

    companion object {
        private val TAG = ProgressViewModel::class.java.simpleName
    }
}
