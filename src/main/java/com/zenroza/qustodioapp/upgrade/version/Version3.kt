/*
 * A one-time upgrade step that marks the account as not configured when the preferences file named
 * after the package flags this install as the parents app. Otherwise it leaves settings unchanged.
 * preferencesData comes from the injection in init.
 */
package com.zenroza.qustodioapp.upgrade.version

import android.content.Context
import com.zenroza.qustodioapp.utils.AppSettings
import app.di.Injector

class Version3 : Version {

    init {
        Injector.getComponent().injectVersion3(this)
    }

    lateinit var preferencesData: AppSettings

    override fun run(context: Context) {
        if (isParentsApp(context)) {
            preferencesData.setAccountConfigured(false)
        }
    }

    private fun isParentsApp(context: Context): Boolean {
        val prefs = context.getSharedPreferences(
            context.packageName,
            Context.MODE_PRIVATE
        )

        // A missing key reads as false, so installs without the flag are left untouched.
        return prefs.getBoolean(
            "com.zenroza.qustodioapp.utils.IS_PARENT_APP",
            false
        )
    }

    companion object
}
