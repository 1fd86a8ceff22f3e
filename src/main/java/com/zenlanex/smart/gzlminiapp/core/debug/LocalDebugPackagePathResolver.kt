/*
 * Decides whether a mini-app loads from a developer debug package on disk instead of its normal
 * path. A debug service found through MicroServiceManager reports whether an app id, channel and
 * version type are registered, and where their package directory is. The directory is accepted
 * only when it holds a download marker file and app-service.json. Any failure, including a missing
 * service or a thrown exception, yields null or false, so callers keep the normal path.
 */
package com.zenlanex.smart.gzlminiapp.core.debug

import com.zenlanex.smart.gzlminiapp.core.api.debug.AbsLocalDebugPackageService
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.calverex.smart.api.service.MicroServiceManager
import java.io.File

/**
 * 开发者联调包路径解析工具。
 *
 * 通过 [MicroServiceManager] 查找已注册的 [AbsLocalDebugPackageService] 实现。
 */
object LocalDebugPackagePathResolver {

    /**
     * 解析给定小程序的开发者联调包磁盘路径;未注册/不可用/结构非法时返回 null(调用方走常规路径)。
     */
    @JvmStatic
    fun resolve(info: MiniAppInfo?): String? {
        if (info == null) return null
        return resolveCandidate(
            info.getMiniProgramId(),
            info.getChannelId(),
            GZLMiniAppUtil.getMiniAppVersionType(info),
            service()
        )
    }

    /**
     * @return 联调包目录规范路径;未联调 / 结构非法 / 无服务 / 出错时返回 null。
     */
    private fun resolveCandidate(
        appId: String?,
        channelId: String?,
        versionType: Int,
        provider: AbsLocalDebugPackageService?,
    ): String? = runCatching {
        // A null or blank app id stops resolution before the service is queried.
        val safeAppId = appId?.takeIf { it.isNotBlank() } ?: return@runCatching null
        if (provider == null) return@runCatching null
        if (!provider.isRegistered(safeAppId, channelId, versionType)) return@runCatching null
        val dir = provider.packageDir(safeAppId, channelId, versionType) ?: return@runCatching null
        // 结构校验:目录需含下载完成标记与 app-service.json
        val root = File(dir)
        val downloadedMarker = File(root, "__SubPackage__Downloaded__")
        val appService = File(root, "app-service.json")
        // canonicalPath can throw an I/O exception, which runCatching also turns into null.
        val canonicalPath = root.canonicalPath
        // All three checks must pass. For example, a directory with the marker but no
        // app-service.json returns null, and the two-argument resolve then returns normalPath.
        if (!root.isDirectory || !downloadedMarker.isFile || !appService.isFile) {
            null
        } else {
            canonicalPath
        }
    }.getOrNull()

    /** 测试入口:解析候选路径,不可解析时回退 normalPath。 */
    @JvmStatic
    internal fun resolveForTesting(
        appId: String?,
        channelId: String?,
        versionType: Int,
        normalPath: String,
        provider: AbsLocalDebugPackageService?,
    ): String = resolveCandidate(appId, channelId, versionType, provider) ?: normalPath

    /** 判断给定小程序是否已注册联调包。 */
    @JvmStatic
    fun isRegistered(miniApp: MiniApp?): Boolean {
        return isRegisteredFor(miniApp?.miniAppInfo)
    }

    /**
     * 按 [MiniAppInfo] 判断是否已注册联调包;无服务或出错时返回 false。
     */
    @JvmStatic
    fun isRegisteredFor(info: MiniAppInfo?): Boolean {
        if (info == null) return false
        // Exceptions from the lookup or from isRegistered become false, and the null result from a
        // missing service also fails the comparison with true.
        return runCatching {
            service()?.isRegistered(
                info.getMiniProgramId(),
                info.getChannelId(),
                GZLMiniAppUtil.getMiniAppVersionType(info),
            ) == true
        }.getOrDefault(false)
    }

    /**
     * 解析联调包路径或回退到 [normalPath]。
     */
    @JvmStatic
    fun resolve(info: MiniAppInfo?, normalPath: String): String =
        resolve(info) ?: normalPath

    /**
     * The service is looked up again on every call, and a null lookup result stays null through
     * the nullable cast.
     */
    private fun service(): AbsLocalDebugPackageService? =
        MicroServiceManager.getInstance()
            .findServiceByInterface(AbsLocalDebugPackageService::class.java.name) as AbsLocalDebugPackageService?
}
