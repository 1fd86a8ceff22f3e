/*
 * Opens a mini app from a launch bundle and decides whether and when a loading page appears.
 * openMiniApp parses the bundle into fields and launch params. It then takes one of two paths: the
 * legacy one (reuse a cached mini app or create one, then run entrance checks) or the new
 * launcher. Either path shows the loading page only when the launch has to wait, and after a
 * device-dependent delay when the package is already local. Showing the page starts a timed wait
 * for its animation, during which callers of whenLoadingPageAnimFinished are queued and then
 * answered together. Launch answers come back through the companion's result bodies, and one
 * shared instance holds all this state, so each open overwrites the previous one's fields.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.MainThread
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.check.GZLMainEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorModel
import com.zenlanex.smart.gzlminiapp.core.launcher.MiniAppLauncher
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppRenderRule
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.view.GZLLoadingActivity
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Built only through the companion's instance, so every caller shares one set of launch fields,
 * handlers and callback lists; the Loggable delegation supplies logE, logI, logW and isEnabled
 * under the given tag.
 */
class GZLLoadingUtil private constructor() : Loggable by Tag("GZLLoadingUtil") {

    /**
     * 默认300
     */
    private var pageAnimMillSecond: Long = 300L
    /**
     * Every delayed step (the loading page's show, the animation wait's end, the error event) is
     * posted here, so each runs on the main thread and destroy can cancel them all at once.
     */
    private var mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * The fields from here down to ignoreAiPtChannelCache are filled by initParams on each
     * openMiniApp and read by the load paths and setupMiniApp; they keep the last open's values
     * until the next one.
     */
    private var extraId: String? = null
    private var devType: Int? = null
    private var miniAppId: String? = null
    private var channelId: String? = null
    private var productId: String? = null
    private var experienceCode: String? = null
    private var timestamp: Long = 0L
    private var specificMiniAppVersion: String? = null

    private var traceId: String? = null

    private var ignoreAiPtChannelCache = false

    /**
     * The last launch bundle: null until the first openMiniApp, and showLoadingActivity refuses to
     * start the page while it is null.
     */
    private var bundle: Bundle? = null

    /**
     * Kept so retry can rerun the new launcher with the same parameters; on that path retry does
     * nothing while this is null.
     */
    private var launchParams: MiniAppLaunchParams? = null

    private var previewMiniAppInfo: MiniAppInfo? = null

    /**
     * The pending delayed show of the loading page; non-null only between scheduling and its run
     * or cancellation.
     */
    private var showLoadingRunnable: Runnable? = null

    /**
     * Non-null while the animation wait is pending; whenLoadingPageAnimFinished queues callbacks
     * exactly while this is set.
     */
    private var waitPageAnimRunnable: Runnable? = null

    /** The mini app of the latest legacy launch, whose checks' answer opens its first page. */
    private var checkingMiniApp: MiniApp? = null

    /**
     * Whether the loading page was started for the current launch: set by showLoadingActivity,
     * cleared at the start of each load and by hideLoadingActivity, and passed to every navigator
     * callback.
     */
    var hasShowLoadingActivity = AtomicBoolean(false)

    /**
     * Runs once per instance; the work is handed to the UI executor rather than run inline in the
     * constructor.
     */
    init {
        // 监听 Loading 页关闭事件
        ThreadEnv.ui().execute(LoadingRunnable(this, 1))
    }

    /**
     * Callbacks waiting for the animation wait to end; null entries are allowed and skipped.
     * Removal compares by reference, so remove needs the same lambda object that was added.
     */
    private var navigatorCallbacks: MutableList<((Boolean) -> Unit)?> = ArrayList()

    // 初始化
    private fun initParams(bundle: Bundle): MiniAppLaunchParams {
        // Missing string keys default to empty strings, not null; only the experience token below
        // stays null when absent.
        miniAppId = bundle.getString("miniAppId", "")
        channelId = bundle.getString("aiPtChannel", "")
        // Defaults to true when the key is missing.
        ignoreAiPtChannelCache = bundle.getBoolean("ignoreAiPtChannelCache", true)
        extraId = bundle.getString("extraId", "")
        devType = bundle.getInt("devType", 1)
        productId = bundle.getString("productId", "")
        experienceCode = bundle.getString("miniapp_pre_token", null)
        timestamp = bundle.getLong("timestamp", 0L)
        specificMiniAppVersion = bundle.getString("miniprogramVersion", "")
        traceId = bundle.getString("traceId", "")

        val path = bundle.getString("path")
        val uniqueCode = bundle.getString("uniqueCode")
        // getLong yields 0 when groupId is absent, and that 0 is what hasGroupBean is then asked
        // about.
        val mGroupId = bundle.getLong("groupId")

        // getInt always gave devType a value, so the fallback only satisfies the nullable type;
        // the env and the launch params get the same value.
        val devtype = devType ?: 1
        GZLConstantEnv.getInstance().setDevType(devtype)

        // Device type 3 prefers a device extra when a device bean exists for extraId, then a group
        // extra for groupId, else none. Other types use an entry-code extra when uniqueCode is
        // non-empty; e.g. devType 1 with uniqueCode "u" gives EntryCodeExtra("u").
        val extraInfo: MiniAppExtraInfo? = if (3 == devtype) {
            if (GZLWrapper.hasDeviceBean(extraId)) {
                MiniAppExtraInfo.DeviceExtra(requireNotNull(extraId))
            } else if (GZLWrapper.hasGroupBean(mGroupId)) {
                MiniAppExtraInfo.GroupExtra(mGroupId)
            } else {
                null
            }
        } else {
            if (!uniqueCode.isNullOrEmpty()) {
               MiniAppExtraInfo.EntryCodeExtra(uniqueCode)
            } else {
                null
            }
        }

        // panelLaunchTime is read straight from the bundle here (0 when absent); the other values
        // mirror the fields just set.
        return MiniAppLaunchParams(
            bundle = bundle,
            miniAppId = miniAppId,
            specificMiniAppVersion = specificMiniAppVersion,
            extraId = extraId,
            devType = devtype,
            extraInfo = extraInfo,
            uniqueCode = uniqueCode,
            channelId = channelId,
            ignoreAiPtChannelCache = ignoreAiPtChannelCache,
            path = path,
            experienceCodeToken = experienceCode,
            productId = productId,
            panelLaunchTime = bundle.getLong("panelLaunchTime"),
            traceId = traceId,
        )
    }

    /**
     * 根据设备性能等级返回 Loading 的延迟显示时间
     */
    private fun loadingDelayed(context: Context): Long {
        // High-level devices wait 500 ms before showing the loading page, which gives a fast
        // launch time to cancel it; others post with 0 delay, which still runs after the current
        // main-thread work.
        return if (DeviceUtil.getLevel(context) == DeviceUtil.LEVEL.HIGH) {
            500L
        } else {
            0
        }
    }

    /**
     * Can be called repeatedly: it cancels the pending show, if any, and forgets it, so a loading
     * page that has not appeared yet never appears.
     */
    private fun removeShowLoadingRunnable() {
        if (null != showLoadingRunnable) {
            mainHandler.removeCallbacks(showLoadingRunnable!!)
        }
        showLoadingRunnable = null
    }

    private fun removeWaitPageAnimRunnable() {
        // Clearing the queue drops every callback not yet invoked, so notifyWaitAnimEnd invokes
        // them before calling this, while destroy drops them without a call.
        navigatorCallbacks.clear()
        if (null != waitPageAnimRunnable) {
            mainHandler.removeCallbacks(waitPageAnimRunnable!!)
        }
        waitPageAnimRunnable = null
    }

    /**
     * Reads routeName from the stored bundle: addMiniApp and addIDEMiniApp get 1000 ms; every
     * other route, or no bundle, gets 300 ms.
     */
    private fun setPageAnimMillSecond() {
        val routeName: String? = bundle?.getString("routeName")
        // addMiniApp/addIDEMiniApp的动画时长为1000
        pageAnimMillSecond = if ("addMiniApp" == routeName
            || "addIDEMiniApp" == routeName
        ) {
            1000L
        } else {
            300L
        }
    }

    /**
     * 配置小程序的启动参数
     */
    private fun setupMiniApp(activity: Activity, miniApp: MiniApp) {
        // Copies the parsed launch fields onto the mini app; launchParams gets a clone of the
        // bundle, so later puts or removes on either bundle do not reach the other.
        miniApp.apply {
            currentActivity = activity
            extraBundle = this@GZLLoadingUtil.bundle
            this.launchParams = this@GZLLoadingUtil.bundle?.clone() as? Bundle
            this.miniAppId = this@GZLLoadingUtil.miniAppId
            // The render rule picks the new container for the mini app (its pages read the flag).
            isUseNewContainer = GZLMiniAppRenderRule.isUseNewRenderEngine(this@GZLLoadingUtil.miniAppId)
            this.channelId = this@GZLLoadingUtil.channelId
            this.productId = this@GZLLoadingUtil.productId
            this.isIgnoreAiPtChannelCache = this@GZLLoadingUtil.ignoreAiPtChannelCache
            this.extraId = this@GZLLoadingUtil.extraId
            // Falls back to 1 as initParams does; miniAppType is always 0 on these paths.
            devType = this@GZLLoadingUtil.devType ?: 1
            miniAppType = 0
            // 0 when the key is missing, null only when no bundle is stored.
            groupId = this@GZLLoadingUtil.bundle?.getLong("groupId")
            openMiniAppByNTMAni = this@GZLLoadingUtil.bundle?.getString("miniAppTransition", "")
            GZLMiniAppManager.getInstance().parseRelationMiniApp(miniApp, this@GZLLoadingUtil.bundle)
        }
    }

    private fun showLoadingActivity(activity: Activity, traceId: String) {
        val logManager = GZLLogUtils.getLogManager(traceId)
        logManager.log(GZLLogErrorCode.OPENLOADING_START, "will show MiniApp loading activity", null)

        // The page starts at most once per launch: a second call while the flag is set, or a call
        // with no bundle, only logs the failure.
        if (bundle != null && !hasShowLoadingActivity.get()) {
            // The wait starts before the activity, so whenLoadingPageAnimFinished queues callbacks
            // from this moment until the route's duration elapses.
            startWaitPageAnim()
            GZLLoadingActivity.startActivity(activity, bundle!!)
            hasShowLoadingActivity.set(true)
            if (isEnabled(LogType.I)) {
                logI("Show MiniApp loading activity")
            }
            logManager.log(GZLLogErrorCode.OPENLOADING_SUCCESS, "Show MiniApp loading activity", null)
        } else {
            if (isEnabled(LogType.W)) {
                logW("Failed to show MiniApp loading activity: $bundle, ${hasShowLoadingActivity.get()}")
            }
            logManager.log(GZLLogErrorCode.OPENLOADING_FAIL, "Failed to show MiniApp loading activity: $bundle, ${hasShowLoadingActivity.get()}", null)
        }
    }

    /**
     * Chooses between showing the loading page now and scheduling it: a mini app whose package is
     * not found locally shows it at once, while a local one, or an empty id, waits loadingDelayed
     * first.
     */
    private fun showLoadingActivityIfNeeded(
        activity: Activity,
        miniAppId: String?,
        channelId: String?,
        pagePath: String?,
        traceId: String
    ) {
        // When the caller passes no id or channel, the local code config for uniqueCode fills them
        // in; these locals shadow the parameters.
        val uniqueCode = bundle?.getString("uniqueCode") ?: ""
        var codeConfigInfo = GZLCodeConfig.getLocalConfigInfo(uniqueCode)
        val miniAppId: String? = if (miniAppId.isNullOrEmpty() && null != codeConfigInfo) {
            codeConfigInfo.miniprogramId
        } else {
            miniAppId
        }

        val channelId: String? = if (TextUtils.isEmpty(channelId) && null != codeConfigInfo) {
            codeConfigInfo.channelId
        } else {
            channelId
        }

        // 本地不存在小程序时立即显示MiniApp Loading，否则延迟显示
        val localMiniAppInfo = GZLMiniAppUtil.getLocalMiniAppInfoWhenExist(
            miniAppId ?: "", channelId ?: "", pagePath ?: ""
        )

        // Example: id "a" with no local package shows at once; the same id with a local package on
        // a high-level device shows after 500 ms unless cancelled first.
        if (localMiniAppInfo == null && !miniAppId.isNullOrEmpty()) {
            showLoadingActivity(activity, traceId)
        } else {
            // The posted runnable holds the activity weakly, so the pending post does not keep a
            // finished activity alive; if the activity was collected, nothing is shown.
            val weakContext = WeakReference(activity)
            showLoadingRunnable = Runnable {
                weakContext.get()?.let {
                    showLoadingActivity(it, traceId)
                }
                // Clears the field after the run so a later cancel finds nothing stale.
                removeShowLoadingRunnable()
            }
            val delayed = loadingDelayed(activity)
            mainHandler.postDelayed(showLoadingRunnable!!, delayed)
        }
    }

    // 【入口检测】
    private fun startLoadMiniApp(activity: Activity, isRetry: Boolean = false) {
        // Legacy path: reuse a validated memory-cached mini app or create one, configure it, then
        // run the installed entrance check, whose answer arrives at onStartLoadMiniAppResult.
        val uniqueCode = bundle?.getString("uniqueCode")
        // 已在运行的不重复启动
        if (!isRetry && GZLMiniAppManager.getInstance()
                .isMiniAppRunning(miniAppId, extraId, uniqueCode)
        ) {
            logE("---miniApp is already running---,return ")
            // A non-retry open of a mini app that the manager reports as running stops here, with
            // no loading page and no result callback.
            return
        }
        GZLMiniAppManager.getInstance().setMiniAppPreparing(miniAppId, extraId, uniqueCode)

        // Reset per launch so the loading page can be shown again for this open.
        hasShowLoadingActivity.set(false)
        val codeConfigInfo = uniqueCode?.let { GZLCodeConfig.getLocalConfigInfo(it) }
        // Looked up by the bundle's id, or by the code config's id when the bundle gave none.
        var cachedMiniApp =
            MiniAppCacheUtil.cacheManager.getCachedMiniApp(
                if (miniAppId.isNullOrEmpty()) codeConfigInfo?.miniprogramId else miniAppId, extraId)

        var miniApp = cachedMiniApp?.miniApp
        if (miniApp != null && cachedMiniApp != null) {
            // Any non-zero validate code drops the cached instance: it is tracked, evicted and its
            // stack exited, and a fresh mini app is then created below as if nothing had been
            // cached.
            val validatedCode = cachedMiniApp.validate(bundle)
            if (validatedCode != 0) {
                // 使用内存缓存小程序失败
                GZLMiniAppTrackUtils.miniAppOpenFromMemCacheFailed(miniApp, validatedCode)

                // 缓存校验失败
                MiniAppCacheUtil.cacheManager.removeFromCache(cachedMiniApp)

                MiniAppStackUtil.instance(miniAppId, extraId).exitMiniAppNoCache("invalidCachedMiniApp")
                miniApp = null
            }
        }
        // Taken after validation, so an evicted entry counts as not cached and may still get the
        // loading page.
        val isInCache = miniApp != null

        if (null == miniApp) {
            // The given id and channel are used unless the id is empty, or the open is by entry
            // code without a channel; then the code config supplies both. E.g. id "a", empty
            // channel, uniqueCode "u" with a config takes the config's values; with no config the
            // given ones are used anyway.
            if (!TextUtils.isEmpty(miniAppId) && !(TextUtils.isEmpty(channelId) && !bundle?.getString(
                    "uniqueCode"
                ).isNullOrEmpty())
            ) {
                miniApp = GZLMiniAppManager.getInstance().createMiniApp(
                    miniAppId, channelId, ignoreAiPtChannelCache, devType!!, productId)
            } else if (null != codeConfigInfo) {
                miniApp = GZLMiniAppManager.getInstance().createMiniApp(
                    codeConfigInfo.miniprogramId, codeConfigInfo.channelId,
                    ignoreAiPtChannelCache, devType!!, productId
                )
            } else {
                miniApp = GZLMiniAppManager.getInstance().createMiniApp(
                    miniAppId, channelId, ignoreAiPtChannelCache, devType!!, productId)
            }
        }
        // Creation can still yield null; the launch then ends with only a log.
        if (null == miniApp) {
            logE("GZLLoadingUtil.openMiniApp,activity == null || bundle == null,return")
            return
        }

        GZLMiniAppTrackUtils.start(miniApp)

        setupMiniApp(activity, miniApp)
        miniApp.tracker.onLaunch()

        val checkBuilder = BaseEntranceCheck.CheckBuilder.newBuilder(miniApp)
        checkBuilder.setProductId(productId)
            .setTimestamp(timestamp)
            .setExperienceCode(experienceCode)
            .setPreviewMiniAppInfo(previewMiniAppInfo)
            .setSpecificMiniAppVersion(specificMiniAppVersion)

        // 入口检测
        checkingMiniApp = miniApp
        // checkingMiniApp was set just before so the answer can find this mini app. With no check
        // installed the action is null and no loading page is shown; a mini app from the memory
        // cache never shows one here.
        val checkAction = GZLEntranceCheckInstant.entranceCheckInstant?.onCheck(checkBuilder, LoadingResultCallback(this, 0))

        // 小程序不在内存缓存中且入口检测需要等待时显示 Loading
        if (checkAction == CheckAction.WAITING && !isInCache) {
            showLoadingActivityIfNeeded(
                activity,
                miniAppId ?: "",
                channelId ?: "",
                bundle?.getString("miniPagePath") ?: "",
                traceId ?: ""
            )
        }
    }

    /**
     * New-launcher path: the same running guard and preparing mark, then MiniAppLauncher does the
     * work; the lambda configures the mini app it creates, and the answer goes to
     * onStartLoadMiniAppV2Result.
     */
    private fun startLoadMiniAppV2(launchParams: MiniAppLaunchParams, activity: Activity, isRetry: Boolean = false) {
        val traceId = launchParams.traceId
        val logManager = GZLLogUtils.getLogManager(traceId)
        // Tags this trace's log with the id parsed by initParams.
        logManager.setMiniappId(miniAppId)

        val uniqueCode = bundle?.getString("uniqueCode")
        // 已在运行的不重复启动
        if (!isRetry && GZLMiniAppManager.getInstance()
                .isMiniAppRunning(miniAppId, extraId, uniqueCode)
        ) {
            logE("---miniApp is already running---,return ")
            logManager.log(
                GZLLogErrorCode.OPENLOADING_ALREADY_RUNNING,
                "MiniApp is already running", mapOf("miniappId" to miniAppId)
            )
            return
        }
        GZLMiniAppManager.getInstance().setMiniAppPreparing(miniAppId, extraId, uniqueCode)

        hasShowLoadingActivity.set(false)

        val launched = MiniAppLauncher().start(activity, launchParams, {
                miniApp: MiniApp ->
            ThreadPoolManager.runOnMainThread { WebViewPool.getInstance().preloadWebView() }

            setupMiniApp(activity, miniApp)
            GZLMiniAppTrackUtils.start(miniApp)
            miniApp.tracker.onLaunch()
        }, LoadingResultCallback(this, 1))

        // Only a false return from start leads to the loading page; a true one shows none.
        if (!launched) {
            showLoadingActivityIfNeeded(
                activity,
                miniAppId ?: "",
                channelId ?: "",
                bundle?.getString("miniPagePath") ?: "",
                traceId ?: ""
            )
        }
    }

    /**
     * The duration follows the stored bundle's route; until the runnable runs and ends the wait,
     * navigator callbacks are queued.
     */
    private fun startWaitPageAnim() {
        waitPageAnimRunnable = LoadingRunnable(this, 0)
        setPageAnimMillSecond()
        mainHandler.postDelayed(waitPageAnimRunnable!!, pageAnimMillSecond)
    }

    /**
     * Only a non-null failure acts: listeners hear of it at once, while the loading page's error
     * event is sent 1000 ms later on the main handler. Success and null results do nothing here.
     */
    private fun handleLaunchResult(checkResult: GZLCheckResult<Any>?) {
        // Read again from the bundle, empty when the key is missing.
        val miniAppId = bundle?.getString("miniAppId", "")
        if (checkResult != null && !checkResult.isSuccess) {
            mainHandler.postDelayed({
                ThingLiveBus.of(LoadingPageShowErrorEvent::class.java).onEvent().send(
                    LoadingPageShowErrorModel(
                        miniAppId,
                        extraId,
                        checkResult,
                    )
                )
            }, 1000L)
            MiniAppLifeCycleListenerManager.getInstance().didOpenMiniAppFail(
                miniAppId, bundle, checkResult.errorCode,
                checkResult.errorMessage
            )
        }
    }

    /**
     * Cancels the delayed show, the animation wait and any delayed error event, and drops queued
     * callbacks without calling them; the stored fields and the close observer remain.
     */
    fun destroy() {
        removeWaitPageAnimRunnable()
        removeShowLoadingRunnable()
        mainHandler.removeCallbacksAndMessages(null)
        navigatorCallbacks.clear()
    }

    /**
     * Only resets the flag, so callbacks answered after this receive false.
     */
    fun hideLoadingActivity() {
        hasShowLoadingActivity.set(false)
    }

    /**
     * 打开小程序容器页
     */
    fun openMiniApp(activity: Activity, bundle: Bundle?, canUseNewLauncher: Boolean) {
        // Stamped before the null check, so it is set even when no launch follows.
        MiniAppPerformanceDataUtil.getInstance().miniAppLaunchStartTime = System.currentTimeMillis()
        if (bundle == null) {
            logE("GZLLoadingUtil.openMiniApp,activity == null || bundle == null,return")
            return
        }
        this@GZLLoadingUtil.bundle = bundle
        val launchParams = initParams(bundle)
        this@GZLLoadingUtil.launchParams = launchParams

        // The new launcher needs both the caller's permission and the gray rule; otherwise the
        // legacy check path runs.
        if (canUseNewLauncher && GZLMiniAppGrayRule.useNewLauncher()) {
            startLoadMiniAppV2(launchParams, activity)
        } else {
            startLoadMiniApp(activity)
        }
        MiniAppOpenedCacheDataUtil.instance.miniAppOpenedCacheData
    }

    /**
     * 使用默认入口检测打开小程序
     */
    @MainThread
    fun openMiniAppWithDefaultCheck(activity: Activity, bundle: Bundle?) {
        // Replaces the shared entrance check for every later legacy launch, and allows the new
        // launcher only when a user id is present.
        GZLEntranceCheckInstant.entranceCheckInstant = GZLMainEntranceCheck()
        val canUseNewLauncher = !TextUtils.isEmpty(GZLWrapper.getUid())
        openMiniApp(activity, bundle, canUseNewLauncher)
    }

    /**
     * Loading 页动画结束后回调 navigatorCallback
     */
    fun whenLoadingPageAnimFinished(navigatorCallback: ((Boolean) -> Unit)?) {
        // With no animation wait pending, the callback runs at once with the current flag, and a
        // still-scheduled loading page is cancelled so it cannot appear afterwards; otherwise the
        // callback is queued until the wait ends.
        if (null == waitPageAnimRunnable) {
            removeShowLoadingRunnable()
            navigatorCallback?.invoke(hasShowLoadingActivity.get())
        } else {
            navigatorCallbacks.add(navigatorCallback)
        }
    }

    fun remove(navigatorCallback: ((Boolean) -> Unit)?) {
        navigatorCallbacks.remove(navigatorCallback)
    }

    /**
     * Reuses the stored state and skips the running guard; the path is picked by the gray rule
     * alone, without the caller's permission used by openMiniApp.
     */
    fun retry(activity: Activity) {
        if (GZLMiniAppGrayRule.useNewLauncher()) {
            launchParams?.let {
                startLoadMiniAppV2(it, activity, isRetry = true)
            }
        } else {
            startLoadMiniApp(activity, isRetry = true)
        }
    }

    /**
     * The bodies that LoadingRunnable and LoadingResultCallback run: the animation wait's end, the
     * loading page's close event and the answers of the legacy and the new launch.
     */
    companion object {
        /**
         * Answers each queued callback with the shown flag, then clears the queue and the wait
         * runnable, so later callers are answered at once.
         */
        @JvmStatic
        fun notifyWaitAnimEnd(loadingUtil: GZLLoadingUtil) = with(loadingUtil) {
            for (navigatorCallback in navigatorCallbacks) {
                navigatorCallback?.invoke(hasShowLoadingActivity.get())
            }
            navigatorCallbacks.clear()
            removeWaitPageAnimRunnable()
        }

        /**
         * Subscribes forever: any close event cancels a loading page still waiting for its delay,
         * and the observer is never removed.
         */
        @JvmStatic
        fun observeLoadingClose(loadingUtil: GZLLoadingUtil) = with(loadingUtil) {
            ThingLiveBus.of(LoadingPageCloseEvent::class.java)
                .onEvent().observeForever {
                    removeShowLoadingRunnable()
                }
        }

        /**
         * For the legacy launch: after any failure is reported, a successful answer opens the
         * checked mini app's first page once the animation wait ends, or at once when none is
         * pending.
         */
        @JvmStatic
        fun onStartLoadMiniAppResult(loadingUtil: GZLLoadingUtil, result: GZLCheckResult<Any>?) = with(loadingUtil) {
            handleLaunchResult(result)
            val miniApp = checkingMiniApp
            // The checks succeed once the mini app's scripts run (a new-container page opens
            // itself before and reports nothing): its first page opens, as the new launcher opens
            // it after its tasks.
            if (result?.isSuccess == true && miniApp != null) {
                // False when the extra bundle or the key is missing.
                val hasPreLoadingShowed = miniApp.extraBundle?.getBoolean("has_pre_loading_showed", false) == true
                // The route's page path, or the mapped page of an H5 link (as the loading page reads it).
                val pagePath = miniApp.path.takeUnless { it.isNullOrEmpty() }
                    ?: miniApp.extraBundle?.getString("miniPagePath")
                whenLoadingPageAnimFinished {
                    GZLMiniAppManager.getInstance()
                        .openMiniAppPage(miniApp.miniAppId, miniApp.extraId, pagePath, hasPreLoadingShowed)
                }
            }
        }

        /**
         * Only failures are handled for this path.
         */
        @JvmStatic
        fun onStartLoadMiniAppV2Result(loadingUtil: GZLLoadingUtil, result: GZLCheckResult<Any>?) = with(loadingUtil) {
            handleLaunchResult(result)
        }

        /**
         * Created lazily with a double check under the class lock.
         */
        @JvmStatic
        private var instanceInternal: GZLLoadingUtil? = null
            get() {
                if (field == null) {
                    synchronized(GZLLoadingUtil::class.java) {
                        if (field == null) {
                            field = GZLLoadingUtil()
                        }
                    }
                }
                return field
            }

        /**
         * Read once when the companion initialises, so every access returns the same object.
         */
        @JvmStatic
        val instance: GZLLoadingUtil = instanceInternal!!
    }
}
