package app.sms

import app.setup.InstalledPackageQuery

/**
 * Tells whether a package handles phone calls or messages: the dialer, call and SMS apps and
 * apps that screen calls. These stay usable while the device is locked.
 */
class PhoneDialerDetector(private val installedPackageQuery: InstalledPackageQuery) {

    fun isDialerApp(packageName: String): Boolean =
        packageName in installedPackageQuery.getDefaultAppPackages() ||
            installedPackageQuery.hasCallScreeningService(packageName)
}
