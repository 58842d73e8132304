/*
 * Shows the emergency contacts as a card list and acts on taps: a PHONE contact goes to the view
 * model's callNumber, and an EMAIL contact opens an email chooser. onCreateView inflates the
 * binding, sets the title and only then calls setupContactList, which needs binding to be set
 * already. The list is built once from viewModel.getMeldaTo(), so an empty result gives an empty
 * list.
 */
package app.emergencycontacts

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.zenroza.qustodioapp.R
import app.databinding.ListBaseBinding
import app.inject2.BaseNavigationFragment
import javax.inject.Inject
import ui.cardlist.ContactItem
import ui.cardlist.ContactsAdapter

class EmergencyContactsFragment : BaseNavigationFragment() {

   @Inject lateinit var viewModel : EmergencyContactsViewModel
   private lateinit var binding: ListBaseBinding

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View {
      DataBindingUtil.inflate<ListBaseBinding>(inflater, R.layout.trusted_contacts_fragment, container, false)
         .apply {
            lifecycleOwner = viewLifecycleOwner
            binding = this
         }

      binding.titleText.run {
         text = getString(R.string.in_case_of_emergency, getString(R.string.app_name))
      }
      setupContactList()

      return binding.root
   }

   /**
    * Subject and text are added only when they are non-empty; setupContactList passes just the
    * address, so neither extra is set.
    */
   private fun sendEmail(email: String, subject: String = "", text: String = "") {
      val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null))
      if (!TextUtils.isEmpty(subject)) {
         intent.putExtra(Intent.EXTRA_SUBJECT, subject)
      }
      if (!TextUtils.isEmpty(text)) {
         intent.putExtra(Intent.EXTRA_TEXT, text)
      }
      // If the fragment has no context, no activity starts. The chooser is given an empty title.
      context?.startActivity(Intent.createChooser(intent, ""))
   }

   private fun setupContactList() {
      val emergencyContacts = viewModel.getMeldaTo().filter { "PHONE" == it.type || "EMAIL" == it.type }
      val arrayList :ArrayList<ContactItem> = ArrayList()
      emergencyContacts.forEach {
            // Each contact becomes one item with a call or email icon, in the same order as
            // emergencyContacts.
            when {
               "PHONE" == it.type -> arrayList.add(ContactItem(it.name, R.drawable.ic_action_call, it.contact))
               "EMAIL" == it.type -> arrayList.add(ContactItem(it.name, R.drawable.ic_email_white, it.contact))
            }
      }
      // Click positions index emergencyContacts, not arrayList. They line up because
      // emergencyContacts keeps only PHONE and EMAIL contacts, the same ones arrayList holds.
      binding.recyclerView.adapter = ContactsAdapter(arrayList) {
         if ("PHONE" == emergencyContacts[it].type) {
            viewModel.callNumber(emergencyContacts[it].contact)
         } else if ("EMAIL" == emergencyContacts[it].type) {
            sendEmail(emergencyContacts[it].contact)
         }
      }
   }
}
