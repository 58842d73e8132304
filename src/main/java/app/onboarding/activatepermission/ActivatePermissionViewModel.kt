package app.onboarding.activatepermission

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.inject2.BaseViewModel
import app.inject2.SingleUseHolder
import app.permissions.SetupPermissions
import kotlinx.coroutines.launch

/**
 * View model of one permission step. The screen asks for the permission on a permission event
 * and moves on to the next step on a continue event.
 */
abstract class ActivatePermissionViewModel : BaseViewModel() {

    lateinit var setupPermissions: SetupPermissions

    val continueEvents = MutableLiveData<SingleUseHolder<Unit>>()

    protected val navigationLiveData = MutableLiveData<SingleUseHolder<Unit>>()
    val navigationEvents: LiveData<SingleUseHolder<Unit>> get() = navigationLiveData

    protected val permissionEventsMutable = MutableLiveData<SingleUseHolder<PermissionsParameters>>()
    val permissionEvents: LiveData<SingleUseHolder<PermissionsParameters>> get() = permissionEventsMutable

    /**
     * Whether this step's permission is granted.
     */
    abstract suspend fun isPermissionGranted(): Boolean

    /**
     * Asks the screen to open the place where the permission is granted.
     */
    open fun emitPermissionsReset() {
        permissionEventsMutable.value = SingleUseHolder(PermissionsParameters())
    }

    /**
     * Once granted, the screen moves on.
     */
    open fun checkPermissionEnabled() {
        viewModelScope.launch {
            if (isPermissionGranted()) {
                continueEvents.value = SingleUseHolder(Unit)
            }
        }
    }

    open fun onViewDestroyed() {
    }
}
