package com.zenroza.qustodioapp.ui.kidexperience.dashboardonboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.inject2.BaseNavigationFragment
import com.zenroza.qustodioapp.R

/**
 * Introduces the kid's dashboard; its button goes on to the app's start screen.
 */
class DashboardOnboardingFragment : BaseNavigationFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dashboard_onboarding_fragment, container, false).apply {
            findViewById<View>(R.id.dashboard_onboarding_button).setOnClickListener {
                appScreenNavigation.openHomeScreen()
                requireActivity().finish()
            }
        }
}
