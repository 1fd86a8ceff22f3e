/*
 * Defines code caches with two backings. fromArray keeps the bytes in memory, while formFile
 * memory-maps a whole file read-only and wraps that mapping. Both implementations call
 * ensureFileExists before opening an output stream on the target.
 */
package gzl.core.runtime

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

interface CodeCache {
    fun getBytes(): ByteArray
    fun writeToFile(file: File)

    companion object {
        @JvmStatic
        fun formFile(file: File): CodeCache {
            return ByteBufferCodeCache(createByteBuffer(file))
        }

        @JvmStatic
        fun fromArray(data: ByteArray): CodeCache {
            return ArrayCodeCache(data)
        }

        private fun createByteBuffer(file: File): ByteBuffer {
            // A mapped buffer stays valid after its file and channel are closed, so the returned
            // buffer outlives both use blocks.
            return RandomAccessFile(file, "r").use { raf ->
                raf.channel.use { channel ->
                    channel.map(
                        FileChannel.MapMode.READ_ONLY,
                        0,
                        channel.size()
                    )
                }
            }
        }

        // Leaves an existing file untouched. Otherwise it creates the parent directories and then
        // the file, and any failure becomes an IOException naming the absolute path.
        internal fun ensureFileExists(file: File) {
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                try {
                    if (!file.createNewFile()) {
                        throw IOException("Failed to create file: ${file.absolutePath}")
                    }
                } catch (e: IOException) {
                    throw IOException("Error creating file: ${file.absolutePath}", e)
                }
            }
        }
    }
}
