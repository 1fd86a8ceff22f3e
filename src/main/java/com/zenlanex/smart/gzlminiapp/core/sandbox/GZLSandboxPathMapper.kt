package com.zenlanex.smart.gzlminiapp.core.sandbox

import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Description:
 * 沙盒路径映射器，支持沙盒路径与物理绝对路径互相转换。
 *
 */
class GZLSandboxPathMapper(
    private val userId: String,
    private val miniAppId: String
) {

    companion object {
        /**
         * Cache of mappers, keyed by "userId@miniAppId".
         */
        private val instances = ConcurrentHashMap<String, GZLSandboxPathMapper>()

        @JvmStatic
        fun of(userId: String, miniAppId: String): GZLSandboxPathMapper {
            val key = "$userId@$miniAppId"
            var instance = instances[key]
            if (instance == null) {
                val created = GZLSandboxPathMapper(userId, miniAppId)
                // When two threads race, putIfAbsent returns the mapper that won, so every caller
                // gets the same instance and the losing one is dropped.
                instance = instances.putIfAbsent(key, created) ?: created
            }
            return instance
        }
    }

    /**
     * Touching tempDir, dataDir or cacheDir forces rootDir, because each is derived from it.
     */
    private val rootDir by lazy {
        GZLSandboxMiniApp.getInstance().getUserPathRoot(userId, miniAppId)
    }
    private val tempDir by lazy {
        GZLSandboxMiniApp.getInstance().getUserTempPathRelative(rootDir)
    }
    private val dataDir by lazy {
        GZLSandboxMiniApp.getInstance().getUserDataPathRelative(rootDir)
    }
    private val cacheDir by lazy {
        GZLSandboxMiniApp.getInstance().getUserCachePathRelative(rootDir)
    }

    /**
     * 沙盒协议路径转绝对路径。
     */
    fun toAbsolutePath(value: String): String? {
        return when {
            value.startsWith("thingfile://tmp") ->
                mapInside(value, "thingfile://tmp", tempDir)

            value.startsWith("thingfile://usr") ->
                mapInside(value, "thingfile://usr", dataDir)

            value.startsWith("thingfile://store") ->
                mapInside(value, "thingfile://store", cacheDir)

            else -> null
        }
    }

    /**
     * 将协议前缀替换为目录，且结果必须位于该目录之内，否则返回 null。
     */
    private fun mapInside(value: String, prefix: String, base: String): String? {
        val mapped = value.replace(prefix, base)
        return try {
            val baseFile = File(base).canonicalFile
            val target = File(mapped).canonicalFile
            // The added separator keeps a sibling such as "/r/tmp2" from counting as inside
            // "/r/tmp"; the returned value is the uncanonicalized mapped string.
            if (target == baseFile || target.path.startsWith(baseFile.path + File.separator)) mapped else null
        } catch (e: IOException) {
            null
        }
    }

    /**
     * 绝对路径转沙盒协议路径。
     */
    fun toSandBoxedPath(value: String): String? {
        return when {
            // Only the raw string is tested, with no canonicalization; the first matching
            // directory wins, checked in the order tmp, usr, store.
            value.startsWith(tempDir) ->
                value.replace(tempDir, "thingfile://tmp")

            value.startsWith(dataDir) ->
                value.replace(dataDir, "thingfile://usr")

            value.startsWith(cacheDir) ->
                value.replace(cacheDir, "thingfile://store")

            else -> null
        }
    }
}
