/*
 * Derives a reuse key for an instant-open seed from a MiniApp's state when a page is shown. build
 * gathers the app id, real page path, version, random number, uid, home id, mini app theme, system
 * night mode and a launch Bundle fingerprint, and returns null unless storageKey can be formed.
 * storageKey hashes these fields into a SHA-256 hex string, which SelfRenderSeedStore uses as its
 * memory key and file name.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.security.MessageDigest

/**
 * 秒开种子的身份指纹。
 *
 * appId、pagePath、appVersion、randomNumber、uid、homeId、小程序主题、系统深浅色与启动 Bundle 指纹
 * 共同决定一份种子能否复用，**任一档不同都不得复用种子**。
 */
data class SelfRenderSeedIdentity(
    val appId: String?,
    val pagePath: String?,
    val appVersion: String?,
    val randomNumber: String?,
    val uid: String?,
    val homeId: Long,
    /** 小程序主题（`getSystemInfo.theme`）。 */
    val miniAppTheme: String?,
    /** 系统深浅色（`"dark"` / `"light"`）。 */
    val systemDarkMode: String?,
    /** 启动 Bundle 指纹。 */
    val contextFingerprint: String?,
) {
    /**
     * 稳定存储键。
     *
     * 输出 sha256(hex)：layoutVersion + appId + pagePath + appVersion + randomNumber + uid，
     * 以及 homeId + 小程序主题 + 系统深浅色 + 启动 Bundle 指纹，按行拼接——任一档变化键即变。
     * 关键身份段（appId / pagePath / appVersion / randomNumber / uid）任一缺失 → 返回 null。
     */
    fun storageKey(): String? {
        // LAYOUT_VERSION is part of every key, so changing that constant changes all keys and
        // stored seeds are no longer found. An empty string counts as missing here, the same as
        // null.
        val core = listOf(LAYOUT_VERSION, appId, pagePath, appVersion, randomNumber, uid)
        if (core.any { it.isNullOrEmpty() }) return null
        // Optional fields pass through orEmpty, so a null theme, dark mode or fingerprint hashes
        // the same as an empty one; homeId is always present, and 0 is a valid key value.
        val full =
            core +
                listOf(
                    homeId.toString(),
                    miniAppTheme.orEmpty(),
                    systemDarkMode.orEmpty(),
                    contextFingerprint.orEmpty(),
                )
        // Fields are joined one per line in a fixed order, and the hash is 64 lowercase hex
        // characters.
        return sha256(full.joinToString("\n"))
    }

    /** 调试打印身份指纹每一档取值。 */
    fun describe(): String =
        buildString {
            append("appId=").append(appId)
            append(" pagePath=").append(pagePath)
            append(" appVersion=").append(appVersion)
            append(" randomNumber=").append(randomNumber)
            append(" uid=").append(uid)
            append(" homeId=").append(homeId)
            append(" miniAppTheme=").append(miniAppTheme)
            append(" systemDarkMode=").append(systemDarkMode)
            append("\n  contextFingerprint=").append(contextFingerprint)
        }

    companion object {
        private const val TAG = "SelfRenderSeedIdentity"

        /** 种子版式版本，参与存储键。 */
        private const val LAYOUT_VERSION = "2"

        /**
         * 启动 Bundle 中被视为「易变/瞬时」、不参与指纹的键：
         * `timestamp` / `traceId` / `miniapp_pre_token`、`langFilePath` / `langData`、
         * `miniAppTransition` / `restartMiniApp` / `miniAppVersion`、`routeName` / `path`。
         */
        private val VOLATILE_LAUNCH_KEYS: Set<String> =
            setOf(
                "timestamp",
                "traceId",
                "miniapp_pre_token",
                "langFilePath",
                "langData",
                "miniAppTransition",
                "restartMiniApp",
                "miniAppVersion",
                "routeName",
                "path",
            )

        /**
         * 收集 launchParams 顶层标量（String/Number/Boolean/Char）为 `key -> value`，
         * 跳过 [VOLATILE_LAUNCH_KEYS]；读取失败或值为 null、其余类型均不参与指纹。
         */
        private fun collectScalars(
            bundle: Bundle?,
            out: MutableMap<String, String>,
        ) {
            bundle ?: return
            for (key in bundle.keySet()) {
                if (key in VOLATILE_LAUNCH_KEYS) continue
                // A value whose read throws is skipped, as is a null value; neither aborts the
                // fingerprint.
                val value = runCatching { bundle.get(key) }.getOrNull() ?: continue
                // Nested Bundles, arrays, lists and Parcelables are ignored, so changes inside
                // them never change the key.
                when (value) {
                    is String, is Number, is Boolean, is Char -> out[key] = value.toString()
                    else -> Unit
                }
            }
        }

        private fun fingerprintOf(app: MiniApp): String {
            // Sorting makes the output independent of Bundle key order: params {b=1, a=x,
            // timestamp=5} with path pages/index give entryPath=pages/index&a=x&b=1, because
            // timestamp is volatile.
            val raw = sortedMapOf<String, String>()
            // bundle 标量按 key 字典序排序
            collectScalars(app.extraBundle, raw)
            // entryPath 固定在首位，其后拼接 "$key=$value"
            return (listOf("entryPath=${app.path}") + raw.entries.map { "${it.key}=${it.value}" })
                .joinToString("&")
        }

        private fun systemDarkModeOf(context: Context): String {
            // Only the night bits are compared, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
            // both map to light.
            val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return if (night == Configuration.UI_MODE_NIGHT_YES) "dark" else "light"
        }

        private fun sha256(input: String): String {
            val digest = MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8))
            val sb = StringBuilder(digest.size * 2)
            for (b in digest) {
                // Masking with 0xF removes the sign extension from toInt, so byte 0xAB (-85) gives
                // a, then b.
                sb.append(Character.forDigit((b.toInt() shr 4) and 0xF, 16))
                sb.append(Character.forDigit(b.toInt() and 0xF, 16))
            }
            return sb.toString()
        }

        /**
         * 组装身份；[pagePath] 为空、不含入口路径或页面已渲染时返回 null，
         * 关键身份段缺失（[storageKey] 为 null）时同样返回 null。
         *
         * @param pagePath 当前展示路由。
         */
        fun build(
            context: Context,
            miniApp: MiniApp,
            pagePath: String?,
        ): SelfRenderSeedIdentity? {
            val entry = miniApp.path
            // This is a substring match, not equality: pages/index?x=1 passes when the entry path
            // is pages/index.
            if (pagePath.isNullOrEmpty() || entry.isEmpty() || !pagePath.contains(entry)) return null
            // 已渲染过的页面不复用种子
            if (miniApp.isViewRendered) return null
            val appId = miniApp.miniAppId
            val info = miniApp.miniAppInfo
            val realPagePath = GZLMiniAppUtil.getRealPagePath(pagePath)
            val res =
                SelfRenderSeedIdentity(
                    appId = appId,
                    pagePath = realPagePath,
                    appVersion = info?.versionCode,
                    randomNumber = info?.checkInfoVO?.randomNumber,
                    uid = runCatching { GZLWrapper.getUid() }.getOrNull(),
                    homeId = runCatching { GZLWrapper.getCurrentHomeId() }.getOrDefault(0L),
                    miniAppTheme = runCatching { appId?.let { GZLConstantEnv.getInstance().getSystemInfo(it)?.theme } }.getOrNull(),
                    systemDarkMode = systemDarkModeOf(context),
                    contextFingerprint = fingerprintOf(miniApp),
                )
            // storageKey is only a completeness gate here; the store computes it again from the
            // returned identity.
            if (res.storageKey() == null) {
                Log.i(TAG, "[seed] identity incomplete, seed disabled: $res")
                return null
            }
            if (GZLMiniAppUtil.isAppDebug()) Log.i(TAG, "[seed] identity ${res.describe()}")
            return res
        }
    }
}
