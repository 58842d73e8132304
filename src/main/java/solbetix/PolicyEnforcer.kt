/*
 * Drives the buttons on the blocker card held by the shared binding, using the injected view model
 * for feature checks and the router for navigation. Hosts build it, then call updateVisibility,
 * setupText and bindClickListeners, and setViewId when they have an id. Every button press goes
 * through dismissThen: the frame is shown, the blocker is stopped, the chosen destination opens,
 * and the host's onClose callback runs last.
 */
package solbetix

import android.content.Context
import android.content.Intent
import android.view.View
import com.zenroza.qustodioapp.R
import app.databinding.ManageNavBaseBinding
import app.di.Injector
import javax.inject.Inject
import app.inject2.ScreenRouter
import com.zenroza.qustodioapp.ui.emergencycalls.EmergencyCallsActivity
import com.zenroza.qustodioapp.ui.panicbutton.PanicButtonActivity

class PolicyEnforcer(private val binding: ManageNavBaseBinding, private val context: Context) {

    @Inject
    lateinit var blockerViewModel: SolbeTixViewModel

    @Inject
    lateinit var appScreenNavigation: ScreenRouter

    init {
        // Injection has to finish here because every other method reads the lateinit fields, which
        // throw if read before assignment.
        Injector.component.injectPolicyEnforcer(this)
    }

    private fun launchActivity(activityClass: Class<*>) {
        Intent(context, activityClass).apply {
            `package` = context.packageName
            // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
            // drops whatever was already in that task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(this)
        }
    }

    /**
     * The order is fixed: the blocker is stopped before the destination opens, and onClose runs
     * only after the action has returned.
     */
    private fun dismissThen(action: () -> Unit, onClose: () -> Unit) {
        binding.frame.visibility = View.VISIBLE
        blockerViewModel.stopBlocker()
        action()
        onClose()
    }

    private fun noOp() {
    }

    private fun dismissAndCloseApp(onClose: () -> Unit) {
        dismissThen(::closeBlocker, onClose)
    }

    private fun closeBlocker() {
        appScreenNavigation.openHomeScreen()
    }

    private fun onEmergencyCallsClick(
        onClose: () -> Unit,
        view: View
    ) {
        dismissThen(::openEmergencyCalls, onClose)
    }

    private fun openEmergencyCalls() {
        launchActivity(EmergencyCallsActivity::class.java)
    }

    private fun onPanicButtonClick(
        onClose: () -> Unit,
        view: View
    ) {
        dismissThen(::openPanicButton, onClose)
    }

    private fun openPanicButton() {
        launchActivity(PanicButtonActivity::class.java)
    }

    private fun onSettingsClick(
        onClose: () -> Unit,
        view: View
    ) {
        dismissThen(::openSettings, onClose)
    }

    private fun openSettings() {
        appScreenNavigation.openDashboard()
    }

    /**
     * Each card listener is attached only under the same view model check that updateVisibility
     * uses to keep its button shown, while the manage button is always bound and returns to the
     * home screen.
     */
    fun bindClickListeners(onClose: () -> Unit = ::noOp) {
        binding.cardContent.apply {
            if (blockerViewModel.isPanicButtonEnabled()) {
                secondaryButton.setOnClickListener {
                    onEmergencyCallsClick(onClose, it)
                }
            }

            if (blockerViewModel.isEmergencyCallsEnabled()) {
                tertiaryButton.setOnClickListener {
                    onPanicButtonClick(onClose, it)
                }
            }

            if (blockerViewModel.isNotBlocked()) {
                primaryButton.setOnClickListener {
                    onSettingsClick(onClose, it)
                }
            }
        }

        binding.manageButton.setOnClickListener {
            dismissAndCloseApp(onClose)
        }
    }

    /**
     * Replacing the container id lets a host tell apart several instances of the same layout.
     */
    fun setViewId(id: Int) {
        binding.container.id = id
    }

    fun setupText() {
        // The emergency-calls string takes a second string resource as its format argument.
        binding.cardContent.secondaryButton.binding.text.text = context.getString(
            R.string.one_time_preferences_card_emergency_calls,
            context.getString(R.string.una_home_link),
        )
    }

    /**
     * Buttons are only ever hidden here, never re-shown, so a button that was hidden stays hidden
     * on later calls.
     */
    fun updateVisibility() {
        if (!blockerViewModel.isPanicButtonEnabled()) {
            binding.cardContent.secondaryButton.visibility = View.GONE
        }

        if (!blockerViewModel.isEmergencyCallsEnabled()) {
            binding.cardContent.tertiaryButton.visibility = View.GONE
        }

        if (!blockerViewModel.isNotBlocked()) {
            binding.cardContent.primaryButton.visibility = View.GONE
        }
    }

}
