package app.ui.permissions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.inject2.BaseViewModel
import app.inject2.SingleUseHolder
import app.permissions.SetupPermissions
import javax.inject.Inject

/**
 * View model of the screen that asks again for permissions that were removed. While it is in
 * front, the enforcer does not launch it again.
 */
abstract class PermissionViewModel : BaseViewModel() {

    @Inject
    lateinit var setupPermissions: SetupPermissions

    /**
     * Set while the user is sent to a permission screen, so the pause that follows does not count
     * as leaving the setup.
     */
    private var pendingSettingsReturn = false
    private val requestEvents = MutableLiveData<SingleUseHolder<Unit>>()
    val events: LiveData<SingleUseHolder<Unit>>
        get() = requestEvents

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        if (!pendingSettingsReturn) {
            setupPermissions.getPendingEnforcerActive().set(false)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        pendingSettingsReturn = false
        setupPermissions.getPendingEnforcerActive().set(true)
        setupPermissions.setEnforcing(true)
    }

    fun requestPermissions() {
        pendingSettingsReturn = true
        requestEvents.value = SingleUseHolder(Unit)
    }
}
