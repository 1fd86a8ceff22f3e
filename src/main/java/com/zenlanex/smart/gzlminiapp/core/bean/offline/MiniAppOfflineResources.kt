/*
 * Resolves the bundled offline copies of mini-app resources described by an offline info bean.
 * Paths in that bean are relative to baseDir, except the JS framework copy, which resolves against
 * the sandbox's offline root directory. Parsed mini-app info is kept in a per-instance map keyed by
 * miniAppId, and mini-app i18n results in one keyed by miniAppId and language, so each file is parsed
 * once per instance. The package-dir lookups first parse the offline info, then compare its random
 * number with the caller's before handing out a directory.
 */
package com.zenlanex.smart.gzlminiapp.core.bean.offline

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSONReader
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.i18n.I18NData
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLIOFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File

class MiniAppOfflineResources(
    /**
     * 离线资源基础目录
     */
    val baseDir: String,
    /**
     * 离线资源信息
     */
    val offlineInfo: GZLOfflineInfoBean,
) : Loggable by Tag("MiniAppOfflineResources") {

    /**
     * 已解析的离线MiniApp信息缓存
     */
    private val parsedOfflineMiniAppInfo: MutableMap<String, MiniAppInfo> by lazy {
        mutableMapOf()
    }

    /**
     * 已解析的离线MiniApp国际化数据缓存
     * key: miniAppId:lang
     * value: OfflineI18nResource
     */
    private val parsedOfflineMiniAppI18nData: MutableMap<String, OfflineI18nResource> by lazy {
        mutableMapOf()
    }

    /**
     * i18nData holds the langKey, langContent and version fields built by toJsonObject; filePath
     * is the absolute path of the file that was read.
     */
    data class OfflineI18nResource(
        val i18nData: JSONObject,
        val filePath: String,
    )

    /**
     * 从离线资源中复制文件
     * @param sourcePath 离线资源文件相对路径
     * @param destDir 目标复制目录
     * @return 复制是否成功
     */
    private fun copyFileFromOfflineResources(sourcePath: String, destDir: File): Boolean {
        return try {
            // The source is resolved against the sandbox manager's offlineRootDir, not against
            // baseDir.
            val jsSdkPackageSrc = File(
                GZLSandboxMiniApp.getInstance().offlineSandboxManager.offlineRootDir,
                sourcePath
            )
            // Any exception from the copy is caught below and turned into false, so callers only
            // see a boolean.
            GZLIOFileUtils.copyFile2Path(jsSdkPackageSrc.absolutePath, destDir.absolutePath, true)
            true
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) {
                logE(e, "offline source copy failed ${e.message}")
            }
            false
        }
    }

    /**
     * 复制离线资源中包含的JS框架到指定目录
     */
    fun copyJsFramework(destDir: File): Boolean {
        val sourcePath = offlineInfo.jssdk?.sourcePath
        // No jssdk entry or no sourcePath means there is nothing to copy, and destDir is left
        // untouched.
        if (sourcePath == null) {
            return false
        }
        // list() returns null when destDir does not exist or is not a directory; in that case the
        // clearing step is skipped.
        val children = destDir.list()
        if (children != null && children.isNotEmpty()) {// 清空该目录
            destDir.deleteRecursively()
            // mkdir creates only the last path element, which works here because the parent
            // existed before the delete.
            destDir.mkdir()
        }
        return copyFileFromOfflineResources(sourcePath, destDir)
    }

    /**
     * Flattens I18NData into the three-key JSON shape stored in OfflineI18nResource.
     */
    private fun toJsonObject(i18nData: I18NData): JSONObject {
        val json = JSONObject()
        json["langKey"] = i18nData.langKey
        json["langContent"] = i18nData.langContent
        json["version"] = i18nData.version
        return json
    }

    /**
     * 读取容器级国际化数据
     * @return I18NData 容器级国际化数据
     */
    fun readContainerI18n(): I18NData? {
        val i18n = offlineInfo.baseI18n
        val path = if (i18n != null) {
            // The language comes from the application settings, not from a parameter, unlike
            // readMiniAppI18nData.
            val lang = GZLWrapper.getLang(GZLWrapper.getApplication())
            // The zh check runs first, so a tag containing both "zh" and "en" picks the zh file; a
            // tag containing neither, such as "fr", gives null.
            if (lang.contains("zh")) {
                i18n.zh
            } else if (lang.contains("en")) {
                i18n.en
            } else {
                null
            }
        } else {
            null
        }
        val i18nFile = if (path != null) {
            // The file's existence is not checked here; a missing file makes reader() throw, which
            // the catch below logs as a null result.
            File(baseDir, path)
        } else {
            null
        }
        return if (i18nFile != null) {
            try {
                val readObj = JSONReader(i18nFile.reader())
                    .use { it.readObject(I18NData::class.java) }
                // The relative file path, not the language tag, becomes langKey; path is non-null
                // here because i18nFile is only built from a non-null path.
                readObj.langKey = path!!
                val json = JSONObject()
                readObj.langContent?.forEach { (key, value) ->
                    json[path] = value
                }
                readObj.langContent = json
                // The result is not cached, so every call reads and parses the file again.
                readObj
            } catch (e: Exception) {
                if (isEnabled(LogType.E)) {
                    logE(e, "Failed to read container i18n data from offline resources: ${e.message}")
                }
                null
            }
        } else {
            null
        }
    }

    /**
     * 读取小程序国际化数据
     * @param miniAppId 小程序ID
     * @param lang 语言代码
     * @return OfflineI18nResource? 包含国际化数据和文件路径的对象，如果未找到则返回null
     */
    fun readMiniAppI18nData(miniAppId: String, lang: String): OfflineI18nResource? {
        // 已缓存的国际化数据直接返回
        val cacheKey = "$miniAppId:$lang"
        val cachedData = parsedOfflineMiniAppI18nData[cacheKey]
        // A cached entry is returned only for the same miniAppId and lang.
        if (cachedData != null) {
            return cachedData
        }
        // 未缓存的国际化数据，尝试从离线资源中加载
        val i18n = offlineInfo.miniprograms?.get(miniAppId)?.i18n
        val path = if (i18n != null) {
            if (lang.contains("zh")) {
                i18n.zh
            } else if (lang.contains("en")) {
                i18n.en
            } else {
                null
            }
        } else {
            null
        }
        val i18nFile = if (path != null) {
            val file = File(baseDir, path)
            // A missing file yields null without logging and nothing is cached, unlike a parse
            // failure, which is logged.
            if (file.exists()) {
                file
            } else {
                null
            }
        } else {
            null
        }
        return if (i18nFile != null) {
            try {
                val readObj = JSONReader(i18nFile.reader())
                    .use { it.readObject(I18NData::class.java) }
                // Unlike readContainerI18n, langKey is set to the requested language tag, for
                // example "zh_CN", rather than to the file path.
                readObj.langKey = lang
                val json = JSONObject()
                readObj.langContent?.forEach { entry ->
                    json[lang] = entry.value
                }
                readObj.langContent = json
                val offlineI18nResource = OfflineI18nResource(
                    i18nData = toJsonObject(readObj),
                    filePath = i18nFile.absolutePath
                )
                // Only a fully parsed result is stored; exceptions leave the cache empty for this
                // miniAppId.
                parsedOfflineMiniAppI18nData[cacheKey] = offlineI18nResource
                offlineI18nResource
            } catch (e: Exception) {
                if (isEnabled(LogType.E)) {
                    logE(e, "Failed to read container i18n data from offline resources: ${e.message}")
                }
                null
            }
        } else {
            null
        }
    }

    /**
     * 根据入口码查找对应的小程序ID
     * @param entryCode 小程序入口码
     * @return 小程序ID，如果未找到则返回null
     */
    fun findMiniAppIdByEntryCode(entryCode: String): String? {
        // Null when the bean has no mapping table or the code is not in it.
        return offlineInfo.entrycodeMapping?.get(entryCode)
    }

    /**
     * 查找离线小程序信息
     *
     * @return MiniAppInfo
     */
    fun findMiniAppInfo(entryCode: String?, miniAppId: String?): MiniAppInfo? {
        // An explicit miniAppId wins; entryCode is only translated through entrycodeMapping when
        // miniAppId is null, and both null gives null.
        val miniAppId = miniAppId ?: (if (entryCode == null) null else offlineInfo.entrycodeMapping?.get(entryCode))
        if (miniAppId == null) {
            return null
        }
        val miniAppInfo = parsedOfflineMiniAppInfo[miniAppId]
        if (miniAppInfo != null) {
            return miniAppInfo
        }
        // 解析MiniApp信息
        return try {
            val miniApp = offlineInfo.miniprograms?.get(miniAppId)
            val infoPath = miniApp?.infoPath
            // A mini-program without infoPath, or one not listed at all, returns null without
            // being cached.
            val miniAppInfo = if (infoPath != null) {
                val miniAppInfoFile = File(baseDir, infoPath)
                (JSONReader(miniAppInfoFile.reader()).use { it.readObject(MiniAppInfo::class.java) }).also {
                    // 缓存已解析的MiniApp信息
                    parsedOfflineMiniAppInfo[miniAppId] = it
                }
            } else {
                null
            }
            miniAppInfo
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) {
                logE(e, "Parse MiniApp info error: ${e.message}")
            }
            null
        }
    }

    /**
     * 查找离线MiniApp包目录
     *
     * @param miniAppInfo MiniAppInfo
     * @return 离线MiniApp包目录
     */
    fun findMiniAppPackageDir(miniAppInfo: MiniAppInfo): String? {
        // Passing null as entryCode forces lookup by miniProgramId and reuses the cached offline
        // MiniAppInfo.
        val offlineMiniAppInfo = findMiniAppInfo(null, miniAppInfo.miniProgramId) ?: return null
        // 比较离线MiniApp包与当前MiniApp包的随机数
        if (offlineMiniAppInfo.checkInfoVO.randomNumber != miniAppInfo.checkInfoVO.randomNumber) {
            if (isEnabled(LogType.E)) {
                logE(
                    "Offline MiniApp package random number mismatch, offline: ${offlineMiniAppInfo.checkInfoVO.randomNumber}, current: ${miniAppInfo.checkInfoVO.randomNumber}"
                )
            }
            return null
        }
        // 获取离线MiniApp包目录
        val miniApp = offlineInfo.miniprograms?.get(miniAppInfo.miniProgramId)
        val sourcePath = miniApp?.miniprogram?.sourcePath
        val file = if (sourcePath != null) {
            val miniAppPackageDir = File(baseDir, sourcePath)
            // The path must exist and be a directory; a plain file at that path also gives null.
            if (miniAppPackageDir.exists() && miniAppPackageDir.isDirectory) {
                miniAppPackageDir
            } else {
                null
            }
        } else {
            null
        }
        return file?.absolutePath
    }

    /**
     * 查找离线FunctionApp包目录
     *
     * @param miniAppInfo MiniAppInfo
     * @return 离线FunctionApp包目录
     */
    fun findFunctionAppPackageDir(miniAppInfo: MiniAppInfo): String? {
        // Same flow as findMiniAppPackageDir, but it checks functionalInfoVO and the functional
        // sourcePath instead of checkInfoVO and miniprogram.
        val offlineMiniAppInfo = findMiniAppInfo(null, miniAppInfo.miniProgramId) ?: return null
        // 比较离线FunctionApp包与当前FunctionApp包的随机数
        if (offlineMiniAppInfo.functionalInfoVO.randomNumber != miniAppInfo.functionalInfoVO.randomNumber) {
            if (isEnabled(LogType.E)) {
                logE(
                    "Offline FunctionApp package random number mismatch, offline: ${offlineMiniAppInfo.functionalInfoVO.randomNumber}, current: ${miniAppInfo.functionalInfoVO.randomNumber}"
                )
            }
            return null
        }
        // 获取离线FunctionApp包目录
        val miniApp = offlineInfo.miniprograms?.get(miniAppInfo.miniProgramId)
        val sourcePath = miniApp?.functional?.sourcePath
        val file = if (sourcePath != null) {
            val functionalAppPackageDir = File(baseDir, sourcePath)
            if (functionalAppPackageDir.exists() && functionalAppPackageDir.isDirectory) {
                functionalAppPackageDir
            } else {
                null
            }
        } else {
            null
        }
        return file?.absolutePath
    }

    /**
     * 查找离线JS框架信息
     *
     * @return MiniAppFrameworkInfo
     */
    fun createMiniAppFrameworkInfo(): MiniAppFrameworkInfo? {
        // The framework info is parsed fresh on each call with no cache; a missing or malformed
        // file is logged and gives null.
        return try {
            val infoPath = offlineInfo.jssdk?.infoPath
            return if (infoPath != null) {
                val jsSDKInfoFile = File(baseDir, infoPath)
                JSONReader(jsSDKInfoFile.reader()).use { it.readObject(MiniAppFrameworkInfo::class.java) }
            } else {
                null
            }
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) {
                logE(e, "js sdk info read failed ${e.message}")
            }
            null
        }
    }
}
