package com.zenroza.qustodioapp.ui

import android.os.Bundle
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.ViewModelStore
import app.inject2.ExternalNavigator
import app.inject2.ScreenRouter
import javax.inject.Inject

/**
 * Base of the activities with their own toolbar and back button.
 */
abstract class BaseToolbarActivity : BaseActivity() {

    @Inject
    lateinit var appScreenNavigation: ScreenRouter

    @Inject
    lateinit var externalScreenNavigation: ExternalNavigator

    /**
     * The view models of this activity; cleared when a subclass drops its state on finishing.
     */
    val activityState: ViewModelStore get() = viewModelStore

    val backPressDispatcher: OnBackPressedDispatcher get() = onBackPressedDispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate restores the fragments.
        setupFragmentFactory(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    /**
     * Subclasses whose fragments need injected arguments set their FragmentFactory here.
     */
    open fun setupFragmentFactory(savedInstanceState: Bundle?) {}

    fun onBackButtonClicked() = onBackPressedDispatcher.onBackPressed()
}
