/*
 * View model for the permission-removed screen. On start it clears its screen name once full
 * onboarding is complete, then runs the parent's start handling, so the parent sees the cleared
 * name.
 */
package onboarding3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.state.AppStateManager
import app.ui.permissions.PermissionViewModel

internal class PermissionRemovedViewModel(
    private val appStateRepository: AppStateManager
) : PermissionViewModel() {

    override var screenName: String? = "Viewed Onboarding Required Permission Removed Screen"

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        if(appStateRepository.isFullOnboardingCompleted()) {
            screenName = null
        }
        super.onStart()
    }
}
