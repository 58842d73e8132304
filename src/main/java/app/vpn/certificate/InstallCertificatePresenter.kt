package app.vpn.certificate

import android.os.Build

/**
 * The simple installation: the certificate stored in Downloads is picked in the system installer.
 * It is offered from Android 11, where apps may no longer install CA certificates themselves.
 */
class InstallCertificatePresenter(
    private val navigator: InstallCertificateNavigator
) {

    fun isCertificateInstallSupported(): Boolean = navigator.isSimpleInstallationSupported()

    fun isVpnSimpleInstallAvailable(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && isCertificateInstallSupported()

    fun openInstallCertificate() {
        navigator.launchInstallCertificate()
    }
}
