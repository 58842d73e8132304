/*
 * Chooses the certificate installation wording and path for the device. Text getters pick strings
 * by manufacturer and Android level, and Samsung devices whose presenter reports simple install as
 * available get installer-based steps. startInstallCertificate follows the same branch: on those
 * devices it stores the certificate and opens the installer, and any failure falls back to the
 * base flow. reportSimpleInstallationSupported sends a separate support check to the device
 * reporter on the IO dispatcher.
 */
package app.onboarding.certificate

import android.os.Build
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.zenroza.qustodioapp.R
import app.crash.CrashReporter
import app.setup.DeviceManufacturer
import vpn.VpnModuleFactory
import vpn.VpnSetup
import app.vpn.certificate.InstallCertificatePresenter
import app.resources.ResourcesFetcher
import com.zenroza.qustodioapp.reporter.ConfigDeviceReporter
import com.zenroza.qustodioapp.utils.DeviceInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.onboarding.certificate.InstallCertificateViewModel as BaseInstallCertificateViewModel

class InstallCertificateViewModel(
    vpnModuleFactory: VpnModuleFactory,
    vpnSetup: VpnSetup,
    private val dispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val goToSimpleCertificateInstallation: InstallCertificatePresenter,
    private val resourcesFetcher: ResourcesFetcher,
    private val configDeviceReporter: ConfigDeviceReporter
) : BaseInstallCertificateViewModel(vpnModuleFactory, vpnSetup, dispatcher) {

    companion object {
        private val TAG = InstallCertificateViewModel::class.java.simpleName
    }

    /**
     * Inside the coroutine, a null detection setup skips storing but still opens the installer.
     * Any Throwable is logged and passed to the crash listener if one is set, and then the base
     * flow runs from the same coroutine.
     */
    override fun startInstallCertificate(requireActivity: FragmentActivity) {
        if (isSamsungWithCertificateSupport()) {
            viewModelScope.launch(dispatcher) {
                try {
                    vpnModuleFactory.getHttpEventDetectionSetup()
                        ?.storeCertificateForManualInstallation()

                    goToSimpleCertificateInstallation.openInstallCertificate()
                } catch (ex: Throwable) {
                    Log.e(TAG, "Error on simple certificate installation", ex)
                    CrashReporter.instance?.exceptionListener?.invoke(ex)
                    super.startInstallCertificate(requireActivity)
                }
            }
        } else {
            super.startInstallCertificate(requireActivity)
        }
    }

    fun getNextButtonText() =
        if (isSamsungWithCertificateSupport()) {
            resourcesFetcher.getString(R.string.setup_certificate_novvd_go_to_installer)
        } else {
            resourcesFetcher.getString(R.string.setup_certificate_next)
        }

    /**
     * Branch order matters: the Samsung-with-support check comes before plain Samsung, so a
     * Samsung without simple install gets getDescriptionForSdk, such as the Android 14 text on an
     * Android 14 device. Xiaomi uses the subtitle strings, Google and Motorola use the title
     * strings, and any other maker gets the pre-13 text.
     */
    fun getInstructionsText() =
        when {
            isSamsungWithCertificateSupport() ->
                resourcesFetcher.getString(R.string.novavd_cert_installation_instructions_header)

            isSamsungDevice() ->
                getDescriptionForSdk()

            isXiaomiDevice() ->
                getSubtitleForSdk()

            isGoogleOrMotorolaDevice() ->
                getTitleForSdk()

            else ->
                resourcesFetcher.getString(R.string.cert_installation_for_devices_before_13)
        }

    fun getStepTwoText() =
        if (isSamsungWithCertificateSupport()) {
            resourcesFetcher.getString(R.string.novavd_cert_installation_instruction3_open_instaler)
        } else {
            resourcesFetcher.getString(R.string.novavd_cert_installation_instruction1)
        }

    /**
     * On a standard device, the step-one slot names the certificate file through the format
     * argument and getFootnoteText returns null. Every other device gets the search-store step and
     * a select-certificate footnote.
     */
    fun getStepOneText() =
        if (isSamsungWithCertificateSupport()) {
            resourcesFetcher.getString(R.string.novavd_cert_installation_instruction1_search_store)
        } else {
            when {
                isStandardDevice() ->
                    resourcesFetcher.getString(
                        R.string.novavd_cert_installation_instruction2_select_certificate,
                        "Example.pem"
                    )

                else ->
                    resourcesFetcher.getString(R.string.novavd_cert_installation_instruction1_search_store)
            }
        }

    /**
     * The footnote is null only for standard devices without simple install. In that case the
     * fragment adds no fourth bullet.
     */
    fun getFootnoteText() =
        if (isSamsungWithCertificateSupport()) {
            resourcesFetcher.getString(
                R.string.novavd_cert_installation_instruction5_select_certificate,
                "Example.pem"
            )
        } else {
            when {
                isStandardDevice() -> null
                else -> resourcesFetcher.getString(
                    R.string.novavd_cert_installation_instruction5_select_certificate,
                    "Example.pem"
                )
            }
        }

    /**
     * Levels are checked from newest to oldest, so the first match wins; a device that passes none
     * gets the pre-13 text.
     */
    private fun getTitleForSdk() =
        when {
            isAndroid14() ->
                resourcesFetcher.getString(R.string.cert_installation_for_android_14_title)

            isAndroid13() ->
                resourcesFetcher.getString(R.string.cert_installation_for_android_13_title)

            isAndroid11() ->
                resourcesFetcher.getString(R.string.cert_installation_for_android_11_title)

            else ->
                resourcesFetcher.getString(R.string.cert_installation_for_devices_before_13)
        }

    /**
     * There is no Android 13 branch, so a device that passes the 11 check but not the 14 check
     * gets the Android 11 description.
     */
    private fun getDescriptionForSdk() =
        when {
            isAndroid14() -> resourcesFetcher.getString(R.string.cert_installation_for_android_14)
            isAndroid11() -> resourcesFetcher.getString(R.string.cert_installation_for_android_11)
            else -> resourcesFetcher.getString(R.string.cert_installation_for_devices_before_13)
        }

    /**
     * There is no Android 14 branch here, so a device that passes the 13 check gets the Android 13
     * title.
     */
    private fun getSubtitleForSdk() =
        when {
            isAndroid13() ->
                resourcesFetcher.getString(R.string.cert_installation_for_android_13_title)

            isAndroid11() ->
                resourcesFetcher.getString(R.string.cert_installation_for_android_11_title)

            else ->
                resourcesFetcher.getString(R.string.cert_installation_for_devices_before_13)
        }

    private fun isGoogleOrMotorolaDevice() =
        DeviceManufacturer.matchesManufacturer("google") ||
                DeviceManufacturer.matchesManufacturer("motorola")

    private fun isAndroid11() =
        DeviceInfo.INSTANCE.isAtLeast(Build.VERSION_CODES.R)

    private fun isAndroid13() =
        DeviceInfo.INSTANCE.isAtLeast(Build.VERSION_CODES.TIRAMISU)

    private fun isAndroid14() =
        DeviceInfo.INSTANCE.isAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)

    /**
     * True for any manufacturer other than Samsung, Xiaomi, Google and Motorola.
     */
    private fun isStandardDevice() =
        !isSamsungDevice() && !isXiaomiDevice() && !isGoogleOrMotorolaDevice()

    private fun isSamsungDevice() =
        DeviceManufacturer.matchesManufacturer("samsung")

    /**
     * Both conditions must hold; a Samsung device whose presenter reports no simple install uses
     * the generic Samsung wording.
     */
    private fun isSamsungWithCertificateSupport() =
        goToSimpleCertificateInstallation.isVpnSimpleInstallAvailable() && isSamsungDevice()

    private fun isXiaomiDevice() =
        DeviceManufacturer.matchesManufacturer("xiaomi")

    /**
     * Uses isCertificateInstallSupported, which is a different presenter check from the
     * isVpnSimpleInstallAvailable check that drives the screen. The result is sent as the string
     * true or false under a fixed key.
     */
    suspend fun reportSimpleInstallationSupported() {
        withContext(ioDispatcher) {
            val isCertificateInstallSupported = goToSimpleCertificateInstallation
                .isCertificateInstallSupported()

            Log.d(
                TAG, "Report simple certificate installation available=$isCertificateInstallSupported"
            )

            configDeviceReporter.sendCustomKeyValues(
                mapOf(
                    "VpnSimpleCertificateInstallSupport" to isCertificateInstallSupported.toString()
                )
            )
        }
    }
}
