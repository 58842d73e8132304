package app.ui.permissions

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.setuppermissions.SetupPermissionsViewModel

/**
 * View model of the screen that asks again for permissions that were removed. While it is in
 * front, the enforcer does not launch it again.
 */
abstract class PermissionViewModel : SetupPermissionsViewModel() {

    fun requestPermissions() = requestRefresh()
}
