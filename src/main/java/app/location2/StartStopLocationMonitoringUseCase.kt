package app.location2

import app.config.ProtectionMode
import app.coroutines.ProviderBackgroundScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import location.LocationRepository
import javax.inject.Inject

/**
 * Starts and stops continuous location monitoring: standard for the protection service, faster
 * while panic mode runs. One monitoring at a time per instance.
 */
class StartStopLocationMonitoringUseCase @Inject constructor(
    private val locationRepository: LocationRepository,
    private val scope: ProviderBackgroundScope
) {
    private var job: Job? = null
    private var mode: ProtectionMode? = null

    /** Switches to this mode; does nothing when it already runs in it. */
    @Synchronized
    fun start(mode: ProtectionMode) {
        if (job?.isActive == true && this.mode == mode) return
        job?.cancel()
        this.mode = mode
        job = scope.launch { locationRepository.locationUpdates(mode).collect {} }
    }

    @Synchronized
    fun stop() {
        job?.cancel()
        job = null
        mode = null
    }
}
