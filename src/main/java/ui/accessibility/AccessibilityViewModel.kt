package ui.accessibility

import androidx.lifecycle.MutableLiveData
import app.onboarding.activatepermission.ActivatePermissionObserver
import device.BuildFlags
import kotlinx.coroutines.CoroutineDispatcher

abstract class AccessibilityViewModel(
    private val dispatcher: CoroutineDispatcher
) : ActivatePermissionObserver(dispatcher) {
    val accessibilityEnabled = MutableLiveData<Boolean>()

    /**
     * The event name is fixed, and option records which choice the user made.
     */
    fun trackDenyClicked(option: String) {
        segmentAnalytics.track("Clicked Deny Accessibility Permission", option)
    }

    override suspend fun checkAccessibilityEnabled(): Boolean {
        return service.isAccessibilityEnabled()
    }

    init {
        // The starting value comes from the build flag, not from the accessibility service.
        accessibilityEnabled.value = BuildFlags.isAccessibilityEnabled()
    }

    companion object
}
