package onboarding

import app.onboarding.activatepermission.ActivatePollingPermissionViewModel
import kotlinx.coroutines.CoroutineDispatcher

class OverlayPermissionViewModel(private val dispatcher: CoroutineDispatcher) :

    ActivatePollingPermissionViewModel(dispatcher) {

    override val screenName: String get() = "Viewed Onboarding Activate App Supervision Screen"

    /**
     * True once the overlay permission is granted, or where it does not apply.
     */
    override suspend fun isPermissionGranted(): Boolean = setupPermissions.isOverlayMissing().not()

}
