package com.zenroza.qustodioapp.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.installed.InstalledAppDao
import app.location.db.LocationDao
import app.reporter.dao.ContactDao
import app.reporter.dao.ScreenTimeDao
import app.reporter.dao.SiteDao
import app.reporter.dao.SocialEventDao
import dao.EventDao

/**
 * The app's Room database. Its tables: AndroidContact, DBScreenTimeInfo, Site, SocialEvent,
 * InstalledAppState, LocationEntity and ApplicationDailyUsage.
 */
abstract class ZenrozaRoomDatabase : RoomDatabase() {

    abstract fun contactDao(): ContactDao

    abstract val smsDao: ScreenTimeDao

    abstract val usageDao: SiteDao

    abstract fun socialEventDao(): SocialEventDao

    abstract fun installedAppDao(): InstalledAppDao

    abstract fun locationDao(): LocationDao

    abstract fun eventDao(): EventDao

    companion object {
        const val DATABASE_NAME = "zenroza_room.db"

        @Volatile
        private var instance: ZenrozaRoomDatabase? = null

        /**
         * One instance per process.
         */
        @JvmStatic
        fun getDatabase(context: Context): ZenrozaRoomDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    ZenrozaRoomDatabase::class.java,
                    DATABASE_NAME
                )
                    .build()
                    .also { instance = it }
            }
    }
}
