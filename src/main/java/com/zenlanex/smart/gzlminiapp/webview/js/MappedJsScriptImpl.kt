/*
 * Serves a JavaScript file and an optional compiled-code cache file as read-only memory-mapped
 * ByteBuffers, mapping each one on first request and reusing it afterwards. The cache file path is
 * looked up from the PathFinder on every access, so if the finder or its path is null, reading,
 * deleting and writing the cache file do nothing. updateCachedCode and clearCachedCode drop the
 * held cache buffer before writing or deleting, so the next getCachedCode maps the file again.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.MappedJsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

class MappedJsScriptImpl(
    private val scriptFile: File,
    private val cachePathFinder: PathFinder?
) : MappedJsScript, Loggable by Tag("MappedJsScriptImpl") {
    private var mappedScriptBuffer: ByteBuffer? = null
    private var mappedCodeCacheBuffer: ByteBuffer? = null

    /**
     * Maps the whole file; the mapping stays valid after the use blocks close the channel and
     * file. Any exception is logged and gives null.
     */
    private fun createByteBuffer(file: File): ByteBuffer? {
        try {
            RandomAccessFile(file, "r").use { randomAccessFile ->
                randomAccessFile.channel.use { channel ->
                    return channel.map(
                        FileChannel.MapMode.READ_ONLY,
                        0L,
                        channel.size()
                    )
                }
            }
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) {
                logE(e, "Mapping file failed:")
            }
        }
        return null
    }

    override fun clearCachedCode() {
        mappedCodeCacheBuffer = null
        deleteCachedCode()
    }

    private fun deleteCachedCode() {
        cachePathFinder?.findPath()?.let {
            val cachedCodeFile = File(it)
            cachedCodeFile.delete()
        }
    }

    override fun getCachedCode(): ByteBuffer? {
        return cachePathFinder?.findPath()?.let {
            val cachedCodeFile = File(it)
            // A missing cache file makes getCachedCode return null.
            if (!cachedCodeFile.exists()) return null
            // A failed mapping leaves the field null, so a later call tries to map again.
            mappedCodeCacheBuffer ?: createByteBuffer(cachedCodeFile).also {
                mappedCodeCacheBuffer = it
            }
        }
    }

    override fun getScriptContentBuffer(): ByteBuffer? {
        return mappedScriptBuffer ?: createByteBuffer(scriptFile).also {
            mappedScriptBuffer = it
        }
    }

    override fun getScriptPath(): String {
        return scriptFile.absolutePath
    }

    override fun updateCachedCode(cachedCode: ByteArray) {
        mappedCodeCacheBuffer = null
        writeCachedCode(cachedCode)
    }

    private fun writeCachedCode(cachedCode: ByteArray) {
        // An empty array writes nothing and leaves any existing cache file in place.
        if (cachedCode.isEmpty()) {
            return
        }

        val cachedCodeFile = cachePathFinder?.findPath()?.let {
            File(it)
        } ?: return

        try {
            // A directory at the cache path is deleted first; if that fails, for example because
            // it is not empty, nothing is written.
            if (cachedCodeFile.isDirectory) {
                if (!cachedCodeFile.delete()) {
                    return
                }
            }

            if (!cachedCodeFile.exists()) {
                cachedCodeFile.parentFile?.mkdirs()
                if (!cachedCodeFile.createNewFile()) {
                    return
                }
            }
            // FileOutputStream truncates the file, so it ends up holding only the new bytes.
            FileOutputStream(cachedCodeFile).use { outputStream ->
                outputStream.write(cachedCode)
            }
        } catch (e: IOException) {
            if (isEnabled(LogType.E)) {
                logE(e, "Write cached code failed:")
            }
            return
        }
    }
}
