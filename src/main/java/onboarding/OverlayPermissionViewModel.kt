package onboarding

import app.onboarding.activatepermission.ActivatePollingPermissionViewModel
import kotlinx.coroutines.CoroutineDispatcher

class OverlayPermissionViewModel(private val dispatcher: CoroutineDispatcher) :

    ActivatePollingPermissionViewModel(dispatcher) {

    override val screenName: String get() = "Viewed Onboarding Activate App Supervision Screen"

    /**
     * True while overlay permission is not granted, the negation of the setupPermissions check.
     */
    override suspend fun isOverlayPermissionMissing(): Boolean = setupPermissions.isOverlayPermissionGranted().not()

}
