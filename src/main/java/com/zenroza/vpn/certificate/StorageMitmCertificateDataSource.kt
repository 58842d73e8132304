/*
 * Manages files in the shared Downloads collection of the primary external volume through the
 * MediaStore content resolver, running every call on the injected dispatcher. getDownloadsUri
 * yields the collection URI that the other methods take as downloadsFolderUri.
 * getFilesInDownloadsFolder lists item URIs whose names fit a pattern, newest first, and
 * deleteFileInStorage removes a given item. insertFileInStorage creates a pending row and then
 * relies on writeFileContentInStorage to write the bytes and clear the pending flag.
 */
package com.zenroza.vpn.certificate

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
    internal val context: Context,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * The descriptor is opened in "w" mode and closed by use once the bytes are written. Only
     * after that is IS_PENDING reset to 0, so other apps never see a half-written item.
     */
    internal suspend fun writeFileContentInStorage(uri: Uri, fileContent: ByteArray) {
        withContext(dispatcher) {
            val pfd = context.contentResolver.openFileDescriptor(uri, "w", null)
            pfd.use {
                ParcelFileDescriptor.AutoCloseOutputStream(it).write(fileContent)
            }

            // Now that we're finished, release the "pending" status.
            context.contentResolver.update(
                uri, ContentValues().apply {
                    put(MediaStore.Images.Media.IS_PENDING, 0)
                }, null, null
            )
        }
    }

    /**
     * Returns null when the primary external volume is not among the listed volume names.
     */
    suspend fun getDownloadsUri(): Uri? = withContext(dispatcher) {
        val isExternalPrimaryAvailable =
            MediaStore.getExternalVolumeNames(context).contains(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        if (!isExternalPrimaryAvailable) {
            return@withContext null
        }
        MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    }

    suspend fun getFilesInDownloadsFolder(downloadsFolderUri: Uri, fileName: String) =
        withContext(dispatcher) {
            // Example: "cert.pem" gives root "cert" and extension "pem", so the pattern
            // "cert%.pem" also matches "cert (1).pem". A name without a dot keeps itself as the
            // root and gets an empty extension.
            val rootFileName = fileName.substringBefore(".", fileName)
            val extension = fileName.substringAfterLast(".", "")
            val projection = arrayOf(MediaStore.Files.FileColumns._ID)
            val selection = "${MediaStore.MediaColumns.DISPLAY_NAME} LIKE ?"
            val selectionArgs = arrayOf("$rootFileName%.$extension")
            val sortOrder = "${MediaStore.MediaColumns.DATE_MODIFIED} DESC"

            val uris = mutableListOf<Uri>()

            context.contentResolver.query(
                downloadsFolderUri, projection, selection, selectionArgs, sortOrder
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
                    // getColumnIndex returns -1 when the column is absent, and such rows are
                    // skipped.
                    if (idIndex >= 0) {
                        val fileId = cursor.getLong(idIndex)
                        // Each item URI is the collection URI with the row id appended.
                        val deleteUri = ContentUris.withAppendedId(downloadsFolderUri, fileId)
                        uris.add(deleteUri)
                    }
                }
            }
            uris
        }

    suspend fun insertFileInStorage(
        fileName: String,
        downloadsFolderUri: Uri,
        fileContent: ByteArray
    ) = withContext(dispatcher) {
        // With no dot in the name, the whole name is used as the extension.
        val extension = fileName.substringAfterLast(".")
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(
                MediaStore.MediaColumns.MIME_TYPE,
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension).toString()
            )
            // Marks the item pending while its bytes are written.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        val newUri =
            context.contentResolver.insert(downloadsFolderUri, contentValues) ?: return@withContext null
        writeFileContentInStorage(newUri, fileContent)
        return@withContext newUri
    }

    suspend fun deleteFileInStorage(uri: Uri) {
        withContext(dispatcher) {
            context.contentResolver.delete(uri, null, null)
        }
    }

}
