/*
 * Decides whether a file path used by a mini app lies outside its sandbox, and reports such
 * accesses, as a TUNISecurityManager. The mini app id comes from either a MiniApp or a
 * MiniAppInfo, depending on the constructor. From that id the sandbox temp, cache and data
 * directories are resolved lazily and kept. isPathDangerous accepts a path only when its canonical
 * form is strictly inside one of those three. interceptDangerousPath tells whether the check is
 * switched on, and reportDangerousPath sends an event naming the module, method and mini app id.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.tangram.TTTRule
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.base.TUNISecurityManager
import java.io.File

/**
 * TUNI security manager impl
 */
class TUNISecurityManagerImpl private constructor() : TUNISecurityManager, Loggable {
    /**
     * All Loggable members at the end of the class forward to this tag.
     */
    private val tag: Tag = Tag("TUNISecurityManager")

    private var miniAppInfo: MiniAppInfo? = null

    /**
     * Creates an instance from the mini app info only; no miniApp instance is kept.
     */
    constructor(miniAppInfo: MiniAppInfo) : this() {
        this.miniAppInfo = miniAppInfo
    }

    /**
     * Keeps the MiniApp so the id is read from it on each lookup.
     */
    constructor(miniApp: MiniApp) : this() {
        this.miniApp = miniApp
    }

    private var miniApp: MiniApp? = null

    private var userRoot: String? = null

    private var userTempDir: File? = null

    private var userCacheDir: File? = null

    private var userDataDir: File? = null

    /**
     * Returns null when no mini app id is available, so no directory can be resolved.
     */
    private fun createUserCacheDir(): File? {
        return obtainMiniAppId()?.let {
            File(GZLSandboxMiniApp.getInstance().getUserCachePath(it))
        }
    }

    private fun createUserDataDir(): File? {
        return obtainMiniAppId()?.let {
            File(GZLSandboxMiniApp.getInstance().getUserDataPath(it))
        }
    }

    private fun createUserRoot(): String? {
        return obtainMiniAppId()?.let {
            GZLSandboxMiniApp.getInstance().getUserPathRoot(it)
        }
    }

    private fun createUserTempDir(): File? {
        return obtainMiniAppId()?.let {
            File(GZLSandboxMiniApp.getInstance().getUserTempPath(it))
        }
    }

    /**
     * Stores the first result; a null result is stored too, but the elvis check sees null again
     * and retries on the next call.
     */
    private fun getUserCacheDir(): File? {
        return userCacheDir ?: run {
            createUserCacheDir().also {
                userCacheDir = it
            }
        }
    }

    private fun getUserDataDir(): File? {
        return userDataDir ?: run {
            createUserDataDir().also {
                userDataDir = it
            }
        }
    }

    private fun getUserRoot(): String? {
        return userRoot ?: run {
            createUserRoot()
        }
    }

    private fun getUserTempDir(): File? {
        return userTempDir ?: run {
            createUserTempDir().also {
                userTempDir = it
            }
        }
    }

    /**
     * A null dir, as when there is no mini app id, never contains anything, so the path counts as
     * dangerous.
     */
    private fun isUnderDir(dir: File?, absolutePath: String): Boolean {
        if (dir == null) {
            return false
        }
        try {
            val file = File(absolutePath)
            // canonicalFile resolves ".." and symbolic links, so a path like "<cache>/../../x" is
            // judged by where it really points; an exception lands in the catch and the path is
            // treated as outside.
            val canonicalFile = file.canonicalFile

            val userRoot = dir.canonicalFile

            // The trailing separator stops a sibling such as "/data/cache2/f" from matching dir
            // "/data/cache", and means the directory itself does not count as inside it.
            val userRootPathWithSep = userRoot.path + File.separator
            if (canonicalFile.path.startsWith(userRootPathWithSep)) {
                // child directory
                return true
            }
            return false
        } catch (e: Exception) {
            return false
        }
    }

    private fun obtainMiniAppId(): String? {
        // The MiniApp's id takes precedence; each public constructor sets only one of the two
        // sources.
        return miniApp?.getMiniAppId() ?: miniAppInfo?.getMiniProgramId()
    }

    /**
     * Intercept dangerous path
     */
    override fun interceptDangerousPath(): Boolean {
        // check rule from tt
        return TTTRule.isFileSecurityEnabled()
    }


    /**
     * Is path dangerous
     */
    override fun isPathDangerous(absolutePath: String): Boolean {
        // The first directory that contains the path ends the checks, and the later directories
        // are not even resolved.
        var isNoDanger = false
        if (isUnderDir(getUserTempDir(), absolutePath)) {
            isNoDanger = true
        } else if (isUnderDir(getUserCacheDir(), absolutePath)) {
            isNoDanger = true
        } else if (isUnderDir(getUserDataDir(), absolutePath)) {
            isNoDanger = true
        }

        // The warning text is built only when warn level is enabled.
        if (!isNoDanger && isEnabled(LogType.W)) {
            logW("Detected dangerous file path: $absolutePath")
        }

        // Inverted so that true means outside all three sandbox directories.
        return !isNoDanger
    }

    /**
     * Reports the path of dangerous.
     */
    override fun reportDangerousPath(module: String, method: String, absolutePath: String) {
        // report to GZL
        // 危险操作上报事件 ID: fefc72acd8345eb8faaed97c6b4972f3
        // 危险操作事件上报参数:
        /***
         * module，被拦截的文件操作触发模块名称；
         * method，被拦截的文件操作方法名称；
         * contextId，小程序 ID；
         */
        GZLWrapper.event(
            "fefc72acd8345eb8faaed97c6b4972f3", mapOf(
                "module" to module,
                "method" to method,
                "contextId" to (obtainMiniAppId() ?: "")
            )
        )
    }

    override fun logE(ex: Exception, message: String) {
        tag.logE(ex, message)
    }

    override fun logE(message: String) {
        tag.logE(message)
    }

    override fun assert(expr: Boolean, lazyMessage: () -> String) {
        tag.assert(expr, lazyMessage)
    }

    override val logTag: String
        get() = tag.logTag

    override val isAssertEnabled: Boolean
        get() = tag.isAssertEnabled

    override fun isEnabled(level: LogType): Boolean {
        return tag.isEnabled(level)
    }

    override fun logD(message: String) {
        tag.logD(message)
    }

    override fun logI(message: String) {
        tag.logI(message)
    }

    override fun logV(message: String) {
        tag.logV(message)
    }

    override fun logW(message: String) {
        tag.logW(message)
    }
}
