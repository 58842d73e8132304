/*
 * Shows EmergencyContactsFragment in a frame layout under a toolbar. onCreate binds the layout,
 * sets up the toolbar, and adds the fragment only when the frame is still empty. After recreation,
 * the restored fragment is reused and no second copy is stacked on top. The Lazy wrapper means the
 * fragment is only built when the frame actually needs one.
 */
package com.zenroza.qustodioapp.ui.meldato

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.BaseToolbarActivity
import app.emergencycontacts.EmergencyContactsFragment
import app.databinding.FrameBaseBinding
import dagger.Lazy
import javax.inject.Inject
import ui.text.addFragment

class MeldaToActivity : BaseToolbarActivity() {

    @Inject
    lateinit var fragment: Lazy<EmergencyContactsFragment>
    private lateinit var binding: FrameBaseBinding

    /**
     * Uses the bound toolbar as the action bar with the up arrow off and the home icon on. The
     * divider is hidden only when an action bar exists.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.includedBinding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(true)
            binding.includedBinding.divider.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.trusted_contacts_activity)

        binding = DataBindingUtil.setContentView(this, R.layout.trusted_contacts_activity)
        setupToolbar()
        // The frame is non-empty after recreation because the fragment manager restores it.
        if (supportFragmentManager.findFragmentById(binding.frameLayout.id) == null) {
            addFragment(this, fragment.get(), binding.frameLayout.id)
        }
    }
}
