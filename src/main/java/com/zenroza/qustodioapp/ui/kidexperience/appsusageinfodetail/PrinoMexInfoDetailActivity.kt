/*
 * Shows a detail screen inside a toolbar activity. It inflates a container layout, sets up the
 * toolbar with a fixed title and an Up arrow, and adds the injected fragment to the container when
 * none is there yet. setupToolbar reads views through binding, so it must run after binding is
 * assigned.
 */
package com.zenroza.qustodioapp.ui.kidexperience.appsusageinfodetail

import android.os.Bundle
import app.prinomex.PrinoMexFragment
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.BaseToolbarActivity
import app.databinding.ContainerLayoutBinding
import ui.text.addFragment
import dagger.Lazy
import javax.inject.Inject

class PrinoMexInfoDetailActivity : BaseToolbarActivity() {

    @Inject
    lateinit var fragment: Lazy<PrinoMexFragment>

    lateinit var binding: ContainerLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ContainerLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        // A fragment found here was restored by the fragment manager after recreation, so adding
        // another would stack a duplicate in the same container.
        val currentFragment = supportFragmentManager.findFragmentById(binding.container.id)
        currentFragment ?: addFragment(
            context = this,
            fragment = fragment.get(),
            containerViewResourceId = binding.container.id
        )
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.headerBinding.toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.title = resources.getString(R.string.child_apps_title)
            actionBar.setDisplayHomeAsUpEnabled(true)
            // The layout's own back button hands off to the inherited onBackButtonClicked. The
            // listener is attached only when an action bar was actually set.
            binding.headerBinding.backNavButton.setOnClickListener { onBackButtonClicked() }
        }
    }
}
