/*
 * Saves objects as JSON files under a "deletable" and "dt" folder inside the app's files
 * directory, and reads them back as a single object or a list. The base directory is looked up in
 * preferences first; if it is not stored yet, the application's filesDir is used and saved there
 * for later calls. saveObject, readObject, readList and deleteCache all turn a logical name into a
 * real path through cacheFilePath. A missing file and unparsable content both give null when
 * reading.
 */
package com.calverex.smart.activator.core.kit.network

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.utils.FileUtil
import java.io.File

object CacheUtils {
    /**
     * deletableDirectory already ends with a separator and dtDirName starts with one, so for
     * filesDir /data/app/files this gives /data/app/files/deletable//dt/.
     */
    fun cacheDir(): String = deletableDirectory() + dtDirName + File.separator

    private val dtDirName: String = "${File.separator}dt"

    // The file name carries the current language so each language has its own cache
    fun cacheFilePath(pathName: String): String {
        // Example: pathName "devices" with language "en" gives <cacheDir>devices2en.
        return cacheDir() + pathName + "2" + ThingCommonUtil.getLang(ThingSdk.getApplication())
    }

    /**
     * The directory is created on demand. If the write fails, the whole cache directory is
     * deleted, so one failed save also drops every other cached file.
     */
    fun saveObject(obj: Any, pathName: String) {
        val cDir = File(cacheDir())
        if (!cDir.exists()) {
            cDir.mkdirs()
        }

        if (FileUtil.byteToFile(JSON.toJSONBytes(obj), cacheFilePath(pathName))) {
            return
        }

        FileUtil.delete(cDir)
    }

    /** The names DeviceLevelDataManager calls the cache's members by. */
    fun put(obj: Any, pathName: String) = saveObject(obj, pathName)

    @Suppress("UNCHECKED_CAST")
    fun <T> getList(pathName: String, clz: Class<T>): List<T>? = readList(pathName, clz) as List<T>?

    fun <T> getObject(pathName: String, clz: Class<T>): T? = readObject(pathName, clz)?.let { clz.cast(it) }

    fun remove(pathName: String) = deleteCache(pathName)

    fun fileExists(pathName: String): Boolean {
        val file = File(pathName)
        return file.exists()
    }

    fun readList(pathName: String, clz: Class<*>): List<*>? {
        var list: List<*>? = null
        if (fileExists(cacheFilePath(pathName))) {
            val content = FileUtil.readTxtFile(cacheFilePath(pathName))
            try {
                list = JSON.parseArray(content, clz)
            } catch (_: Exception) {
                // Unparsable cache content is treated as missing
            }
        }
        return if (list is List<*>) {
            list
        } else {
            null
        }
    }

    /**
     * Gives null when the file is missing or cannot be parsed as clz.
     */
    fun readObject(pathName: String, clz: Class<*>): Any? {
        var result: Any? = null
        if (fileExists(cacheFilePath(pathName))) {
            val content = FileUtil.readTxtFile(cacheFilePath(pathName))
            try {
                result = JSON.parseObject(content, clz)
            } catch (_: Exception) {
                // Unparsable cache content is treated as missing
            }
        }
        return result
    }

    /**
     * Once stored in preferences, the same path is returned on every later call, even if filesDir
     * changes. It returns "" only when filesDir's path is empty.
     */
    private fun cacheDirectory(): String {
        var cacheDir = PreferencesUtil.getString(CACHE_INTERNAL_DIRECTORY_KEY)
        if (!TextUtils.isEmpty(cacheDir)) {
            return cacheDir
        }
        cacheDir = ThingSmartSdk.getApplication().filesDir.absolutePath
        if (!TextUtils.isEmpty(cacheDir)) {
            PreferencesUtil.set(CACHE_INTERNAL_DIRECTORY_KEY, cacheDir)
            return cacheDir
        }
        return ""
    }

    private fun deletableDirectory(): String {
        val home = cacheDirectory()
        if (TextUtils.isEmpty(home)) {
            return ""
        }
        return home + File.separator + "deletable" + File.separator
    }

    private const val CACHE_INTERNAL_DIRECTORY_KEY = "thing_cache_internal_directory"

    /**
     * A file that is already absent counts as deleted. When delete() returns false but the file is
     * gone anyway, the result is still true. Any throwable gives false.
     */
    fun deleteCache(pathName: String): Boolean {
        if (pathName.isBlank()) return false
        val path = cacheFilePath(pathName)
        if (path.isBlank()) return false
        val file = File(path)
        if (!file.exists()) return true
        return try {
            if (file.delete()) true else !file.exists()
        } catch (_: Throwable) {
            false
        }
    }
}
