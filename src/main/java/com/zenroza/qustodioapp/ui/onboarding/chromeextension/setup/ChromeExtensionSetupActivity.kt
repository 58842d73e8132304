package com.zenroza.qustodioapp.ui.onboarding.chromeextension.setup

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import app.chromeextension.ChromeExtensionViewModel
import app.inject2.EventObserver
import com.zenroza.qustodioapp.R
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/**
 * Opens the Chrome Web Store for the extension straight away, showing progress while the
 * authorization code is fetched.
 */
class ChromeExtensionSetupActivity : DaggerAppCompatActivity() {

    @Inject
    internal lateinit var viewModel: ChromeExtensionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chrome_extension_setup_activity)
        viewModel.launchIntentLiveData.observe(this, EventObserver(::launch))
        if (savedInstanceState == null) {
            viewModel.resolveNextIntent(this)
        }
    }

    private fun launch(intent: Intent) {
        try {
            startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            // Not a Chromebook: any browser opens the store.
            intent.setPackage(null)
            startActivity(intent)
        } finally {
            finish()
        }
    }
}
