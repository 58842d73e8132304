/*
 * Directs certificate installation to the system settings activity that installs from storage. The
 * support check asks the package manager whether that explicit intent resolves, and launching
 * reuses the same intent.
 */
package app.onboarding.certificate

import android.content.Intent
import android.util.Log
import app.vpn.certificate.InstallCertificateNavigator
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.certificate.generic.framework.InstallCertificateGenericActivity

class SimpleCertificateInstaller(
    private val activity: InstallCertificateGenericActivity
) : InstallCertificateNavigator {

    companion object {
        private val TAG = SimpleCertificateInstaller::class.java.simpleName
    }

    // Points to the system settings screen that installs a certificate from storage
    private fun buildInstallIntent(): Intent {
        val installCertificateApplication = "com.android.settings"
        val installCertificateActivity = "com.android.settings.Settings\$InstallCertificateFromStorageActivity"

        val intent = Intent()
        intent.setClassName(installCertificateApplication, installCertificateActivity)

        return intent
    }

    /**
     * Counts as supported only when some resolved activity is exported; null entries count as not
     * exported, and any exception is logged and treated as unsupported.
     */
    override fun isSimpleInstallationSupported() =
        try {
            val resolveInfo = activity.packageManager.queryIntentActivities(
                buildInstallIntent(),
                0
            )

            resolveInfo.any { it?.activityInfo?.exported == true }
        } catch (e: Exception) {
            Log.e(TAG, "Error on checking simple certificate installation support", e)
            false
        }

    /**
     * If the intent resolves to nothing, startActivity throws ActivityNotFoundException.
     */
    override fun launchInstallCertificate() =
        activity.startActivity(buildInstallIntent())
}
