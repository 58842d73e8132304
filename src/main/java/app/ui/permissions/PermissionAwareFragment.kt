package app.ui.permissions

import android.content.Intent
import app.permissions.SetupPermissions
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * A screen that sends the user to the first permission still missing.
 */
abstract class PermissionAwareFragment : DaggerFragment() {

    @Inject
    lateinit var setupPermissions: SetupPermissions

    fun bindViewModel(viewModel: PermissionViewModel) {
        viewModel.events.observe(viewLifecycleOwner) { event ->
            event.take()?.let { openMissingPermission() }
        }
    }

    /**
     * With nothing missing any more, the screen closes.
     */
    private fun openMissingPermission() {
        val missing = setupPermissions.getMissingPermissionActivity()
        if (missing == null) {
            activity?.finish()
        } else {
            startActivity(Intent(requireContext(), missing))
        }
    }
}
