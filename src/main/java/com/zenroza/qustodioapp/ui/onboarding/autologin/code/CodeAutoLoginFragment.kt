package com.zenroza.qustodioapp.ui.onboarding.autologin.code

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.login.auto.result.AutoLoginError
import dagger.android.support.DaggerFragment

/**
 * Logs in with the one-time code of the link that opened the screen (its "code" parameter). An
 * unknown code is told here; the activity shows the other results.
 */
class CodeAutoLoginFragment : DaggerFragment() {

    lateinit var viewModel: CodeAutoLoginViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.code_auto_login_fragment, container, false)
        val progress = view.findViewById<View>(R.id.code_auto_login_progress)
        val message = view.findViewById<TextView>(R.id.code_auto_login_message)
        viewModel.loading.observe(viewLifecycleOwner) { progress.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.getAutoLoginResult().observe(viewLifecycleOwner) {
            if ((it as? AutoLoginError)?.statusCode == 404) {
                viewModel.resetState()
                message.setText(R.string.code_auto_login_unknown_code)
            }
        }
        if (savedInstanceState == null) {
            viewModel.logIn(requireActivity().intent.data?.getQueryParameter("code").orEmpty())
        }
        return view
    }
}
