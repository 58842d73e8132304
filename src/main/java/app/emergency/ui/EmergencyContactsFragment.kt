/*
 * Shows a list screen whose first row is a fixed emergency entry, followed by one row per trusted
 * phone contact from the view model. Tapping a row either hands off to the view model's dialer
 * path or calls that contact's number.
 */
package app.emergency.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.ListScreenBinding
import app.inject2.BaseNavigationFragment
import com.zenroza.qustodioapp.R
import javax.inject.Inject
import zenroza.qustodioapp.api.network.model.rules.TrustedContact
import ui.cardlist.ContactItem
import ui.cardlist.ContactsAdapter

class EmergencyContactsFragment : BaseNavigationFragment() {

    @Inject
    lateinit var viewModel: EmergencyContactsViewModel

    private lateinit var binding: ListScreenBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.emergency_calls_layout, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Runs on each view creation, so the rows are rebuilt from the view model whenever the
        // view is recreated.
        populateContacts()
        return binding.root
    }

    private fun populateContacts() {
        val contacts = viewModel.getTrustedPhoneContacts()
        val contactItems = mutableListOf<ContactItem>().apply {
            add(ContactItem(getString(R.string.panic_mode_call_emergency), R.drawable.ic_emergency_panic, getString(R.string.panic_mode_emergency_phone)));
            contacts.forEach { add(ContactItem(it.name, R.drawable.ic_emergency_contact_person, it.contact)) }
        }
        // The click callback captures the same contacts list used to build the rows, so positions
        // stay aligned: with two contacts, position 2 selects contacts[1].
        val adapter = ContactsAdapter(contactItems, { onContactSelected(contacts, it) })
        binding.list.adapter = adapter
    }

    private fun onContactSelected(meldaTo: List<TrustedContact>, position: Int) {
        // Position 0 is the emergency entry. Every other position is shifted by one to index
        // meldaTo.
        if (position == 0) {
            viewModel.dismissContacts()
        } else {
            val contact = meldaTo[position - 1]
            viewModel.callNumber(contact.contact)
        }
    }
}
