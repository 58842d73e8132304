package app.core

import android.content.Context
import app.di.Injector
import account.AccountManager
import app.services.AppServices
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.model.DeviceActivityMonitor
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.utils.AppSettings

open class AppComponent {
	lateinit var application: ZenrozaApp
	lateinit var context: Context
	lateinit var preferences: AppSettings
	lateinit var network: AccountManager
	lateinit var monitor: DeviceActivityMonitor
	lateinit var zenrozaStatus: ZenrozaStatus
	lateinit var registry: AppServices

	/**
	 * Injection runs in the base init, before subclass initializers, so subclass properties and
	 * lazy values can read these fields.
	 */
	init {
		Injector.getComponent().inject(this)
	}
}
