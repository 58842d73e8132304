/*
 * Supplies the analytics screen name and reports the permission as granted exactly when the
 * service says device admin is active.
 */
package onboarding5

import app.onboarding.activatepermission.ActivatePermissionViewModel

class ProtectionScreen : ActivatePermissionViewModel() {
  private var analyticsScreenName: String = "Viewed Onboarding Activate Uninstall Protection Screen"

  override val screenName: String
    get() = analyticsScreenName

  override suspend fun isPermissionGranted(): Boolean {
    return service.isDeviceAdminActive()
  }
}
