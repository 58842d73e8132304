/*
 * Shows LoginFragment2 inside a view-bound frame under a toolbar whose divider is hidden. onCreate
 * inflates the binding, sets it as content, configures the toolbar, then adds the fragment only if
 * the container has none. The toolbar's home item is routed to back navigation.
 */
package com.zenroza.qustodioapp.ui.passwordrequest.login

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.zenroza.qustodioapp.ui.BaseToolbarActivity
import app.databinding.FrameInflatedBinding
import dagger.Lazy
import app.login.LoginFragment2
import ui.text.addFragment

class LoginPasswordRequestActivity : BaseToolbarActivity() {

    lateinit var fragment: Lazy<LoginFragment2>
    lateinit var binding: FrameInflatedBinding

    /**
     * The up arrow is disabled and the home icon shown. The divider is hidden only when an action
     * bar exists.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.includedLayout.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(true)
            binding.includedLayout.divider.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FrameInflatedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        // This check skips adding the fragment when the fragment manager has already restored one
        // after recreation.
        if (supportFragmentManager.findFragmentById(binding.container.id) == null) {
            addFragment(this, fragment.get(), binding.container.id)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The event still falls through to super, so the return value comes from the base
            // class even for the home item.
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }
}
