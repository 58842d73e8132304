package com.zenroza.qustodioapp.database

import app.config.LocationType
import app.installed.InstalledAppState
import app.location.db.LocationEntity
import com.zenroza.qustodioapp.model.DBScreenTimeInfo
import com.zenroza.qustodioapp.reporter.data.application.ApplicationDailyUsage
import com.zenroza.qustodioapp.reporter.data.smscall.AndroidContact
import com.zenroza.qustodioapp.reporter.data.smscall.SocialEvent
import com.zenroza.qustodioapp.reporter.data.web.Site
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zenroza.qustodioapp.api.network.model.installedapps.InstalledApp

/**
 * The tables the database creates are the ones its generated DAOs write and read; clearing them
 * (a new supervised user) leaves every table empty.
 */
@RunWith(RobolectricTestRunner::class)
class ZenrozaRoomDatabaseTest {

    /** Room refuses queries on the main thread. */
    private fun <T> onWorker(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun everyDaoReadsBackWhatItWroteAndClearingEmptiesAllTables() = onWorker {
        val db = ZenrozaRoomDatabase.getDatabase(RuntimeEnvironment.getApplication())
        db.smsDao.insert(DBScreenTimeInfo(1_000L, 60L))
        db.usageDao.insertAll(Site("example.com", false, false, true, false, listOf(3, 7), 5L))
        db.eventDao().insertAll(ApplicationDailyUsage("com.game", totalUsage = 600))
        db.installedAppDao().insertAll(InstalledAppState(InstalledApp("com.game", "Game", "1.0"), false, false, false))
        db.locationDao().insertLocations(LocationEntity(latitude = 1.5, locationType = LocationType.STILL.value, utcTimestampInSeconds = 10L))
        db.contactDao().insertAll(AndroidContact("7", "Ann", "", 1))
        db.socialEventDao().insertAll(SocialEvent(socialNetwork = 1, socialMessageType = 2, senderId = "555"))

        assertEquals(60L, db.smsDao.getAll().single().getSeconds())
        assertEquals(listOf(3, 7), db.usageDao.get("example.com").categories)
        assertEquals(listOf("example.com"), db.usageDao.getStoredBefore(5L).map { it.hostname })
        assertTrue(db.usageDao.getStoredBefore(4L).isEmpty())
        assertEquals(600, db.eventDao().getAll().single().totalUsage)
        assertEquals("1.0", db.installedAppDao().getUnreported().single().installedApp.version)
        assertEquals(1.5, db.locationDao().getLast().latitude, 0.0)
        assertEquals(listOf("7"), db.contactDao().getUnregisteredIds())
        assertEquals("555", db.socialEventDao().getAll().single().senderId)

        db.clearAllTables()
        assertTrue(db.smsDao.getAll().isEmpty() && db.eventDao().getAll().isEmpty() && db.socialEventDao().getAll().isEmpty())
        assertEquals(null, db.usageDao.get("example.com"))
        assertTrue(db.installedAppDao().getUnreported().isEmpty() && db.contactDao().getAll().isEmpty())
        assertEquals(null, db.locationDao().getLast())
    }
}
