package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.FileJsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Reads the cached code and script content lazily on first access and keeps them in memory.
 */
class JsScriptImpl(
    /**
     * Script file.
     */
    private val scriptFile: File,
    /**
     * Cached code path finder.
     */
    private val cachePathFinder: PathFinder?
) : FileJsScript, Loggable by Tag("JsScriptImpl") {

    /**
     * Compared by identity, so a cache file that exists but is empty yields a non-null empty
     * array, not null. After clearCachedCode this value makes the getter return null without
     * reading the disk again.
     */
    companion object {
        // Empty data as a special indicator of missing or unreadable cached code.
        private val EMPTY_DATA = ByteArray(0)
    }

    // Loaded code.
    private var loadedCode: ByteArray? = null

    // Loaded script content.
    private var loadedScriptContent: String? = null

    /**
     * Cached code if it exists and readable, otherwise `null`.
     */
    override fun getCachedCode(): ByteArray? {
            // Load cached code at the first time(if failed, set cached code to empty data).
            if (loadedCode == null) {
                // readCachedCode never returns null, so the disk is read at most once per
                // instance.
                loadedCode = readCachedCode()
            }
            // Use the loaded code, simply return existing code if not empty data.
            return loadedCode.let {
                if (it !== EMPTY_DATA) it else null
            }
        }

    /**
     * Script content.
     */
    override fun getScriptContent(): String {
            // A failed read yields "", which is cached too, so the read is not retried.
            return loadedScriptContent ?: readScriptContent().also {
                loadedScriptContent = it
            }
        }

    /**
     * Script path.
     */
    override fun getScriptPath(): String = scriptFile.absolutePath

    /**
     * Delete cached code if it exists.
     */
    private fun deleteCachedCode() {
        // The result of delete is ignored. clearCachedCode has already reset the in-memory value
        // before this runs.
        val cachePath = cachePathFinder?.findPath() ?: return
        val cachedJavaFile = File(cachePath)
        cachedJavaFile.delete()
    }

    /**
     * Try to read cached code if its path exists, otherwise return an empty array.
     */
    private fun readCachedCode(): ByteArray {
        val cachePath = cachePathFinder?.findPath() ?: return EMPTY_DATA
        val cachedCodeFile = File(cachePath)
        return if (cachedCodeFile.exists()) {
            try {
                // Read entire bytes using stream regardless file size.
                FileInputStream(cachedCodeFile).use { it.readBytes() }
            } catch (e: IOException) {
                if (isEnabled(LogType.E)) logE(e, "Read cached code failed:")
                EMPTY_DATA
            }
        } else {
            if (isEnabled(LogType.V)) logV("Cached code file<${cachedCodeFile.absolutePath}> does not exist")
            EMPTY_DATA
        }
    }

    /**
     * Read script content from original script file.
     */
    private fun readScriptContent(): String {
        return if (scriptFile.exists()) {
            try {
                scriptFile.bufferedReader().use { it.readText() }
            } catch (e: IOException) {
                if (isEnabled(LogType.E)) logE(e, "Read script content failed:")
                ""
            }
        } else {
            if (isEnabled(LogType.W)) logW("Script file<${scriptFile.absolutePath}> does not exist")
            ""
        }
    }

    /**
     * Writes cached code to file if the cached code path exists.
     */
    private fun writeCachedCode(cachedCode: ByteArray) {
        // Empty code is not written to disk. updateCachedCode still keeps it in memory, so
        // cachedCode then returns an empty array.
        if (cachedCode.isEmpty()) return // Ignore empty code.
        val cachePath = cachePathFinder?.findPath() ?: return
        val cachedCodeFile = File(cachePath)
        // File.delete removes only an empty directory, so a non-empty directory at the cache path
        // makes the write give up.
        try {
            // Prepare to write cached code to file, delete directory if it exists.
            if (cachedCodeFile.isDirectory && !cachedCodeFile.delete()) {
                // Exit if failed to delete directory.
                return
            }
            // Create file if it doesn't exist, exit function if create failed.
            if (!cachedCodeFile.exists()) {
                // The mkdirs result is ignored. If the parents are still missing, createNewFile
                // fails or throws and the write is abandoned.
                cachedCodeFile.parentFile?.mkdirs()
                if (!cachedCodeFile.createNewFile()) {
                    return
                }
            }
            // Create output stream and write cached code to file.
            FileOutputStream(cachedCodeFile).use { it.write(cachedCode) }
        } catch (e: IOException) {
            if (isEnabled(LogType.E)) logE(e, "Write cached code failed:")
        }
    }

    /**
     * Clear cached code.
     */
    override fun clearCachedCode() {
        // Cached code is invalid now.
        loadedCode = EMPTY_DATA
        // Delete cached code file.
        deleteCachedCode()
    }

    /**
     * Update cached code.
     */
    override fun updateCachedCode(cachedCode: ByteArray) {
        // Reset cached code with the new one.
        loadedCode = cachedCode
        // Write cached code to file.
        writeCachedCode(cachedCode)
    }

}
