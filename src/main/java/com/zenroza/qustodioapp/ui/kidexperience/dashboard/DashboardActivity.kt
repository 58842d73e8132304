/*
 * Shows a dashboard screen. It inflates a layout, sets the toolbar title from the injected view
 * model's userName, and adds the injected fragment to the frame container if the container is
 * empty. The toolbar has no Up arrow, but its back button still goes to the inherited back
 * handler. The companion holds intent extra keys that other screens use to reach this activity.
 */
package com.zenroza.qustodioapp.ui.kidexperience.dashboard

import android.os.Bundle
import com.zenroza.qustodioapp.ui.BaseToolbarActivity
import app.databinding.ViewPagerLayoutBinding
import ui.text.addFragment
import dagger.Lazy
import javax.inject.Inject
import app.albefen.AlbeFenFragment
import app.albefen.AlbeFenViewModel

class DashboardActivity : BaseToolbarActivity() {

    @Inject
    lateinit var fragment: Lazy<AlbeFenFragment>

    lateinit var binding: ViewPagerLayoutBinding

    /**
     * setupToolbar reads userName from this view model, so injection must have completed before
     * onCreate reaches setupToolbar.
     */
    @Inject
    lateinit var viewModel: AlbeFenViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ViewPagerLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        // A fragment is added only on a first creation. After recreation the fragment manager has
        // already restored one into this frame.
        val currentFragment = supportFragmentManager.findFragmentById(binding.frame.id)
        currentFragment ?: addFragment(
            context = this,
            fragment = fragment.get(),
            containerViewResourceId = binding.frame.id
        )
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.includedBinding.toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.title = viewModel.userName
            // The Up arrow is turned off here, while the separate backNavButton listener below is
            // still attached.
            actionBar.setDisplayHomeAsUpEnabled(false)
            binding.includedBinding.backNavButton.setOnClickListener { onBackButtonClicked() }
        }
    }

    /**
     * Extras that the older version's callers give its status screen, which this dashboard is now.
     */
    companion object {
        const val EXTRA_SHOW_RATING_DIALOG_IF_REQUIRED = "show_rating_dialog_if_required"
        const val EXTRA_SHOW_STATUS = "show_status"
        const val EXTRA_SHOW_CONFIGURATION = "show_configuration"
    }
}
