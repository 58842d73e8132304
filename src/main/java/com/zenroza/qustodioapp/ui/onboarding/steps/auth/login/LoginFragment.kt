package com.zenroza.qustodioapp.ui.onboarding.steps.auth.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import app.databinding.ProfileFormBinding
import app.inject2.BaseNavigationFragment
import app.inject2.EventObserver
import com.google.android.material.snackbar.Snackbar
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.BaseActivity
import extensions.customize
import login.LoginViewModel
import javax.inject.Inject

/**
 * The onboarding step that logs in to an existing parent account with its e-mail and password.
 */
class LoginFragment : BaseNavigationFragment() {

    @Inject
    lateinit var viewModel: LoginViewModel

    private lateinit var binding: ProfileFormBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.login_fragment, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        binding.button.setOnClickListener { viewModel.logIn() }
        binding.footer.setOnClickListener { viewModel.openSupportPage() }
        observeViewModel()
        return binding.root
    }

    private fun observeViewModel() {
        viewModel.getEmailError().observe(viewLifecycleOwner, EventObserver<Int> { binding.inputLayout.setError(getString(it)) })
        viewModel.getPasswordError().observe(viewLifecycleOwner, EventObserver<Int> { binding.passwordLayout.setError(getString(it)) })
        viewModel.getLoginSuccess().observe(viewLifecycleOwner, EventObserver<Boolean> {
            if (it) findNavController().navigate(R.id.action_login_to_parentKidSelector)
        })
        viewModel.messageEvents.observe(viewLifecycleOwner, EventObserver<Int> {
            Snackbar.make(binding.root, getString(it), Snackbar.LENGTH_LONG).customize(resources).show()
        })
        viewModel.loading.observe(viewLifecycleOwner) { (activity as BaseActivity).setContentEnabled(!it) }
    }
}
