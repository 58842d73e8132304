/*
 * Passes certificate parsing and key store lookup through to the key store source, and manages
 * copies of the certificate in the shared Downloads collection through the storage source. Storing
 * writes the encoded certificate bytes under a given file name. Removing deletes every Downloads
 * entry the storage source finds for that name. Missing Downloads URIs and some storage failures
 * are raised as InstallCertificateException, and removal does nothing below Android 10.
 */
package certificate

import android.content.Context
import android.os.Build
import android.util.Log
import java.io.FileNotFoundException
import java.security.cert.Certificate
import com.zenroza.vpn.certificate.InstallCertificateException
import com.zenroza.vpn.util.BuildInfo

/**
 * The context is used only to build the default storage source; both sources can be replaced
 * through this internal constructor.
 */
class MitmCertificateRepository internal constructor(
    context: Context,
    private val keyStoreDataSource: KeyStoreMitmCertificateDataSource = KeyStoreMitmCertificateDataSource(),
    private val storageDataSource: StorageMitmCertificateDataSource = StorageMitmCertificateDataSource(context)
) {
    suspend fun generateCertificate(certificateAsString: String): Certificate =
        keyStoreDataSource.generateCertificate(certificateAsString)

    suspend fun isInstalledInKeyStore(certificate: Certificate): Boolean =
        keyStoreDataSource.isInstalledInKeyStore(certificate)

    suspend fun removeFromDownloadsFolder(fileName: String) {
        // Below API level Q the method returns before touching storage, so files stored on older
        // releases are left in place.
        if (!BuildInfo.INSTANCE.sdkVersionIsAtLeast(Build.VERSION_CODES.Q)) return
        val downloadsUri = storageDataSource.getDownloadsUri()
            ?: throw InstallCertificateException("DownloadsUri is not available")
        // Several entries may share the name and each one is deleted; an empty list makes the loop
        // a no-op.
        val fileUriList = storageDataSource.getFilesInDownloadsFolder(downloadsUri, fileName)
        fileUriList.forEach { fileUri ->
            storageDataSource.deleteFileInStorage(fileUri)
            Log.d(TAG, "Removed certificate. FileName=$fileName, URI=$fileUri")
        }
    }

    suspend fun storeToDownloadsFolder(fileName: String, certificate: Certificate) {
        try {
            val downloadsUri = storageDataSource.getDownloadsUri()
                ?: throw InstallCertificateException("DownloadsUri is not available")
            // The file receives certificate.encoded, the binary DER form, not the text that was
            // passed to generateCertificate.
            val fileUri = storageDataSource.insertFileInStorage(fileName, downloadsUri, certificate.encoded)
                ?: throw InstallCertificateException("Cannot insert the certificate file")
            Log.d(TAG, "Stored certificate. FileName=$fileName, URI=$fileUri")
        } catch (exception: IllegalStateException) {
            throw InstallCertificateException("Failed to create an unique certificate file", exception)
        } catch (exception: FileNotFoundException) {
            throw InstallCertificateException("File not found to store the certificate", exception)
        }
    }

    companion object {
        private val TAG = MitmCertificateRepository::class.java.simpleName
    }
}
