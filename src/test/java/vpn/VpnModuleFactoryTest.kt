package vpn

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.Process
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.provider.MediaStore
import android.provider.Settings
import com.zenroza.vpn.VpnModule
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import com.zenroza.vpn.certificate.InstallCertificateException
import java.security.cert.X509Certificate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VpnModuleFactoryTest {

    private val app = RuntimeEnvironment.getApplication()
    private val module = VpnModuleFactory(app).getHttpEventDetectionSetup()!!

    @Test
    fun startsAndStopsTheVpnService() {
        module.startVpnService()
        val start = shadowOf(app).nextStartedService
        assertEquals("com.zenroza.qustodioapp.vpn.HttpEventVpnService", start.component!!.className)
        assertNull(start.action)

        module.stopVpnService()
        assertEquals(VpnModule.ACTION_STOP, shadowOf(app).nextStartedService.action)
    }

    @Test
    fun theShippedCertificateIsACa() = runBlocking {
        val certificate = module.getCertificate() as X509Certificate
        assertTrue(certificate.basicConstraints >= 0)
    }

    @Test
    fun storingFailsWithoutADownloadsVolume() = runBlocking {
        try {
            module.storeCertificateForManualInstallation()
            fail()
        } catch (e: InstallCertificateException) {
            assertEquals("DownloadsUri is not available", e.message)
        }
    }

    @Test
    fun theCertificateIsOfferedInDownloadsForTheUserAndRemovedFromThere() {
        // The device's shared storage: a mounted primary volume and its Downloads collection.
        val root = File(app.cacheDir, "storage").apply { mkdirs() }
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(StorageVolume("primary", root, root,
            "Internal", true, false, true, false, false, 0L, Process.myUserHandle(), null, null, "mounted"))
        val downloads = Robolectric.setupContentProvider(DownloadsProvider::class.java, MediaStore.AUTHORITY)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val install = CoroutineScope(Dispatchers.IO).async { module.startInstallCertificate(activity, 2) }
        while (!install.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        runBlocking { install.await() }
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        val stored = downloads.files.values.single()
        assertEquals(VpnModule.CERTIFICATE_FILE_NAME, stored.first)
        assertTrue(stored.second.readBytes().contentEquals(runBlocking { module.getCertificate() }.encoded))

        runBlocking { module.uninstallCert() }
        assertTrue(downloads.files.isEmpty())
    }

    /**
     * The device's Downloads collection: rows in memory, each file's bytes in a file of its own.
     */
    class DownloadsProvider : ContentProvider() {
        val files = LinkedHashMap<Long, Pair<String, File>>()
        private var nextId = 1L

        override fun onCreate() = true

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val id = nextId++
            files[id] = values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) to File.createTempFile("download", null)
            return ContentUris.withAppendedId(uri, id)
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files.getValue(ContentUris.parseId(uri)).second, ParcelFileDescriptor.parseMode(mode))

        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 1

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) =
            MatrixCursor(arrayOf(MediaStore.Files.FileColumns._ID)).apply {
                // The one LIKE pattern the app asks with: % for any text.
                val like = Regex(selectionArgs!![0].split("%").joinToString(".*") { Regex.escape(it) })
                files.filterValues { like.matches(it.first) }.keys.forEach { addRow(arrayOf<Any>(it)) }
            }

        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) =
            if (files.remove(ContentUris.parseId(uri)) != null) 1 else 0

        override fun getType(uri: Uri): String? = null
    }
}
