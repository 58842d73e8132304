/*
 * Puts the keystore and storage data sources behind one API, so callers can parse a certificate,
 * check whether the user installed it, and copy it into or remove it from the public Downloads
 * folder. A missing Downloads URI or a failed insert is rethrown as InstallCertificateException.
 */
package com.zenroza.vpn.certificate

import android.content.Context
import android.os.Build
import android.util.Log
import com.zenroza.vpn.util.BuildInfo
import java.io.FileNotFoundException
import java.security.cert.Certificate
import java.security.cert.CertificateEncodingException

class MitmCertificateRepository internal constructor(
    context: Context,
    private val keyStoreDataSource: KeyStoreMitmCertificateDataSource = KeyStoreMitmCertificateDataSource(),
    private val storageDataSource: StorageMitmCertificateDataSource = StorageMitmCertificateDataSource(context)
) {

    suspend fun generateCertificate(certificateRaw: String) =
        keyStoreDataSource.generateCertificate(certificateRaw)

    suspend fun isInstalledInKeyStore(certificate: Certificate) =
        keyStoreDataSource.isInstalledInKeyStore(certificate)

    suspend fun removeFromDownloadsFolder(fileName: String) {
        // Below Android Q, removal does nothing at all and throws nothing.
        if (!BuildInfo.INSTANCE.sdkVersionIsAtLeast(Build.VERSION_CODES.Q)) {
            return
        }

        // A missing Downloads URI throws instead of returning quietly.
        val uri = storageDataSource.getDownloadsUri()
            ?: throw InstallCertificateException("DownloadsUri is not available")

        // Each returned match is deleted and logged, and an empty result deletes nothing.
        storageDataSource.getFilesInDownloadsFolder(uri, fileName).forEach { file ->
            storageDataSource.deleteFileInStorage(file)
            Log.d(TAG, "Removed certificate. FileName=$fileName, URI=$file")
        }
    }

    @Throws(CertificateEncodingException::class)
    suspend fun storeToDownloadsFolder(fileName: String, certificate: Certificate) {
        try {
            val destUri = storageDataSource.getDownloadsUri()
                ?: throw InstallCertificateException("DownloadsUri is not available")

            // A null URI from the insert means no file was written, so it becomes an exception. A
            // CertificateEncodingException thrown by certificate.encoded passes through unwrapped.
            storageDataSource.insertFileInStorage(fileName, destUri, certificate.encoded)
                ?.also { uri ->
                    Log.d(TAG, "Stored certificate. FileName=$fileName, URI=$uri")
                }
                ?: throw InstallCertificateException("Cannot insert the certificate file")

        } catch (e: IllegalStateException) {
            // Both caught exceptions are wrapped, and the original cause is kept.
            throw InstallCertificateException("Failed to create an unique certificate file", e)

        } catch (e: FileNotFoundException) {
            throw InstallCertificateException("File not found to store the certificate", e)
        }
    }

    companion object {
        private const val TAG = "MitmCertificateRepository"
    }

}
