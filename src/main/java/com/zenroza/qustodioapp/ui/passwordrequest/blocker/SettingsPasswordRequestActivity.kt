/*
 * Shows PasswordRequestFragment in content_fragment_container. It also records from the launch
 * intent whether a settings unlock was asked for. unlockRequested is set once in onCreate and can
 * be read by other code but only written here. The fragment is added only when the container is
 * empty, so recreation keeps the restored instance.
 */
package com.zenroza.qustodioapp.ui.passwordrequest.blocker

import android.os.Bundle
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.blocker.regular.BaseBlockerActivity
import dagger.Lazy
import ui.text.addFragment
import ui.passwordrequest.PasswordRequestFragment
import ui.passwordrequest.PasswordRequestViewModel

class SettingsPasswordRequestActivity : BaseBlockerActivity() {

    lateinit var viewModel: PasswordRequestViewModel
    lateinit var settingsPasswordFragment: Lazy<PasswordRequestFragment>
    /**
     * Defaults to false until onCreate reads the intent extras.
     */
    var unlockRequested: Boolean = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_password_blocker)

        val extras = intent.extras
        // Ends up false when there are no extras, when the key is absent, or when the stored value
        // is false.
        unlockRequested = extras != null && extras.containsKey("REQUEST_SETTINGS_UNLOCK") &&
            extras.getBoolean("REQUEST_SETTINGS_UNLOCK")

        if (supportFragmentManager.findFragmentById(R.id.content_fragment_container) == null) {
            addFragment(this, settingsPasswordFragment.get(), R.id.content_fragment_container)
        }
    }

    /**
     * The companion object is a BaseBlockerActivity.ResumedAccessor.
     */
    companion object : BaseBlockerActivity.ResumedAccessor()
}
