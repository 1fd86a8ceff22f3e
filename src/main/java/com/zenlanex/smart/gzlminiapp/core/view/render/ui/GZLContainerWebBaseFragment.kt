/*
 * Hosts one mini-app page inside a webview and drives it from an empty fragment to a loaded page.
 * onCreateView binds the layout views and looks up the MiniApp, and onViewCreated registers the
 * route, download, red-dot and diff-layer observers. addMiniAppView then decides whether a
 * function page can be shown yet. addWebview creates the render view, places it in the swipe
 * layout and makes sure the needed package is present. It then calls loadRenderView followed by
 * injectMiniAppJs, whose service-loaded listener finally calls startWebviewLoadUrl. webViewPage,
 * hasWebViewAdded and the two listener fields are shared across these steps, and onDestroy unwinds
 * them.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.arch.LooperTaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.ICacheFragmentBundle
import com.zenlanex.smart.gzlminiapp.core.api.IFunctionPageJSLifeCycle
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.background.BackgroundProtocol
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.IDiffLayerContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPageManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppPackageStateManager
import com.zenlanex.smart.gzlminiapp.core.download.IPackageStateListener
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.event.IThemeChangeEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageDiffLayerEnableEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorModel
import com.zenlanex.smart.gzlminiapp.core.functional.EventDefineOfGZLInnerFunctionalEvent
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLSimpleImageView
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.GZLPageStatus
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.ParentViewModel
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.auto.page.track.api.AsyncPageParamsProvider
import com.calverex.smart.auto.page.track.api.AutoPageParamsCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses supply the loading indicator and the status-bar and navigation-bar styling through
 * the abstract hooks; addMiniAppView is the public entry that starts building the webview.
 */
@SuppressLint("NonConstantResourceId")
abstract class GZLContainerWebBaseFragment : GZLContainerBaseFragment(),
    BackgroundProtocol,
    ICacheFragmentBundle, IDiffLayerContainer,
    AsyncPageParamsProvider, Loggable {

    /**
     * Bit flags for the two function-page resource results: 0b01 plus 0b10 adds up to 0b11, so
     * STATUS_RESOURCE_SUCCESS means both results arrived successfully, while 0 marks a failure.
     */
    companion object {
        private const val STATUS_RESOUCE_FAILED = 0b00
        private const val STATUS_I18N_SUCCES = 0b01
        private const val STATUS_PACKAGE_SUCCESS = 0b10
        private const val STATUS_RESOURCE_SUCCESS = 0b11
    }

    var webViewContainer: FrameLayout? = null
    var progressLoading: ProgressBar? = null
    /**
     * Kept so onDestroy can remove it from the MiniApp; it is set only for function-page routes in
     * logLoadFinish.
     */
    private var functionLogicJSLoadedListener: IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener? = null
    /**
     * Kept so onDestroy can unregister it; it is set once the app service JS has executed.
     */
    private var serviceLoadListener: MiniApp.OnServiceLoadedListener? = null
    /**
     * Set through setPageParamsCallback and used by trackPage; while it is null, tracking does
     * nothing.
     */
    private var pageParamCallback: AutoPageParamsCallback? = null
    var exceptionView: View? = null
    var skeletonLoadingView: View? = null
    var imageMiniLogo: GZLSimpleImageView? = null

    var sameLoadingView: View? = null
    var gzlLoadingAnimView: LottieAnimationView? = null

    private fun addOnServiceLoadedListener(pagePath: String?) {
        // Kotlin's assert only checks when JVM assertions are enabled, so in other runs a call off
        // the main thread is not stopped here.
        assert(Thread.currentThread() == Looper.getMainLooper().thread) {
            "addOnServiceLoadedListener must be called on the main thread"
        }

        val miniApp = miniApp
        val pageViewModel = pageViewModel

        // Service loaded
        miniApp?.setPageLoadState(pageViewModel.pagePath, true)

        // For sub-package apps the route change is reported here, after the service JS has run;
        // for non-sub-package apps onViewCreated reports it instead. Tab containers switch tabs,
        // and other container activities send a router change event built from the fragment
        // arguments.
        miniApp?.miniAppInfo?.let {
            if (it.isSubPackage) {
                if (isInTabContainer(activity)) {
                    miniApp?.onSwitchTab(
                        fragmentPageId,
                        pagePath,
                        miniApp?.getRenderType(pagePath)
                    )
                } else if (activity is GZLContainerBaseActivity) {
                    (activity as GZLContainerBaseActivity).sendRouterChangeEvent(
                        pageViewModel.pageId,
                        pageViewModel.pagePath,
                        arguments?.getString("routerEventName"),
                        arguments?.getString("pageType")
                    )
                }
            }
        }

        // The listener fires logLoadFinish once the MiniApp reports its service loaded, and the
        // reference is stored so onDestroy can remove it.
        if (miniApp != null) {
            val listener = MiniApp.OnServiceLoadedListener {
                logLoadFinish(pagePath)
            }
            serviceLoadListener = listener
            miniApp.addOnServiceLoadedListener(listener)
        }
    }

    /**
     * Final gate before the webview URL loads: function-page routes wait until the function app's
     * logic JS reports loaded, and all other routes load the URL right away.
     */
    private fun logLoadFinish(pagePath: String?) {
        if (isEnabled(LogType.I)) logI("Finish loading MiniApp js")

        if (GZLFunctionalUtils.isFunctionPageRoute(pagePath)) {
            if (isEnabled(LogType.I)) logI("Waiting for FunctionApp js loading complete")

            miniApp?.let { app ->
                val listener = IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener {
                    startWebviewLoadUrl()
                }
                functionLogicJSLoadedListener = listener
                app.addFunctionLogicJSLoadedListener(listener)
            }
        } else {
            startWebviewLoadUrl()
        }

        // Prepare time is recorded only when this page belongs to the app's own path. For example,
        // app path "pages/index" and page path "pages/index?a=1" match; an empty app path skips
        // the check entirely.
        if (!TextUtils.isEmpty(miniApp?.path) && pageViewModel.pagePath?.startsWith(miniApp?.path!!) == true) {
            MiniAppPerformanceDataUtil.getInstance().setMiniAppPrepareTime(
                miniAppId,
                System.currentTimeMillis()
            )
        }
    }

    /**
     * Attaches the page's diff-layer page as an observer of this fragment's lifecycle. Each id
     * falls back to the fragment arguments when the view-model value is empty. The manager is
     * looked up by miniAppId and extraId and created from the MiniApp if absent; the page is
     * looked up by pageId and created if absent. If neither can be had, the failure is only
     * logged.
     */
    private fun addPageLifecycleObserver() {
        var pageId = pageViewModel.pageId
        if (TextUtils.isEmpty(pageId)) {
            pageId = arguments?.getString("pageId")
        }
        var miniAppId = miniAppId
        if (TextUtils.isEmpty(miniAppId)) {
            miniAppId = arguments?.getString("miniAppId")
        }
        var extraId = extraId
        if (TextUtils.isEmpty(extraId)) {
            extraId = arguments?.getString("extraId")
        }
        var diffLayerPageManager: DiffLayerPageManager? =
            DiffLayerBasicEventHandler.getInstance().getDiffLayerPageManager(miniAppId, extraId)
        if (diffLayerPageManager == null && miniApp != null) {
            diffLayerPageManager =
                DiffLayerBasicEventHandler.getInstance().createDiffLayerPageManager(miniApp!!)
        }
        val diffLayerPage = diffLayerPageManager?.getDiffLayerPage(pageId)
            ?: diffLayerPageManager?.createDiffLayerPage(pageId!!)
        diffLayerPage?.let { lifecycle.addObserver(it) } ?: run {
            if (isEnabled(LogType.D)) logD("Attempt to actively create the DiffLayerPage($pageId) and failed")
        }
    }

    /**
     * Builds and attaches the render webview once per fragment, then starts the render load and JS
     * injection.
     */
    private fun addWebview() {
        if (isEnabled(LogType.I)) logI("Adding MiniApp webview ...")
        GZLMiniAppTrackUtils.miniAppDrawStart(miniAppId)
        miniApp?.tracker?.onDrawStart()
        // Set before any check, so observeFunctionDownloadResult will not call this again even if
        // creation fails below.
        hasWebViewAdded = true
        if (webViewPage != null) {
            if (isEnabled(LogType.E)) logE("Can't add webview: webViewPage stack already has pages")
        } else {
            if (isEnabled(LogType.I)) logI("Create new webview")

            // May be replaced below by the validated function-page path or by the app's entry
            // page, and that final value is what gets loaded.
            var pagePath = pageViewModel.pagePath

            // 功能页无效时通知小程序页面不存在, 并回退到入口页
            fun functionNotFound() {
                miniApp?.onPageNotFound(
                    NavigatorDelegate.getPathFromUrl(pagePath),
                    NavigatorDelegate.getParamFromUrl(pagePath),
                    miniApp?.path == pagePath
                )
                pagePath = miniApp?.config?.entryPagePath
            }

            // Function-page routes are checked against the public pages and pages of the function
            // app registered under functionKey. The validated path replaces pagePath; a null or
            // empty result, or a missing functionKey, triggers functionNotFound.
            if (GZLFunctionalUtils.isFunctionPageRoute(pagePath)) {
                val functionalKey = functionKey
                if (!functionalKey.isNullOrEmpty()) {
                    val path = pagePath?.let {
                        GZLFunctionalUtils.isValidFunctionalPage(
                            it,
                            miniApp?.miniFunctionAppMap?.get(functionalKey)?.functionConfig?.publicPages,
                            miniApp?.miniFunctionAppMap?.get(functionalKey)?.functionConfig?.pages
                        )
                    }
                    pagePath = path?.toString()
                    if (path.isNullOrEmpty()) {
                        if (this.isEnabled(LogType.E)) this.logE(
                            "Path is not valid: ${
                                miniApp?.miniFunctionAppMap?.get(functionalKey)?.functionConfig?.publicPages?.keys?.joinToString()
                            }"
                        )
                        functionNotFound()
                    }
                } else {
                    if (this.isEnabled(LogType.E)) this.logE("Path is not valid: empty functionKey")
                    functionNotFound()
                }
            }
            // Uses the application context, so the wrapper holds no reference to the activity.
            val miniAppWebViewContainer = FrameLayout(requireContext().applicationContext)

            // Once functionNotFound has fallen back to the entry page, the path is usually no
            // longer a function route, so the main app info is used.
            val miniAppInfo =
                if (GZLFunctionalUtils.isFunctionPageRoute(pagePath)) {
                    miniApp?.getMiniFunctionApp(GZLFunctionalUtils.getFunctionalKeyByPath(pagePath))?.miniFunctionInfo
                } else {
                    miniApp?.miniAppInfo
                }
            // The preload flag comes from comparing the package version with
            // SUPPORT_PRELOAD_VERSION and is passed to createRenderView.
            val supportPreload =
                GZLMiniAppUtil.compareMiniPackVersion(
                    miniAppInfo,
                    GZLMiniAppPackage.SUPPORT_PRELOAD_VERSION
                )

            if (isEnabled(LogType.I)) logI("Creating render view: pageId=${pageViewModel.pageId}, supportPreload=$supportPreload")
            val webViewPage: IWebViewPage? =
                miniApp?.createRenderView(pageViewModel.pageId, supportPreload)
            if (webViewPage == null) {
                if (this.isEnabled(LogType.E)) this.logE("Create render view failed")
            } else {
                // Read before any binding so that a render view which is already loaded can skip
                // the loading state below.
                val isPageLoaded = webViewPage.isViewLoaded
                this.webViewPage = webViewPage
                GZLMiniAppTrackUtils.traceEvent(
                    "start_view_env", miniApp, mutableMapOf(
                        "isPreload" to webViewPage.isViewPreLoaded,
                        "route" to pagePath
                    )
                )
                bindPageLoadListener()

                val webView = this.webViewPage?.webView
                this.webViewPage?.webView?.setBackgroundColor(Color.TRANSPARENT)
                // A reused webview may still sit in an earlier wrapper. The old wrapper is removed
                // from its own parent and the webview from the wrapper, because adding a view that
                // still has a parent throws IllegalStateException.
                webView?.let { nonNullWebView ->
                    if (nonNullWebView.parent != null) {
                        (nonNullWebView.parent.parent as? ViewGroup)?.removeView(
                            nonNullWebView.parent as? ViewGroup
                        )
                        (nonNullWebView.parent as? ViewGroup)?.removeView(nonNullWebView)
                    }
                    miniAppWebViewContainer.addView(
                        nonNullWebView,
                        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    )
                }
                // An already-loaded view hides the loading UI and ends the load in the view model
                // right away, since no later load-finished signal is awaited for it.
                if (isPageLoaded) {
                    hideMiniAppLoading()
                    pageViewModel.onLoadEnd()
                }

                if (isEnabled(LogType.I)) logI("About to inject MiniApp js")
                // When the package for this path already exists, the render view loads and the JS
                // is injected immediately; every branch below keeps the same order of
                // loadRenderView then injectMiniAppJs.
                if (GZLMiniAppPackage.miniAppPackageIsExist(miniAppInfo, pagePath)) {
                    if (isEnabled(LogType.I)) logI("MiniApp js is ready")
                    loadRenderView(pagePath)
                    injectMiniAppJs(pagePath)
                } else {
                    if (isEnabled(LogType.I)) logI("MiniApp js not complete, collecting subpackage download info")
                    // 目标子包未下载完成: 未下载则触发下载, 正在下载则注册子包下载完成监听
                    val subPackageDownLoadUrlByPagePath =
                        GZLMiniAppPackage.getSubPackageDownLoadUrlByPagePath(miniAppInfo, pagePath)
                    // A null URL or the full-package marker string falls through to the else
                    // branch and is treated as already downloaded.
                    if (subPackageDownLoadUrlByPagePath != null && subPackageDownLoadUrlByPagePath != "MINI_FULL_PACKAGE_DOWNLOAD_URL") {
                        val state =
                            GZLMiniAppPackageStateManager.getPackageState(
                                subPackageDownLoadUrlByPagePath
                            )
                        if (isEnabled(LogType.I)) logI("Subpackage is download state: $state")

                        // States -1 and 0 start a download, state 2 loads immediately, and any
                        // other state subscribes for a later change.
                        when (state) {
                            -1, 0 -> {
                                if (isEnabled(LogType.I)) logI("Initiate downloading subpackage ...")
                                // The download runs on the IO dispatcher, and loading continues
                                // only when the result equals 90909090; any other result shows on
                                // the page (PageLoadErrorEvent).
                                lifecycleScope.launch {
                                    // 在IO线程下载子包
                                    val downloadResult = withContext(Dispatchers.IO) {
                                        GZLMiniAppPackage.downloadSubPackage(miniAppInfo, pagePath)
                                    }
                                    if (downloadResult == 90909090) {
                                        loadRenderView(pagePath)
                                        injectMiniAppJs(pagePath)
                                    } else {
                                        ThingLiveBus.of(PageLoadErrorEvent::class.java).onEvent().send(PageLoadErrorModel(miniAppId,
                                            extraId ?: "", pageViewModel.pageId, GZLCheckResult(false, downloadResult.toString(), null)))
                                    }
                                }
                            }

                            2 -> {
                                loadRenderView(pagePath)
                                injectMiniAppJs(pagePath)
                            }

                            else -> {
                                if (isEnabled(LogType.I)) logI("Subscribe downloading subpackage ...")
                                // Only a reported state of 2 continues loading; any other state
                                // just logs an error, and the listener is not removed here.
                                GZLMiniAppPackageStateManager.addSubPackageDownloadListener(
                                    subPackageDownLoadUrlByPagePath,
                                    object : IPackageStateListener {
                                        override fun packageStateChange(state: Int) {
                                            if (state == 2) {
                                                loadRenderView(pagePath)
                                                injectMiniAppJs(pagePath)
                                            } else {
                                                if (this@GZLContainerWebBaseFragment.isEnabled(
                                                        LogType.E
                                                    )
                                                ) {
                                                    this@GZLContainerWebBaseFragment.logE("download package failed")
                                                }
                                            }
                                        }
                                    })
                            }
                        }
                    } else {
                        if (isEnabled(LogType.I)) logI("Subpackage is downloaded")
                        loadRenderView(pagePath)
                        injectMiniAppJs(pagePath)
                    }
                }
                // The wrapper becomes both the child and the refresh target of the swipe layout;
                // onDestroy undoes both.
                swipeLayout?.let {
                    it.addView(miniAppWebViewContainer)
                    it.setTargetView(miniAppWebViewContainer)
                }
                // 设置背景
                pageViewModel.pageConfig.value?.let {
                    // Applies the page background only if the page config is already known at this
                    // point.
                    backgroundManager.setPageConfig(it)
                }
                // handleWebTouch always returns false, so the webview still receives every touch.
                this.webViewPage?.webView?.setOnTouchListener { _, event ->
                    handleWebTouch(event)
                }
                // Reached only when the render view was created, so a failed creation attaches no
                // diff-layer observer.
                addPageLifecycleObserver()
            }
        }
    }

    /**
     * Works only while pull-down refresh is enabled. On ACTION_DOWN at scrollY 0 the webview is
     * nudged to 3. On ACTION_MOVE refresh is allowed only at 0 or 3, so a press at the top
     * followed by a pull keeps refresh on, while a page scrolled to 200 turns it off.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun handleWebTouch(event: MotionEvent): Boolean {
        val pageConfig = pageViewModel.pageConfig.value
        if (pageConfig != null && pageConfig.isEnablePullDownRefresh) {
            // 处理WebView和SwipeLayout的TouchEvent冲突
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    swipeLayout?.setRefreshEnabled(webViewPage?.webView?.scrollY == 0 || webViewPage?.webView?.scrollY == 3)
                }

                MotionEvent.ACTION_DOWN -> {
                    if (webViewPage?.webView != null
                        && webViewPage?.webView?.scrollY == 0
                    ) {
                        webViewPage?.webView?.scrollTo(0, 3)
                    }

                }
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    open fun addMiniAppView() {
        if (isEnabled(LogType.I)) logI("Prepare MiniApp webview ...")
        if (GZLFunctionalUtils.isFunctionPageRoute(pageViewModel.pagePath)) {
            val functionalKeyByPath = GZLFunctionalUtils.getFunctionalKeyByPath(pageViewModel.pagePath)
            if (!functionalKeyByPath.isNullOrEmpty()) {
                val functionApp = miniApp?.miniFunctionAppMap?.get(functionalKeyByPath)
                if (functionApp != null) {
                    if (functionApp.existStatus) {
                        addWebview()
                        return
                    }
                    if (isEnabled(LogType.I)) logI("Waiting for FunctionApp download")
                    return
                }
                showExceptionUi(
                    true,
                    resources.getString(R.string.miniapp_function_download_fail_title),
                    resources.getString(R.string.miniapp_function_download_fail_message),
                    resources.getString(R.string.miniapp_function_download_cancel),
                    null
                )
                return
            }
            addWebview()
            return
        }
        addWebview()
    }

    override fun getFragmentWebView(): IWebViewPage? {
        return webViewPage
    }

    override fun getFragmentWebViewParent(): View? {
        // The parent is the FrameLayout wrapper created in addWebview, not the swipe layout.
        return webViewPage?.webView?.parent as View?
    }

    /**
     * Null until onCreateView has bound the swipe layout; before layout the size may be 0 by 0.
     */
    override fun getWebViewSize(): Size? {
        return swipeLayout?.let { Size(it.width, it.height) }
    }

    fun hideExceptionUi() {
        exceptionView?.visibility = View.GONE
    }

    /**
     * Null when no render view has been created yet.
     */
    override fun isBackEventHandler(): Boolean? {
        return webViewPage?.isBackEventHandler
    }

    /**
     * 异常页展示,支持按钮自定义标题和点击事件
     */
    fun showExceptionUi(
        isError: Boolean,
        title: String?,
        detail: String?,
        buttonText: String?,
        btnClickListener: View.OnClickListener?
    ) {
        // The ParentViewModel is shared with the host activity, so setting the failure status here
        // is visible at the activity level.
        val parentViewModel: ParentViewModel by activityViewModels()
        parentViewModel.pageStatus.value = GZLPageStatus.PAGE_FAILURE
        exceptionView?.visibility = View.VISIBLE
        val exceptionIconView = exceptionView?.findViewById<ImageView>(R.id.miniapp_exception_icon)
        if (isError) {
            exceptionIconView?.setImageResource(R.drawable.gzl_exception)
        } else {
            exceptionIconView?.setImageResource(R.drawable.gzl_empty)
        }
        val exceptionTitle = exceptionView?.findViewById<TextView>(R.id.miniapp_exception_title)
        exceptionTitle?.text = title ?: ""
        val exceptionContent =
            exceptionView?.findViewById<TextView>(R.id.miniapp_exception_content)
        exceptionContent?.text = detail ?: ""
        val btnExCeptionUi =
            exceptionView?.findViewById<TextView>(R.id.miniapp_exception_button)
        // An empty or null button text hides the button, so callers that pass null text need no
        // listener.
        if (TextUtils.isEmpty(buttonText)) {
            btnExCeptionUi?.visibility = View.GONE
        } else {
            btnExCeptionUi?.visibility = View.VISIBLE
            btnExCeptionUi?.text = buttonText
            btnExCeptionUi?.setOnClickListener(btnClickListener)
        }
    }

    /**
     * 注入小程序js, 有jsPipeline时通过pipeline注入, 否则走旧方式
     */
    private fun injectMiniAppJs(pagePath: String?) {
        if (isEnabled(LogType.I)) logI("Start injecting miniapp js, path=$pagePath")

        // The pipeline is read from the MiniApp on each call, so whichever path is chosen reflects
        // the MiniApp's current state.
        val jsPipeline = miniApp?.jsPipeline
        if (jsPipeline != null) {
            if (isEnabled(LogType.I)) logI("Using jsPipeline to inject miniapp js")
            injectMiniAppJsViaPipeline(jsPipeline, pagePath)
        } else {
            if (isEnabled(LogType.I)) logI("Using legacy way to inject miniapp js")
            injectMiniAppLegacy(pagePath)
        }
    }

    /**
     * Needs the framework info, app info and app config all present. It runs the app service JS as
     * the container's setup task, and the block given to execute registers the service-loaded
     * listener. If any of the three is missing, it only logs, and the page never reaches
     * startWebviewLoadUrl.
     */
    private fun injectMiniAppJsViaPipeline(jsPipeline: JsPipeline, pagePath: String?) {
        val frameworkInfo = miniApp?.frameworkInfo
        val miniAppInfo = miniApp?.miniAppInfo
        val miniAppConfig = miniApp?.config

        if (frameworkInfo != null && miniAppInfo != null && miniAppConfig != null) {
            val taskContainer = TaskContainer(LooperTaskScheduler()).apply {
                setup {
                    jsPipeline.executeAppServiceJs(frameworkInfo, miniAppInfo, miniAppConfig, pagePath)
                }
            }
            taskContainer.execute {
                addOnServiceLoadedListener(pagePath)
            }
        } else {
            if (this.isEnabled(LogType.E))
                logE("executeAppServiceJs failed: frameworkInfo=$frameworkInfo, miniAppInfo=$miniAppInfo, miniAppConfig=$miniAppConfig")
        }
    }

    private fun injectMiniAppLegacy(pagePath: String?) {
        // A null result or a failed result only logs the error message, so the service-loaded
        // listener is never added and the URL never loads.
        GZLMiniAppPackage.executeAppServiceJs(miniApp, null, pagePath) {
            if (it != null && it.isSuccess) {
                addOnServiceLoadedListener(pagePath)
            } else {
                if (this.isEnabled(LogType.E)) this.logE("executeAppServiceJs fail: ${it?.errorMessage}")
            }
        }
    }

    /**
     * 在 webview 中加载渲染页面
     */
    private fun loadRenderView(pagePath: String?) {
        if (isEnabled(LogType.D)) logD("Start Loading render view")
        // Passes the full-screen flag so the render page lays out to match; the view model is then
        // marked as loading, which addWebview ends early only for preloaded views.
        webViewPage?.loadRenderView(
            miniApp, pageViewModel.pageId, pagePath, isFullScreen
        )
        pageViewModel.onLoadStart()
    }

    /**
     * 监听当前页面的同层渲染开关事件
     */
    private fun observeDiffLayer() {
        // Observed with the fragment as lifecycle owner; events for other page ids and events with
        // a null diffEnable value are ignored.
        ThingLiveBus.of(PageDiffLayerEnableEvent::class.java).onEvent().observe(this) { data ->
            if (data != null && fragmentPageId == data.pageId) {
                data.diffEnable?.let { setEnabledForDiffLayer(it) }
            }
        }
    }

    private fun observeFunctionDownloadResult() {
        // Non-function pages have nothing to wait for, so no observers are registered.
        if (!GZLFunctionalUtils.isFunctionPageRoute(pageViewModel.pagePath)) return

        // An empty functionKey never matches, so events are ignored for fragments without a key.
        fun isSameFunction(key: String?): Boolean {
            return !functionKey.isNullOrEmpty() && functionKey == key
        }

        // 两个结果都成功时状态累加为 STATUS_RESOURCE_SUCCESS, 任一失败则为 STATUS_RESOUCE_FAILED
        val statusLiveData = MediatorLiveData<Int>()
        // Each success adds its own bit and any failure resets the value to 0. For example,
        // starting from null, one success gives 0 + 1 = 1 and the other gives 1 + 2 = 3, which
        // adds the webview.
        statusLiveData.addSource(
            ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java).functionalDownload()
        ) { data ->
            if (isSameFunction(data.data?.functionKey)) {
                if (isEnabled(LogType.I)) logI(functionKey + " i18n status " + (data.isSuccess))
                if (data.isSuccess) {
                    statusLiveData.value = (statusLiveData.value ?: 0) + STATUS_I18N_SUCCES
                } else {
                    statusLiveData.value = STATUS_RESOUCE_FAILED
                }
            }
        }
        statusLiveData.addSource(
            ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java).functionI18nResult()
        ) { data ->
            if (isSameFunction(data.data?.functionKey)) {
                if (isEnabled(LogType.I)) logI(functionKey + " package status " + (data.isSuccess))
                if (data.isSuccess) {
                    statusLiveData.value = (statusLiveData.value ?: 0) + STATUS_PACKAGE_SUCCESS
                } else {
                    statusLiveData.value = STATUS_RESOUCE_FAILED
                }
            }
        }
        // Tied to the view lifecycle, so this must run after the view exists. The intermediate
        // values 1 and 2 do nothing, a failure shows the exception UI, and hasWebViewAdded stops a
        // second addWebview.
        statusLiveData.observe(viewLifecycleOwner) {
            if (isEnabled(LogType.I)) logI(functionKey + " package status " + it)
            when (it) {
                STATUS_RESOUCE_FAILED -> {
                    showExceptionUi(true, resources.getString(R.string.miniapp_function_download_fail_title), resources.getString(
                            R.string.miniapp_function_download_fail_message),
                        resources.getString(R.string.miniapp_function_download_cancel),
                        null
                    )
                }
                STATUS_RESOURCE_SUCCESS -> {
                    if (!hasWebViewAdded) addWebview()
                }
            }
        }
    }

    /**
     * Last step of the load chain, reached only after the service JS (and, for function pages, the
     * function logic JS) has loaded.
     */
    private fun startWebviewLoadUrl() {
        if (isEnabled(LogType.I)) logI("Webview start loading url after all js is loaded")
        webViewPage?.loadUrlAfterServiceLoaded()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A theme change updates the webview theme, then reapplies the page config, the status bar
        // and the navigation bar without updating the title.
        ThingLiveBus.of(IThemeChangeEvent::class.java).onEvent().observe(this) {
            webViewPage?.onThemeChange(it.isDark)
            setPageConfig()
            setStatusBarStyle()
            setNavigationBarStyle(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds the base-class view fields from the layout, so they are null until this runs.
        val view = inflater.inflate(R.layout.miniapp_fragment_base, container, false)
        gzlFragmentRoot = view.findViewById(R.id.gzl_fragment_root)
        gzlToolbar = view.findViewById(R.id.gzl_toolbar)
        webViewContainer = view.findViewById(R.id.webview_container)
        swipeLayout = view.findViewById(R.id.swipe_layout_container)
        progressLoading = view.findViewById(R.id.progress_webview_loading)
        gzlCapsuleView = view.findViewById(R.id.gzl_capsule_view)
        gzlCapsuleLeadingSlot = view.findViewById(R.id.gzl_capsule_leading_slot)
        gzlMoreView = view.findViewById(R.id.gzl_more_view)
        previewTagView = view.findViewById(R.id.tv_experience_tag)
        exceptionView = view.findViewById(R.id.miniapp_layout_exception)
        skeletonLoadingView = view.findViewById(R.id.miniapp_layout_skeleton)
        sameLoadingView =view.findViewById(R.id.same_loading_view)
        imageMiniLogo = view.findViewById(R.id.image_mini_logo)
        gzlLoadingAnimView =view.findViewById(R.id.gzl_loading_anim_view)
        gzlPageBackground = view.findViewById(R.id.gzl_page_background)

        // The MiniApp is resolved from both miniAppId and extraId; a failed lookup leaves it null,
        // and most later steps then do nothing.
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        // The loading drawable follows isLight: the light animation when it is true, the dark one
        // otherwise.
        progressLoading?.indeterminateDrawable =
            resources.getDrawable(if (isLight.value!!) R.drawable.anim_loading else R.drawable.anim_loading_dark)
        // Pages that are not full screen push the capsule, its leading slot and the toolbar down
        // by a top margin.
        if (!isFullScreenPage()) {
            gzlCapsuleView?.changeTopMargin()
            gzlCapsuleLeadingSlot?.changeTopMargin()
            gzlToolbar?.changeTopMargin()
        }
        setScrollManagerImp()
        return view
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onDestroy() {
        functionLogicJSLoadedListener?.let {
            miniApp?.removeFunctionLogicJSLoadedListener(it)
            functionLogicJSLoadedListener = null
        }

        serviceLoadListener?.let {
            miniApp?.removeOnServiceLoadedListener(it)
            serviceLoadListener = null
        }

        webViewPage?.webView?.apply {
            setOnTouchListener(null)
        }
        webViewPage?.setOnLoadMoreListener(10, null)
        if (hasWebViewAdded) {
            swipeLayout?.setTargetView(null)
            swipeLayout?.removeView(webViewPage?.webView?.parent as? ViewGroup)
            // Reset so the removal above cannot run twice for the same webview.
            hasWebViewAdded = false
        }
        mainHandler.removeCallbacksAndMessages(null)
        MiniAppPerformanceDataUtil.getInstance().setMiniAppLaunchTimeCache(miniAppId, 0)
        MiniAppPerformanceDataUtil.getInstance().setMiniAppPrepareTimeCache(miniAppId, 0)
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        // The toolbar is told about the detach after the fragment has finished detaching.
        gzlToolbar?.onPageDetach()
    }

    /**
     * addWebview calls hideMiniAppLoading when the render view is already loaded; the bar-style
     * hooks are rerun on theme changes.
     */
    abstract fun showMiniAppLoading()

    abstract fun hideMiniAppLoading()

    abstract fun setNavigationBarStyle(updateTitle: Boolean?)

    abstract fun setStatusBarStyle()

    /**
     * Both visibility callbacks delegate to open methods so subclasses can override the page-level
     * behaviour.
     */
    override fun onHide(): Boolean {
        return onPageHide()
    }

    open fun onPageHide(): Boolean {
        // Returns whatever markPageHidden reports.
        return markPageHidden()
    }

    open fun onPageShow(): Boolean {
        // Returns false without side effects when markPageVisible reports no change.
        if (!markPageVisible()) {
            return false
        }
        miniApp?.setFirstActivityCreated(true)
        setScrollManagerImp()
        miniApp?.onPageOnShow(pageViewModel.pageId)
        val diffLayerPageManager =
            DiffLayerBasicEventHandler.getInstance().getDiffLayerPageManager(miniAppId, extraId)
        val diffLayerPage = diffLayerPageManager?.getDiffLayerPage(pageViewModel.pageId)
        // Attaches the existing diff-layer page to the activity lifecycle; unlike
        // addPageLifecycleObserver, it creates nothing when the page is missing.
        diffLayerPage?.let { activity?.lifecycle?.addObserver(it) }
        // The status-bar text color is applied after 100 ms and only for container activities;
        // onDestroy cancels it if it is still pending.
        mainHandler.postDelayed({
            if (activity is GZLContainerBaseActivity) {
                setStatusBarTextColor()
            }
        }, 100)
        showRedBot()
        // A null page path is reported as an empty string.
        MiniAppPerformanceDataUtil.getInstance().updateMiniAppPerformanceData(requireContext(), miniAppId, pageViewModel.pagePath?:"",performanceCount)
        return true
    }

    override fun onShow(): Boolean {
        return onPageShow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSwipeRefreshLayout()
        initPreviewIcon()
        initLeftButton()
        if (activity is GZLContainerBaseActivity) {
            // Non-sub-package apps report the route as soon as the view exists; sub-package apps
            // report it later in addOnServiceLoadedListener.
            if (miniApp?.miniAppInfo?.isSubPackage == false) {
                (activity as GZLContainerBaseActivity).sendRouterChangeEvent(
                    pageViewModel.pageId,
                    pageViewModel.pagePath,
                    arguments?.getString("routerEventName"),
                    arguments?.getString("pageType")
                )
            }
        }
        // Registered here because the download observer uses viewLifecycleOwner.
        observeFunctionDownloadResult()
        observeRedBot()
        observeDiffLayer()
        addObserve()
    }

    override fun scrollContentToTopBeforePullRefresh() {
        // Scrolls to the very top so the pull gesture starts from scrollY 0.
        if (webViewPage != null && webViewPage!!.webView != null) {
            webViewPage!!.webView!!.scrollTo(0, 0)
        }
    }

    override fun setContainerBackground(color: Int) {
        webViewContainer?.setBackgroundColor(color)
    }

    override fun setEnabledForDiffLayer(isEnabled: Boolean) {
        // Does nothing when the value has not changed. Enabling clears the webview background to
        // fully transparent and schedules an invalidate on the main thread 200 ms later. Disabling
        // restores the page background color from the config entry for the real page path. The
        // flag is stored last, after either branch.
        if (pageViewModel.isEnableDiffLayer != isEnabled) {
            if (isEnabled) {
                println("thread == ${Thread.currentThread()}")
                webViewPage?.webView?.setBackgroundColor(Color.TRANSPARENT)
                webViewPage?.webView?.background?.alpha = 0
                ThreadPoolManager.runOnMainThreadDelayed(
                    { webViewPage?.webView?.invalidate() },
                    200
                )
            } else {
                miniApp?.config?.let { miniAppConfig ->
                    miniAppConfig.pages?.let { pages ->
                        val miniAppPageConfig = pages[GZLMiniAppUtil.getRealPagePath(pageViewModel.pagePath)]
                        if (miniAppPageConfig != null) {
                            pageViewModel.postBackground(miniAppPageConfig.getBackgroundColor(miniAppId))
                        }
                    }
                }
            }
            pageViewModel.isEnableDiffLayer = isEnabled
        }
    }

    override fun setPageParamsCallback(callback: AutoPageParamsCallback) {
        // Only the latest callback is kept; trackPage reports through it.
        pageParamCallback = callback
    }

    /**
     * 同步页面埋点参数, pageId 为 miniAppId_pagePath
     */
    fun trackPage(miniAppId: String?, pagePath: String?) {
        // For example, miniAppId "abc" with pagePath "pages/home" sends "abc_pages/home", and a
        // null path sends "abc_". An empty miniAppId, or no callback set, sends nothing.
        if (!miniAppId.isNullOrEmpty()) {
            pageParamCallback?.syncParams(mapOf("pageId" to "$miniAppId${'_'}${pagePath ?: ""}"))
        }
    }
}
