/*
 * Hosts one mini-app page that the Lynx engine renders natively, and offers the web-page contract
 * with minimal or stub members. loadRenderView resets the per-load state and prepares an optional
 * first-screen seed. It then either pushes data into a preloaded engine or builds the engine
 * around the mini-app's JS runtime through openUrl and openUrlInternal, and it starts a
 * white-screen timer that races the engine's onFirstScreen callback. Whichever wins sets
 * pageFinishedDispatched. The normal path cancels the timer, starts FMP capture, records launch
 * end and notifies the page-load listener on the main thread. Orientation and theme changes
 * re-push gzlConstant groups and send a view action through updateData, and release tears
 * everything down in a fixed order.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

import gzl.core.message.MessageChannel
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.IOnLoadMoreListener
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewBridge
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.constant.GZLGlobalConfig
import com.zenlanex.smart.gzlminiapp.core.constant.GzlConstants
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.env.SafeInsets
import com.zenlanex.smart.gzlminiapp.core.env.SystemInfo
import com.zenlanex.smart.gzlminiapp.core.framework.FrameworkIdentity
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.track.ATTRIBUTE_RENDERER
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.TrackEventBuilder
import com.zenlanex.smart.gzlminiapp.core.utils.DeviceUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService
import com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlafen.devtool.helper.ScreenCapturer
import com.zenlafen.tasm.LynxBackgroundRuntime
import com.zenlafen.tasm.LynxBackgroundRuntimeOptions
import com.zenlafen.tasm.LynxBooleanOption
import com.zenlafen.tasm.LynxError
import com.zenlafen.tasm.LynxExternalRuntime
import com.zenlafen.tasm.LynxGroup
import com.zenlafen.tasm.LynxLoadMeta
import com.zenlafen.tasm.LynxLoadMode
import com.zenlafen.tasm.LynxView
import com.zenlafen.tasm.LynxViewBuilder
import com.zenlafen.tasm.LynxViewClient
import com.zenlafen.tasm.LynxViewClientV2
import com.zenlafen.tasm.TemplateData
import com.zenlafen.tasm.ThreadStrategyForRendering
import com.zenlafen.tasm.performance.performanceobserver.PerformanceEntry
import com.zenlafen.tasm.utils.DisplayMetricsHolder
import com.zenlafen.xelement.XElementBehaviors
import com.calverex.smart.api.service.MicroServiceManager

import gzl.core.runtime.JSRuntimeAndroid

import java.io.File
import java.io.FileInputStream

/**
 * Lynx 原生自渲染页面 View（全 Lynx 方案）。
 *
 * 继承 [LynxView]，通过 [GZLSelfRenderBridge] 与小程序运行时通信。
 */
class GZLSelfRenderView @JvmOverloads constructor(
    context: Context,
) : LynxView(context), IWebViewPage {

    private val tag = "GZLSelfRenderView"

    /** The channel between the page's script and the container. */
    val messageChannel: MessageChannel by lazy { MessageChannel.create() }
    private val logger = Tag("GZLSelfRenderView(#{id})")

    /** 本 View 的桥接体，生命周期跟随 View。 */
    private val selfRenderBridge: GZLSelfRenderBridge = GZLSelfRenderBridge()

    /** 非预加载路径下 [openUrl] 使用的入口地址。 */
    private val MAIN_LYNX_BUNDLE_ENTRY = "main.lynx.bundle?" +
        "title=Transitions Animation&" +
        "title_color=000000&" +
        "bar_color=F0F2F5&" +
        "back_button_style=light"

    /** 当前页面 ID。 */
    @JvmField
    var pageId: String? = null

    /** 所属小程序对象，由 [loadRenderView] 注入。 */
    private var miniApp: MiniApp? = null

    /** 当前是否全屏页面。 */
    private var isFullScreenPage: Boolean = false

    /** 当前加载的 path。 */
    private var pagePath: String? = null

    /** OnPageLoadListener：业务容器用于感知首屏渲染完成。 */
    private var pageLoadListener: IWebViewPage.OnPageLoadListener? = null

    /** 本 View 的标识是否为"支持系统返回键"。 */
    @Volatile
    private var isBackEventHandler: Boolean = false

    /** 是否为预加载实例（未挂载到可见 Page）。 */
    @Volatile
    var isPreloaded: Boolean = false

    /** 模板资源获取器引用。 */
    private var templateFetcher: SelfRenderTemplateResourceFetcher? = null

    /** 白屏检测 Runnable（加载时启动，首屏就绪时取消）。 */
    private var whiteScreenRunnable: Runnable? = null

    /** 引擎启动结果上报器。 */
    private var launchReporter: SelfRenderLaunchReporter? = null

    /** 当前页面的首屏种子身份。 */
    private var seedIdentity: SelfRenderSeedIdentity? = null

    /** 只在首屏渲染完成回调中记录一次小程序启动结束时间。 */
    @Volatile
    private var launchEndRecorded: Boolean = false

    /** 首屏渲染是否已处理（首次 [onFirstScreenRendered] 后置 true）。 */
    @Volatile
    private var firstScreenHandled: Boolean = false

    /** 首屏收尾是否已触发（正常首屏或白屏超时强制收尾）。 */
    @Volatile
    private var pageFinishedDispatched: Boolean = false

    /** 首屏前引擎上报的第一个非 warn 级错误。 */
    @Volatile
    private var pendingRenderError: SelfRenderError? = null

    /** 引擎 actualFmp 是否已上报（[reportEngineActualFmp] 只报一次）。 */
    @Volatile
    private var actualFmpReported: Boolean = false

    /** 等待 service-loaded 再重试 [openUrl] 的 listener（gzlRuntime 未就绪时注册）。 */
    private var pendingServiceLoadedListener: MiniApp.OnServiceLoadedListener? = null

    /** 渲染开始时间戳。 */
    private var renderStartTime: Long = 0L

    /** FMP 截屏探测器。 */
    private var fmpDetector: FmpCaptureDetector? = null

    /**
     * The bridge is attached at construction, so getRenderBridge and isViewLoaded work before any
     * page is loaded; release is the only place that detaches it.
     */
    init {
        selfRenderBridge.attachToSelfRenderView(this)
    }

    /** 设置 [IWebViewPage.OnPageLoadListener]，首屏完成后回调。 */
    override fun setOnPageLoadListener(listener: IWebViewPage.OnPageLoadListener?) {
        this.pageLoadListener = listener
    }

    // ---- IWebViewPage 能力（全 Lynx 方案下大多数 API 无意义，仅提供最小实现） ----

    override fun getSelfRenderView(): GZLSelfRenderView = this

    /**
     * No WebView backs this page, so callers that expect one always get null here.
     */
    override fun getWebView(): WebView? = null

    override fun getRenderBridge(): IWebViewBridge = selfRenderBridge

    /**
     * The bridge owns the loaded state; loadRenderView moves it forward through onViewLoadStart.
     */
    override fun isViewLoaded(): Boolean = selfRenderBridge.isViewLoaded

    override fun isBackEventHandler(): Boolean = isBackEventHandler

    override fun getMiniApp(): MiniApp? = miniApp

    /**
     * Requires pageId to have been set by setPageId or loadRenderView with a non-null value;
     * openUrlInternal reads it through this accessor.
     */
    fun getPageId(): String = pageId!!

    fun setPageId(pageId: String?) {
        this.pageId = pageId
    }

    /**
     * No-op in this view.
     */
    override fun loadScript(script: String) {
    }

    /**
     * No-op in this view.
     */
    override fun loadUrlAfterServiceLoaded() {
    }

    override fun isViewPreLoaded(): Boolean = throw NotImplementedError("An operation is not implemented: Not yet implemented")

    override fun isViewPreLoadedSuccess() {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun setOnLoadMoreListener(onReachBottomDistance: Int, listener: IOnLoadMoreListener?) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun setOnScrollListener(listener: IWebViewPage.IOnScrollListener?) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    /**
     * The value is only stored and read back by isBackEventHandler; the field is volatile, so
     * another thread reads the latest value.
     */
    override fun setBackEventHandler(backEventHandler: Boolean) {
        this.isBackEventHandler = backEventHandler
    }

    fun onPageAttached() {
        // 页面附着钩子，当前无需额外动作。
    }

    /**
     * The relayout is posted to the UI queue instead of running inline inside the fold callback.
     */
    override fun onFoldStateChange() {
        post { requestLayout() }
    }

    /** 横竖屏切换：重新下发 deviceInfo / safeInsets，并通知业务 [ACTION_PAGE_RESIZE]。 */
    override fun onOrientationChange(type: String?) {
        // The relayout is posted before the early returns, so every orientation change gets a
        // layout pass, even when no data can be pushed.
        post { requestLayout() }
        val app = miniApp ?: return
        // Frameworks without the view-action channel get only the relayout; no gzlConstant update
        // or pageResize action is sent.
        if (!GZLFrameworkManager.isViewActionChannelSupported(app.frameworkInfo)) return
        try {
            val env = GZLConstantEnv.getInstance()
            val deviceInfo = env.getDeviceInfoNew(GZLMiniAppUtil.getApplication(), isFullScreenPage, app)
            // Builds a full, non-minimal deviceInfo group, then lets the caller's type override
            // its orientation; for example, type "landscape" replaces whatever setDeviceInfo
            // computed, and a null type keeps the computed value.
            val deviceGroup = GzlConstants()
                .setDeviceInfo(deviceInfo, GZLWrapper.getDeviceId())
                .getGroup("deviceInfo")
            if (type != null) {
                deviceGroup["orientation"] = type
            }
            setNativeGlobal("gzlConstant", "deviceInfo", deviceGroup)
            // Prefers insets measured from the current top activity and falls back to the env's
            // cached insets when the computation returns null.
            val safeInsets = SafeInsets.computeCurrent(GZLLifecycleManager.getInstance().topActivity)
                ?: env.getSafeInsets()
            val safeInsetsGroup = GzlConstants().setSafeInsets(safeInsets).getGroup("safeInsets")
            setNativeGlobal("gzlConstant", "safeInsets", safeInsetsGroup)
            // The action reads orientation back from the group, so receivers see the override from
            // type when one was given.
            sendViewAction(ACTION_PAGE_RESIZE, mapOf("orientation" to deviceGroup["orientation"]))
            logger.logI(
                "onOrientationChange: type=$type, screen=${deviceInfo.screenWidth}x${deviceInfo.screenHeight}, " +
                    "safeInsets=$safeInsetsGroup"
            )
        } catch (t: Throwable) {
            // Any failure while rebuilding the groups is logged and swallowed, so a rotation never
            // propagates an exception out of this callback.
            Log.w(tag, "onOrientationChange failed", t)
        }
    }

    /** 深浅色切换：重新下发 themeInfo / systemInfo，并通知业务 [ACTION_THEME_CHANGE]。 */
    override fun onThemeChange(isDark: Boolean) {
        val app = miniApp ?: return
        // The theme push is skipped when the framework cannot take theme injection or the mini-app
        // config declares a custom theme.
        if (!AppThemeUtil.isViewThemeInfoInjectSupported(app.frameworkInfo)) return
        val config: GZLMiniAppConfig? = app.config
        if (config != null && config.isCustomTheme) return
        val theme = if (isDark) "dark" else "light"
        try {
            val themeMap = mergeConfigThemeMap(app)
            // themeInfo is re-pushed only when the config service returns a non-empty map;
            // otherwise the previously injected themeInfo stays.
            if (!themeMap.isNullOrEmpty()) {
                setNativeGlobal("gzlConstant", "themeInfo", GzlConstants().setThemeInfo(themeMap.filterValues { it != null } as Map<String, Any>).get("themeInfo"))
            }
            // Falls back to a SystemInfo built from the application when miniAppId is null or the
            // env has none for it.
            val systemInfo = app.miniAppId?.let { GZLConstantEnv.getInstance().getSystemInfo(it) }
                ?: SystemInfo(GZLMiniAppUtil.getApplication())
            val systemGroup = GzlConstants()
                .setSystemInfo(systemInfo, GZLMiniAppVersion.getContainerVersion(), GZLWrapper.getRegionCode())
                .getGroup("systemInfo")
            // The theme field is forced to match isDark, whatever systemInfo itself reported.
            systemGroup["theme"] = theme
            setNativeGlobal("gzlConstant", "systemInfo", systemGroup)
            sendViewAction(ACTION_THEME_CHANGE, mapOf("theme" to theme))
            logger.logI("onThemeChange: theme=$theme, themeKeys=${themeMap?.size ?: 0}")
        } catch (t: Throwable) {
            Log.w(tag, "onThemeChange failed", t)
        }
    }

    /** 通过 updateData 向业务发送 view action。 */
    private fun sendViewAction(action: String, extra: Map<String, Any?> = emptyMap()) {
        // LinkedHashMap keeps the key order, and extra is added last, so an extra entry with the
        // same key replaces action, webviewId or pagePath.
        val data = LinkedHashMap<String, Any?>()
        data["action"] = action
        data["webviewId"] = pageId
        data["pagePath"] = pagePath
        data.putAll(extra)
        updateData(TemplateData.fromMap(data))
    }

    /**
     * Runs when the hosting fragment is destroyed. It only cancels a pending white-screen timer
     * and unregisters a pending service-loaded listener; the engine stays alive until release.
     */
    fun onFragmentDestroyed() {
        cancelWhiteScreenTimerOnHidden()
        // Unregistering stops the deferred openUrlInternal from running for a page whose fragment
        // is gone.
        pendingServiceLoadedListener?.let { listener ->
            pendingServiceLoadedListener = null
            logger.logI("onFragmentDestroyed: remove pending service-loaded listener")
            miniApp?.removeOnServiceLoadedListener(listener)
        }
    }

    /**
     * The order matters: the pool is told first, then the timer and FMP detector stop so their
     * posted callbacks no longer fire, then the pending listener is removed. LynxView.destroy
     * failures are only logged, so the bridge detach at the end is always reached.
     */
    override fun release() {
        SelfRenderPreloadPool.onViewReleased(this)
        cancelWhiteScreenTimer()
        stopCaptureFmpDetector()
        pendingServiceLoadedListener?.let { listener ->
            pendingServiceLoadedListener = null
            miniApp?.removeOnServiceLoadedListener(listener)
        }
        try {
            this.destroy()
        } catch (e: Exception) {
            Log.w(tag, "release: LynxView.destroy()", e)
        }
        selfRenderBridge.detachFromSelfRenderView()
    }

    /**
     * 绑定小程序并加载页面：预加载实例直接注入运行时上下文并触发渲染，
     * 否则走 [openUrl] 完整初始化。随后启动白屏计时器。
     */
    override fun loadRenderView(
        miniApp: MiniApp?,
        pageId: String?,
        pagePath: String?,
        isFullScreen: Boolean,
    ) {
        // A null miniApp or an empty path returns before any state changes, so no timer starts and
        // no white-screen report is made for such a call.
        if (miniApp == null || pagePath.isNullOrEmpty()) {
            Log.e(tag, "loadRenderView failed: miniApp or pagePath is null")
            return
        }
        GZLMiniAppManager.getInstance().setCurMiniApp(miniApp)
        this.miniApp = miniApp
        this.pageId = pageId
        this.pagePath = pagePath
        this.isFullScreenPage = isFullScreen
        // Marks this launch's tracker as using the "native" renderer for every later event.
        miniApp.tracker.setAttribute(ATTRIBUTE_RENDERER, "native")
        // A fresh reporter per load sends its success or failure events through this mini-app's
        // tracker.
        launchReporter = SelfRenderLaunchReporter(buildLaunchSink(miniApp))
        // These one-shot flags are reset so a reused view, such as a preloaded one, can again
        // report launch end, first screen, FMP and a first engine error.
        launchEndRecorded = false
        pageFinishedDispatched = false
        firstScreenHandled = false
        pendingRenderError = null
        actualFmpReported = false
        // Base time for the draw time passed in onFirstScreenRendered and for the
        // since-render-start figure logged by reportCaptureFmp.
        renderStartTime = System.currentTimeMillis()
        selfRenderBridge.setMiniApp(miniApp)
        selfRenderBridge.onViewLoadStart()
        // The seed is prepared before either render path, so renderData can put firstScreenSeed
        // into the very first data the engine receives.
        prepareSeed(miniApp, pagePath)

        // 预加载实例已完成引擎初始化，只需对齐 MiniApp、注入上下文并触发渲染。
        if (isPreloaded) {
            // Preloaded path: loadFrameworkBundleWithRuntime already built the engine, so only the
            // fetcher is rebound, the context injected and data with the real bundle URL pushed.
            bindMiniAppForRender(miniApp)
            injectMiniAppContext(miniApp, isFullScreen)
            triggerRender(buildRenderBundleUrl(miniApp))
        } else {
            // The entry URL has no width, height, density or orientation keys, so openUrlInternal
            // keeps defaults; platformized selects the framework bundle route.
            openUrl(MAIN_LYNX_BUNDLE_ENTRY, isFullScreen, miniApp, platformized = true)
        }
        // The timer also starts while openUrl waits for service-loaded, so a runtime that never
        // arrives still ends in the white-screen handling.
        startWhiteScreenTimer()
    }

    /** 按开关准备首屏种子身份，并注册种子快照保存回调。 */
    private fun prepareSeed(miniApp: MiniApp, pagePath: String) {
        // The old identity and callback are cleared first, so a previous page's seed is never
        // injected or saved for this load.
        seedIdentity = null
        selfRenderBridge.firstScreenSeedCallback = null
        if (SelfRenderSeedGate.isEnabled(miniApp)) {
            // build may return null, in which case no seed is injected and no snapshot callback is
            // registered.
            val identity = SelfRenderSeedIdentity.build(context, miniApp, pagePath)
            if (identity != null) {
                seedIdentity = identity
                // The callback captures this identity, so each snapshot is stored under the page
                // that produced it even if seedIdentity changes later.
                selfRenderBridge.firstScreenSeedCallback = { snapshot: JSONObject ->
                    SelfRenderSeedStore.saveSeed(snapshot, identity)
                }
            }
        }
    }

    /**
     * 初始化 LynxView 并加载页面；gzlRuntime 未就绪时，等待 service-loaded 后重试一次。
     */
    private fun openUrl(url: String, isFullScreen: Boolean, miniApp: MiniApp, platformized: Boolean = false) {
        // When the runtime is missing, a single listener is registered and the method returns. The
        // listener clears the pending field itself and retries exactly once.
        val runtime = miniApp.gzlRuntime
        if (runtime == null) {
            logger.logW("openUrl: gzlRuntime not ready, await service loaded (serviceLoaded=${miniApp.isServiceLoaded})")
            val listener = MiniApp.OnServiceLoadedListener {
                pendingServiceLoadedListener = null
                val rt = miniApp.gzlRuntime
                // A second miss gives up for good: it reports a RenderError through the launch
                // reporter and schedules no further retry.
                if (rt == null) {
                    logger.logE("openUrl: gzlRuntime still null after service loaded, give up")
                    launchReporter?.reportFailure(
                        reportablePagePath(),
                        currentPackageSource(),
                        SelfRenderError.RenderError("gzlRuntime not ready after service loaded"),
                    )
                } else {
                    logger.logI("openUrl: gzlRuntime ready after retry, resume render")
                    openUrlInternal(url, isFullScreen, miniApp, platformized, rt)
                }
            }
            // Kept in a field so onFragmentDestroyed and release can unregister it before it
            // fires.
            pendingServiceLoadedListener = listener
            miniApp.addOnServiceLoadedListener(listener)
            return
        }
        openUrlInternal(url, isFullScreen, miniApp, platformized, runtime)
    }

    /** [openUrl] 实际渲染体；要求 gzlRuntime 已就绪。 */
    private fun openUrlInternal(
        url: String,
        isFullScreen: Boolean,
        miniApp: MiniApp,
        platformized: Boolean,
        runtime: JSRuntimeAndroid,
    ) {
        // The mini-app runtime's native pointer and thread are handed to LynxExternalRuntime, so
        // the Lynx background runtime is built on that existing runtime.
        val nativeRuntimePtr: Long = runtime.nativePtr
        val lynxViewBuilder = LynxViewBuilder()
        lynxViewBuilder.addBehaviors(XElementBehaviors().create())
        lynxViewBuilder.addBehaviors(SelfRenderMiniAppBehaviors().create())
        // Devtool debugging follows the host app's FLAG_DEBUGGABLE.
        if (isAppDebuggable()) {
            lynxViewBuilder.setDebuggable(true)
        } else {
            lynxViewBuilder.setDebuggable(false)
        }
        lynxViewBuilder.setLynxGroup(
            LynxGroup.LynxGroupBuilder().setID(LynxGroup.SINGNLE_GROUP).setEnableV8(true).build()
        )
        val runtimeOptions = LynxBackgroundRuntimeOptions()
        runtimeOptions.setLynxGroup(
            LynxGroup.LynxGroupBuilder().setID(LynxGroup.SINGNLE_GROUP).setEnableV8(true).build()
        )
        // The page id is passed to the runtime only when it parses as an Int; for example, "12"
        // gives 12, while a non-numeric id is left out.
        val numericPageId = getPageId().toIntOrNull()
        if (numericPageId != null) {
            runtimeOptions.setPageId(numericPageId)
        }
        val jniThreadRuntime = LynxExternalRuntime(
            nativeRuntimePtr, nativeRuntimePtr, runtime.thread
        )
        val lynxBackgroundRuntime = LynxBackgroundRuntime(
            context, runtimeOptions, false, jniThreadRuntime
        )
        lynxViewBuilder.setLynxBackgroundRuntime(lynxBackgroundRuntime)
        lynxViewBuilder.setEnableGenericResourceFetcher(LynxBooleanOption.TRUE)
        // Kept in a field so bindMiniAppForRender can later re-point the fetcher at another
        // mini-app.
        val fetcher = SelfRenderTemplateResourceFetcher(context).apply {
            setMiniApp(miniApp)
        }
        this.templateFetcher = fetcher
        lynxViewBuilder.setTemplateResourceFetcher(fetcher)
        lynxViewBuilder.setThreadStrategyForRendering(ThreadStrategyForRendering.MOST_ON_TASM)
        // Parses the query part of url; for the default entry only the title and style keys end up
        // in the map.
        val q = QueryMapUtils().also {
            it.parse(url)
        }

        // The measure spec is preset only when both sizes are present; for example,
        // width=1080&height=1920 gives an EXACTLY 1080x1920 spec. A present but non-numeric value
        // falls back to 720 or 1280.
        if (q.contains("width") && q.contains("height")) {
            val width = View.MeasureSpec.makeMeasureSpec(
                q.getInt("width", 720), View.MeasureSpec.EXACTLY
            )
            val height = View.MeasureSpec.makeMeasureSpec(
                q.getInt("height", 1280), View.MeasureSpec.EXACTLY
            )
            lynxViewBuilder.setPresetMeasuredSpec(width, height)
        }
        if (q.contains("density")) {
            // The density query is divided by 160; for example, density=480 gives 3.0, and an
            // unparseable value gives 320/160 = 2.0.
            lynxViewBuilder.setDensity(q.getFloat("density", 320f) / 160)
        }
        val ctx = context
        // Orientation is forced only when the context is an Activity; any value other than
        // portrait or landscape selects sensor orientation.
        if (ctx is Activity && q.contains("orientation")) {
            when (q.getString("orientation")) {
                "portrait" -> ctx.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                "landscape" -> ctx.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                else -> ctx.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
        }
        // The engine is initialized from the builder before the clients are registered and the
        // globals injected, since both act on this view.
        initWithLynxViewBuilder(lynxViewBuilder)
        registerLynxViewClientIfNeeded()
        injectMiniAppContext(miniApp, isFullScreen, q)

        // A missing width or height yields -1, which is ViewGroup.LayoutParams.MATCH_PARENT, so
        // the default entry fills its parent; existing layout params are changed in place rather
        // than replaced.
        val width = q.getInt("width", -1)
        val height = q.getInt("height", -1)
        val layoutParams = this.layoutParams ?: ViewGroup.LayoutParams(width, height)
        layoutParams.width = width
        layoutParams.height = height
        this.layoutParams = layoutParams

        if (platformized) {
            // Framework bundle bytes come from the preload pool; when they are null, the page
            // falls back to reading the business bundle straight from the package directory.
            val bundleBytes = SelfRenderPreloadPool.frameworkBundleBytes(miniApp.frameworkInfo)
            if (bundleBytes == null) {
                Log.e(
                    tag,
                    "framework bundle not found, fallback to business primary: " +
                        "framework=${FrameworkIdentity.describe(miniApp.frameworkInfo)}"
                )
                renderTemplateForUrl(miniApp, url)
                return
            }
            // The business bundle URL reaches the framework bundle through the initial data as
            // renderBundleUrl, together with the ids and any seed.
            val businessBundleUrl = buildRenderBundleUrl(miniApp)
            val meta = LynxLoadMeta.Builder()
                .setBinaryData(bundleBytes)
                .setInitialData(TemplateData.fromMap(renderData(businessBundleUrl)))
                .setUrl(FRAMEWORK_LYNX_BUNDLE_PATH)
                .setLoadMode(LynxLoadMode.NORMAL)
                .build()
            // Loads in NORMAL mode, unlike the PRE_PAINTING load used by the preload pipeline.
            this.loadTemplate(meta)
            return
        }

        renderTemplateForUrl(miniApp, url)
    }

    /** 预加载管线：以预热的 runtime 初始化 LynxView，并以 PRE_PAINTING 模式加载框架 bundle。 */
    fun loadFrameworkBundleWithRuntime(bundleBytes: ByteArray, runtime: JSRuntimeAndroid) {
        // Builds the engine like openUrlInternal but without URL queries, page id, orientation or
        // layout params, since no page is bound yet.
        val lynxViewBuilder = LynxViewBuilder()
        lynxViewBuilder.addBehaviors(XElementBehaviors().create())
        lynxViewBuilder.addBehaviors(SelfRenderMiniAppBehaviors().create())
        lynxViewBuilder.setDebuggable(isAppDebuggable())
        lynxViewBuilder.setLynxGroup(
            LynxGroup.LynxGroupBuilder().setID(LynxGroup.SINGNLE_GROUP).setEnableV8(true).build()
        )
        val runtimeOptions = LynxBackgroundRuntimeOptions()
        runtimeOptions.setLynxGroup(
            LynxGroup.LynxGroupBuilder().setID(LynxGroup.SINGNLE_GROUP).setEnableV8(true).build()
        )
        val nativeRuntimePtr: Long = runtime.nativePtr
        val externalRuntime = LynxExternalRuntime(nativeRuntimePtr, nativeRuntimePtr, runtime.thread)
        lynxViewBuilder.setLynxBackgroundRuntime(
            LynxBackgroundRuntime(context, runtimeOptions, false, externalRuntime)
        )
        val fetcher = SelfRenderTemplateResourceFetcher(context)
        // Uses whatever miniApp this view already holds, which is null before any load;
        // bindMiniAppForRender rebinds the fetcher once the view is used.
        fetcher.setMiniApp(miniApp)
        this.templateFetcher = fetcher
        lynxViewBuilder.setEnableGenericResourceFetcher(LynxBooleanOption.TRUE)
        lynxViewBuilder.setTemplateResourceFetcher(fetcher)
        lynxViewBuilder.setThreadStrategyForRendering(ThreadStrategyForRendering.MOST_ON_TASM)
        initWithLynxViewBuilder(lynxViewBuilder)
        registerLynxViewClientIfNeeded()
        // Set before the load, so the next loadRenderView takes the preloaded branch instead of
        // openUrl.
        isPreloaded = true
        // An empty renderBundleUrl is sent now; triggerRender later pushes the real URL with the
        // bound page id and path.
        val meta = LynxLoadMeta.Builder()
            .setBinaryData(bundleBytes)
            .setInitialData(TemplateData.fromMap(renderData("")))
            .setUrl(FRAMEWORK_LYNX_BUNDLE_PATH)
            .setLoadMode(LynxLoadMode.PRE_PAINTING)
            .build()
        this.loadTemplate(meta)
    }

    fun buildRenderBundleUrl(miniApp: MiniApp): String {
        return "package://${miniApp.miniAppId}/$MAIN_LYNX_BUNDLE_NAME"
    }

    /**
     * The initial and update data share these keys; firstScreenSeed is added only when the store
     * returns a seed for the current identity.
     */
    private fun renderData(renderBundleUrl: String): Map<String, Any?> {
        val data = mutableMapOf<String, Any?>(
            "webviewId" to pageId,
            "pagePath" to pagePath,
            "renderBundleUrl" to renderBundleUrl
        )
        val seed = SelfRenderSeedStore.seedFor(seedIdentity)
        if (seed != null) {
            data["firstScreenSeed"] = seed
            val seedData = seed.getJSONObject("data")
            Log.i(tag, "[seed] injected (top-level keys=${seed.size}, data keys=${seedData?.size ?: -1})")
        }
        return data
    }

    private fun triggerRender(renderBundleUrl: String) {
        runCatching {
            val data = TemplateData.fromMap(renderData(renderBundleUrl))
            // Prefers the template render's updateData with its second argument true and falls
            // back to LynxView.updateData when mLynxTemplateRender is null.
            mLynxTemplateRender?.updateData(data, true)
                ?: updateData(data)
        }.onFailure { throwable ->
            Log.e(tag, "triggerRender failed", throwable)
            // A failure is reported with the throwable's class name and message; the white-screen
            // timer is not cancelled here.
            launchReporter?.reportFailure(
                reportablePagePath(),
                currentPackageSource(),
                SelfRenderError.RenderError("triggerRender: ${throwable.javaClass.simpleName}: ${throwable.message}"),
            )
        }
    }

    /** 预加载 View 真正被命中后，把 templateFetcher 的 miniApp 关联对齐当前正在使用的小程序。 */
    fun bindMiniAppForRender(miniApp: MiniApp) {
        // Does nothing while templateFetcher is null, that is, before either engine build path has
        // run.
        templateFetcher?.setMiniApp(miniApp)
    }

    private fun renderTemplateForUrl(miniApp: MiniApp, url: String) {
        // Keeps only the part before '?', then only the part before '&'; for example,
        // "main.lynx.bundle?title=x" gives "main.lynx.bundle", and "a.bundle&x=1" gives
        // "a.bundle".
        var initUrl = url
        val args = initUrl.split("[?]".toRegex()).dropLastWhile { it.isEmpty() }
        if (args.size > 1) {
            initUrl = args[0]
        }
        val args2 = initUrl.split("[&]".toRegex()).dropLastWhile { it.isEmpty() }
        if (args2.size > 1) {
            initUrl = args2[0]
        }

        // Without a package directory there is nothing to read, so ResourceNotFound is reported
        // and nothing is rendered.
        val basePath = GZLMiniAppPackage.getMiniAppLoadPackageDirPath(miniApp.miniAppInfo)
        if (basePath.isNullOrEmpty()) {
            Log.e(tag, "MiniApp package dir is null")
            launchReporter?.reportFailure(
                reportablePagePath(),
                currentPackageSource(),
                SelfRenderError.ResourceNotFound,
            )
            return
        }
        // An empty name, for example from a URL that starts with '?', falls back to
        // main.lynx.bundle inside the package directory.
        val finalInitUrl = initUrl.ifEmpty { MAIN_LYNX_BUNDLE_NAME }
        val bundleFile = File(basePath, finalInitUrl)
        if (!bundleFile.isFile) {
            Log.e(tag, "Lynx bundle not found: ${bundleFile.absolutePath}")
            launchReporter?.reportFailure(
                reportablePagePath(),
                currentPackageSource(),
                SelfRenderError.ResourceNotFound,
            )
            return
        }

        // 读取字节并走 binary-resource 模式喂给 LynxView。
        val binData = try {
            // The whole bundle is read into memory; use closes the stream on both success and
            // failure.
            FileInputStream(bundleFile).use { fis -> fis.readBytes() }
        } catch (e: Exception) {
            Log.e(tag, "Failed to read lynx bundle", e)
            launchReporter?.reportFailure(
                reportablePagePath(),
                currentPackageSource(),
                SelfRenderError.ResourceNotFound,
            )
            return
        }
        // Unlike renderData, this initial data carries no renderBundleUrl or seed; the file URI
        // serves as the base URL.
        renderTemplateWithBaseUrl(
            binData,
            mapOf<String, Any?>("webviewId" to pageId, "pagePath" to pagePath),
            bundleFile.toURI().toString()
        )
    }

    /**
     * 启动白屏超时 Runnable：高端机 3s，其余 5s，App 为 Debug 时再 +6s。
     * 超时仍未首屏则记录白屏埋点、上报启动失败，并强制收起加载层。
     */
    private fun startWhiteScreenTimer() {
        // No miniApp means no timer, so an aborted load never produces a white-screen report.
        if (miniApp == null) return
        val level = DeviceUtil.getLevel(context)
        // For example, a high-level device in a debug app waits 3000 + 6000 = 9000 ms, and any
        // other device in a release app waits 5000 ms.
        var timeoutMs = 5000L
        if (level == DeviceUtil.LEVEL.HIGH) {
            timeoutMs = 3000L
        }
        if (GZLMiniAppUtil.isAppDebug()) {
            timeoutMs += 6000
        }
        // Captured at scheduling time, so the report names the app and path this timer was started
        // for.
        val capturedMiniApp = miniApp
        val capturedPath = pagePath
        val runnable = Runnable {
            // If the first screen was already dispatched, the runnable only clears itself;
            // otherwise it flags the white screen, tracks it, reports a launch failure and
            // force-finishes.
            if (!pageFinishedDispatched) {
                logger.logE(
                    "whiteScreen timeout after ${timeoutMs}ms: path=$capturedPath, attached=$isAttachedToWindow, " +
                        "size=${width}x${height}, hasParent=${parent != null}, isPreloaded=$isPreloaded, " +
                        "viewLoaded=${selfRenderBridge.isViewLoaded}, hasListener=${pageLoadListener != null}"
                )
                capturedMiniApp?.setHasWhiteScreen(true)
                GZLMiniAppTrackUtils.miniAppWhiteScreenFail(capturedMiniApp, capturedPath)
                capturedMiniApp?.tracker?.onWhiteScreen(capturedPath)
                launchReporter?.reportFailure(
                    reportablePagePath(),
                    currentPackageSource(),
                    pendingRenderError ?: SelfRenderError.RenderError(
                        "first screen timeout ${timeoutMs}ms"
                    ),
                )
                // 强制收尾：超时后也要收起加载层，否则页面会一直停在 Loading。
                dispatchPageFinishedOnTimeout()
            }
            // Clears the reference after firing, so cancelWhiteScreenTimerOnHidden no longer
            // treats a timer as pending.
            cancelWhiteScreenTimer()
        }
        whiteScreenRunnable = runnable
        postDelayed(runnable, timeoutMs)
    }

    private fun cancelWhiteScreenTimer() {
        // Removing a runnable that already ran has no effect, so this can be called repeatedly.
        whiteScreenRunnable?.let { removeCallbacks(it) }
        whiteScreenRunnable = null
    }

    /**
     * Logs only when a timer is actually pending. It does not mark the page finished, so a later
     * first screen still dispatches normally.
     */
    fun cancelWhiteScreenTimerOnHidden() {
        if (whiteScreenRunnable != null) {
            logger.logI("cancelWhiteScreenTimerOnHidden: page hidden before first screen")
            cancelWhiteScreenTimer()
        }
    }

    /** 停止 ScreenCapturer 截屏并停止 FMP 探测器。 */
    fun stopScreenCapture() {
        try {
            // A capture-stop failure is only logged, so the FMP detector is still stopped
            // afterwards.
            ScreenCapturer.getInstance().stopCapture(this)
        } catch (t: Throwable) {
            Log.w(tag, "stopScreenCapture failed", t)
        }
        stopCaptureFmpDetector()
    }

    /** 宿主 App 是否为可调试包。 */
    private fun isAppDebuggable(): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /**
     * 首屏渲染完成：取消白屏计时器、启动 FMP 探测器、记录启动结束时间、
     * 回调绘制耗时，最后分发 OnPageLoadListener.onPageFinished。
     */
    fun onFirstScreenRendered() {
        // Only the first call per load gets through; loadRenderView resets the flag.
        if (firstScreenHandled) {
            logger.logI("onFirstScreenRendered: already handled, skip")
            return
        }
        firstScreenHandled = true
        // When the white-screen timeout already forced a finish, the log marks this call as late,
        // but success is still reported and the listener still gets onPageFinished.
        logger.logI(
            "onFirstScreenRendered: path=$pagePath, size=${width}x$height" +
                if (pageFinishedDispatched) " (late, after white-screen timeout)" else ""
        )
        // Set before the timer is cancelled, so a timer runnable that runs afterwards skips the
        // white-screen branch.
        pageFinishedDispatched = true
        cancelWhiteScreenTimer()
        // The detector starts with the tracker's sampling decision.
        ensureCaptureFmpDetector().start(isCaptureTrackSampled())
        recordLaunchEnd()
        // The draw time needs a recorded start; for example, a start of 1000 and a current time of
        // 1850 give 850 ms.
        renderStartTime.takeIf { it > 0L }?.let {
            onPageDrawFinish(System.currentTimeMillis() - it)
        }
        dispatchPageFinished()
    }

    /** 首屏绘制完成：置 viewRendered，并把绘制耗时透传给 OnPageLoadListener。 */
    fun onPageDrawFinish(drawTime: Long?) {
        // Null and non-positive durations are ignored, so viewRendered is set only after a real
        // measurement.
        if (drawTime == null || drawTime <= 0) return
        miniApp?.setViewRendered(true)
        pageLoadListener?.onPageDrawFinished(drawTime)
    }

    /** 上报启动成功，并把 onPageFinished 派发到主线程。 */
    private fun dispatchPageFinished() {
        pendingRenderError?.let {
            logger.logW("dispatchPageFinished: first screen OK despite earlier engine error: ${it.errorMsg}")
        }
        launchReporter?.reportSuccess(reportablePagePath(), currentPackageSource())
        logger.logI("dispatchPageFinished: hasListener=${pageLoadListener != null}")
        // Posted, so the listener always runs on the main thread after this call returns.
        post { pageLoadListener?.onPageFinished() }
    }

    /** 白屏/首屏超时强制收尾：仅注销加载层（onPageLoadTimeout），不驱动 setViewRendered / 性能上报。 */
    private fun dispatchPageFinishedOnTimeout() {
        // Marks the page finished but leaves firstScreenHandled false, so a late first screen
        // still records launch end, draw time and success.
        pageFinishedDispatched = true
        logger.logW("dispatchPageFinishedOnTimeout: force detach loading, hasListener=${pageLoadListener != null}")
        post { pageLoadListener?.onPageLoadTimeout() }
    }

    /** 懒创建 FMP 截屏探测器。 */
    private fun ensureCaptureFmpDetector(): FmpCaptureDetector {
        // Created once and reused until stopCaptureFmpDetector clears it; the window supplier
        // looks up the top activity each time it is called.
        fmpDetector?.let { return it }
        return FmpCaptureDetector(
            this,
            { GZLLifecycleManager.getInstance().topActivity?.window },
            ::reportCaptureFmp,
        ).also { fmpDetector = it }
    }

    private fun stopCaptureFmpDetector() {
        fmpDetector?.stop()
        fmpDetector = null
    }

    /** 当前小程序的 tracker 是否命中截屏埋点采样。 */
    private fun isCaptureTrackSampled(): Boolean =
        miniApp?.tracker?.isCaptureTrackSampled() == true

    /**
     * 接收 [FmpCaptureDetector] 回调：按本次启动起点计算 FMP_capture 耗时，
     * 写入性能数据并交给 tracker 上报。
     */
    private fun reportCaptureFmp(detectedMs: Long) {
        // 当前启动周期起点：优先 lastLaunchStartMs，否则按当前窗口索引取起点。
        val launchStart = MiniAppPerformanceDataUtil.getInstance().lastLaunchStartMs.takeIf { it > 0L }
            ?: MiniAppPerformanceDataUtil.getInstance()
                .getMiniAppLaunchStartTime(PerformanceWindowManager.count.get() - 1)
        // Without a launch start, the duration would be meaningless, so nothing is reported.
        if (launchStart <= 0L) {
            Log.i(tag, "reportCaptureFmp: launch start time not ready, skip")
            return
        }
        // For example, launchStart 10000 and detectedMs 11200 give 1200 ms; a zero or negative
        // result is dropped.
        val fmpDuration = detectedMs - launchStart
        if (fmpDuration <= 0) return
        val appId = miniApp?.miniAppId
        Log.i(
            tag,
            "FMP_capture reported: fmp=${fmpDuration}ms since launch (+${
                if (renderStartTime > 0) detectedMs - renderStartTime else -1
            }ms since render start)"
        )
        // The performance store is updated on a posted callback, while the tracker is notified
        // directly on the calling thread.
        post {
            MiniAppPerformanceDataUtil.getInstance().updateFmpCustomIndex(
                context,
                appId,
                fmpDuration,
                "FMP_capture",
                launchStart,
            )
        }
        miniApp?.tracker?.onFmpCapture(pagePath, fmpDuration, "native", renderStartTime)
    }

    /** 注册首屏 / 加载 / 错误回调与性能事件回调，只注册一次。 */
    private fun registerLynxViewClientIfNeeded() {
        // Both engine build paths call this method, and the flag keeps a view from getting a
        // second set of clients when it is rebuilt.
        if (lynxViewClientRegistered) return
        addLynxViewClient(object : LynxViewClient() {
            override fun onReceivedError(lynxError: LynxError) {
                // 非 warn 级错误记为首屏前的待上报错误，只保留第一个。
                Log.e(
                    tag,
                    "onReceivedError: level=${lynxError.level} code=${lynxError.errorCode} msg=${lynxError.msg}"
                )
                // Warn-level errors are ignored, and only the first other error is kept; it
                // becomes the timeout failure reason or is logged on a late success.
                if ("warn" != lynxError.level && pendingRenderError == null) {
                    pendingRenderError = SelfRenderError.RenderError(
                        "${lynxError.errorCode}:${lynxError.msg}"
                    )
                }
            }

            override fun onLoadSuccess() { logger.logI("lynx.onLoadSuccess") }

            override fun onLoadFailed(s: String?) { logger.logE("lynx.onLoadFailed: $s") }

            // The engine's first-screen signal is the normal trigger for onFirstScreenRendered.
            override fun onFirstScreen() {
                logger.logI("lynx.onFirstScreen")
                onFirstScreenRendered()
            }

            override fun onPageStart(url: String?) { logger.logI("lynx.onPageStart: url=$url") }

            override fun onRuntimeReady() { logger.logI("lynx.onRuntimeReady") }

            // An update with no change is expected after the first screen and logged at debug;
            // before the first screen it is logged as a warning.
            override fun onUpdateDataWithoutChange() {
                if (firstScreenHandled) {
                    logger.logD("lynx.onUpdateDataWithoutChange (after first screen, normal)")
                } else {
                    logger.logW("lynx.onUpdateDataWithoutChange: update produced no change before first screen")
                }
            }
        })
        addLynxViewClientV2(object : LynxViewClientV2() {
            override fun onPerformanceEvent(entry: PerformanceEntry) {
                this@GZLSelfRenderView.handlePerformanceEvent(entry)
            }
        })
        lynxViewClientRegistered = true
    }

    /** 收到引擎 actualFmp 性能事件时，按本次启动起点计算耗时并上报。 */
    private fun handlePerformanceEvent(entry: PerformanceEntry) {
        // actualFmp arrives either as a metric entry named actualFmp or as a pipeline entry whose
        // identifier is the actual-fmp timing key.
        val isActualFmp = (entry.entryType == "metric" && entry.name == "actualFmp") ||
            (entry.entryType == "pipeline" &&
                entry.rawMap["identifier"] == "__lynx_timing_actual_fmp")
        if (!isActualFmp) return
        // The duration is measured at receipt; for example, a start of 5000 and a receipt at 6400
        // give 1400 ms, while no start gives -1, which is dropped.
        val launchTime = System.currentTimeMillis()
        val launchStart = MiniAppPerformanceDataUtil.getInstance().lastLaunchStartMs.takeIf { it > 0L }
            ?: MiniAppPerformanceDataUtil.getInstance()
                .getMiniAppLaunchStartTime(PerformanceWindowManager.count.get() - 1)
        val actualFmpDuration = if (launchStart > 0L) launchTime - launchStart else -1L
        if (actualFmpDuration > 0) reportEngineActualFmp(actualFmpDuration)
    }

    /** 上报引擎 actualFmp 耗时（只报一次），并通知 FMP 探测器。 */
    private fun reportEngineActualFmp(actualFmpDuration: Long) {
        // One report per load; loadRenderView resets the flag.
        if (actualFmpReported) return
        actualFmpReported = true
        // The detector is told about the engine FMP first, and created if it did not exist yet.
        ensureCaptureFmpDetector().onFmpEvent()

        val appId = miniApp?.miniAppId
        post {
            MiniAppPerformanceDataUtil.getInstance()
                .updateFmpCustomIndex(context, appId, actualFmpDuration)
        }
    }

    /**
     * 首屏渲染完成时记录一次小程序启动结束时间；
     * 仅当当前页面路径包含小程序入口路径时记录。
     */
    private fun recordLaunchEnd() {
        // One record per load; it needs a non-empty app.path contained in pagePath, for example
        // "pages/index" within "pages/index/index".
        if (launchEndRecorded) return
        val app = miniApp ?: return
        val path = app.path
        if (path.isEmpty()) return
        val currentPagePath = pagePath ?: return
        if (!currentPagePath.contains(path)) return
        launchEndRecorded = true
        MiniAppPerformanceDataUtil.getInstance().setMiniAppLaunchEndTime(app.miniAppId, System.currentTimeMillis())
    }

    /**
     * 向 Lynx 模板中注入小程序运行时上下文（gzlConstant 与 globalProps），
     * 并初始化消息通道。
     *
     * @param miniApp 小程序实例
     * @param isFullScreen 是否全屏页面
     * @param args URL 查询参数
     */
    private fun injectMiniAppContext(miniApp: MiniApp, isFullScreen: Boolean, args: QueryMapUtils = QueryMapUtils()) {
        // Gathers device, system, language, global-config and theme data into one gzlConstant map,
        // pushes it as native globals, then sets globalProps and opens the message channel.
        val env = GZLConstantEnv.getInstance()
        // 1. deviceInfo
        val deviceInfo = env.getDeviceInfoNew(GZLMiniAppUtil.getApplication(), isFullScreen, miniApp)
        // 2. systemInfo
        val systemInfo = miniApp.miniAppId?.let { env.getSystemInfo(it) }
            ?: SystemInfo(GZLMiniAppUtil.getApplication())
        // 3. 语言上下文 (initialProperties.TUNILocalizationManager)
        val langContext = JSON.parseObject(miniApp.langData.toJSONString())
        // 4. gzlConstant 汇总
        val gzlConstant = GzlConstants()
            .setDeviceInfo(deviceInfo, GZLWrapper.getDeviceId())
            .setSafeInsets(env.getSafeInsets())
            .setSystemInfo(systemInfo, GZLMiniAppVersion.getContainerVersion(), GZLWrapper.getRegionCode())
            .setGlobalConfig(GZLGlobalConfig.getGlobalConfigJs())
            .set("initialProperties", mapOf<String, Any?>("TUNILocalizationManager" to langContext))
            .set("debugLangOn", GZLWrapper.isDebugOpen())

        // 框架支持时，把配置服务的合并主题写入 gzlConstant.themeInfo。
        if (AppThemeUtil.isViewThemeInfoInjectSupported(miniApp.frameworkInfo)) {
            val themeMap = mergeConfigThemeMap(miniApp)
            if (!themeMap.isNullOrEmpty()) {
                gzlConstant.setThemeInfo(themeMap.filterValues { it != null } as Map<String, Any>)
            }
        }

        // The whole map is pushed under the gzlConstant name; themeCount only feeds the log line.
        val all = gzlConstant.getAll()
        setNativeGlobals("gzlConstant", all)
        @Suppress("UNCHECKED_CAST")
        val themeCount = (all["themeInfo"] as? Map<String, Any?>)?.size ?: 0
        logger.logI(
            "injectMiniAppContext: keys=${all.keys}, themeSupported=${AppThemeUtil.isViewThemeInfoInjectSupported(miniApp.frameworkInfo)}, themeKeys=$themeCount, theme=${systemInfo.theme}, screen=${deviceInfo.screenWidth}x${deviceInfo.screenHeight}",
        )

        // globalProps are built from the real display metrics and the current uiMode.
        updateGlobalProps(getGlobalProps(context, args))

        // The message channel starts only after the globals and props are in place.
        selfRenderBridge.initMessageChannel()
    }

    /** 读取配置服务 (AbsPlatformConfigService) 的合并主题。 */
    private fun mergeConfigThemeMap(miniApp: MiniApp): Map<String, Any?>? {
        // With no config service registered, the result is null and every caller skips the theme.
        val service = MicroServiceManager.getInstance().findServiceByInterface<AbsPlatformConfigService>(
            AbsPlatformConfigService::class.java.name,
        ) ?: return null
        return service.getMergeConfigAppThemeMap(miniApp.miniAppId, miniApp.productId, miniApp.channelId)
    }

    /**
     * 自定义 Lynx URL 参数解析工具类
     */
    class QueryMapUtils {
        private val tag = "QueryMapUtils"
        private val queryMap = HashMap<String, String>()

        private fun getQueryStringFromUrl(url: String): String? {
            // 以 "file://lynx?local://automation/" 开头时，去掉其中的 "file://lynx?" 部分
            var url = url
            val prefix = "file://lynx?local://automation/"
            if (url.startsWith(prefix)) {
                url = url.substring("file://lynx?".length)
            }

            // Only the text between the first and second '?' is returned; a URL without '?' yields
            // null.
            return if (url.contains("?")) {
                url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            } else {
                null
            }
        }

        private fun saveQueryToMap(queryString: String?) {
            if (queryString.isNullOrEmpty()) {
                Log.i(tag, "The URL does not contain any query information.")
                return
            }
            // Each pair is split on '='; pairs without a value are dropped, text after a second
            // '=' is lost, and a later duplicate key overwrites the earlier one.
            queryString.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                .forEach {
                    val item = it.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                    if (item.size >= 2) {
                        val key = item[0]
                        val value = item[1]
                        // Only values starting with "http" are URI-decoded; all others are stored
                        // as given.
                        val realValue = if (value.startsWith("http")) Uri.decode(value) else value
                        queryMap[key] = realValue
                    }
                }
        }

        fun parse(url: String) {
            val queryString = getQueryStringFromUrl(url)
            saveQueryToMap(queryString)
        }

        fun contains(key: String): Boolean {
            return queryMap.containsKey(key)
        }

        fun getString(key: String): String? {
            return queryMap[key]
        }

        /**
         * A missing or non-integer value returns defaultValue; for example, "12px" gives the
         * default.
         */
        fun getInt(key: String, defaultValue: Int): Int {
            val value = queryMap[key] ?: return defaultValue
            try {
                return value.toInt()
            } catch (ex: Throwable) {
                Log.e(tag, "The query value cannot be converted to an Int type.")
            }
            return defaultValue
        }

        fun getFloat(key: String, defaultValue: Float): Float {
            val value: String? = queryMap[key]
            if (value == null) {
                return defaultValue
            }
            try {
                return value.toFloat()
            } catch (ex: Throwable) {
                return defaultValue
            }
        }
    }

    /** 构建 globalProps：屏幕宽高（dp）与深浅色主题。 */
    private fun getGlobalProps(
        context: Context,
        queryMap: QueryMapUtils
    ): TemplateData {
        // Sizes are reported in dp as pixels divided by density; for example, 1080 px at density
        // 3.0 gives 360.0.
        val displayMetrics = DisplayMetricsHolder.getRealScreenDisplayMetrics(context)
        val props = mutableMapOf<String, Any?>()
            .apply {
                put("screenWidth", displayMetrics.widthPixels.div(displayMetrics.density))
                put("screenHeight", displayMetrics.heightPixels.div(displayMetrics.density))
                // Night mode maps to "Dark" and day mode to "Light", while frontendTheme is always
                // "light".
                val isDarkMode = context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
                put("theme", if (isDarkMode) "Dark" else "Light")
                put("frontendTheme", "light")
            }
        return TemplateData.fromMap(props)
    }

    /** 当前运行环境下的小程序包来源枚举。 */
    private fun currentPackageSource(): SelfRenderPackageSource =
        SelfRenderPackageSource.from(GZLFrameworkManager.isLocalTestFrameworkActive())

    /** 上报用的真实页面路径。 */
    private fun reportablePagePath(): String = GZLMiniAppUtil.getRealPagePath(pagePath)

    /** 构建引擎启动结果上报 sink，经小程序 tracker 发送埋点事件。 */
    private fun buildLaunchSink(miniApp: MiniApp): LynxStartResultSink =
        object : LynxStartResultSink {
            // Every launch result becomes one tracker event with a fixed event id, carrying the
            // result, error code and message, page path and package source.
            override fun send(
                result: String,
                errorCode: Int,
                errorMsg: String?,
                pagePath: String?,
                packageSource: String?,
            ) {
                val miniAppTracker = miniApp.tracker
                TrackEventBuilder("e9f23a9c3831b5516fa841c7e27c5a3b").commonParamsProvider(miniAppTracker)
                    .params(
                        "result" to result,
                        "errorCode" to errorCode,
                        "errorMsg" to (errorMsg ?: ""),
                        "pagePath" to (pagePath ?: ""),
                        "packageSource" to (packageSource ?: ""),
                    )
                    .send()
            }
        }

    /** 防重复注册 LynxViewClient。 */
    private var lynxViewClientRegistered: Boolean = false

    /**
     * The bundle names and view-action names shared by both load paths and by sendViewAction.
     */
    companion object {
        /** 业务 JS 包内 `.lynx.bundle` 文件名。 */
        const val MAIN_LYNX_BUNDLE_NAME = "main.lynx.bundle"

        /**
         * Used as the URL for the framework bundle in both the normal and the PRE_PAINTING load.
         */
        private const val FRAMEWORK_LYNX_BUNDLE_PATH = "framework/thing-framework.lynx.bundle"

        /** sendViewAction 使用的 action 名。 */
        private const val ACTION_PAGE_RESIZE = "view:pageResize"
        private const val ACTION_THEME_CHANGE = "view:themeChange"
    }
}
