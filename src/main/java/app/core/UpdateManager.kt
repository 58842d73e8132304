/*
 * Tracks whether the installed version is behind the latest update announced by a message.
 * onMessage turns an UpdateApplicationMessage into an UpdateInfoModel. applyUpdate saves that
 * model through StatusEventFactory, refreshes the shared status and notifies listeners.
 * getUpdateStatus compares the stored update with the installed version name.
 */
package app.core

import android.content.pm.PackageInfo
import app.di.Injector
import app.params.Message
import app.params.UpdateApplicationMessage
import events.StatusEventFactory
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.model.AppInfoModel
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.model.ZenrozaStatus.ZenrozaAppStatus
import com.zenroza.qustodioapp.model.UpdateInfoModel
import javax.inject.Inject

class UpdateManager {
	@Inject
	lateinit var application: ZenrozaApp
	@Inject
	lateinit var zenrozaStatus: ZenrozaStatus
	private val statuses by lazy { mutableListOf<ZenrozaStatus.IZenrozaStatus>() }

	init {
		Injector.component.injectPolicyUpdater(this)
	}

	private val packageInfo: PackageInfo by lazy {
		application.packageManager.getPackageInfo(application.packageName, 0)
	}

	private val appInfoModel: AppInfoModel by lazy {
		AppInfoModel(readVersionName())
	}

	private fun readVersionName(): String {
		return packageInfo.versionName?.let {
			// Keeps the first x.y.z match: "5.12.3-beta" gives "5.12.3". A missing versionName or
			// no match gives "000.00.00".
			val versionFormat = Regex("\\d{1,3}\\.\\d{1,2}\\.\\d{1,2}")
			versionFormat.find(it)?.value
		} ?: "000.00.00"
	}


	private fun notifyStatuses() {
		statuses.forEach {
			it.onStatusChanged(zenrozaStatus.status)
		}
	}

	/**
	 * An installed version that is not older yields UPDATED even if the stored update is marked
	 * required.
	 */
	fun getUpdateStatus(): ZenrozaAppStatus {
		val statusInfo: UpdateInfoModel = loadUpdate()

		return when {
			appInfoModel.isOlderThan(statusInfo).not() -> ZenrozaAppStatus.UPDATED
			statusInfo.isRequired -> ZenrozaAppStatus.UPDATE_REQUIRED
			else -> ZenrozaAppStatus.UPDATE_PENDING
		}
	}

	fun onMessage(message: Message) {
		if (message is UpdateApplicationMessage) {

			val newUpdate = UpdateInfoModel(
				message.version,
				landingUrl = message.landingUrl)

			applyUpdate(newUpdate)

		}
	}

	/**
	 * Writes before refreshing, and refreshes before notifying, so listeners receive the status
	 * computed after the new update was stored.
	 */
	fun applyUpdate(newUpdate: UpdateInfoModel) {
		writeUpdate(newUpdate)
		zenrozaStatus.updateStatus()
		notifyStatuses()
	}

	companion object {

		/**
		 * Where the app is updated from: the page the last update message named.
		 */
		val updateStore: UpdateStore
			get() = UpdateStore(loadUpdate().landingUrl)

		private fun writeUpdate(model: UpdateInfoModel) {
			StatusEventFactory().save(model)
		}

		/**
		 * Each call makes a new StatusEventFactory and reads the saved model; updateStore reads it
		 * the same way on every access.
		 */
		fun loadUpdate(): UpdateInfoModel {
			val reader = StatusEventFactory()

			return reader.load()
		}

	}


}

class UpdateStore(val url: String)
