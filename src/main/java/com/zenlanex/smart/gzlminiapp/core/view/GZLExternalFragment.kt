/*
 * Hosts a mini app inside an ordinary page as a fragment, driven by the uniqueCode and options
 * stored in its arguments. onViewCreated calls openMiniApp, which builds the launch bundle and a
 * MiniApp and runs the main entrance check. On the main thread it then either shows an error with
 * a retry button, or binds the page, pushes it onto the page stack and adds the web view.
 * Event-bus observers registered in onCreate restart, relaunch or redirect the page when an
 * event's ids match. With useSameContainer the app is also kept under the "TAB_MINI" key and
 * visibility is reported through onSwitchTab; size-changing configuration updates and timing data
 * are forwarded to the mini app and the performance window.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.booth.GZLBoothManager
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.GZLMainEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppExternalRestartEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchEvent
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MemoryUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLaunchManager
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType
import java.util.HashMap

/**
 * 外部页面的MiniAppFragment
 *
 * 用于在外部页面中展示小程序的Fragment
 *
 * @param uniqueCode 小程序的uniqueCode：小程序的唯一ID
 * @param isUseSameContainer 是否复用同一个小程序容器，用于TAB
 */
@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
open class GZLExternalFragment() : GZLBaseFragment(), LifecycleObserver, Loggable by Tag("GZLExternalFragment(#{id})") {

    /**
     * Stores the uniqueCode in arguments with useSameContainer false; the fields below read these
     * arguments lazily.
     */
    constructor(uniqueCode: String?) : this() {
        arguments = createArguments(uniqueCode, false)
    }

    constructor(uniqueCode: String?, isUseSameContainer: Boolean) : this() {
        arguments = createArguments(uniqueCode, isUseSameContainer)
    }

    /**
     * Lazy, so the value is read from arguments on first access and cached; replacing arguments
     * afterwards does not change it.
     */
    val uniqueCode: String? by lazy {
        arguments?.getString(EXTRA_UNIQUE_CODE)
    }

    // 是否复用同一个小程序
    val useSameContainer: Boolean by lazy {
        // False when arguments are null or the key is absent.
        arguments?.getBoolean(EXTRA_USE_SAME_CONTAINER, false) ?: false
    }

    // 是否设置状态栏
    private val shouldSetStatusBar: Boolean by lazy {
        // Defaults to true, so the status bar is styled unless the caller passes false explicitly.
        arguments?.getBoolean(EXTRA_SET_STATUS_BAR, true) ?: true
    }

    // 状态栏颜色
    private val statusBarColor: Int by lazy {
        // Passed to StatusBarUtil in setStatusBarStyle; transparent when not supplied.
        arguments?.getInt(EXTRA_STATUS_BAR_COLOR, Color.TRANSPARENT) ?: Color.TRANSPARENT
    }

    // 背景图资源ID数组
    private val backgroundImageRes: IntArray? by lazy {
        // Only checked for non-emptiness in createMiniAppArguments, which sets a flag in
        // extraLaunchOptions; the ids themselves are not forwarded here.
        arguments?.getIntArray(EXTRA_BACKGROUND_IMAGE_RES_IDS)
    }

    // 骨架屏相关变量
    var skeletonUtil: SkeletonUtil? = null

    /**
     * Width and height in dp of the last configuration that was dispatched; starting at 0,0 means
     * the first change with a real size is always dispatched.
     */
    private val lastScreenSize = intArrayOf(0, 0)

    /**
     * Null until the first dispatched change, so that first dispatch compares null with an
     * orientation and is treated as an orientation change.
     */
    private var lastOrientation: Int? = null

    /**
     * Built once by createMiniAppArguments and reused by later opens and retries; getMiniApp reads
     * miniAppId and path from it.
     */
    var bundle: Bundle? = null

    var isPageLoadFinished = false

    // 性能统计时间
    var prepareTime = 0L
    /**
     * Set at the end of onCreate and used as the start point for the launch and preparation
     * durations.
     */
    var launchTime = 0L
    /**
     * Wall-clock time when the page reported its draw finished; zero until then, which makes the
     * launch duration show "--".
     */
    var pageDrawEndTime = 0L
    var pageDrawTime = 0L
    /**
     * Guards onViewCreated so that re-creating the view on the same instance does not open the
     * mini app again.
     */
    var isViewCreated = false

    /**
     * Parent container passed to onCreateView, later used as the host for the booth view in
     * onPageFinished.
     */
    var mainContainer: ViewGroup? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Environment is initialised on attach, before onCreate opens the performance window or
        // anything reads the environment.
        GZLConstantEnv.getInstance().initEnv(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The page view model is set up before super.onCreate and before the observers below read
        // pageViewModel.
        initPageViewModel()
        // 打开性能的移动窗口
        PerformanceWindowManager.openPerformanceWindow(requireContext())
        super.onCreate(savedInstanceState)
        // Observers are tied to this fragment's lifecycle, so they stop delivering once it is
        // destroyed.
        ThingLiveBus.of(MiniAppExternalRestartEvent::class.java).onEvent().observe(this) {
            // An event applies only when miniAppId matches and either this fragment has no extraId
            // or the extraIds are equal; with extraId null, every event for the same miniAppId is
            // accepted.
            if (!(miniAppId == it.miniAppId && (TextUtils.isEmpty(extraId) || extraId == it.extraId))) {
                return@observe
            }
            // Removes the current web view and resets the load flags so the reopened app adds a
            // fresh view and load tracking starts over.
            swipeLayout?.removeView(webViewPage?.webView)
            webViewPage = null
            isPageLoadFinished = false
            hasWebViewAdded = false
            // Unregisters the instance under both its extraId and, for shared containers,
            // "TAB_MINI", so getMiniApp does not pick up the stale instance during the reopen.
            GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, extraId)
            if (useSameContainer) {
                GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, "TAB_MINI")
            }
            // The existing bundle is kept, so openMiniApp reuses it instead of building a new one.
            showMiniAppLoading()
            // The mini app opens again.
            openMiniApp(it.extraId)
        }
        ThingLiveBus.of(TabMiniAppRelaunchEvent::class.java).onEvent().observe(
            this
        ) {
            if (!(miniAppId == it.miniAppId && (TextUtils.isEmpty(extraId) || extraId == it.extraId))) {
                return@observe
            }
            // The view is rebuilt for the new page first; the mini app is then notified with the
            // values read back from pageViewModel.
            refresh(
                it.pageId, it.pagePath
            )
            miniApp?.onReLaunch(pageViewModel.pageId, pageViewModel.pagePath)
            // Calls the base implementation, not this class's override, which hides the back and
            // home buttons.
            super.initLeftButton()
        }
        ThingLiveBus.of(TabMiniAppRedirectToEvent::class.java).onEvent().observe(
            this
        ) {
            if (!(miniAppId == it.miniAppId && (TextUtils.isEmpty(extraId) || extraId == it.extraId))) {
                return@observe
            }
            refresh(
                it.pageId, it.pagePath
            )
            miniApp?.onRedirectTo(pageViewModel.pageId, pageViewModel.pagePath, pageType)
            super.initLeftButton()
        }
        // launchTime is taken only after the observers are registered.
        launchTime = System.currentTimeMillis()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root view is cached across view re-creations; it is detached from any earlier parent
        // because a view can have only one parent.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
        }
        if (rootView!!.parent is ViewGroup) {
            (rootView!!.parent as ViewGroup).removeView(rootView)
        }
        mainContainer = container
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On a second view creation only the navigator observer is re-bound to the new
        // viewLifecycleOwner; super.onViewCreated and the open are skipped.
        if (isViewCreated) {
            observeNavigator()
            return
        }
        isViewCreated = true
        super.onViewCreated(view, savedInstanceState)
        showMiniAppLoading()
        openMiniApp(uniqueCode)
        gzlToolbar?.setOnHomeClickListener(CheckboxClickListener(this, 1))

        // Registering this fragment as a lifecycle observer, which makes resume() run on every
        // ON_RESUME, happens only on the first view creation.
        observeNavigator()

        // 添加生命周期观察者
        lifecycle.addObserver(this)
    }

    /** The title bar's home button (CheckboxClickListener kind 1). */
    fun onHomeClick() {
        // 点击首页按钮时重新加载入口页面
        val pageId = miniApp?.productPageId("refreshHome")
        // Reloads the entry page under a fresh page id produced by the mini app, then reports a
        // relaunch with the ids now in pageViewModel.
        refresh(pageId, miniApp?.config?.entryPagePath)
        miniApp?.onReLaunch(pageViewModel?.pageId, pageViewModel?.pagePath)
        initLeftButton()
    }

    /**
     * 观察导航栏
     */
    private fun observeNavigator() {
        // 监听pageConfig变化
        pageViewModel.pageConfig.observe(viewLifecycleOwner) {
            // Every pageConfig update reapplies the navigation and status bar styles; the title is
            // updated only while isTitleSet is false.
            setNavigationBarStyle(!isTitleSet)
            setStatusBarStyle()
        }
    }

    override fun onResume() {
        super.onResume()
        // The current activity is reassigned on resume only for one fixed uniqueCode; other apps
        // keep the activity set at creation.
        if (TextUtils.equals(uniqueCode, "entryi2qj8lgh2caf7")) {
            miniApp?.currentActivity = activity
        }
        updatePerformanceData()
        // Tracks the page under miniAppId, or under uniqueCode before the app id is known, with
        // the path stored in the bundle.
        trackPage(miniAppId ?: uniqueCode, bundle?.getString("path", ""))
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun openMiniApp(uniqueCode: String?) {
        MemoryUtil.pointMiniAppStart()
        // The uniqueCode argument is used only when no bundle exists yet.
        if (bundle == null) {
            bundle = createMiniAppArguments(uniqueCode)
        }
        // miniApp默认附加到全屏
        isFullScreen = true
        miniApp = createMiniApp()
        // Without a MiniApp the method logs and returns, leaving the loading UI in place.
        if (miniApp == null) {
            GZLLog.e("launch step", "openMiniApp error, miniApp==null")
            return
        }
        val builder = createCheckBuilder()
        // The check may answer later, so the callback guards against a host that is already gone.
        val action = GZLMainEntranceCheck().onCheck(builder, object : IGZLResultCallback<GZLCheckResult<Any>> {
            override fun callback(checkResult: GZLCheckResult<Any>?) {
                GZLLog.i("launch step", "----tab check finish ----")
                val activity = activity
                // Results arriving after the fragment is detached or removing, or after the
                // activity is finishing, are dropped so no UI work runs on a dead host.
                if (!isDetached && !isRemoving && activity != null && !activity.isFinishing) {
                    GZLLog.i("launch step", "----tab check finish result: ${checkResult?.isSuccess}")
                    // Reloads miniAppId, the page path and the registered instance from the
                    // bundle, which may replace the instance set by createMiniApp.
                    getMiniApp()
                    // View work in invokeCheckResultCallback is handed to the main handler.
                    mainHandler.post {
                        invokeCheckResultCallback(checkResult)
                    }
                }
            }
        })
        // Any action other than SUCCESS or WAITING posts a follow-up task to the main handler.
        if (action != CheckAction.SUCCESS && action != CheckAction.WAITING) {
            mainHandler.post(ExternalFragmentTask(this, 1))
        }
    }

    /**
     * 检查流程结束通知
     */
    private fun invokeCheckResultCallback(checkResult: GZLCheckResult<Any>?) {
        // The load-state observer is attached whether or not the check succeeded.
        this.observeLoadState()
        // A null result is treated as success; a failed one shows the error UI and unregisters the
        // instance under both keys.
        if (checkResult != null && !checkResult.isSuccess) {
            showErrorTips(checkResult, miniApp?.extraId)
            GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, extraId)
            if (useSameContainer) {
                GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, "TAB_MINI")
            }
            return
        }
        this.sendMiniAppEvent()
        this.setPageConfig()
        // isFragmentEnter must be true before setStatusBarStyle, which does nothing while it is
        // false.
        this.isFragmentEnter = true
        this.initNavigationBar()
        this.setNavigationBarStyle(!this.isTitleSet)
        this.setStatusBarStyle()
        val vm = this.pageViewModel
        val miniApp = this.miniApp
        // The page id comes from the mini app and is what the stack push below and the load-state
        // lookup use.
        vm.pageId = miniApp?.iProductPageId
        MiniAppStackUtil.instance(
            this.miniAppId,
            this.extraId
        ).push(
            this.pageViewModel.pageId,
            this.pageViewModel.pagePath,
            this.activity
        )
        this.addMiniAppView()
        this.initLeftButton()
        // prepareTime feeds the preparation duration in updatePerformanceData.
        this.miniApp?.addOnServiceLoadedListener {  prepareTime = System.currentTimeMillis() }
    }

    /**
     * 处理用户点击重试按钮的事件。
     */
    fun retry(appId: String?) {
        // 当用户点击"retry"按钮时，会调用此函数
        hideExceptionUi()
        // When appId is null, the exception UI is hidden and loading is shown, but nothing is
        // reopened.
        showMiniAppLoading()
        // 在重新尝试之前清除数据
        clearDataBeforeRetry()
        // 打开小程序
        appId?.let { openMiniApp(appId) }
    }

    /**
     * 重试前清除已加载的 WebView 数据
     */
    private fun clearDataBeforeRetry() {
        // Only a present web view is removed; otherwise the flags are left as they are.
        if (webViewPage?.webView != null) {
            swipeLayout?.removeView(webViewPage?.webView)
            webViewPage = null
            isPageLoadFinished = false
            hasWebViewAdded = false
        }
    }

    private fun getMiniApp() {
        // When useSameContainer is set, the instance is looked up under "TAB_MINI" instead of
        // extraId.
        miniAppId = bundle?.getString("miniAppId", "")
        pageViewModel.pagePath = bundle?.getString("path", "")
        miniApp = GZLMiniAppManager.getInstance()
            .getMiniApp(miniAppId, if (useSameContainer) "TAB_MINI" else extraId)
        // An empty path falls back to the entry page and is written back to the bundle, so later
        // reads such as page tracking see it.
        if (TextUtils.isEmpty(pageViewModel.pagePath)) {
            pageViewModel.pagePath = miniApp?.config?.entryPagePath
            bundle?.putString("path", pageViewModel.pagePath)
        }
        if (null == miniApp) {
            return
        }
        miniApp?.currentActivity = activity
    }

    /**
     * 观察小程序页面加载状态，根据状态展示或隐藏骨架屏
     */
    private fun observeLoadState() {
        // The state map is keyed by page id, and only this page's entry drives the skeleton
        // screen.
        miniApp?.miniAppUiStateManager?.pageLoadState?.observe(viewLifecycleOwner) { stateMap ->
            // 1. 通过pageid拿到页面的加载状态
            val currentState = pageViewModel.pageId?.let { stateMap[it] }
            if (currentState == null) {
                return@observe // 数据没准备好，直接返回
            }

            if (currentState.shouldShowLoading()) {
                showLoadingInternal()
            } else {
                hideLoadingInternal()
            }
        }
    }

    /**
     * Each duration shows "--" when not yet positive; for example, launchTime 1000 and
     * pageDrawEndTime 1850 give 850ms, while a pageDrawEndTime of 0 gives "--".
     */
    private fun updatePerformanceData() {
        val context = this.context ?: return
        StringBuffer().apply {
            append("${context.getString(com.zenlanex.smart.gzlminiapp.performance.R.string.miniapp_performance_launch_duration)}：")
            append(if (pageDrawEndTime - launchTime <= 0) "--" else pageDrawEndTime - launchTime)
            append("ms\n")
            append("${context.getString(com.zenlanex.smart.gzlminiapp.performance.R.string.miniapp_performance_download_duration)}：")
            append(MiniAppPerformanceDataUtil.getInstance().getMiniAppPackageDownloadTime(miniAppId))
            append("ms\n")
            append("${context.getString(com.zenlanex.smart.gzlminiapp.performance.R.string.miniapp_performance_preparatory_phase_duration)}：")
            append(if (prepareTime - launchTime > 0) (prepareTime - launchTime) else "--")
            append("ms\n")
            append("${context.getString(com.zenlanex.smart.gzlminiapp.performance.R.string.miniapp_performance_page_rendering)}：")
            // Render time is printed as received, so it reads 0ms before onPageDrawFinished.
            append(pageDrawTime)
            append("ms\n")
        }.let { buffer ->
            PerformanceWindowManager.updatePerformanceData(
                context,
                buffer.toString(),
                hashMapOf(
                    "WEB_START_PAGE_TIME" to launchTime,
                    "WEB_ENV_ID" to miniAppId
                )
            )
        }
    }

    /**
     * Hides the progress indicator, the home button and the back button, and moves the title to
     * the left.
     */
    override fun initLeftButton() {
        progressLoading?.visibility = View.GONE
        hideHomeButton(null)
        gzlToolbar?.setTitleLeft()
        gzlToolbar?.hideBackButton()
    }

    /**
     * A null miniApp is loaded via getMiniApp first, which also sets miniAppId and pagePath from
     * the bundle.
     */
    override fun isCurrentMiniAppFragment(miniAppId: String?): Boolean {
        if (miniApp == null) getMiniApp()
        return miniApp?.miniAppId == miniAppId
    }

    override fun isCurrentMiniAppFragment(miniAppId: String?, extraId: String?): Boolean {
        if (miniApp == null) getMiniApp()
        // Both ids must match; a null extraId matches only an instance whose extraId is also null.
        return miniApp?.miniAppId == miniAppId && miniApp?.extraId == extraId
    }

    /**
     * Only a FrameLayout at index 0 is removed; exceptions during removal are printed and ignored,
     * so addMiniAppView still runs.
     */
    private fun refresh(pageId: String?, pagePath: String?) {
        pageViewModel.pageId = pageId
        pageViewModel.pagePath = pagePath
        try {
            if (swipeLayout?.getChildAt(0) is FrameLayout) {
                swipeLayout?.removeViewAt(0)
            }
            webViewPage = null
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        addMiniAppView()
    }

    // 新建小程序传递的参数
    open fun createMiniAppArguments(uniqueCode: String?): Bundle {
        // When arguments exist, the keys below are written into the fragment's own arguments
        // bundle.
        val bundle = arguments ?: Bundle()
        bundle.putString(EXTRA_UNIQUE_CODE, uniqueCode)
        // specificId takes precedence over uniqueCode; for example, specificId "s1" with
        // uniqueCode "u1" gives extraId "s1".
        extraId = if (bundle.containsKey("specificId")) {
            bundle.putString("extraId", bundle.getString("specificId"))
            bundle.getString("specificId")
        } else {
            bundle.putString("extraId", uniqueCode)
            uniqueCode
        }
        // Comparing with true treats a null result as false.
        if (GZLDebugUtil.isPreChange(uniqueCode) == true) {
            GZLLog.i("TAB-PRE", "initArgument isPreChange")
            ToastUtils.show(R.string.gzl_miniapp_dtools_go_pre)
            bundle.putString("miniapp_pre_token", "experience")
        }
        // 标记存在外部传入的背景图
        this.backgroundImageRes?.let {
            if (it.isNotEmpty()) {
                // The nested extraLaunchOptions bundle is created and attached when absent, so the
                // flag lands in the launch bundle either way.
                val bundle2 = bundle.getBundle("extraLaunchOptions") ?: Bundle().also { newBundle ->
                    bundle.putBundle("extraLaunchOptions", newBundle)
                }
                bundle2.putBoolean("hasExternalBackgroundImage", true)
            }
        }
        this.bundle = bundle
        return bundle
    }

    open fun createMiniApp(): MiniApp? {
        // Returns null when the manager cannot create an instance; openMiniApp then stops.
        val miniApp = GZLMiniAppManager.getInstance().createMiniApp(true)
        if (null == miniApp) {
            return null
        }
        miniApp.currentActivity = activity
        miniApp.extraId = extraId
        miniApp.extraBundle = bundle
        miniApp.miniAppType = 1
        miniApp.isUseSameContainer = useSameContainer
        miniApp.isRetainOnScreenChange = true
        miniApp.isFirstActivityCreated = true
        miniApp.onActivityResume(activity)
        // Takes the isFullScreen value that openMiniApp sets just before calling this method.
        miniApp.windowEnv = this.isFullScreen
        return miniApp
    }

    open fun createCheckBuilder(): BaseEntranceCheck.CheckBuilder {
        return BaseEntranceCheck.CheckBuilder.newBuilder(miniApp)
    }

    /**
     * Builds a failed result with no detail; showErrorTips does nothing while miniApp's extraId is
     * null.
     */
    fun runOpenMiniAppError() {
        val result = GZLCheckResult<Any>(false)
        showErrorTips(result, miniApp?.extraId)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Changes that keep the same dp size, such as theme or locale changes, are not forwarded.
        if (lastScreenSize[0] == newConfig.screenWidthDp && lastScreenSize[1] == newConfig.screenHeightDp) {
            // 屏幕尺寸未变化，不处理
        } else {
            // The previous orientation is captured before the fields update, because the dispatch
            // runs 10 ms later and must compare against the old value.
            val previousOrientation = lastOrientation
            ThreadPoolManager.runOnMainThreadDelayed({ dispatchConfigurationChange(newConfig, previousOrientation) }, 10)
            lastOrientation = newConfig.orientation
            lastScreenSize[0] = newConfig.screenWidthDp
            lastScreenSize[1] = newConfig.screenHeightDp
        }
    }

    /**
     * 屏幕变化时调用的方法，并不是小程序中的屏幕变化监听
     */
    private fun dispatchConfigurationChange(newConfig: Configuration, lastOrientation: Int?) {
        // True only when the orientation differs from the last dispatched one; otherwise the
        // change is reported as a fold-state change.
        sendOrientationChangeEvent(requireContext(), newConfig, lastOrientation != newConfig.orientation)
    }

    /**
     * 发送屏幕方向或折叠状态变化事件，附带屏幕及窗口尺寸信息
     */
    private fun sendOrientationChangeEvent(
        context: Context,
        newConfig: Configuration,
        orientationChanged: Boolean
    ) {
        // Any value other than portrait, including an undefined orientation, is reported as
        // "landscape".
        val orientation = if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) "portrait" else "landscape"
        val windowSizeMap = HashMap<String, Int>()
        val screen = GZLMiniAppUtil.getScreenWHDp(context, false, false)
        screen?.apply {
            windowSizeMap["screenWidth"] = this[0]
            windowSizeMap["screenHeight"] = this[1]
            val statusHeight = DPUtils.px2dip(context, StatusBarUtil.getStatusBarHeight(context))
            // A custom navigation style draws no native navbar, so its height counts as 0.
            val navHeight = if (TextUtils.equals((pageViewModel.pageConfig.value as? MiniAppPageConfig)?.navigationStyle, "custom")) {
                0
            } else {
                DPUtils.px2dip(context, resources.getDimensionPixelSize(R.dimen.mini_app_navbar_height))
            }
            val tabHeight = DPUtils.px2dip(context, resources.getDimensionPixelSize(R.dimen.mini_app_tabbar_height))
            windowSizeMap["windowWidth"] = this[0]
            // For example, a screen height of 800dp minus 24 for the status bar, 44 for the navbar
            // and 50 for the tab bar gives a window height of 682.
            windowSizeMap["windowHeight"] = this[1] - statusHeight - navHeight - tabHeight
        }
        // An orientation change notifies both the mini app and the web view; a size-only change
        // goes to the web view as a fold-state change.
        if (orientationChanged) {
            miniApp?.onOrientationChange(pageViewModel.pageId, orientation, windowSizeMap)
            webViewPage?.onOrientationChange(orientation, screen!![0], screen[1])
        } else {
            webViewPage?.onFoldStateChange(screen!![0], screen[1])
        }
    }

    private fun showErrorTips(checkResult: GZLCheckResult<Any>?, retryId: String?) {
        // Without a retry id, no error UI is shown and the loading state is left unchanged.
        if (null == retryId) {
            return
        }
        hideMiniAppLoading()
        showExceptionUi(true, null, checkResult?.getErrorDetail(activity), getString(R.string.gzl_miniapp_retry), ArgClickListener(0, this, retryId))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the mini app together with the host activity.
        miniApp?.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun setStatusBarStyle() {
        // The status bar is styled only after the page has entered and while the fragment is
        // attached, and only when the arguments allow it.
        if (isFragmentEnter && activity != null && isAdded) {
            if (shouldSetStatusBar) {
                StatusBarUtil.setStatusBarModeByMiniAppId(activity, miniAppId, statusBarColor)
            }
        }
    }

    /**
     * 设置小程序的navbar样式
     */
    override fun setNavigationBarStyle(updateTitle: Boolean?) {
        // Nothing is applied while pageConfig is null or is not a MiniAppPageConfig.
        val config = pageViewModel.pageConfig.value as? MiniAppPageConfig
        config?.let {
            MiniAppThemeUtil.setNavigationBarStyle(miniApp, it, gzlToolbar, updateTitle)
        }
    }

    // 复用同一容器时发送 onSwitchTab 事件，并通知小程序打开成功
    private fun sendMiniAppEvent() {
        if (!useSameContainer) {
            return
        }
        // Launch state 1 takes the first-open path: it switches tab, marks the app opened,
        // registers it under "TAB_MINI" and notifies any waiting launch listeners.
        if (miniApp?.getLaunchState() == 1) {
            val pageId = miniApp?.productPageId("onSwitchTab")
            GZLLog.i("launch step", "[PAGE_ID_BINDING] onSwitchTab pageId=$pageId")
            miniApp?.onSwitchTab(pageId, pageViewModel.pagePath)
            // 修改为已打开状态
            miniApp?.setLaunchState(2)
            GZLMiniAppManager.getInstance().addMiniApp(miniAppId, "TAB_MINI", miniApp)
            val listeners = MiniAppLaunchManager.getListeners(miniAppId)
            if (listeners != null) {
                val iterator = listeners.iterator()
                // Each non-null listener is notified once and removed through the iterator, which
                // allows removal during iteration; null entries stay in the collection.
                while (iterator.hasNext()) {
                    val listener = iterator.next()
                    if (listener != null) {
                        listener.launchStateChange(2)
                        iterator.remove()
                    }
                }
            }
        } else {
            val pageId = miniApp?.productPageId("onSwitchTab")
            GZLLog.i("launch step", "[PAGE_ID_BINDING] onSwitchTab pageId=$pageId")
            miniApp?.onSwitchTab(pageId, pageViewModel?.pagePath)
        }
        hideMiniAppLoading()
        MiniAppLifeCycleListenerManager.getInstance()
            .didOpenMiniAppSuccess(miniAppId, miniApp?.extraBundle)
    }

    @MainThread
    fun showLoadingInternal() {
        // For shared containers, the skeleton is never shown while the "is_need_tab_mini_optimize"
        // flag is on, which is the default.
        if (useSameContainer && GZLWrapper.valueBoolean("oem:config", "is_need_tab_mini_optimize", true)) {
            return
        }

        // An already visible skeleton is not restarted.
        if (skeletonLoadingView?.visibility == View.VISIBLE) {
            return
        }
        skeletonLoadingView?.visibility = View.VISIBLE

        // Created on first use and reused afterwards.
        if (skeletonUtil == null) {
            skeletonUtil = SkeletonUtil(skeletonLoadingView)
        }
        skeletonUtil?.start(miniAppId)
    }

    @MainThread
    private fun hideLoadingInternal() {
        skeletonLoadingView?.visibility = View.GONE
        skeletonUtil?.stop()
    }

    override fun showMiniAppLoading() {
        // The loading UI is posted to the main handler rather than run inline.
        mainHandler.post(ExternalFragmentTask(this, 0))
    }

    override fun hideMiniAppLoading() {

    }

    /**
     * Marks the page as entered; a shared container reports a tab switch, and any other container
     * becomes the current mini app and receives appOnShow.
     */
    fun onEnter() {
        this.isFragmentEnter = true
        this.setStatusBarStyle()
        if (this.useSameContainer) {
            val miniApp = this.miniApp
            miniApp?.onSwitchTab(this.pageViewModel.pageId, this.pageViewModel.pagePath)
        } else {
            // 当前显示的小程序
            GZLMiniAppManager.getInstance().setCurMiniApp(this.miniApp)
            miniApp?.appOnShow(null)
        }
        updatePerformanceData()
    }

    /**
     * Only non-shared containers clear the current mini app and receive appOnHide.
     */
    fun onLeave() {
        this.isFragmentEnter = false
        if (!this.useSameContainer) {
            GZLMiniAppManager.getInstance().setCurMiniApp(null)
            miniApp?.appOnHide()
        }
    }

    // 小程序对应的base fragment生命周期事件，onResume
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        // Runs on every ON_RESUME, but only after isFragmentEnter has been set by a successful
        // check or by onEnter.
        if (this.isFragmentEnter) {
            if (useSameContainer) {
                miniApp?.onSwitchTab(pageViewModel.pageId, pageViewModel.pagePath)
                MiniAppLifeCycleListenerManager.getInstance()
                    .willShowMiniApp(miniAppId, miniApp?.extraBundle)
            } else {
                // 当前显示的小程序
                GZLMiniAppManager.getInstance().setCurMiniApp(miniApp)
            }
        }
    }

    override fun onPageFinished() {
        super.onPageFinished()
        GZLLog.i("launch step", "--tab page load finish--")
        isPageLoadFinished = true
        val config = pageViewModel.pageConfig.value as? MiniAppPageConfig
        // Loading is hidden unless the page config asks for manual hiding.
        if (config == null || !config.isManualHideLoading) {
            hideMiniAppLoading()
        }
        // 添加挂件渲染
        GZLBoothManager.showBoothView(activity, mainContainer, miniApp)
        // The booth view is shown in mainContainer before the app is marked opened.
        miniApp?.setOpened(true)
    }

    override fun onPageDrawFinished(data: Long) {
        super.onPageDrawFinished(data)
        // The draw duration comes from the callback; the end time is taken now and feeds the
        // launch duration.
        pageDrawTime = data
        pageDrawEndTime = System.currentTimeMillis()
        updatePerformanceData()
    }

    override fun onDetach() {
        super.onDetach()
        // Pops the entry pushed in invokeCheckResultCallback for the same miniAppId and extraId.
        val stack = MiniAppStackUtil.instance(miniAppId, extraId)
        stack.pop(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters under both keys, the same way the restart path does.
        GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, extraId)
        if (useSameContainer) {
            GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, "TAB_MINI")
        }
        // Undoes the addObserver call made in onViewCreated.
        lifecycle.removeObserver(this)
    }

    companion object {
        // 静态常量
        const val EXTRA_UNIQUE_CODE = "uniqueCode"
        const val EXTRA_USE_SAME_CONTAINER = "useSameContainer"
        const val EXTRA_SET_STATUS_BAR = "setStatusBar"
        const val EXTRA_STATUS_BAR_COLOR = "statusBarColor"
        const val EXTRA_BACKGROUND_IMAGE_RES_IDS = "backgroundImages"

        /**
         * 创建GZLExternalFragment — 基础工厂方法
         *
         * @param uniqueCode 小程序的uniqueCode（必填）
         * @param isUseSameContainer 是否使用相同容器
         * @param extra 额外的 Bundle 参数（可选），支持传递 EXTRA_BACKGROUND_IMAGE_RES_IDS 等自定义参数
         */
        @JvmStatic
        @JvmOverloads
        fun create(uniqueCode: String, isUseSameContainer: Boolean = false, extra: Bundle? = null): GZLExternalFragment {
            // Java callers also get overloads without the optional arguments.
            return GZLExternalFragment().apply {
                arguments = createArguments(uniqueCode, isUseSameContainer, extra)
            }
        }

        /**
         * 创建Fragment参数
         */
        private fun createArguments(uniqueCode: String?, isUseSameContainer: Boolean = false, extra: Bundle? = null): Bundle {
            // The extra bundle is merged last, so entries in it with the same keys overwrite
            // uniqueCode or useSameContainer.
            return Bundle().apply {
                putString(EXTRA_UNIQUE_CODE, uniqueCode)
                putBoolean(EXTRA_USE_SAME_CONTAINER, isUseSameContainer)
                if (extra != null) {
                    putAll(extra)
                }
            }
        }
    }
}
