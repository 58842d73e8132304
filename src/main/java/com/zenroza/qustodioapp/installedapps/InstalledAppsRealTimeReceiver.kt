package com.zenroza.qustodioapp.installedapps

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.di.Injector
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Reports an app as soon as it is installed, updated or removed.
 */
class InstalledAppsRealTimeReceiver(private val context: Context) : BroadcastReceiver() {

    @Inject
    lateinit var installedApps: InstalledApps

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Called once the app's graph is built; the receiver is filled from it here.
     */
    fun register() {
        Injector.component.injectInstalledAppsReceiver(this)
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REPLACED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        }
        context.registerReceiver(this, filter)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val packageName = intent.data?.schemeSpecificPart ?: return
        // A removal that is part of an update is followed by the update's own broadcast.
        if (intent.action == Intent.ACTION_PACKAGE_REMOVED && intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
        val pendingResult = goAsync()
        scope.launch {
            try {
                installedApps.scanAllAppsOrSingleApp(packageName, InstalledApps.ReportTrigger.REAL_TIME)
            } finally {
                pendingResult.finish()
            }
        }
    }
}
