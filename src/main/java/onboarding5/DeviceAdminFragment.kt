/*
 * Shows an onboarding step that asks the user to make the app's receiver a device administrator.
 * onCreateView inflates and binds the layout, attaches the view model to the view lifecycle, and
 * wires the button to reset permissions. openAccessibilitySettings opens the system screen for
 * adding a device admin, passing the receiver component and explanation text.
 */
package onboarding5

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ImageTextButtonBaseBinding2
import app.onboarding.activatepermission.ActivatePermissionFragment
import app.onboarding.activatepermission.PermissionsParameters
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.receiver.ZenrozaDeviceAdminReceiver

class DeviceAdminFragment : ActivatePermissionFragment<ProtectionScreen>() {
  private lateinit var viewDataBinding: ImageTextButtonBaseBinding2

  /**
   * Changes no local state and only asks the shared view model to emit a permissions reset.
   */
  private fun closeOnboarding() {
    viewModel.emitPermissionsReset()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val view =
      inflater.inflate(R.layout.activate_device_admin_fragment, container, false)
    // The binding lives in a lateinit field, so reading it before onCreateView throws. Setting the
    // lifecycle owner ties bound data updates to the view.
    viewDataBinding = ImageTextButtonBaseBinding2.bind(view).apply { setLifecycleOwner(viewLifecycleOwner) }
    // The view model must be a lifecycle observer for this call to compile, so it receives the
    // view's lifecycle events.
    viewLifecycleOwner.lifecycle.addObserver(viewModel)
    val imageTextButton = viewDataBinding.imageTextButton
    // The label is a format string filled in with the app name.
    imageTextButton.binding.button.text =
      getString(R.string.onboarding_activate_permission_step_2_button, getString(R.string.app_name))
    imageTextButton.setPrimaryClickListener { closeOnboarding() }
    return view
  }

  override fun openAccessibilitySettings(permission: PermissionsParameters) {
    // Does nothing when the fragment is not attached to an activity.
    activity?.also { activity ->
      Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN).apply {
        putExtra(
          DevicePolicyManager.EXTRA_DEVICE_ADMIN,
          ComponentName(activity, ZenrozaDeviceAdminReceiver::class.java),
        )
        putExtra(
          DevicePolicyManager.EXTRA_ADD_EXPLANATION,
          activity.getString(R.string.onboarding_device_admin_body, activity.getString(R.string.app_name)),
        )
        // Started from the activity with request code 0, so the result goes to the activity rather
        // than to this fragment.
        activity.startActivityForResult(this, 0)
      }
    }
  }
}
