/*
 * Runs the new-kid form screen: it inflates a data-bound layout tied to NewKidViewModel, fills the
 * gender dropdown from the view model's gender codes and passes submit clicks on to the view
 * model. Validation results come back as SingleUseHolder values: error values are string resource
 * ids, shown on an input, and a true success value navigates to the parent/kid selector. Observers
 * are bound to the view lifecycle owner, so they stop when the view is destroyed and are added
 * again when it is rebuilt.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.newKid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.FragmentNewKidBinding
import app.inject2.BaseNavigationFragment
import app.inject2.EventObserver
import androidx.navigation.fragment.findNavController
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.BaseActivity
import ui.list.ListItem

class NewKidFragment : BaseNavigationFragment() {

    lateinit var viewModel: NewKidViewModel
    
    lateinit var binding: FragmentNewKidBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.new_kid_fragment, container, false)
        // Binding the view model lets the layout read and write its LiveData fields, such as name
        // and birthYear, and the lifecycle owner set next keeps those bindings updating.
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        // Registers the view model as a lifecycle observer of the view, so it follows the view's
        // lifecycle rather than the fragment's.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        // The dropdown is filled before the observers are attached, and it reads
        // viewModel.gender.value to preselect any stored choice.
        setupGenderDropdown()

        observeViewModel()
        setupSubmitButton()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as BaseActivity).resetService()
    }

    fun observeViewModel() {
        // Each handler is wrapped in EventObserver, which receives the SingleUseHolder values the
        // view model posts; error values are string resource ids turned into text here.
        viewModel.submitSuccess.observe(viewLifecycleOwner, EventObserver<Boolean>(::navigateOnSuccess))

        viewModel.nameError.observe(viewLifecycleOwner, EventObserver<Int> { binding.nameInput.setError(getString(it)) })

        viewModel.ageError.observe(viewLifecycleOwner, EventObserver<Int> { binding.emailInput.setError(getString(it)) })

        viewModel.genderError.observe(viewLifecycleOwner, EventObserver<Int> { binding.dropdown.setError(getString(it)) })
    }

    private fun setupSubmitButton() {
        binding.submitButton.setOnClickListener {
            viewModel.submit()
        }
    }

    private fun setupGenderDropdown() {
        val listItems = buildGenderItems()
        // The preselected index is the code's position in genders, so "MALE" gives 1, while no
        // choice yet gives -1 from indexOf.
        binding.dropdown.setListItems(listItems, NewKidViewModel.genders.indexOf(viewModel.gender.value))
        // Position i maps straight back to genders[i], which holds because buildGenderItems keeps
        // the same order; picking position 2 stores "UNSPECIFIED".
        binding.dropdown.setOnItemClickListener { _, _, i, _ ->
            viewModel.gender.value = NewKidViewModel.genders[i]
            binding.dropdown.clearError()
        }
        // The keyboard is hidden only when the dropdown gains focus (z is true); losing focus does
        // nothing.
        binding.dropdown.setOnFocusChangeListener { view, z ->
            if (z) {
                (activity as BaseActivity).hideKeyboard(view)
            }
        }
    }

    private fun navigateOnSuccess(success: Boolean) {
        // A false value is ignored, so only a true result leaves this screen.
        if (success) findNavController().navigate(R.id.action_newKid_to_parentKidSelector)
    }

    private fun buildGenderItems(): List<ListItem> {
        val listItems = ArrayList<ListItem>(NewKidViewModel.genders.size)
        // Keeps the order of genders, which the click handler relies on; any code other than MALE
        // or FEMALE, here UNSPECIFIED, gets the prefer-not-to-say label.
        NewKidViewModel.genders.forEach { genderType ->
            val gItem = when (genderType) {
                "MALE" -> ListItem(getString(R.string.male_label), R.id.male)
                "FEMALE" -> ListItem(getString(R.string.female_label), R.id.female)
                else -> ListItem(getString(R.string.prefer_not_to_say), R.id.prefer_not_to_say)
            }
            listItems.add(gItem)
        }
        return listItems.toList()
    }

}
