/*
 * Launches a mini app either by reopening an instance held in the memory cache or by building a
 * fresh MiniApp and running a launch task graph. On a cache hit, start posts the cached UI launch
 * and then a LauncherCallbackTask to the main thread, and it returns true at once. Otherwise it
 * creates the MiniApp, runs the graph and returns false. When the graph completes,
 * continueToLaunch runs checks, collects local resources and posts the page opening. Aborts and
 * failures go to the callback as failed results. The miniApp and launchTaskGraph fields are
 * assigned only on the fresh path, so the graph callbacks and launchMiniAppUI depend on start
 * having taken it.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.app.MiniAppFactory
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.cache.CachedMiniApp
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.check.GZLExperienceCheck
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescriptor
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLogUtils
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager

class MiniAppLauncher : Loggable {
    /**
     * Every Loggable member of this class forwards to this Tag, so the log tag and the enabled
     * levels come from it.
     */
    private val loggableDelegate = Tag("MiniAppLauncher(#{id})")

    /**
     * Cached UI launches, page openings and result callbacks are all posted to this handler, so
     * they run in posting order on the main looper.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Assigned by start on the fresh path only; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var launchTaskGraph: MiniAppLaunchTaskGraph

    /**
     * Replaced by every start call that misses the cache; the task graph, continueToLaunch and
     * launchMiniAppUI all read this field.
     */
    private lateinit var miniApp: MiniApp

    fun start(
        fromActivity: Activity,
        launchParams: MiniAppLaunchParams,
        miniAppInitializer: (MiniApp) -> Unit,
        callback: IGZLResultCallback<GZLCheckResult<Any>>
    ): Boolean {
        // mayStartFromMemCache has already posted launchMiniAppUICached, so this callback task is
        // queued behind it and runs after the cached UI launch.
        if (mayStartFromMemCache(fromActivity, launchParams)) {
            mainHandler.post(LauncherCallbackTask(callback, 0))
            return true
        }

        // The level check avoids building the message string when info logging is off.
        if (isEnabled(LogType.I)) {
            logI(">>> Start launching MiniApp: launchParams=$launchParams")
        }

        // Initialize MiniApp object
        miniApp = createMiniApp(miniAppInitializer, launchParams.traceId)
        launchTaskGraph = MiniAppLaunchTaskGraph(miniApp, launchParams)
            .apply {
                // setup must run before execute, because execute is called on the configured
                // graph.
                setup()
            }
        launchTaskGraph.execute(object : TaskContainer.ExecutionCallback {
            override fun onAbort() {
                if (isEnabled(LogType.E)) {
                    logE("Launch tasks aborted")
                }
                callback.callback(GZLCheckResult(false, "Tasks aborted"))
            }

            override fun onComplete(tasks: List<Task<*>>) {
                if (isEnabled(LogType.I)) {
                    logI("Launch tasks complete, continue ...")
                }

                // continueToLaunch runs before the event channel is registered; requireNotNull
                // throws if apiChannel is still null, and then the success task below is never
                // posted.
                continueToLaunch()

                // Register event handlers and channels after initialization succeed
                requireNotNull(miniApp.apiChannel).registerEventChannel()

                // The fresh path reports through LauncherCallbackTask with 1, while the cache path
                // uses 0.
                mainHandler.post(LauncherCallbackTask(callback, 1))
            }

            override fun onError(tasks: List<Task<*>>, failedTasks: List<Task<*>>) {
                // Prefer an error that carries a MiniApp error description, else take the first error
                val obj: Any? = failedTasks.firstNotNullOfOrNull { it.errorOrNull() as? MiniAppErrorDescriptor }
                    ?: failedTasks.firstNotNullOfOrNull { it.errorOrNull() }
                // For example, if the failed errors are an IOException("x") and a descriptor with
                // code 5 and message "m", obj is the descriptor, so the code is "5" and the
                // message is "m". With only the IOException, the code is null and the message is
                // "x". With no errors at all, the message is "Tasks failed".
                val errorDescriptor = obj as? MiniAppErrorDescriptor
                val errorCode = errorDescriptor?.miniAppErrorDesc?.code?.toString()
                val errorMessage = errorDescriptor?.miniAppErrorDesc?.message
                    ?: (obj as? Throwable)?.message
                    ?: "Tasks failed"

                if (isEnabled(LogType.E)) {
                    logE("Launch tasks failed: errorCode=$errorCode, errorMessage=$errorMessage")
                }
                // The error code may be null here, because only descriptor errors carry one.
                callback.callback(GZLCheckResult(false, errorCode, errorMessage))
            }
        })

        return false
    }

    private fun continueToLaunch() {
        // The experience check runs first, even when the entrance check below stops the launch.
        GZLExperienceCheck.newInstance().checkExperience(miniApp)
        // If the entrance check reports the loading as closed, the app is removed from the manager
        // and the flag is reset so it does not affect the next launch. The method then returns
        // before collecting resources or opening any UI.
        if (GZLEntranceCheckInstant.entranceCheckInstant != null &&
            GZLEntranceCheckInstant.entranceCheckInstant!!.isLoadingClosed
        ) {
            GZLMiniAppManager.getInstance().removeMiniApp(miniApp.miniAppId, miniApp.extraId)
            GZLEntranceCheckInstant.entranceCheckInstant!!.isLoadingClosed = false
            return
        }

        // The package directory comes from miniAppInfo. The experience manager instance for this
        // id, version and channel collects resources from it.
        val miniAppPkgDir = GZLMiniAppPackage.getMiniAppPackageDirPath(miniApp.miniAppInfo)
        GZLExperienceManager.instance(miniApp.miniAppId, miniApp.miniAppVersion, miniApp.channelId)
            .collectLocalResource(miniAppPkgDir)

        // The page path is read from extraBundle on the main thread. If it is missing or empty, no
        // page is opened and only an error is logged.
        mainHandler.post {
            val path = miniApp.extraBundle.getString("path")
            if (!path.isNullOrEmpty()) {
                launchMiniAppUI(miniApp.miniAppId, miniApp.extraId, path)
            } else if (isEnabled(LogType.E)) {
                logE("Failed to launch ui: page path is empty")
            }
        }
    }

    @MainThread
    private fun launchMiniAppUI(miniAppId: String, extraId: String, pagePath: String) {
        if (isEnabled(LogType.I)) {
            logI("Launching MiniApp UI ...")
        }
        // Both launch paths clear startCloseMiniApp before opening UI.
        MiniAppCacheUtil.startCloseMiniApp = false
        // setWindowEnv receives false on a pad or in split mode, and true otherwise.
        miniApp.setWindowEnv(!GZLPadUtil.isPadOrSplit())
        // The value defaults to false when the bundle has no such key.
        val hasPreLoadingShowed = miniApp.extraBundle.getBoolean("has_pre_loading_showed", false)
        // The page opens only after the loading page animation has finished, inside this callback.
        GZLLoadingUtil.instance.whenLoadingPageAnimFinished {
            GZLMiniAppManager.getInstance()
                .openMiniAppPage(miniAppId, extraId, pagePath, hasPreLoadingShowed)
        }
    }

    /**
     * Runs on the main thread from the posted lambda. It always returns true, and that result is
     * not used by the caller.
     */
    private fun launchMiniAppUICached(
        fromActivity: Activity,
        launchParams: MiniAppLaunchParams,
        cachedMiniApp: CachedMiniApp
    ): Boolean {
        MiniAppCacheUtil.startCloseMiniApp = false
        // A cached app that is already attached is not opened again; only a warning is logged.
        if (!cachedMiniApp.isAttached) {
            if (isEnabled(LogType.I)) {
                logI(">>> Launch miniapp Activity from cache")
            }
            val miniApp = cachedMiniApp.miniApp
            // The cached app keeps its existing log manager unless this launch supplies a traceId.
            if (launchParams.traceId != null) {
                miniApp.setLogManager(GZLLogUtils.getLogManager(launchParams.traceId))
            }
            StartStepTrack.miniAppTouchOpen(miniApp)
            MiniAppLifeCycleListenerManager.getInstance()
                .willOpenMiniApp(miniApp.miniAppId, launchParams.originalParams)
            // The app is registered and marked prepared with the manager before its launch params
            // are recorded and its Activity is opened. The cache manager is told of the attach
            // last.
            GZLMiniAppManager.getInstance().addMiniApp(miniApp.miniAppId, launchParams.extraId, miniApp)
            GZLMiniAppManager.getInstance()
                .setMiniAppPrepared(launchParams.miniAppId, launchParams.extraId, launchParams.entryCode)
            cachedMiniApp.recordLaunchParams()
            cachedMiniApp.openCacheMiniApp(fromActivity)
            MiniAppCacheUtil.cacheManager.attachFromCache(cachedMiniApp)
        } else if (isEnabled(LogType.W)) {
            logW("Can't openMiniAppActivity: ${cachedMiniApp.miniApp.miniAppId} is already attached")
        }
        return true
    }

    /** A launch's success on the main thread, as LauncherCallbackTask reports it: from the memory cache, or after the steps. */
    companion object {
        /**
         * Both helpers deliver the same GZLCheckResult(true); only their names differ.
         */
        @JvmStatic
        fun notifyLaunchSuccess(callback: IGZLResultCallback<GZLCheckResult<Any>>) = callback.callback(GZLCheckResult(true))

        @JvmStatic
        fun notifyCompleteSuccess(callback: IGZLResultCallback<GZLCheckResult<Any>>) = callback.callback(GZLCheckResult(true))
    }

    override val logTag: String
        get() = loggableDelegate.logTag
    override val isAssertEnabled: Boolean
        get() = loggableDelegate.isAssertEnabled
    override fun isEnabled(level: LogType) = loggableDelegate.isEnabled(level)
    override fun logD(message: String) = loggableDelegate.logD(message)
    override fun logI(message: String) = loggableDelegate.logI(message)
    override fun logE(ex: Exception, message: String) = loggableDelegate.logE(ex, message)
    override fun logV(message: String) = loggableDelegate.logV(message)
    override fun logW(message: String) = loggableDelegate.logW(message)
    override fun logE(message: String) = loggableDelegate.logE(message)
    override fun assert(expr: Boolean, lazyMessage: () -> String) =
        loggableDelegate.assert(expr, lazyMessage)

    /**
     * The initializer runs on the new MiniApp before it is returned, so the task graph receives an
     * already configured instance. Each call builds a new GZLWebViewPageManager.
     */
    private fun createMiniApp(miniAppInitializer: (MiniApp) -> Unit, traceId: String?): MiniApp {
        val pageManager = GZLWebViewPageManager()
        return MiniAppFactory.createMiniApp(null, pageManager, traceId)
            .also { miniAppInitializer.invoke(it) }
    }

    private fun mayStartFromMemCache(
        fromActivity: Activity,
        launchParams: MiniAppLaunchParams
    ): Boolean {
        // For example, with no miniAppId and an entryCode whose local config exists, that config's
        // miniprogramId is used. With no entryCode or no local config, the id stays empty and the
        // method returns false.
        var miniAppId = launchParams.miniAppId
        val extraId = launchParams.extraId
        if (miniAppId.isNullOrEmpty()) {
            val localConfigInfo: CodeConfigInfo? =
                launchParams.entryCode?.let { GZLCodeConfig.getLocalConfigInfo(it) }
            if (localConfigInfo != null) {
                miniAppId = localConfigInfo.miniprogramId
            }
        }

        if (miniAppId.isNullOrEmpty()) {
            if (isEnabled(LogType.I)) {
                logI(
                    "Skip launching from memory cache: MiniApp id is not specified"
                )
            }
            return false
        }

        // The lookup is keyed by both the resolved id and extraId, so the same id with a different
        // extraId misses the cache.
        val cachedMiniApp = MiniAppCacheUtil.cacheManager.getCachedMiniApp(
            miniAppId,
            extraId
        )
        val cachedMiniAppMaybe: MiniApp? = cachedMiniApp?.miniApp

        // Both the cache entry and its miniApp must be present, or the launch falls back to the
        // fresh path.
        if (cachedMiniApp == null || cachedMiniAppMaybe == null) {
            if (isEnabled(LogType.I)) {
                logI(
                    "Skip launching from memory cache: no memory cached MiniApp"
                )
            }
            return false
        }

        val invalidErrorCode =
            cachedMiniApp.validate(launchParams.originalParams)
        // A nonzero code from validate marks the cached app as unusable. The failure is tracked,
        // the app is dropped from the cache, and its stack exits without caching. start then
        // builds a fresh MiniApp.
        if (invalidErrorCode != 0) {
            GZLMiniAppTrackUtils.miniAppOpenFromMemCacheFailed(
                cachedMiniAppMaybe,
                invalidErrorCode
            )
            MiniAppCacheUtil.cacheManager.removeFromCache(cachedMiniApp)
            MiniAppStackUtil.instance(miniAppId, extraId).exitMiniAppNoCache("invalidCachedMiniApp")

            if (isEnabled(LogType.I)) {
                logI("Skip launching from memory cache: launch params is not valid")
            }

            return false
        }

        if (isEnabled(LogType.I)) {
            logI(">>> Start launching from memory cache: miniAppId=$miniAppId, extraId=$extraId")
        }

        // The UI launch is posted rather than run directly, so it executes on the main thread
        // ahead of the callback task that start posts next.
        mainHandler.post {
            launchMiniAppUICached(
                fromActivity,
                launchParams,
                cachedMiniApp
            )
        }

        return true
    }
}
