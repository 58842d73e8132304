package autostartguide

import app.onboarding.activatepermission.ActivatePollingPermissionViewModel
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Polls the auto-start setting until the user has switched it on.
 */
class XiaomiAutoStartViewModel(dispatcher: CoroutineDispatcher) : ActivatePollingPermissionViewModel(dispatcher) {

    override suspend fun isPermissionGranted(): Boolean = !setupPermissions.isXiaomiAutoStartMissing()
}
