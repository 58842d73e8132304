/*
 * Runs pending data upgrade steps and keeps its progress in persisted UpgradeData. At
 * construction, unless this is a fresh install, it creates each Version class whose number, read
 * from the class name, is above the stored dataVersion, or every class when dataVersion is -1.
 * runUpgrades records the app version name and may flag a permission-update notice. It then runs
 * the pending steps in list order, sets dataVersion to the latest, clears firstRun and saves.
 */
package app.upgrade

import android.content.Context
import app.permissions.SetupPermissions
import app.setup.InstalledPackageQuery
import app.state.AppStateManager
import app.upgrade2.UpgradeData
import com.zenroza.qustodioapp.upgrade.version.Version
import com.zenroza.qustodioapp.upgrade.version.Version1
import com.zenroza.qustodioapp.upgrade.version.Version2
import com.zenroza.qustodioapp.upgrade.version.Version3
import com.zenroza.qustodioapp.upgrade.version.Version4
import com.zenroza.qustodioapp.upgrade.version.Version5
import com.zenroza.qustodioapp.upgrade.version.Version6
import com.zenroza.qustodioapp.upgrade.version.Version7
import storage.PreferencesStore
import store.AccountSetupStore

class UpgradeExecutor(
        repository: PreferencesStore,
        private val applicationInfo: InstalledPackageQuery,
        private val setupPermissions: SetupPermissions,
        private val context: Context,
        private val appStateRepository: AppStateManager
) {

    private val upgradeStore = AccountSetupStore(repository, "UpgradeExecutor", UpgradeData::class.java)
    private val versions = mutableListOf<Version>()

    /**
     * Evaluated once, when the executor is constructed.
     */
    val freshInstall = applicationInfo.isFreshInstall()

    private var upgradeFlag = upgradeStore.value.needNotifyPermissionUpdate

    init {
        if (!freshInstall) {
            versionClasses.forEach {
                val version = versionOf(it)
                // For example, a stored version of 5 queues Version6 and Version7, while -1 queues
                // all seven classes.
                if (upgradeStore.value.dataVersion == -1 || version > upgradeStore.value.dataVersion) {
                    versions.add(it.newInstance() as Version)
                }
            }
        }
    }

    fun getIsUpgradeDone(): Boolean {
        return upgradeStore.value.needNotifyPermissionUpdate
    }

    private val needsUpgrade: Boolean
        get() = freshInstall || upgradeStore.value.dataVersion != latestVersion

    val isPackageUpgradeable: Boolean
        get() = applicationInfo.isVersionChanged(upgradeStore.value.appVersion)

    /**
     * Writes the flag to the store and saves it immediately, unlike runUpgrades, which saves only
     * at the end.
     */
    fun setUpgradeFlag(flag: Boolean) {
        this.upgradeFlag = flag
        upgradeStore.value.needNotifyPermissionUpdate = flag
        upgradeStore.save()
    }

    fun runUpgrades() {
        upgradeStore.value.appVersion = applicationInfo.getVersionName(context.packageName)
        if (isPackageUpgradeable && appStateRepository.isBasicOnboardingCompleted() && setupPermissions.isEnforcementNeeded()) {
            upgradeStore.value.needNotifyPermissionUpdate = true
        }
        // On a fresh install no steps are queued, so this block only sets dataVersion to the
        // latest.
        if (needsUpgrade) {
            versions.forEach {
                it.run(context)
                // The step-by-step progress reaches storage only through the single save at the
                // end of the method.
                upgradeStore.value.dataVersion = versionOf(it.javaClass)
            }
            upgradeStore.value.dataVersion = latestVersion
        }
        upgradeStore.value.firstRun = false
        upgradeStore.save()
    }

    companion object {
        private val versionClasses = listOf<Class<*>>(Version1::class.java, Version2::class.java, Version3::class.java, Version4::class.java, Version5::class.java, Version6::class.java, Version7::class.java)

        /**
         * Resolves to 7, taken from the name "Version7".
         */
        private val latestVersion = versionOf(versionClasses.last())

        /**
         * Splits the simple class name on "Version", so "Version3" gives "" and "3" and returns 3.
         * A name with any other number of parts, or a suffix that is not a number, gives -1.
         */
        private fun versionOf(c: Class<*>): Int {
            try {
                val split = c.simpleName.split("Version")
                if (split.size == 2) {
                    return split[1].toInt()
                }
            } catch (e: NumberFormatException) {
                // ignore, we just return an unknown upgrade version
            }

            return -1
        }
    }
}
