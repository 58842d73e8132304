/*
 * Shows one indicator per trusted contact and a title that describes the alert's progress, driven
 * by callbacks from PanicManager. The fragment registers with that controller when its view is
 * created, and it unregisters before clearing its views on destroy. Each of the five status
 * callbacks posts its work to the UI thread through the activity. Every path first runs
 * refreshIndicatorViews, which builds the indicators whenever the map is empty and then sets their
 * visibility from each contact's notified flag. The title and one contact's indicator are then
 * adjusted for the event.
 */
package panicmode2

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.TextLinearBinding
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.model.TrustedContact
import com.zenroza.qustodioapp.model.TrustedContactStatus
import com.zenroza.qustodioapp.views.TrustedContactIndicatorView
import com.zenroza.qustodioapp.ui.panicbutton.PanicButtonViewModel
import panicmanager.PanicManager
import panic.PanicButtonView
import androidx.lifecycle.ViewModelProvider
import java.util.WeakHashMap

class MeldaToFragment : Fragment(), PanicButtonView {
    private var controller: PanicManager = PanicManager
    /**
     * Maps each contact to its indicator, and lookups rely on TrustedContact's equals and
     * hashCode. Keys are held weakly, so an entry can drop out once nothing else references that
     * contact. Emptying the map makes the next refresh rebuild every indicator.
     */
    private var indicatorViews = WeakHashMap<TrustedContact, TrustedContactIndicatorView>()

    /**
     * Set in onCreateView; because it is lateinit, touching it before then throws.
     */
    lateinit var binding: TextLinearBinding

    override fun showMeldaTo(contactList: List<TrustedContactStatus>?) {
        runOnUi { showEmptyState(contactList) }
    }

    override fun showTrustedContactAdded(
        contactList: List<TrustedContactStatus>?,
        addedContact: TrustedContact?
    ) {
        runOnUi { showContactPending(contactList, addedContact) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TextLinearBinding.inflate(inflater, container, false)
        // Controller callbacks can arrive as soon as the view exists.
        controller.register(this)
        return binding.root
    }

    override fun onDestroyView() {
        // Unregistering before clearing means the controller sends no further updates once the
        // views are emptied.
        unregisterFromController()
        clearViews()
        super.onDestroyView()
    }

    private fun unregisterFromController() {
        controller.unregister(this)
    }

    /**
     * Leaves the title unchanged and only marks the indicators of notified contacts as full.
     */
    override fun hideMeldaTo(contactList: List<TrustedContactStatus>?) {
        updateIndicators(contactList)
    }

    fun resetViews() {
        clearViews()
    }

    /**
     * Emptying the map as well as the layout makes the next refresh inflate a fresh set of
     * indicators.
     */
    private fun clearViews() {
        binding.title.text = null
        binding.content.removeAllViews()
        indicatorViews.clear()
    }

    override fun showPendingContacts(contactList: List<TrustedContactStatus>?) {
        runOnUi { showWaitingState(contactList) }
    }

    override fun updateContactStatus(
        contactList: List<TrustedContactStatus>?,
        updatedContact: TrustedContactStatus?
    ) {
        runOnUi { applyContactStatusOnUi(contactList, updatedContact) }
    }

    private fun runOnUi(process: () -> Unit) {
        // On the main thread, runOnUiThread runs the block at once, so its exceptions reach this
        // catch and are only logged. From another thread, the block is posted and its exceptions
        // are not caught here. With no activity attached, nothing runs.
        try {
            activity?.runOnUiThread { runProcess(process) }
        } catch (exception: Exception) {
            Log.d("PanicMode", exception.toString())
        }
    }

    private fun runProcess(process: () -> Unit) {
        process()
    }

    /**
     * Scoped to this fragment's ViewModelStore, so repeated calls return the same instance while
     * that store lives.
     */
    override fun getPanicButtonPresenter(): PanicButtonViewModel =
        ViewModelProvider(this)[PanicButtonViewModel::class.java]

    private fun applyContactStatusOnUi(
        contactList: List<TrustedContactStatus>?,
        updatedContact: TrustedContactStatus?
    ) {
        // Refreshing first clears every highlight, so the loading state ends before the updated
        // contact's outcome is shown.
        refreshIndicatorViews(contactList)
        updatedContact?.apply {
            // If the contact has no indicator, the title stays as it was.
            val indicatorView = indicatorViews[contact]
            indicatorView?.apply {
                setHighlightedAndLoading(false)
                if (isContactNotified) {
                    binding.title.text = getString(R.string.panic_mode_contact_added, contact?.name)
                    setIndicatorFull()
                } else {
                    // An empty or null email picks the SMS wording; otherwise the email wording is
                    // used.
                    val notifiedVia = if (TextUtils.isEmpty(contact?.email)) {
                        getString(R.string.panic_mode_do_not_notified_via_sms)
                    } else {
                        getString(R.string.panic_mode_do_not_notified_via_email)
                    }
                    val pendingMessage = getString(
                        R.string.panic_mode_pending,
                        notifiedVia,
                        contact?.name
                    )
                    // trim removes whitespace left at either end of the formatted string.
                    binding.title.text = pendingMessage.trim()
                    setIndicatorEmpty()
                }
            }
        }
    }

    private fun showEmptyState(contactList: List<TrustedContactStatus>?) {
        refreshIndicatorViews(contactList)
        binding.title.setText(R.string.panic_mode_overlapping_title)
    }

    private fun showWaitingState(contactList: List<TrustedContactStatus>?) {
        refreshIndicatorViews(contactList)
        binding.title.setText(R.string.panic_mode_waiting_for_response)
    }

    private fun showContactPending(
        contactList: List<TrustedContactStatus>?,
        contact: TrustedContact?
    ) {
        // The refresh must run before the highlight below, because updateVisibility clears every
        // highlight and would undo it.
        refreshIndicatorViews(contactList)
        val notifiedVia = if (contact?.email.isNullOrEmpty()) {
            getString(R.string.panic_mode_do_not_notified_via_sms)
        } else {
            getString(R.string.panic_mode_do_not_notified_via_email)
        }
        binding.title.text =
            getString(R.string.panic_mode_contact_pending, notifiedVia, contact?.name).trim()
        // Only the added contact's indicator gets the highlighted loading state; a null or unknown
        // contact leaves every indicator plain.
        indicatorViews[contact]?.setHighlightedAndLoading(true)
    }

    private fun updateIndicators(contactList: List<TrustedContactStatus>?) {
        runOnUi { refreshIndicatorsFull(contactList) }
    }

    private fun refreshIndicatorsFull(contactList: List<TrustedContactStatus>?) {
        refreshIndicatorViews(contactList)
        // Returns early when there is nothing to mark or when the list holds more contacts than
        // the map. For example, three statuses against two indicators happens after a weak key
        // dropped out or when a duplicate contact shared one entry.
        if (contactList.isNullOrEmpty() || indicatorViews.isEmpty()
            || contactList.size > indicatorViews.size
        ) {
            return
        }
        // Only notified contacts get a full indicator; the others keep whatever indicator state
        // they already had.
        for (status in contactList) {
            indicatorViews[status.contact]?.also {
                if (status.isContactNotified) {
                    it.setIndicatorFull()
                }
            }
        }
    }

    private fun refreshIndicatorViews(contactList: List<TrustedContactStatus>?) {
        // Builds indicators only when the map is empty, so later lists reuse the old set, and
        // contacts without an entry are skipped.
        if (indicatorViews.isEmpty() && contactList != null) {
            binding.content.removeAllViews()
            for (trustedContact in contactList) {
                // Inflated without attaching to the parent and then added explicitly below, so the
                // cast applies to the indicator view itself.
                val indicatorView: TrustedContactIndicatorView = activity
                    ?.layoutInflater
                    ?.inflate(R.layout.trusted_contact_indicator_view, binding.content, false) as TrustedContactIndicatorView
                binding.content.addView(indicatorView)
                // A contact listed twice gets two views but one map entry, which points at the
                // later view.
                indicatorViews[trustedContact.contact] = indicatorView
            }
        }

        contactList?.let {
            updateVisibility(
                contactList.map { it.contact },
                contactList.map { it.isContactNotified })
        }
    }


    private fun updateVisibility(contactList: List<TrustedContact>, visibilityList: List<Boolean>) {
        // Pairs each contact with its notified flag; both lists are mapped from the same statuses,
        // so their lengths match.
        val contactAndVisibility = contactList.zip(visibilityList)
        for ((contact, visibility) in contactAndVisibility) {
            indicatorViews[contact]?.setHighlightedAndLoading(false)
            // Notified contacts are shown; the others become INVISIBLE, which keeps their layout
            // space so the remaining indicators do not shift.
            if (visibility) indicatorViews[contact]?.visibility = View.VISIBLE
            else indicatorViews[contact]?.visibility = View.INVISIBLE
        }
    }
}
