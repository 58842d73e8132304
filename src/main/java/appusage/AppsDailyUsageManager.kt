package appusage

import accountauth.AccountAuthenticationRepository
import accountauth.AccountSetupRepository
import api.session.ApiClient
import app.di.context.AppIconUtil
import app.setup.DeviceStateChecker
import app.setup.InstalledPackageQuery
import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase
import com.zenroza.qustodioapp.reporter.data.application.ApplicationDailyUsage
import java.util.concurrent.ConcurrentHashMap

/**
 * Today's use of each app, kept in the database so it outlives the process; read by the app
 * time limits and the usage alerts.
 */
class AppsDailyUsageManager(
    database: ZenrozaRoomDatabase,
    applicationInfo: InstalledPackageQuery,
    applicationIcon: AppIconUtil,
    service: DeviceStateChecker,
    apiClient: ApiClient,
    accountAuthenticationRepository: AccountAuthenticationRepository,
    accountSetupRepository: AccountSetupRepository
) {
    private val dao = database.eventDao()

    /**
     * Usage by package name, loaded from the database when first read.
     */
    val appsDailyUsage: MutableMap<String, ApplicationDailyUsage> by lazy {
        ConcurrentHashMap(dao.getAll().associateBy { it.packageName })
    }

    /**
     * Adds seconds of foreground use to the app's count of the day and stores it.
     */
    fun addUsage(packageName: String, seconds: Int) {
        val usage = appsDailyUsage.getOrPut(packageName) { ApplicationDailyUsage(packageName) }
        usage.totalUsage += seconds
        dao.insertAll(usage)
    }

    /**
     * Forgets every app's usage, in memory and in the database.
     */
    fun wipe() {
        appsDailyUsage.clear()
        dao.deleteAll()
    }
}
