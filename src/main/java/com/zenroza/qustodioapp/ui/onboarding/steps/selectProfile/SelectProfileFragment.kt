/*
 * Shows the account's child profiles as cards and either links the device to a chosen profile or
 * opens the add-profile step. onCreateView binds the injected view model, registers it as an
 * observer of the view lifecycle and its LiveData, then asks it to load profiles. Each profile
 * list it emits rebuilds the cards and adapter, with an extra "add new profile" card always placed
 * last. A true navigation event moves on to the background-internet step, message events show a
 * long Snackbar, and the loading flag turns the host activity's content off and back on.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.selectProfile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import com.zenroza.qustodioapp.R
import zenroza.qustodioapp.api.network.model.accountsetup.AccountProfile
import com.zenroza.qustodioapp.ui.BaseActivity
import app.databinding.RecyclerBinding
import app.inject2.BaseNavigationFragment
import app.inject2.EventObserver
import androidx.navigation.fragment.findNavController
import app.onboarding.profile.SelectProfileViewModel
import app.permissions.SetupPermissions
import ui.cardlist.ContactItem
import ui.cardlist.ContactsAdapter
import extensions.customize
import javax.inject.Inject

class SelectProfileFragment : BaseNavigationFragment() {

    companion object {
        /**
         * View ids given to the first three profile cards by their position; any card past the
         * third gets -1.
         */
        private val profileIconIds = listOf(
            R.id.profile_icon_1,
            R.id.profile_icon_2,
            R.id.profile_icon_3
        )
    }

    @Inject
    lateinit var sessionSettings: SetupPermissions

    @Inject
    lateinit var viewModel: SelectProfileViewModel

    private lateinit var binding: RecyclerBinding
    private lateinit var customCardListAdapter: ContactsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.select_profile_fragment,
                container,
                false
            )
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        observeViewModel()
        // Loading starts only after the observers above are registered, so its results reach
        // showProfiles and the loading flag.
        viewModel.loadProfiles()
        return binding.root
    }

    /**
     * Resolves the avatar name from the view model to a drawable in this package, falling back to
     * the generic account icon when there is no name, no context, or getIdentifier returns 0.
     */
    private fun getIconResId(picture: String): Int {
        val name = viewModel.toAvatarName(picture)
        return if (name != null) {
            val resId = context?.resources?.getIdentifier(
                name, "drawable", context?.packageName
            ) ?: 0
            resId.takeIf { it > 0 } ?: R.drawable.outline_account_circle_black_24
        } else {
            R.drawable.outline_account_circle_black_24
        }
    }

    private fun showSnackbar(@StringRes stringResId: Int) {
        val snackBar = Snackbar.make(binding.root, getString(stringResId), Snackbar.LENGTH_LONG)
        snackBar.customize(resources).show()
    }

    private fun navigateToNext(next: Boolean) {
        if (next) {
            // Only a true event navigates; a false event is consumed with no effect.
            findNavController().navigate(R.id.action_selectProfileFragment_to_enableBackgroundInternetStepFragment)
        }
    }

    private fun observeViewModel() {
        viewModel.message.observe(viewLifecycleOwner, EventObserver {
            navigateToNext(it)
        })
        viewModel.profileList.observe(viewLifecycleOwner) { profiles ->
            showProfiles(profiles)
        }
        viewModel.messageEvents.observe(viewLifecycleOwner, EventObserver {
            showSnackbar(it)
        })
        viewModel.loading.observe(viewLifecycleOwner) { status ->
            (activity as BaseActivity).setContentEnabled(!status)
        }
    }

    private fun showProfiles(profiles: List<AccountProfile>) {
        // The cards keep the order of profiles, so a card's position also indexes the profile
        // list.
        val cards = profiles.mapIndexed { index, profile ->
            ContactItem(
                profile.name,
                getIconResId(profile.picture ?: ""),
                viewId = profileIconIds.getOrElse(index) { -1 }
            )
        }.toMutableList().apply {
            // The add card is appended after every profile, so with 2 profiles the cards are 0, 1
            // and the add card at 2.
            add(
                ContactItem(
                    getString(R.string.add_new_profile_short),
                    R.drawable.plus,
                    viewId = R.id.add_profile_icon
                )
            )
        }

        // A new adapter is built on every emission; the click lambda reads the property only when
        // a card is tapped, after it has been assigned.
        customCardListAdapter = ContactsAdapter(cards) { position ->
            if (position == customCardListAdapter.getItemCount() - 1) {
                findNavController().navigate(R.id.action_selectProfileFragment_to_addNewProfileFragment)
            } else {
                viewModel.linkDevice(profiles[position])
            }
        }

        binding.recyclerView.adapter = customCardListAdapter
    }
}
