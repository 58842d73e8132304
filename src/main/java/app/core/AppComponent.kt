/*
 * Base class that fills its app-wide dependencies from Injector.component during construction, so
 * subclasses can use them afterwards.
 */
package app.core

import android.content.Context
import app.di.Injector
import account.AccountManager
import app.services.AppServices
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.model.DeviceActivityMonitor
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.utils.AppSettings
import javax.inject.Inject

open class AppComponent {
	@Inject lateinit var application: ZenrozaApp
	@Inject lateinit var context: Context
	@Inject lateinit var preferences: AppSettings
	@Inject lateinit var network: AccountManager
	@Inject lateinit var monitor: DeviceActivityMonitor
	@Inject lateinit var zenrozaStatus: ZenrozaStatus
	@Inject lateinit var registry: AppServices

	init {
		// Runs before any subclass property initializer, so subclass initializers can read these
		// fields.
		Injector.component.inject(this)
	}
}
