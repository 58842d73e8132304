package com.zenroza.qustodioapp.workers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkInfo
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase
import com.zenroza.qustodioapp.reporter.data.web.Site
import com.zenroza.qustodioapp.service.DailyWorker
import com.zenroza.qustodioapp.testing.AppStandIn
import com.zenroza.qustodioapp.workers.base.WorkerScheduler
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each worker, run by WorkManager's test driver, reaches the server stand-in through the app's graph. */
@RunWith(RobolectricTestRunner::class)
class WorkersTest {

    private val standIn = AppStandIn()

    @After
    fun stop() = standIn.close()

    @Test
    fun theDailyWorkTheAppEnqueuedAtStartRefreshesSafeNetworksFeaturesLicenceAndInstalledApps() {
        val app = standIn.app
        // The start's setup enqueues it on its own dispatcher; its first run, before onboarding, asks nothing.
        val deadline = System.currentTimeMillis() + 10_000
        fun daily() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("DAILY_WORK").get().singleOrNull()
        while (daily() == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        standIn.setUpDevice()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.game"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.game" }
        })
        standIn.mark()

        WorkManagerTestInitHelper.getTestDriver(app)!!.setPeriodDelayMet(daily()!!.id)

        standIn.awaitReceived("safe-networks/settings")
        standIn.awaitReceived("/features")
        standIn.awaitReceived("/license")
        val installedApps = standIn.awaitReceived("trigger=daily_polling")
        assertTrue(installedApps, installedApps.contains("\"package_name\":\"com.example.game\""))
    }

    @Test
    fun beforeOnboardingTheDailyWorkerAsksNothing() {
        // An account and this device, but no kid profile yet.
        runBlocking {
            standIn.app.appStateProvider.get().signUp("Parent", "parent@example.com", "secret-pass")
            standIn.app.serviceManagerProvider.get().createDevice("Tablet")
        }
        standIn.mark()
        assertEquals(WorkInfo.State.SUCCEEDED, standIn.run(OneTimeWorkRequest.from(DailyWorker::class.java)).state)
        Thread.sleep(300)
        assertEquals(emptyList<String>(), standIn.received("/"))
    }

    @Test
    fun theLicenceWorkerFetchesTheFreeLicenceAndTellsTheScreens() {
        standIn.setUpDevice()
        val told = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(standIn.app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                told.add(intent)
            }
        }, IntentFilter(RequestUserAccountLicenseWorker.getAction()))
        standIn.mark()

        val info = standIn.run(OneTimeWorkRequest.from(RequestUserAccountLicenseWorker::class.java))

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        standIn.awaitReceived("GET /v1/accounts/")
        assertEquals(1, standIn.received("/license").size)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, told.size)
        // The licence check stays in force: the stand-in's answer is the free plan.
        val licence = kotlinx.coroutines.runBlocking { standIn.app.serviceManagerProvider.get().fetchLicense() }
        assertEquals("free", (licence as app.coroutines.Result.Success).data.licenseSubType)
    }

    @Test
    fun withoutAnAccountTheLicenceWorkerRetries() {
        assertEquals(WorkInfo.State.ENQUEUED, standIn.run(OneTimeWorkRequest.from(RequestUserAccountLicenseWorker::class.java)).state)
    }

    @Test
    fun thePolicyWorkerFetchesTheRulesAndStoresThePolicy() {
        standIn.setUpDevice()
        standIn.mark()
        val request = OneTimeWorkRequest.Builder(UpdatePolicyWorker::class.java)
            .setInputData(workDataOf(WorkerScheduler.WorkerPrefKeys.initializeScreenFinishedKey to true))
            .build()

        assertEquals(WorkInfo.State.SUCCEEDED, standIn.run(request).state)
        standIn.awaitReceived("/rules")
        assertTrue(standIn.app.appSettings.isPolicyStored)
    }

    @Test
    fun theSiteClassificationWorkerFetchesAnAgedSiteAgain() {
        standIn.setUpDevice()
        val database = ZenrozaRoomDatabase.getDatabase(standIn.app)
        Executors.newSingleThreadExecutor().submit {
            database.usageDao.insertAll(Site("example.com", false, false, false, false, emptyList(), 0L))
        }.get()
        standIn.mark()

        assertEquals(WorkInfo.State.SUCCEEDED,
            standIn.run(OneTimeWorkRequest.from(DownloadSiteClassificationWorker::class.java)).state)
        standIn.awaitReceived("/sites?host=example.com")
    }

    @Test
    fun theFeaturesStateReportSendsTheFlagsAndTheVpnAvailability() {
        standIn.setUpDevice()
        standIn.mark()

        assertEquals(WorkInfo.State.SUCCEEDED, standIn.run(OneTimeWorkRequest.from(FeaturesStateReportWorker::class.java)).state)
        assertTrue(standIn.awaitReceived("/options").contains("\"is_localvpn\""))
    }
}
