package app.vpn.certificate

/**
 * Opens the system screen that installs a certificate from storage.
 */
interface InstallCertificateNavigator {

    fun isSimpleInstallationSupported(): Boolean

    fun launchInstallCertificate()
}
