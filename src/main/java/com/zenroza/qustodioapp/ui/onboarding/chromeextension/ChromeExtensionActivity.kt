package com.zenroza.qustodioapp.ui.onboarding.chromeextension

import android.os.Bundle
import app.chromeextension.ChromeExtensionFragment
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.BaseActivity
import ui.text.addFragment

/**
 * Hosts the step that sends a Chromebook's user to the Chrome Web Store for the extension.
 */
class ChromeExtensionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chrome_extension_activity)
        if (supportFragmentManager.findFragmentById(R.id.chrome_extension_frame) == null) {
            addFragment(ChromeExtensionFragment(), R.id.chrome_extension_frame)
        }
    }
}
