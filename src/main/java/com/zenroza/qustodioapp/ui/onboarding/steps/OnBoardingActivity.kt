package com.zenroza.qustodioapp.ui.onboarding.steps

import android.os.Bundle
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.BaseActivity

/**
 * Hosts the onboarding steps: the navigation graph in its layout starts at the welcome step.
 */
class OnBoardingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
    }
}
