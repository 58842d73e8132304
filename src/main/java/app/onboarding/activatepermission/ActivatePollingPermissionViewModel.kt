package app.onboarding.activatepermission

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import app.inject2.SingleUseHolder
import app.state.AppStateManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.take

/**
 * Activate or validate view model that supports polling
 */
@Suppress("MayBeConstant")
abstract class ActivatePollingPermissionViewModel(
  private val dispatcher: CoroutineDispatcher,
) : ActivatePermissionViewModel() {
  lateinit var appStateRepository: AppStateManager

  // Errors thrown while polling are ignored.
  protected val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
  protected val scope = SupervisorJob()

  private var pollingActive = true

  override fun emitPermissionsReset() {
    super.emitPermissionsReset()
    // JOB - Listen for permissions.
    viewModelScope.launch((exceptionHandler + scope)) {
      withContext(dispatcher) {
        startPermissionPolling().collect {
          continueEvents.postValue(SingleUseHolder(Unit))
        }
      }
    }
  }

  override fun onViewDestroyed() = enablePolling()
  fun enablePolling() {
    pollingActive = true
  }

  override fun checkPermissionEnabled() {
    enablePolling()
    super.checkPermissionEnabled()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  open fun onResume() = checkPermissionEnabled()

  // Emits a tick every d milliseconds until polling is re-enabled.
  @Suppress("NonSuspendableCallInFlow")
  private suspend fun timer(d: Long) = flow {
    // Clearing the flag starts a polling session. Any enablePolling call (emitter, onResume,
    // onViewDestroyed, checkPermissionEnabled) ends it at the next loop check.
    pollingActive = false
    while (true) {
      if (pollingActive) return@flow
      delay(d)
      // Checked again after the delay so no tick goes out if polling was re-enabled during the
      // wait.
      if (!pollingActive) emit(Unit)
    }
  }

  // polls every 500ms; limited to 40 ticks once full onboarding is completed.
  suspend fun startPermissionPolling(): Flow<Unit> = flow {
    // 40 ticks of 500 ms caps polling at about 20 seconds. Otherwise it runs until re-enabled.
    val ticks = if (appStateRepository.isFullOnboardingCompleted()) timer(500).take(40) else timer(500)
    val emitter = PollingEmitter(this)
    ticks.collect(emitter)
    // pollingActive is still false only when the 40-tick cap ran out. isPermissionGranted then gets one
    // last check before granted is cleared.
    when {
      pollingActive -> setupPermissions.setEnforcerShown(true)
      isPermissionGranted() -> setupPermissions.setEnforcerShown(true)
      // polling ended without the check succeeding
      else -> {
        setupPermissions.getPendingEnforcerActive().set(false)
        setupPermissions.setEnforcerShown(true)
      }
    }
  }

  /**
   * Stops polling and forwards a tick once [isPermissionGranted] reports true.
   */
  private inner class PollingEmitter(private val collector: FlowCollector<Unit>) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
      if (!isPermissionGranted()) return
      // Re-enabling before forwarding stops timer at its next loop check, so one success yields
      // one continue event.
      enablePolling()
      collector.emit(Unit)
    }
  }

  companion object
}
