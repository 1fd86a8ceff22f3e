/*
 * The preview download's files: a file of the given name in the app's cache, or a new one in the
 * shared pictures folder (the album), made afresh; a stream read whole, and bytes written to a path.
 * A file that cannot be made is null.
 */
package com.tuya.smart.gallery.preview.tool.util

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object FileUtils {

    @JvmStatic
    fun createCacheFile(context: Context, fileName: String): File? = create(context.cacheDir, fileName)

    @JvmStatic
    fun createNewFile(context: Context, fileName: String): File? =
        create(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName)

    private fun create(folder: File?, fileName: String): File? {
        if (folder == null || fileName.isEmpty()) return null
        return try {
            if (!folder.exists() && !folder.mkdirs()) return null
            val file = File(folder, fileName)
            if (file.exists()) file.delete()
            if (file.createNewFile()) file else null
        } catch (e: IOException) {
            null
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readFromStream(stream: InputStream): ByteArray = stream.use { it.readBytes() }

    @JvmStatic
    @Throws(IOException::class)
    fun writeToStream(path: String, bytes: ByteArray) {
        FileOutputStream(path).use { it.write(bytes) }
    }
}
