/*
 * Compares the minimum JSSDK version a mini app requires, read from its app config JSON, with the
 * local version. Both values go through JsFrameworkVersion.parse. A missing or unparseable value
 * on either side gives SKIP, not FAIL, so only two valid versions with the local one lower can
 * block.
 */
package com.zenlanex.smart.gzlminiapp.core.framework

import com.alibaba.fastjson.JSON

/**
 * Compares the minimum JSSDK version required by a mini app with the local client JSSDK version.
 */
object MiniAppJssdkCompatChecker {

    const val MIN_JSSDK_VERSION_KEY = "minJssdkVersion"

    enum class Result { PASS, FAIL, SKIP }

    @JvmStatic
    fun evaluate(minJssdkVersion: String?, localJssdkVersion: String?): Result {
        val requiredRaw = minJssdkVersion
            ?: return Result.SKIP
        val required = JsFrameworkVersion.parse(requiredRaw)
            ?: return Result.SKIP

        val localRaw = localJssdkVersion
            ?: return Result.SKIP
        val local = JsFrameworkVersion.parse(localRaw)
            ?: return Result.SKIP

        return if (local >= required) Result.PASS else Result.FAIL
    }

    @JvmStatic
    fun extractMinJssdkVersion(appConfigJson: String?): String? {
        if (appConfigJson.isNullOrEmpty()) return null
        return runCatching {
            // The return inside the inline runCatching block leaves the function with null.
            // Malformed JSON, a missing key or a blank value also give null.
            val obj = JSON.parseObject(appConfigJson) ?: return null
            obj.getString(MIN_JSSDK_VERSION_KEY).takeUnless { it.isNullOrBlank() }
        }.getOrNull()
    }

    /** Whether the server-shipped framework is strictly newer than the local one. */
    @JvmStatic
    fun isServerVersionHigher(serverVersion: String?, localVersion: String?): Boolean {
        // If either side is missing or unparseable the result is false, and equal versions are
        // false as well.
        val server = serverVersion?.let(JsFrameworkVersion::parse) ?: return false
        val local = localVersion?.let(JsFrameworkVersion::parse) ?: return false
        return server > local
    }
}
