/*
 * Maps a script file read-only into memory on the first read of fileBuffer and reuses that mapping
 * afterwards. fileBufferRange reports the span of the mapped bytes.
 */
package gzl.core.runtime

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

internal class JScriptFile(
    val file: File,
    override val scriptUrl: String,
    override val startLineOffset: Int = 0
) : JScriptSource {
    private var mappedScriptBuffer: ByteBuffer? = null

    @Throws(IOException::class)
    private fun createByteBuffer(file: File): ByteBuffer {
        // The mapping stays valid after use closes the channel and the file.
        return RandomAccessFile(file, "r").use { raf ->
            raf.channel.use { channel ->
                channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())
            }
        }
    }

    val fileBuffer: ByteBuffer
        get() {
            if (mappedScriptBuffer == null) {
                mappedScriptBuffer = createByteBuffer(file)
            }
            return mappedScriptBuffer!!
        }

    /**
     * For a 120-byte file this is [0, 120]; reading it maps the file if that has not happened yet.
     */
    val fileBufferRange: IntArray
        get() = intArrayOf(0, fileBuffer.remaining())
}
