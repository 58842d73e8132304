package ui.accessibility

import androidx.lifecycle.MutableLiveData
import app.onboarding.activatepermission.ActivatePollingPermissionViewModel
import device.BuildFlags
import kotlinx.coroutines.CoroutineDispatcher

abstract class AccessibilityViewModel(
    private val dispatcher: CoroutineDispatcher
) : ActivatePollingPermissionViewModel(dispatcher) {
    val accessibilityEnabled = MutableLiveData<Boolean>()

    /**
     * The event name is fixed, and option records which choice the user made.
     */
    fun trackDenyClicked(option: String) {
        segmentAnalytics.track("Clicked Deny Accessibility Permission", option)
    }

    override suspend fun isPermissionGranted(): Boolean {
        return service.isAccessibilityServiceEnabled()
    }

    init {
        // The starting value comes from the build flag, not from the accessibility service.
        accessibilityEnabled.value = BuildFlags.isAccessibilityEnabled()
    }

    companion object
}
