package com.zenroza.qustodioapp.installedapps

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import app.di.context.AppIconUtil
import app.installed.InstalledAppState
import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase
import java.util.concurrent.TimeUnit
import zenroza.qustodioapp.api.network.model.installedapps.InstalledApp

/**
 * The apps on the device, as the package manager lists them now, and as last stored with their
 * report state.
 */
class InstalledAppsRepository(
    private val context: Context,
    database: ZenrozaRoomDatabase,
    private val appIconUtil: AppIconUtil
) {
    private val dao = database.installedAppDao()

    /**
     * The package as installed now; null when it is not on the device.
     */
    fun currentInstalledAppOrNull(packageName: String): InstalledApp? =
        try {
            toInstalledApp(context.packageManager.getPackageInfo(packageName, 0))
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    fun currentInstalledApps(): List<InstalledApp> =
        context.packageManager.getInstalledPackages(0).map { toInstalledApp(it) }

    fun storedApps(): List<InstalledAppState> = dao.getInstalled()

    fun unreportedApps(): List<InstalledAppState> = dao.getUnreported()

    fun store(vararg states: InstalledAppState) = dao.insertAll(*states)

    fun markReported(packageNames: List<String>) = dao.markReported(packageNames)

    fun delete(packageNames: List<String>) = dao.deleteByPackageNames(packageNames)

    private fun toInstalledApp(info: PackageInfo): InstalledApp {
        val applicationInfo = info.applicationInfo
        return InstalledApp(
            packageName = info.packageName,
            name = applicationInfo?.loadLabel(context.packageManager)?.toString(),
            version = info.versionName,
            fileIcon = appIconUtil.getEncodedIcon(info.packageName),
            isSystemApp = applicationInfo?.let { it.flags and ApplicationInfo.FLAG_SYSTEM != 0 },
            appInstalledInSeconds = TimeUnit.MILLISECONDS.toSeconds(info.firstInstallTime),
            appUpdatedInSeconds = TimeUnit.MILLISECONDS.toSeconds(info.lastUpdateTime)
        )
    }
}
