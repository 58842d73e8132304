package com.zenroza.vpn

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.security.KeyChain
import com.zenroza.vpn.certificate.InstallCertificateException
import com.zenroza.vpn.certificate.MitmCertificateRepository
import java.security.cert.Certificate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The VPN module as the app sees it: the CA certificate the proxy signs with, and starting or
 * stopping the VPN service named by [vpnServiceClassName].
 */
class VpnModule(
    context: Context,
    private val vpnServiceClassName: String,
    private val certificateRaw: String,
    private val certificateRepository: MitmCertificateRepository = MitmCertificateRepository(context)
) {

    private val context = context.applicationContext
    private val certificateLock = Mutex()
    private var certificate: Certificate? = null

    suspend fun getCertificate(): Certificate = certificateLock.withLock {
        certificate ?: certificateRepository.generateCertificate(certificateRaw).also { certificate = it }
    }

    suspend fun isCertificateInstalled(): Boolean =
        certificateRepository.isInstalledInKeyStore(getCertificate())

    /**
     * Puts the certificate in Downloads, where the system installer lets the user pick it.
     */
    suspend fun storeCertificateForManualInstallation() {
        certificateRepository.storeToDownloadsFolder(CERTIFICATE_FILE_NAME, getCertificate())
    }

    /**
     * Removes the copies left in Downloads; an installed certificate stays installed.
     */
    suspend fun uninstallCert() {
        certificateRepository.removeFromDownloadsFolder(CERTIFICATE_FILE_NAME)
    }

    /**
     * Up to Android 10 the system installs the certificate handed to it. From Android 11 apps may
     * not do that: the file is stored in Downloads and the security settings are opened.
     */
    suspend fun startInstallCertificate(activity: Activity, requestCode: Int) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            storeCertificateForManualInstallation()
            Intent(Settings.ACTION_SECURITY_SETTINGS)
        } else {
            KeyChain.createInstallIntent().apply {
                putExtra(KeyChain.EXTRA_CERTIFICATE, getCertificate().encoded)
                putExtra(KeyChain.EXTRA_NAME, CERTIFICATE_NAME)
            }
        }
        withContext(Dispatchers.Main) {
            try {
                activity.startActivityForResult(intent, requestCode)
            } catch (e: RuntimeException) {
                throw InstallCertificateException("Cannot open the certificate installer", e)
            }
        }
    }

    fun startVpnService() {
        context.startService(serviceIntent(null))
    }

    fun stopVpnService() {
        context.startService(serviceIntent(ACTION_STOP))
    }

    private fun serviceIntent(action: String?): Intent =
        Intent(action).setClassName(context, vpnServiceClassName)

    companion object {
        const val ACTION_STOP = "com.zenroza.vpn.action.STOP"

        /**
         * The name the installation instructions tell the user to pick.
         */
        const val CERTIFICATE_FILE_NAME = "Example.pem"
        private const val CERTIFICATE_NAME = "Zenroza"
    }
}
