/*
 * Stores and finds files in the shared Downloads collection through MediaStore, running each
 * resolver call on the injected dispatcher, which defaults to the IO dispatcher. A caller first
 * gets the Downloads collection Uri, which is null when the primary external volume is not listed,
 * and passes it to the lookup and insert methods. Insertion creates a pending entry, writes the
 * bytes, then clears the pending flag. Lookup returns item Uris whose display names start with the
 * base name and end with the extension, newest first.
 */
package certificate

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StorageMitmCertificateDataSource(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun getFilesInDownloadsFolder(downloadsUri: Uri, fileName: String): List<Uri> = withContext(dispatcher) {
        // For "ca.pem" the base is "ca" and the extension "pem", so the LIKE pattern becomes
        // "ca%.pem" and also matches renamed copies such as "ca (1).pem".
        val extension = fileName.substringAfterLast(".", "")
        val baseFileName = fileName.substringBeforeLast(".", fileName)
        val projection = arrayOf(MediaStore.Images.Media._ID)
        val selection = "${MediaStore.MediaColumns.DISPLAY_NAME} LIKE ?"
        val selectionArg = if (selection.isNotEmpty()) arrayOf("$baseFileName%.$extension") else arrayOf("$baseFileName%")
        val sortOrder = "${MediaStore.MediaColumns.DATE_MODIFIED} DESC"

        val cursor = context.contentResolver.query(
            downloadsUri,
            projection,
            selection,
            selectionArg,
            sortOrder
        )

        val fileUris = mutableListOf<Uri>()

        // A null cursor yields an empty list, and rows are skipped when the ID column is absent.
        cursor?.use {
            while (it.moveToNext()) {
                val idColumn = it.getColumnIndex(MediaStore.Images.Media._ID)
                if (idColumn >= 0) {
                    val id = it.getLong(idColumn)
                    // Each row id is appended to the collection Uri to form that item's own
                    // content Uri.
                    val fileUri = ContentUris.withAppendedId(downloadsUri, id)
                    fileUris.add(fileUri)
                }
            }
        }

        fileUris
    }

    suspend fun insertFileInStorage(fileName: String, downloadsUri: Uri, content: ByteArray): Uri? = withContext(dispatcher) {
        val resolver = context.contentResolver
        val extension = fileName.substringAfterLast(".")
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        // The entry stays pending until its content has been written
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "$mime")
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        val uri = resolver.insert(downloadsUri, contentValues)
        // Bytes are written only when the insert returned a Uri; a null result goes back to the
        // caller unchanged.
        if (uri != null) {
            writeFileContentInStorage(uri, content)
        }

        uri
    }

    suspend fun deleteFileInStorage(uri: Uri) {
        withContext(dispatcher) {
            context.contentResolver.delete(uri, null, null)
        }
    }

    @SuppressLint("InlinedApi")
    suspend fun getDownloadsUri(): Uri? = withContext(dispatcher) {
        if (MediaStore.getExternalVolumeNames(context).contains(MediaStore.VOLUME_EXTERNAL_PRIMARY)) {
            MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            null
        }
    }

    private suspend fun writeFileContentInStorage(uri: Uri, bytes: ByteArray) {
        withContext(dispatcher) {
            context.contentResolver.openFileDescriptor(uri, "w", null).use { parcelFileDescriptor ->
                ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor).write(bytes)
            }

            // Clearing the pending flag only after the write keeps other apps from seeing a partly
            // written file.
            context.contentResolver.update(uri, ContentValues().apply {
                put(MediaStore.MediaColumns.IS_PENDING, 0)
            }, null, null)
        }
    }
}
