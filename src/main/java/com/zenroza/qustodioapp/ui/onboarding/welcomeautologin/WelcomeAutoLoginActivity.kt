package com.zenroza.qustodioapp.ui.onboarding.welcomeautologin

import android.os.Bundle
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.BaseActivity
import com.zenroza.qustodioapp.ui.login.auto.result.AutoLoginSuccess

/**
 * Greets the parent whose one-time code logged this device in, then onboarding goes on from the
 * choice of whose phone this is, as after the e-mail login.
 */
class WelcomeAutoLoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.welcome_auto_login_activity)
        val success = intent.getSerializableExtra(WELCOME_AUTO_LOGIN_DATA_KEY) as? AutoLoginSuccess
        findViewById<TextView>(R.id.welcome_auto_login_title).text =
            getString(R.string.welcome_auto_login_title, success?.accountName.orEmpty())
        val navController = (supportFragmentManager.findFragmentById(R.id.onboarding_nav_host) as NavHostFragment).navController
        navController.graph = navController.navInflater.inflate(R.navigation.onboarding_navigation).apply {
            setStartDestination(R.id.parentKidSelectorFragment)
        }
    }

    companion object {
        const val WELCOME_AUTO_LOGIN_DATA_KEY = "com.zenroza.qustodioapp.ui.onboarding.welcomeautologin.WELCOME_AUTO_LOGIN_DATA_KEY"
    }
}
