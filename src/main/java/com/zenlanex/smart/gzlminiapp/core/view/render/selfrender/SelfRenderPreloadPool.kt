/*
 * Keeps at most one pre-built warm shell ready, so a page can take its view instead of building
 * one on entry. preloadIfEnabled is the entry point: it installs lifecycle and memory callbacks
 * once, checks that the current framework declares prerender support and that its bundle file is
 * readable, then posts createWarmShell to the main thread. The async callback of createWarmShell
 * stores the shell in preloadedShell or schedules a retry. obtain hands the shell out, moving it
 * to activeShell, or discards it; both paths schedule a delayed refill that runs when the main
 * queue is next idle. A memory trim releases the idle shell after a delay, low memory releases it
 * at once, and returning to the foreground cancels a pending release and refills.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import android.util.Log
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.OnApplicationStatusChangedListener
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.framework.FrameworkFeatures
import com.zenlanex.smart.gzlminiapp.core.framework.FrameworkIdentity
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import java.io.File

/**
 * 自渲染预热池：空闲时预先创建 [SelfRenderWarmShell]，进页面时 [obtain] 取出复用。
 *
 * 仅当当前框架声明 `supportLynxPrerender`，且框架目录内存在 `thing-framework.lynx.bundle` 时才预热。
 */
object SelfRenderPreloadPool {

    private const val TAG = "SelfRenderPerf"

    private const val FRAMEWORK_LYNX_BUNDLE_NAME = "thing-framework.lynx.bundle"

    // 内存裁剪后延迟释放空闲 warm shell
    private const val BG_RELEASE_DELAY_MS = 10_000L
    // warm shell 被取走或丢弃后，延迟到空闲时补充预热
    private const val REFILL_DELAY_MS = 1_500L
    // warm shell 创建失败后的有限重试
    private const val SHELL_RETRY_DELAY_MS = 600L
    private const val SHELL_MAX_RETRY = 8

    /**
     * Single-entry cache paired with bundleCacheFramework. The bytes are reused only while
     * FrameworkIdentity.isSame matches the stored framework, so a framework switch forces a fresh
     * read.
     */
    @Volatile private var bundleCache: ByteArray? = null
    @Volatile private var bundleCacheFramework: MiniAppFrameworkInfo? = null
    /**
     * The log-once flags are reset to false after a success, so a later miss is logged again.
     */
    @Volatile private var loggedFrameworkMissing = false
    @Volatile private var loggedPrerenderNotDeclared = false
    /**
     * The flag is set before registering, so later calls return early even if registration threw;
     * the hooks are never retried.
     */
    @Volatile private var lifecycleHooked = false
    /**
     * The single idle shell; null means the pool is empty. Every entry point checks it first, so a
     * ready shell is never rebuilt.
     */
    @Volatile internal var preloadedShell: SelfRenderWarmShell? = null

    // obtain() 已交出、正被页面使用的 shell，供 peekShellPipeline 比对框架
    @Volatile private var activeShell: SelfRenderWarmShell? = null

    // warm shell 创建失败重试计数
    @Volatile internal var shellRetry = 0

    /**
     * Discards, refills and retries are all posted here, so they run on the main thread whichever
     * thread triggered them.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One shared instance, so removeCallbacks can cancel a pending delayed release.
     */
    internal val releaseIdleShellRunnable = Runnable { releaseIdleShell() }

    // ---------- 生命周期 + 内存 hook ----------

    private fun ensureLifecycleHook() {
        if (lifecycleHooked) return
        lifecycleHooked = true
        try {
            GZLLifecycleManager.getInstance().addOnAppStatusChangedListener(object : OnApplicationStatusChangedListener {
                override fun onForeground(activity: Activity) {
                    mainHandler.removeCallbacks(releaseIdleShellRunnable)  // 回到前台取消延迟释放
                    if (preloadedShell == null && isPrerenderDeclared()) {
                        preloadIfEnabled()
                    }
                }

                override fun onBackground(activity: Activity) {}
            })
            // 内存裁剪时延迟释放空闲 shell，低内存时立即释放
            GZLMiniAppUtil.getApplication().registerComponentCallbacks(object : ComponentCallbacks2 {
                override fun onTrimMemory(level: Int) {
                    // Matches UI_HIDDEN and every higher trim level. Removing the runnable before
                    // postDelayed restarts the 10 s timer on repeated trims instead of stacking
                    // releases.
                    if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                        mainHandler.removeCallbacks(releaseIdleShellRunnable)
                        mainHandler.postDelayed(releaseIdleShellRunnable, BG_RELEASE_DELAY_MS)
                    }
                }
                override fun onLowMemory() {
                    mainHandler.post { releaseIdleShell() }
                }
                override fun onConfigurationChanged(newConfig: Configuration) {}
            })
        } catch (e: Throwable) {
            // 挂钩失败只打日志
            Log.d(TAG, "[preload] register lifecycle/memory callback failed", e)
        }
    }

    // 取下空闲 shell，并在主线程下一条消息里丢弃
    internal fun releaseIdleShell() {
        // The field is cleared before the discard is posted, so obtain and peekShellPipeline stop
        // seeing the shell immediately. Releasing does not schedule a refill; onForeground or a
        // later preload call restores it.
        val shell = preloadedShell ?: return
        preloadedShell = null
        Log.d(TAG, "[preload] release idle warm shell")
        mainHandler.post {
            shell.discard()
        }
    }

    private fun scheduleRefill() {
        // After 1.5 s this registers the idle refill; the null check happens both then and again
        // when idle.
        mainHandler.postDelayed({ scheduleIdleRefill() }, REFILL_DELAY_MS)
    }

    private fun scheduleIdleRefill() {
        if (preloadedShell != null) return
        // This always runs from a mainHandler post, so myQueue is the main queue. Returning false
        // removes the handler after one run.
        Looper.myQueue().addIdleHandler(MessageQueue.IdleHandler {
            tryRefillIdle()
            false  // 一次性，不重复
        })
    }

    // 空闲时仍无 shell 则补充预热
    private fun tryRefillIdle(): Boolean {
        // Re-checked because a shell may have been created between scheduling and the queue going
        // idle.
        if (preloadedShell != null) return false
        preloadIfEnabled()
        return false
    }

    internal fun isPrerenderDeclared(): Boolean {
        val frameworkInfo = GZLFrameworkManager.getNewFrameworkInfo()
        if (!FrameworkFeatures.isSupported(frameworkInfo, "supportLynxPrerender")) {
            if (!loggedPrerenderNotDeclared) {
                loggedPrerenderNotDeclared = true
                Log.d(TAG, "[preload] supportLynxPrerender not declared, skip (version=${frameworkInfo?.jssdkVersion})")
            }
            return false
        }
        // Cleared so that if the feature later stops being declared, the skip is logged again.
        loggedPrerenderNotDeclared = false
        return true
    }

    @JvmStatic
    fun onFrameworkReady() {
        // 框架就绪后，若尚无 shell 则补预热一次
        if (preloadedShell != null) return
        Log.i(TAG, "[preload] framework ready, retry preload")
        preloadIfEnabled()
    }

    // 用框架 bundle 异步创建 warm shell
    private fun createWarmShell(bundleBytes: ByteArray, frameworkInfo: MiniAppFrameworkInfo) {
        // A shell that is already pooled makes this posted creation a no-op.
        if (preloadedShell != null) return
        // 创建 warm shell 前确保 Lynx 已初始化
        SelfRenderLynxInitializer.initOnce(GZLMiniAppUtil.getApplication())
        val startedAt = System.currentTimeMillis()
        SelfRenderWarmShell.create(bundleBytes, frameworkInfo) { shell ->
            // 创建期间框架已切换：本 shell 属旧框架，不能留池，丢弃并按新框架重新预热
            if (shell != null && !FrameworkIdentity.isSame(frameworkInfo, GZLFrameworkManager.getNewFrameworkInfo())) {
                Log.d(TAG, "[preload] framework switched while warming up, drop shell: ${FrameworkIdentity.describe(frameworkInfo)}")
                shell.discard()
                // Re-enters the full check chain, which reads the new framework and its own
                // bundle.
                preloadIfEnabled()
                return@create
            }
            if (shell != null && preloadedShell != null) {
                // 已有 shell 入池，多余的 shell 直接丢弃
                shell.discard()
                return@create
            }
            if (shell != null) {
                // A success resets the counter, so a later failure gets the full 8 retries again.
                shellRetry = 0
                preloadedShell = shell
                Log.d(TAG, "[preload] warm shell ready, cost=${System.currentTimeMillis() - startedAt}ms")
            } else if (shellRetry < SHELL_MAX_RETRY) {
                shellRetry++
                // 失败后有限重试，超过上限即停止
                mainHandler.postDelayed({ preloadIfEnabled() }, SHELL_RETRY_DELAY_MS)
            } else {
                Log.d(TAG, "[preload] warm shell gave up after $SHELL_MAX_RETRY retries")
            }
        }
    }

    // 读取目标框架版本目录下的 lynx bundle，按框架缓存
    fun frameworkBundleBytes(frameworkInfo: MiniAppFrameworkInfo?): ByteArray? {
        frameworkInfo ?: return null
        val cached = bundleCache
        if (cached != null && FrameworkIdentity.isSame(bundleCacheFramework, frameworkInfo)) {
            return cached
        }
        return try {
            val localFrameworkDirPath = GZLFrameworkManager.getLocalFrameworkDirPath(frameworkInfo)
            // An empty or null directory path yields no file; the log then shows the directory
            // path instead.
            val bundleFile = if (!localFrameworkDirPath.isNullOrEmpty()) {
                File(localFrameworkDirPath, FRAMEWORK_LYNX_BUNDLE_NAME)
            } else {
                null
            }
            if (bundleFile == null || !bundleFile.isFile) {
                // 框架包内没有 lynx bundle，无法预热；只记录一次
                if (!loggedFrameworkMissing) {
                    loggedFrameworkMissing = true
                    Log.d(TAG, "[preload] framework lynx bundle not installed, skip: ${bundleFile?.absolutePath ?: localFrameworkDirPath}")
                }
                null
            } else {
                loggedFrameworkMissing = false
                // The whole file is loaded into memory. The cache is updated only after a
                // successful read, and an exception returns null with the cache untouched.
                bundleFile.readBytes().also {
                    bundleCache = it
                    bundleCacheFramework = frameworkInfo
                }
            }
        } catch (e: Throwable) {
            Log.d(TAG, "[preload] read framework bundle failed", e)
            null
        }
    }

    /**
     * 页面入场时调用：取走预热 shell 并返回其 view；无 shell 或 pipeline 不匹配时返回 null。
     * 取走或丢弃后都会安排补充预热。
     */
    fun obtain(miniApp: MiniApp?): GZLSelfRenderView? {
        val shell = preloadedShell ?: return null
        // The pipelines are compared by reference, so a distinct pipeline object is treated as a
        // mismatch.
        if (miniApp?.jsPipeline !== shell.pipeline) {
            // 小程序的 pipeline 不是该 shell 的，丢弃 shell
            Log.d(TAG, "[preload] obtain: pipeline not bound, discard shell")
            preloadedShell = null
            mainHandler.post { shell.discard() }
            scheduleRefill()
            return null
        }
        preloadedShell = null
        // The handed-out shell stays visible to peekShellPipeline until onViewReleased sees its
        // view.
        activeShell = shell
        Log.d(TAG, "[preload] obtain: warm shell hit")
        scheduleRefill()
        return shell.view
    }

    /**
     * 交出去的 view 被释放时回调，清除对应的 activeShell 记录。
     */
    fun onViewReleased(view: GZLSelfRenderView) {
        // Matches by reference; releasing any other view leaves activeShell unchanged.
        if (activeShell?.view === view) activeShell = null
    }

    /**
     * 不消费，返回空闲或已交出 shell 的 pipeline；框架与启动框架不一致时返回 null。
     */
    fun peekShellPipeline(launchFrameworkInfo: MiniAppFrameworkInfo?): JsPipeline? {
        // The idle shell is preferred over the handed-out one.
        val shell = preloadedShell ?: activeShell ?: return null
        if (!FrameworkIdentity.isSame(shell.frameworkInfo, launchFrameworkInfo)) {
            Log.d(
                TAG,
                "[preload] framework mismatch, skip warm shell: shell=${FrameworkIdentity.describe(shell.frameworkInfo)} " +
                    "launch=${FrameworkIdentity.describe(launchFrameworkInfo)}",
            )
            return null
        }
        return shell.pipeline
    }

    /**
     * 挂上生命周期 / 内存回调；无 shell、框架声明支持且 bundle 可读时，在主线程创建 warm shell。
     */
    fun preloadIfEnabled() {
        // The hooks are installed on the first call even when preloading is then skipped.
        ensureLifecycleHook()
        if (preloadedShell != null) return
        if (!isPrerenderDeclared()) return
        val frameworkInfo = GZLFrameworkManager.getNewFrameworkInfo() ?: return
        val bundleBytes = frameworkBundleBytes(frameworkInfo) ?: return
        // The framework and bytes are captured now, so the shell is built for the framework seen
        // at this moment.
        mainHandler.post {
            createWarmShell(bundleBytes, frameworkInfo)
        }
    }

}
