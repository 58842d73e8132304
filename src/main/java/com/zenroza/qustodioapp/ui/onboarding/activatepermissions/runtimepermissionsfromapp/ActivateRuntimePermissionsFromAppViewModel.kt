/*
 * Turns what setupPermissions reports as missing into single-use LiveData events for the
 * runtime-permission screen. notifyPermissionsState posts either a result event or a request
 * naming the missing permissions. Dialog and battery results come back through the activity, are
 * recorded in setupPermissions, and lead to navigation once nothing is missing or something was
 * refused. Enforcing is switched off while the screen is resumed and back on after it stops.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromapp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import app.inject2.SingleUseHolder
import kotlinx.coroutines.launch
import app.onboarding.activatepermission.ActivatePermissionViewModel
import app.onboarding.activatepermission.PermissionsParameters
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromapp.ActivateRuntimePermissionsFromAppActivity.PermissionResult

class ActivateRuntimePermissionsFromAppViewModel : ActivatePermissionViewModel() {

    override var screenName = "Viewed Onboarding Activate User Permissions Screen"
    private val resultLiveData: MutableLiveData<SingleUseHolder<Unit>> = MutableLiveData()

    /**
     * Granted once no runtime permission and no battery exemption is missing.
     */
    override suspend fun isPermissionGranted() = !setupPermissions.hasMissingPermissions()

    /**
     * A navigation event is posted once no permission (nor the battery exemption) is missing.
     */
    override fun checkPermissionEnabled() {
        // isPermissionGranted suspends, so the check runs in viewModelScope and is cancelled if
        // the view model is cleared. If something is still missing, nothing is posted.
        viewModelScope.launch {
            if (isPermissionGranted()) {
                navigationLiveData.postValue(SingleUseHolder(Unit))
            }
        }
    }

    override fun emitPermissionsReset() {
        notifyPermissionsState()
    }

    /**
     * These handlers run only if the view model is registered as an observer of a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        setupPermissions.setEnforcing(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        setupPermissions.setEnforcing(true)
    }

    // Emits the result once no runtime permission is missing, otherwise asks for the missing ones.
    fun notifyPermissionsState() {
        if (setupPermissions.getMissingPermissions().isEmpty()) {
            resultLiveData.postValue(SingleUseHolder(Unit))
            return
        }
        // The missing list is read a second time here. If it emptied in between, neither event is
        // posted.
        val permissionNames = getPermissionNames()
        if (permissionNames.isNotEmpty()) {
            permissionEventsMutable.postValue(
                SingleUseHolder(
                    PermissionsParameters(permissionNames)
                )
            )
        }
    }

    fun getResultLiveData(): LiveData<SingleUseHolder<Unit>> = resultLiveData

    /**
     * Keeps the order of getMissingPermissions, with one name per missing permission.
     */
    private fun getPermissionNames() = setupPermissions.getMissingPermissions().mapTo(ArrayList()) {
        it.name
    }

    fun onPermissionsResult(
        permissions: Array<out String>,
        grantResults: IntArray,
        permissionChecker: (String, Int) -> PermissionResult
    ) {
        val permissionsDenied = hasDeniedPermission(permissions, grantResults, permissionChecker)
        setupPermissions.setPreferenceFlag(permissionsDenied)
        checkPermissionEnabled()

        // This navigation is posted at once. checkPermissionEnabled posts its own navigation
        // later, from a coroutine, and only when nothing is missing.
        if (permissionsDenied) {
            navigationLiveData.postValue(SingleUseHolder(Unit))
        }
    }

    private fun hasDeniedPermission(
        permissions: Array<out String>,
        grantResults: IntArray,
        permissionChecker: (String, Int) -> PermissionResult
    ): Boolean {

        // grantResults is indexed by position in permissions, so the two arrays must have the same
        // length. A cancelled dialog gives two empty arrays and so returns false. Example: two
        // permissions with results GRANTED and DENIED, where the rationale is true, map to
        // [GRANTED, DENIED] and return true.
        val results = permissions.mapIndexedTo(ArrayList(permissions.size)) { index, enabledPermission ->
            permissionChecker(enabledPermission, grantResults[index])
        }

        return when {
            results.isEmpty() -> false
            results.any { it == PermissionResult.DENIED || it == PermissionResult.BLOCKED_OR_NEVER_ASKED } -> true
            else -> false
        }
    }

    fun onBatteryOptimizationRequestResult(granted: Boolean) {
        viewModelScope.launch {
            if (granted) {
                // Only a granted exemption sets the pending flag. A refusal leaves the flag
                // unchanged.
                setupPermissions.setBatteryOptimizationPending(true)
            }

            // This starts its own coroutine, so its navigation check runs alongside the lines
            // below, not before them.
            checkPermissionEnabled()
            // Runtime permissions are still missing, so notifyPermissionsState asks for them
            // again.
            if (setupPermissions.getMissingPermissions().isNotEmpty()) {
                // Both the list and hasMissingPermissions must report something missing before the
                // request is posted.
                if (!isPermissionGranted()) {
                    notifyPermissionsState()
                }
            }
        }
    }
}
