/*
 * Drives the CA certificate onboarding step, which counts as granted when setupPermissions reports
 * the certificate installed. The screen starts installation through installCertificate or
 * startCertificateInstall, each of which creates a new VPN module per call. It records a skip
 * through onSetUpLaterClicked. Install failures of type InstallCertificateException are logged and
 * passed to the error reporter instead of being thrown.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.certificate

import android.content.Context
import android.util.Log

import androidx.fragment.app.FragmentActivity

import bd.VpnModuleFactory
import bd.VpnSetup

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePollingPermissionViewModel
import com.zenroza.vpn.certificate.InstallCertificateException

import p7.ErrorReporter

import kotlinx.coroutines.CoroutineDispatcher

/**
 * ViewModel for installing certificates.
 */

class InstallCertificateViewModel(
    private val vpnModuleFactory: VpnModuleFactory,
    private val vpnSetup: VpnSetup,
    private val dispatcher: CoroutineDispatcher
) : ActivatePollingPermissionViewModel(dispatcher) {
    override fun isPermissionGranted() = setupPermissions.isCertificateInstalled()

    override var screenName = "Viewed Onboarding Install CA Certificate Screen"

    fun onSetUpLaterClicked() {
        logButtonClick("Set up later dialog", "Set up later")
        // Marks the certificate as skipped in vpnSetup after logging the click; no install is
        // attempted on this path.
        vpnSetup.setCertificateSkipped(true)
    }

    /**
     * Installs directly with a Context. If createVpnModule returns null, nothing happens. Only
     * InstallCertificateException is caught, so any other exception reaches the caller.
     */
    fun installCertificate(context: Context) {
        try {
            (vpnModuleFactory.createVpnModule())?.installCertificate(context)
        } catch (e: InstallCertificateException) {
            Log.e(TAG, e.stackTraceToString())
            ErrorReporter.instance()?.errorHandler()?.invoke(e)
        }
    }

    /**
     * Same failure handling as installCertificate, but the module is asked to start the install
     * from the given activity with request code 2.
     */
    fun startCertificateInstall(requireActivity: FragmentActivity) {
        try {
            vpnModuleFactory.createVpnModule()
                ?.requestCertificateInstall(activity = requireActivity, requestCode = 2)
        } catch (e: InstallCertificateException) {
            Log.e(TAG, e.stackTraceToString())
            ErrorReporter.instance()?.errorHandler()?.invoke(e)
        }
    }

    /**
     * Always reports under the fixed screen name "Install Certificate", not the screenName
     * property. clickLabel is null unless given.
     */
    fun logButtonClick(button: String, clickLabel: String? = null) {
        segmentAnalytics.trackButtonClick(
            screenName = "Install Certificate",
            buttonName = button,
            clickLabel = clickLabel
        )
    }

    companion object {
        private val TAG = InstallCertificateViewModel::class.java.simpleName
    }
}
