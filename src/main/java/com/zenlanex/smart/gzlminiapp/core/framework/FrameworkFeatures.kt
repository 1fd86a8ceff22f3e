/*
 * Reads the JSON feature file shipped with a JS framework version and answers whether a named
 * boolean capability is switched on. features finds the file through GZLFrameworkManager, parses
 * it with parse, and keeps one cached result per version key. isSupported chains features and
 * isDeclared, so any gap along that path reads as false.
 */
package com.zenlanex.smart.gzlminiapp.core.framework

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import java.io.File

/**
 * 小程序 JS 框架 feature 能力检查。
 *
 * feature 文件为 `{"androidSupportJSONChannel":true,"supportLynxPrerender":true}` 形态。
 */
object FrameworkFeatures {

    const val KEY_ANDROID_SUPPORT_JSON_CHANNEL = "androidSupportJSONChannel"
    const val KEY_SUPPORT_LYNX_PRERENDER = "supportLynxPrerender"

    // 按框架版本缓存一份解析结果，避免重复解析
    @Volatile
    private var cache: Pair<String, JSONObject?>? = null

    /**
     * 指定框架版本的 feature。
     * - 框架为空返回 null；按框架版本缓存；文件不存在 / 解析失败返回 null。
     */
    @JvmStatic
    fun features(info: MiniAppFrameworkInfo?): JSONObject? {
        if (info == null) return null
        // The cache key prefers randomNumber and falls back to jssdkVersion; if neither is set, no
        // file is read and nothing is cached.
        val versionKey = info.randomNumber ?: info.jssdkVersion ?: return null
        // Only the last version is kept. A null parse result is cached as well, so a missing file
        // is not read again until the version key changes.
        cache?.let { if (it.first == versionKey) return it.second }
        val parsed = parse(GZLFrameworkManager.getFrameworkFeatureFile(info))
        cache = versionKey to parsed
        return parsed
    }

    /**
     * feature 文件是否声明并打开指定能力。
     * features 为 null 或读取失败都按 false 处理。
     */
    @JvmStatic
    fun isDeclared(features: JSONObject?, key: String): Boolean {
        if (features == null) return false
        return runCatching { features.getBooleanValue(key) }.getOrElse { false }
    }

    /**
     * 当前框架版本是否支持指定 feature 能力。
     */
    @JvmStatic
    fun isSupported(key: String): Boolean = isSupported(GZLFrameworkManager.getNewFrameworkInfo(), key)

    /** 指定框架版本是否支持指定 feature 能力。 */
    @JvmStatic
    fun isSupported(info: MiniAppFrameworkInfo?, key: String): Boolean = isDeclared(features(info), key)

    /**
     * 解析 feature 文件内容；文件不存在 / 解析失败返回 null。
     */
    @JvmStatic
    fun parse(file: File?): JSONObject? {
        if (file == null || !file.isFile) return null
        return runCatching { JSON.parseObject(file.readText()) }.getOrNull()
    }
}
