package com.zenroza.qustodioapp.testing

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.blocking.CallSmsFilter
import app.services.DeviceDetailsReporter
import com.google.firebase.FirebaseApp
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase
import com.zenroza.qustodioapp.helper.database.ZenrozaDatabaseOrmHelper
import com.zenroza.qustodioapp.reporter.getEventQueue
import com.zenroza.stubs.device.AndroidCaStore
import device.LocationProvider

/**
 * The app as Android starts it, named in robolectric.properties: Android creates the manifest's
 * content providers (androidx.startup's, Firebase's) before the application's onCreate, which
 * Robolectric leaves out. Robolectric's job scheduler runs no job, so WorkManager's test driver is
 * the WorkManager that the start-up provider finds in place. Each test's app is a new process: what
 * the libraries and the app keep once per process, from the test before, goes first.
 */
open class HostApp : ZenrozaApp() {

    override fun onCreate() {
        newProcess()
        WorkManagerTestInitHelper.initializeTestWorkManager(this, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (info in providers.sortedByDescending { it.initOrder }) {
            (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, info)
        }
        super.onCreate()
    }

    private fun newProcess() {
        field(AppInitializer::class.java, "sInstance").set(null, null)
        FirebaseApp.clearInstancesForTest()
        for (type in listOf(DeviceDetailsReporter::class.java, ZenrozaRoomDatabase::class.java, CallSmsFilter::class.java, LocationProvider::class.java)) {
            field(type, "instance").set(null, null)
        }
        field(ZenrozaDatabaseOrmHelper::class.java, "INSTANCE").set(null, null)
        getEventQueue().clear()
        // The device's CA store: empty, and served from this sandbox's class.
        AndroidCaStore.install()
        val owner = ProcessLifecycleOwner.get()
        for ((name, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)) {
            field(ProcessLifecycleOwner::class.java, name).set(owner, value)
        }
    }

    private fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }
}
