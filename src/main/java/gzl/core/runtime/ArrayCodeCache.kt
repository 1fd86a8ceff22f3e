/*
 * Holds code-cache bytes in an array; getBytes returns that same array, and writeToFile writes it
 * whole.
 */
package gzl.core.runtime

import java.io.File
import java.io.FileOutputStream

class ArrayCodeCache(private val array: ByteArray) : CodeCache {
    override fun getBytes(): ByteArray = array

    override fun writeToFile(file: File) {
        CodeCache.ensureFileExists(file)

        FileOutputStream(file).use { outputStream ->
            outputStream.write(array)
        }
    }
}
