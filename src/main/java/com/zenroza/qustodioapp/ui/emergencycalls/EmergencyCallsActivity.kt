/*
 * Hosts the emergency contacts screen. It sets a data-bound layout and puts the injected fragment
 * into the layout's frame container. The fragment is added only when the container is empty, so
 * after the activity is recreated it keeps the fragment the fragment manager restored.
 */
package com.zenroza.qustodioapp.ui.emergencycalls

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.zenroza.qustodioapp.R
import dagger.android.support.DaggerAppCompatActivity
import app.databinding.FrameItemBinding
import app.emergency.ui.EmergencyContactsFragment
import ui.text.addFragment
import dagger.Lazy
import javax.inject.Inject

class EmergencyCallsActivity : DaggerAppCompatActivity() {

    /**
     * Lazy delays building the fragment until get() is called, and that happens only when the
     * container holds nothing.
     */
    @Inject
    lateinit var fragment: Lazy<EmergencyContactsFragment>

    private lateinit var binding: FrameItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_emergency_calls)
        val fragmentManager = supportFragmentManager
        val currentFragment = fragmentManager.findFragmentById(binding.frame.id)
        currentFragment ?: addFragment(
            this,
            fragment.get(),
            binding.frame.id
        )
    }
}
