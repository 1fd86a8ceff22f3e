/*
 * Backs a code cache with a ByteBuffer. Every read goes through a read-only duplicate with its own
 * position, so the original buffer never moves and repeated calls see the same remaining bytes.
 */
package gzl.core.runtime

import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer

class ByteBufferCodeCache(private val buffer: ByteBuffer) : CodeCache {
    override fun getBytes(): ByteArray {
        val bytes = ByteArray(buffer.remaining())
        buffer.asReadOnlyBuffer().get(bytes)
        return bytes
    }

    override fun writeToFile(file: File) {
        CodeCache.ensureFileExists(file)

        FileOutputStream(file).use { outputStream ->
            // 分块写入缓冲区数据
            val buffer = buffer.asReadOnlyBuffer()
            // The chunk is at most 8192 bytes, so a 20000-byte buffer is written as 8192, 8192,
            // then 3616 bytes. An empty buffer skips the loop and leaves an empty file.
            val chunk = ByteArray(minOf(buffer.remaining(), 8192))

            while (buffer.hasRemaining()) {
                val length = minOf(buffer.remaining(), chunk.size)
                buffer.get(chunk, 0, length)
                outputStream.write(chunk, 0, length)
            }
        }
    }
}
