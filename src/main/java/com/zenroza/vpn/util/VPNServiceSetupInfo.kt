/*
 * Finds the package names of installed apps that can open an http web link, leaving out a fixed
 * exclusion list. It runs the PackageManager query on a background dispatcher through a suspend
 * entry point.
 */
package com.zenroza.vpn.util

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VPNServiceSetupInfo(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    companion object {
        private val BROWSER_BLACK_LIST = listOf(
            "com.symantec.mobile.idsafe"
        )
    }

    private fun getBrowserIntent(): Intent {
        val browserIntent = Intent(Intent.ACTION_VIEW)
        // The URL only makes ACTION_VIEW match activities that handle http links.
        browserIntent.data = Uri.parse("http://www.google.com")
        return browserIntent
    }

    private fun getBrowsers(): Set<String> {
        val browsers = mutableSetOf<String>()
        val packageManager: PackageManager = context.packageManager
        // With MATCH_ALL, every matching activity is returned, not just default ones; an app with
        // several matching activities still appears once because the result is a set.
        packageManager.queryIntentActivities(getBrowserIntent(), PackageManager.MATCH_ALL)
            .map {
                val activityInfo: ActivityInfo =
                    it.activityInfo
                activityInfo.packageName
            }.forEach {
                // Excluded packages are dropped even when they handle the link.
                if (it !in BROWSER_BLACK_LIST) {
                    browsers.add(it)
                }
            }
        return browsers
    }

    suspend fun getAppsProtectedByVPNService(): Set<String> {
        // withContext moves the blocking query off the caller's thread onto the injected
        // dispatcher.
        return withContext(dispatcher) {
            getBrowsers()
        }
    }
}
