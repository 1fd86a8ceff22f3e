/*
 * Provides the shared base for mini-app page fragments: it answers the mini-app's navigation,
 * menu, red-dot, pull-refresh, title, color and background calls and keeps the toolbar, capsule
 * and status bar in step with page state. Most calls either update the fragment-scoped
 * PageViewModel or post view work to the main thread through mainHandler or runOnUiThread. The
 * LiveData observers registered in addObserve then turn view-model state into view changes.
 * onCreate has to run first, because it copies orientation from the activity-scoped
 * ParentViewModel and resolves the page config for the current path. Load callbacks from the bound
 * IWebViewPage lead to onPageFinished and onPageDrawFinished, which record tracking and
 * performance data and push page status to ParentViewModel. The inner MiniAppBackgroundManager
 * holds color, image, dark-mode and transparency state and redraws the WebView, container and
 * toolbar backgrounds whenever any of them changes.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.ICacheFragmentBundle
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.background.BackgroundProtocol
import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem
import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.api.container.IContainerView
import com.zenlanex.smart.gzlminiapp.core.api.debug.IDebugKitSpec
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.api.navigator.INavigatorSpec
import com.zenlanex.smart.gzlminiapp.core.api.navigator.INavigatorSpec2
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.constant.GZLNavigationStyle
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLMiniAppBoardEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseModel
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.more.GZLDropDownMore
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDialog
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.track.GZLFunctionTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.DrawableUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLGlide
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MemoryUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.GZLSimpleImageView
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.CustomLongClickView
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLCapsuleLeadingSlot
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLCapsuleView
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar
import com.zenlanex.smart.gzlminiapp.core.view.render.api.IPageLifeCycle
import com.zenlanex.smart.gzlminiapp.core.view.render.api.IPageType
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.GZLPageStatus
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.LeftToolbarMenuType
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.PageViewModel
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.ParentViewModel
import com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.uispecs.component.SwipeToLoadLayout

import java.io.File

/**
 * Subclasses must supply isBackEventHandler, getWebViewSize and setContainerBackground. The view
 * fields below start null, and most uses go through safe calls, so a missing view usually turns
 * its update into a no-op.
 */
abstract class GZLContainerBaseFragment : Fragment(),
    IPageLifeCycle, IPageType,
    INavigatorSpec, INavigatorSpec2, ICacheFragmentBundle, IDebugKitSpec,
    NavigationBarProtocol, IContainerView, BackgroundProtocol,
    IWebViewPage.OnPageLoadListener, IUniScrollManagerSpec {
    var gzlToolbar: GZLNavigationBar? = null
    open var gzlCapsuleView: GZLCapsuleView? = null
    var gzlCapsuleLeadingSlot: GZLCapsuleLeadingSlot? = null
    var gzlPageBackground: GZLSimpleImageView? = null

    /**
     * The setter forwards the value to pageViewModel. A viewModels() lookup needs the fragment to
     * be attached, so this property can only be assigned once the fragment has a FragmentManager.
     */
    var miniApp: MiniApp? = null
        set(value) {
            field = value
            pageViewModel.initMiniApp(value)
        }

    var miniAppId: String? = null
    var swipeLayout: com.calverex.smart.uispecs.component.SwipeToLoadLayout? = null
    var webViewPage: IWebViewPage? = null
    var extraId: String? = null
    var rootView: View? = null
    var gzlFragmentRoot: FrameLayout? = null
    var previewTagView: TextView? = null
    var hasWebViewAdded = false
    /**
     * Bound to the main looper. Toolbar and background updates are posted here so they run on the
     * UI thread whatever thread the API call came from.
     */
    var mainHandler = Handler(Looper.getMainLooper())

    /**
     * Scoped to this fragment. It holds the page id, path, config and the LiveData that addObserve
     * watches.
     */
    val pageViewModel: PageViewModel by viewModels()
    var isFullScreen = false
    var gzlMoreView: CustomLongClickView? = null

    /**
     * An inner instance, so it reads this fragment's webViewPage, toolbar, capsule and background
     * views directly.
     */
    var backgroundManager: MiniAppBackgroundManager = MiniAppBackgroundManager()

    /**
     * Computed once, on first access, from the theme's B1 color for the current miniAppId. Later
     * changes to miniAppId or the theme do not change the cached result.
     */
    val isLight: Lazy<Boolean> = lazy {
        GZLColorUtil.isLightColor(
            miniAppId,
            GZLColorUtil.toHexColor(AppThemeUtil.getThemeConfigUtil(miniAppId).get_B1_Color())
        )
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so this may only be called after the view
     * exists, and registrations end when the view is destroyed.
     */
    @SuppressLint("ClickableViewAccessibility")
    open fun addObserve() {
        pageViewModel.darkMode.observe(viewLifecycleOwner) { darkMode ->
            backgroundManager.setDarkMode(darkMode)
        }
        // Each new config reapplies pull-refresh enablement, the background and the toolbar's
        // title and colors before any style-specific handling runs.
        pageViewModel.pageConfig.observe(viewLifecycleOwner) { pageConfig: MiniAppPageConfig ->
            swipeLayout?.setRefreshEnabled(pageConfig.isEnablePullDownRefresh)
            backgroundManager.setPageConfig(pageConfig)
            gzlToolbar?.setNavigationBarTitle(pageConfig.getNavigationBarTitleText(miniApp), null)
            gzlToolbar?.setNavigationBarColorAnim(
                pageConfig.getNavigatorBarTextColor(miniApp?.miniAppId),
                pageConfig.getNavigationBarBackgroundColor(miniApp?.miniAppId),
                null,
                null,
                null
            )

            // In MIXED style the left image comes from the mini-app icon or from the page's
            // package. Every return@observe in this branch also skips the hide-home and hide-menu
            // checks at the end of the observer.
            if (GZLNavigationStyle.MIXED == pageConfig.navigationStyleValue) {
                // With no configured left image, the app icon and the mini program name replace
                // the config title that was set just above.
                if (pageConfig.navigationBarLeftImage.isNullOrEmpty()) {
                    gzlToolbar?.setLeftImage(miniApp?.miniAppIcon)
                    gzlToolbar?.setNavigationBarTitle(miniApp?.miniAppInfo?.miniProgramName, null)

                    return@observe
                }

                // A functional route resolves to the functional package directory, keyed by its
                // miniFunctionInfo random number. Any other path resolves to the mini-app package
                // directory. If any required info is null, the observer returns early.
                val rootDir = when {
                    !functionKey.isNullOrEmpty() -> {
                        //插件小程序，从miniFunctionApp获取miniFunctionInfo
                        val miniFunctionApp =
                            miniApp?.getMiniFunctionApp(functionKey!!) ?: return@observe
                        val miniFunctionInfo =
                            miniFunctionApp.miniFunctionInfo ?: return@observe
                        GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(
                            ResourceDownloadType.FUNCTIONAL,
                            miniFunctionInfo,
                            miniFunctionInfo.functionalInfoVO.randomNumber
                        )
                    }

                    else -> {
                        //父小程序，或没有使用过插件小程序，从miniAppInfo获取miniAppInfo
                        GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(
                            ResourceDownloadType.MINIAPP,
                            miniApp?.miniAppInfo ?: return@observe,
                            miniApp?.miniAppInfo?.checkInfoVO?.randomNumber
                        )
                    }
                }
                if (gzlToolbar != null) {
                    val navigationBarLeftImagePath =
                        Uri.fromFile(File(rootDir, pageConfig.navigationBarLeftImage)).toString()
                    gzlToolbar?.setLeftImage(navigationBarLeftImagePath)
                }
            }
            // Only hiding is applied here. A later config with the flag cleared does not show the
            // buttons again.
            if (pageConfig.isHideHomeButton) {
                hideHomeButton(null)
            }
            if (pageConfig.isHideMenuButton) {
                hideMenuButton()
            }
        }

        // The stored value is a View visibility constant. Only VISIBLE shows the capsule's more
        // button, and GONE or any other value hides it.
        pageViewModel.menuButtonLive.observe(viewLifecycleOwner) { menuButtonVisibility ->
            gzlCapsuleView?.showOrHideMoreButton(menuButtonVisibility == View.VISIBLE)
        }

        // The comparison is against false, so a null value clears FLAG_FULLSCREEN just as true
        // does.
        pageViewModel.statusBarLive.observe(viewLifecycleOwner) { statusBarVisibility ->
            if (statusBarVisibility == false) {
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }

        // BACK and HOME each show their button with a centered title. NULL, and any other value,
        // left-aligns the title and hides both buttons.
        pageViewModel.leftMenuType.observe(viewLifecycleOwner) {
            when (it) {
                LeftToolbarMenuType.BACK -> {
                    gzlToolbar?.showBackButton()
                    gzlToolbar?.setTitleCenter()
                }

                LeftToolbarMenuType.HOME -> {
                    gzlToolbar?.showHomeButton()
                    gzlToolbar?.setTitleCenter()
                }

                else -> {
                    gzlToolbar?.setTitleLeft()
                    gzlToolbar?.hideBackButton()
                    gzlToolbar?.hideHomeButton(null)
                }
            }
        }
    }

    /**
     * After this, the WebView page reports load events to onPageFinished, onPageDrawFinished and
     * onPageLoadTimeout. onDestroy undoes it through unbindPageLoadListener.
     */
    fun bindPageLoadListener() {
        webViewPage?.setOnPageLoadListener(this)
    }

    override fun evaluateScript(script: String?) {
        // A null script is ignored. Otherwise it runs under the source name "debugKits.js" with no
        // result callback.
        script?.let { miniApp?.executeVoidScript(it, "debugKits.js", null) }
    }

    override fun getCurrentBundle(): Bundle? = this.arguments

    override fun getCurrentPageId(): String? = pageViewModel.pageId

    /**
     * Writes view-model state for the current page type into the arguments bundle itself and
     * returns that same object. If arguments are null, it returns null and saves nothing.
     */
    override fun getFragmentBundle(): Bundle? {
        val bundle = this.arguments
        bundle?.putAll(pageViewModel.saveToBundle(getPageType()))
        return bundle
    }

    override fun getFragmentPageId(): String? = pageViewModel.pageId

    val fragmentPagePath: String? get() = pageViewModel.pagePath

    override fun getFragmentWebView(): IWebViewPage? {
        TODO("Not yet implemented")
    }

    override fun getFragmentWebViewParent(): View? {
        TODO("Not yet implemented")
    }

    /**
     *如果是功能性小程序路由，返回其key，否则，返回null
     */
    val functionKey: String?
        get() {
            // Worked out again on every access from the current page path, so it always follows
            // pageViewModel.pagePath.
            val pagePath = pageViewModel.pagePath
            return if (GZLFunctionalUtils.isFunctionPageRoute(pagePath)) {
                GZLFunctionalUtils.getFunctionalKeyByPath(pagePath)
            } else null
        }

    /**
     * Returns the container activity's pageType when it is non-empty. Otherwise it returns "full",
     * which isFullScreenPage then treats as full screen.
     */
    override fun getPageType(): String {
        if (activity is GZLContainerActivity) {
            val pageType = (activity as GZLContainerActivity).pageType
            if (pageType.isNullOrEmpty()) {
                return "full"
            }
            return pageType
        }
        return "full"
    }

    /**
     * 小程序调用API,手动隐藏小程序自定义loading页面
     */
    override fun hideCustomMiniAppPageLoading() {
        pageViewModel.onManualHideLoadingByMiniApp()
    }

    override fun hideHomeButton(callBack: VoidCallBack?) {
        // If gzlToolbar is null when the post runs, the callback is never invoked.
        mainHandler.post {
            gzlToolbar?.hideHomeButton(callBack)
        }
    }

    override fun hideMenuButton() {
        pageViewModel.setMenuButtonVisibility(View.GONE)
    }

    override fun hideNavigationBarLoading(callBack: VoidCallBack?) {
        mainHandler.post {
            gzlToolbar?.hideNavigationBarLoading(callBack)
        }
    }

    override fun hideRedBot(key: String, onlyCurrent: Boolean) {
        // Does nothing when there is no page path or no red-dot manager. After the update, it
        // broadcasts the key so that observeRedBot recounts the badge.
        if (!pageViewModel.pagePath.isNullOrEmpty()) {
            miniApp?.boardRedBotManager?.let {
                it.hiddenRedBot(key, pageViewModel.pagePath!!, onlyCurrent)
                ThingLiveBus.of(EventDefineOfGZLMiniAppBoardEvent::class.java)
                    .boardRedBotRefresh().send(key)
            }
        }
    }

    override fun hideStatusBar() {
        pageViewModel.setStatusBarVisibility(false)
    }

    /**
     * Decides the left toolbar button in this order: a "right" open animation gives BACK, a tab
     * container gives none, a first page gives none if it is the entry page and HOME if it is not,
     * and any other page gives BACK.
     */
    open fun initLeftButton() {
        pageViewModel.postLeftMenuType(LeftToolbarMenuType.NULL)
        if (TextUtils.equals(miniApp?.openMiniAppByNTMAni, "right")) {
            pageViewModel.postLeftMenuType(LeftToolbarMenuType.BACK)
            return
        }
        if (isInTabContainer(activity)) {
            pageViewModel.postLeftMenuType(LeftToolbarMenuType.NULL)
        } else {
            // Any activity that is not a GZLContainerBaseActivity counts as not first, which leads
            // to BACK.
            val isFirstPageInContainer =
                (activity as? GZLContainerBaseActivity)?.isFirstPageInContainer() ?: false
            if (isFirstPageInContainer) {
                // Compares the configured entry page with the real page path. A null config or
                // null entry path counts as not the entry page, which gives HOME.
                val isFirstPageInMiniApp =
                    miniApp?.config?.entryPagePath?.equals(
                        GZLMiniAppUtil.getRealPagePath(pageViewModel.pagePath)
                    ) == true
                if (isFirstPageInMiniApp) {
                    pageViewModel.postLeftMenuType(LeftToolbarMenuType.NULL)
                } else {
                    pageViewModel.postLeftMenuType(LeftToolbarMenuType.HOME)
                }
            } else {
                pageViewModel.postLeftMenuType(LeftToolbarMenuType.BACK)
            }
        }
    }

    open fun initNavigationBar() {
        gzlToolbar?.visibility = View.VISIBLE
        // When miniAppType is 0 the toolbar uses the capsule. gzlCapsuleView must then be non-null
        // whenever gzlToolbar is present, because of the !! below.
        if (miniApp != null && miniApp?.miniAppType == 0) {
            if (gzlToolbar != null) {
                gzlToolbar?.bindCapsuleView(gzlCapsuleView!!, gzlCapsuleLeadingSlot)
            }
            // The provider lambda supplies the activity, or the fragment context if the fragment
            // has no activity.
            gzlCapsuleLeadingSlot?.bind(miniApp) { activity ?: context }
        } else {
            // Any other type uses the standalone more button instead. A click opens the drop-down
            // menu, and a long click shows basic mini-app info that includes the WebView user
            // agent.
            val moreDrawable = DrawableUtil.getMiniAppDrawable(
                activity,
                R.drawable.ic_gzl_more,
                miniAppId
            )
            if (moreDrawable != null) {
                gzlMoreView?.setImageDrawable(moreDrawable)
            }
            gzlMoreView?.setOnClickListener {
                miniApp?.let { miniApp ->
                    GZLDropDownMore(activity, miniApp, pageViewModel.pagePath).show(gzlMoreView)
                }
            }
            gzlMoreView?.setOnLongClickListener {
                val userAgent: String? = webViewPage?.webView?.settings?.userAgentString
                GZLMiniAppUtil.showMiniAppBasicInfo(activity, miniApp, userAgent, pageViewModel.pagePath)
                true
            }
            // Unbinding the leading slot here keeps capsule-only content out of this layout.
            gzlCapsuleLeadingSlot?.unbind()
        }
    }

    fun initPageViewModel() {
        // activityViewModels() resolves to the instance shared by the host activity, so all pages
        // in one container read the same orientation.
        pageViewModel.setPageOrientation(activityViewModels<ParentViewModel>().value.pageOrientation)
    }

    @SuppressLint("all")
    fun initPreviewIcon() {
        // Badge precedence: a preview framework together with a preview, app or publish version
        // wins, then publish, then preview, then a preview framework alone, then app. For example,
        // versionType 2 on a non-preview framework shows the review label.
        val isPreview = GZLMiniAppUtil.isPreview(miniApp?.miniAppInfo)
        val isFrameworkPreview =
            GZLFrameworkManager.getFrameworkVersionStatus(miniApp?.frameworkInfo) == GZLFrameworkManager.FrameworkVersionStatus.PREVIEW
        val isApp = miniApp?.miniAppInfo?.versionType == 1
        val isPublish = miniApp?.miniAppInfo?.versionType == 2
        if (isFrameworkPreview && (isPreview || isApp || isPublish)) {
            previewTagView?.let {
                it.text = resources.getText(R.string.mini_app_experience_app_jssdk)
                it.visibility = View.VISIBLE
            }
        } else if (isPublish) {
            previewTagView?.let {
                it.text = resources.getText(R.string.mini_app_review)
                it.visibility = View.VISIBLE
            }
        } else if (isPreview) {
            previewTagView?.let {
                it.text = resources.getText(R.string.mini_app_experience)
                it.visibility = View.VISIBLE
            }
        } else if (isFrameworkPreview) {
            previewTagView?.let {
                it.text = resources.getText(R.string.mini_app_experience_jssdk)
                it.visibility = View.VISIBLE
            }
        } else if (isApp) {
            previewTagView?.let {
                it.text = resources.getText(R.string.mini_app_develop)
                it.visibility = View.VISIBLE
            }
        } else {
            previewTagView?.visibility = View.GONE
        }
    }

    /**
     * Pull-down starts disabled, and the pageConfig observer later turns it on when the config
     * allows it. A user pull notifies the mini-app with this page's id.
     */
    open fun initSwipeRefreshLayout() {
        swipeLayout?.let {
            it.setRefreshEnabled(false) // 关闭默认的下拉刷新功能
            // The spinner stays for 1000 ms after refreshing ends.
            it.setRefreshCompleteDelayDuration(1000) // 延迟时长
            it.isRefreshing = false
            it.setOnRefreshListener {
                miniApp?.onPullDownRefresh(pageViewModel.pageId)
            }
            it.setLoadMoreEnabled(false) // 关闭默认的上拉加载功能
            it.setLoadingMore(false)
        }
    }

    fun isFullScreenPage(): Boolean {
        return "full" == getPageType()
    }

    /**
     * Changed only by markPageHidden and markPageVisible. Those two return true only on a real
     * transition, so the tracker gets exactly one show or hide event for each change.
     */
    var isPageVisible: Boolean = false
        private set
    /**
     * Set in onCreate from the "switchTab" argument, and false when there are no arguments.
     */
    var isSwitchTab: Boolean = false

    open fun isInTabContainer(activity: Activity?): Boolean {
        return (activity as? GZLContainerActivity)?.isTabContainer ?: false
    }

    fun markPageHidden(): Boolean {
        if (!isPageVisible) return false
        isPageVisible = false

        // Without a page id the state still flips, but nothing is reported.
        pageViewModel.pageId?.let { miniApp?.tracker?.onPageHide(it) }

        return true
    }

    fun markPageVisible(): Boolean {
        if (isPageVisible) return false
        isPageVisible = true

        pageViewModel.pageId?.let {
            miniApp?.tracker?.onPageShow(it, pageViewModel.pagePath ?: "")
        }

        return true
    }

    abstract fun isBackEventHandler(): Boolean?

    abstract fun getWebViewSize(): Size?

    override fun navigateBack(url: String?, delta: Int?, callback: IChannelCallback) {
        // When the subclass says it handles back events, the mini-app gets a back event for this
        // page and the caller gets MINIAPP_CAN_NOT_NAVIGATE_BACK. In that case url and delta are
        // ignored.
        if (isBackEventHandler() == true) {
            miniApp?.onBackEvent(fragmentPageId)
            val error = TUNIPluginError.MINIAPP_CAN_NOT_NAVIGATE_BACK
            return callback.fail(
                PluginResult(
                    error.code,
                    error.msg,
                )
            )
        }
        // Otherwise the container navigator pops delta pages. The wrapper passes success and
        // failure straight through to the caller's callback.
        return NavigatorDelegate.navigateBack(
            miniAppId,
            extraId,
            delta,
            object : IChannelCallback {
                override fun success(result: PluginResult?) {
                    callback.success(result)
                }

                override fun fail(result: PluginResult?) {
                    callback.fail(result)
                }
            }
        )
    }

    override fun navigateTo(url: String?, type: String?, callback: IChannelCallback) {
        navigateInternal(url, type, AnimType.navigatorTo, callback)
    }

    /**
     * Observes with the fragment's own lifecycle, not the view's. Any key triggers a full recount
     * through showRedBot().
     */
    fun observeRedBot() {
        ThingLiveBus.of(EventDefineOfGZLMiniAppBoardEvent::class.java).boardRedBotRefresh()
            .observe(this) {
                showRedBot()
            }
    }

    /**
     * The launch end time is recorded only when this page's path contains the mini-app's launch
     * path.
     */
    open fun onPageDrawFinished(drawMillis: Long) {
        miniApp?.setFirstPageRendered()
        GZLMiniAppTrackUtils.drawFinish(miniApp)
        if (!TextUtils.isEmpty(miniApp?.path) && pageViewModel.pagePath?.contains(miniApp?.path!!) == true) {
            MiniAppPerformanceDataUtil.getInstance()
                .setMiniAppLaunchEndTime(miniAppId, System.currentTimeMillis())
        }
        // The key is the two strings joined, so "app1" and "pages/index" give "app1pages/index".
        MiniAppPerformanceDataUtil.getInstance()
            .setMiniAppRendererTimeFromJS(miniAppId + pageViewModel.pagePath, drawMillis)
        // requireContext() throws if the fragment is not attached when a draw event arrives.
        MiniAppPerformanceDataUtil.getInstance().updateMiniAppPerformanceData(
            requireContext(),
            miniAppId,
            pageViewModel.pagePath ?: "",
            performanceCount
        )
        // LiveData.setValue must be called on the main thread.
        activityViewModels<ParentViewModel>().value.pageStatus.value = GZLPageStatus.PAGE_DRAW_FINISH
    }

    /**
     * Snapshot of PerformanceWindowManager.count taken in onCreate, then passed along with the
     * performance data.
     */
    var performanceCount = 0

    /**
     * reportDrawSuccess is true for a normal finish and false for a timeout. A timeout skips only
     * the draw-success tracking and still does all the other completion work.
     */
    open fun onPageFinished(reportDrawSuccess: Boolean) {
        // 页面已销毁或 miniApp 为空时跳过，避免 NPE
        if (isDetached || miniApp == null) {
            GZLLog.w("GZLContainerBaseFragment", "onPageFinished skipped: isDetached=$isDetached, hasMiniApp=${miniApp != null}")
            return
        }
        // Only the first page loaded in this mini-app closes the loading screen, because
        // setFirstPageLoaded is called just below.
        if (!miniApp!!.isFirstPageLoaded()) {
            ThingLiveBus.of(LoadingPageCloseEvent::class.java).onEvent()
                .send(LoadingPageCloseModel(miniAppId, extraId))
        }
        if (reportDrawSuccess) {
            GZLMiniAppTrackUtils.miniAppDrawSuccess(miniApp, pageViewModel.pagePath)
            miniApp?.tracker?.onDrawSuccess(pageViewModel.pagePath)
        }
        MemoryUtil.pointMiniAppPageStart()

        miniApp?.setFirstPageLoaded()

        // With a custom navigation style inside a tab container, the tab fragment is asked to lay
        // out again for the status bar.
        if (pageViewModel.pageConfig.value
                ?.isNavigationStyleCustom == true && isInTabContainer(activity)
        ) {
            (activity as? GZLContainerActivity)?.tabFragment?.requestLayoutWhenStatusBarChange()
        }

        (activity as? GZLContainerBaseActivity)?.showBoothView()

        // Functional routes close their function-level tracking using the function's
        // miniProgramId, which is null if the function app is not in the map.
        if (GZLFunctionalUtils.isFunctionPageRoute(pageViewModel.pagePath)) {
            val functionKey =
                GZLFunctionalUtils.getFunctionalKeyByPath(pageViewModel.pagePath)
            if (!functionKey.isNullOrEmpty()) {
                val miniFunctionApp = miniApp?.miniFunctionAppMap?.get(functionKey)
                val miniProgramId = miniFunctionApp?.miniFunctionInfo?.miniProgramId
                GZLFunctionTrackUtils.end(miniProgramId, pageViewModel.pagePath)
                miniApp?.tracker?.functionalTracker?.onEnd(
                    miniFunctionApp?.miniFunctionInfo?.miniProgramId,
                    pageViewModel.pagePath
                )
            }
        }
        // Lets the view model finish its load state before the parent learns that rendering is
        // finished.
        pageViewModel.onLoadEnd()
        activityViewModels<ParentViewModel>().value.pageStatus.value = GZLPageStatus.PAGE_RENDER_FINISH
    }

    fun showRedBot() {
        if (pageViewModel.pagePath.isNullOrEmpty()) {
            return
        }
        // A missing red-dot manager counts as 0, so the dot is hidden.
        val redBotNumber =
            miniApp?.boardRedBotManager?.getAllRedBotNum(pageViewModel.pagePath!!) ?: 0
        gzlCapsuleView?.changeRedBotVisibility(redBotNumber > 0)
    }

    override fun onPageDrawFinished(timeWhenDrawFinished: Long?) {
        // Bridges the nullable listener value to the Long overload. A null timestamp throws here.
        onPageDrawFinished(timeWhenDrawFinished!!)
    }

    override fun onPageFinished() {
        onPageFinished(true)
    }

    override fun onPageLoadTimeout() {
        onPageFinished(false)
    }

    /**
     * The listener and the slot binding are released before the base Fragment teardown.
     */
    override fun onDestroy() {
        gzlCapsuleLeadingSlot?.unbind()
        unbindPageLoadListener()
        super.onDestroy()
    }

    /**
     * Order matters: orientation comes first, then setPageConfig, which needs miniApp and the page
     * path already in place. If miniApp is null, no config is posted.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化 ViewModel
        initPageViewModel()
        setPageConfig()
        miniApp?.isFirstActivityCreated = true

        //是否是tabBar切换
        val ext = this.arguments
        isSwitchTab = ext?.getBoolean("switchTab") ?: false

        //埋点计数
        performanceCount = PerformanceWindowManager.count.get()
    }

    override fun onHide(): Boolean {
        return false
    }

    /**
     * Reports only for the activity the mini-app treats as current. A MemoryUtil.appMemory value
     * of -1.0 reports nothing.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        if (activity != null && activity == miniApp?.currentActivity) {
            if (MemoryUtil.appMemory == -1.0)
                return
            miniApp?.tracker?.onMemoryLow(MemoryUtil.appMemory, pageViewModel.pagePath)
            GZLMiniAppTrackUtils.memoryAlarm(
                miniAppId,
                MemoryUtil.appMemory,
                pageViewModel.pagePath
            )
        }
    }

    override fun onPause() {
        // Hidden fragments are skipped, so onHide and onShow pair up only for a page that is
        // actually showing.
        if (!isHidden) onHide()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            // Makes this page the container's scroll manager each time it becomes the visible
            // page.
            setScrollManagerImp()
            onShow()
        }
    }

    override fun onShow(): Boolean {
        return false
    }

    override fun reLaunch(url: String?, callback: IChannelCallback) {
        // Runs on the UI thread through the activity. With no activity, the call is dropped and
        // the callback never fires.
        activity?.runOnUiThread {
            NavigatorDelegate.reLaunch(miniAppId, extraId, url, callback)
        }
    }

    override fun redirectTo(url: String?, callback: IChannelCallback) {
        activity?.runOnUiThread {
            NavigatorDelegate.redirectTo(miniAppId, extraId, url, callback)
        }
    }

    override fun resetBordMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>) {
        // Custom menus go to the custom board manager. resetSystemMenus below does the same for
        // the system manager.
        miniApp?.boardMenuManager?.let {
            it.resetBoardMenu(
                it.customBoardManager,
                pageViewModel.pagePath,
                onlyCurrent,
                menus
            )
        }
    }

    override fun resetSystemMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>) {
        miniApp?.boardMenuManager?.let {
            it.resetBoardMenu(
                it.systemBoardManager,
                pageViewModel.pagePath,
                onlyCurrent,
                menus
            )
        }
    }

    override fun setBackgroundColor(color: String?) {
        // The parsed color goes into the view model, not into backgroundManager. A null color is
        // ignored.
        color?.let {
            pageViewModel.postBackground(GZLColorUtil.parseColor(miniAppId, it))
        }
    }

    override fun setBackgroundTextStyle(style: String?) {
    }

    /**
     * Color input uses Color.parseColor, and an unparseable value is dropped without any effect.
     * Other input loads an existing local file as a Drawable, or keeps a string that starts with
     * "https" as a URL. Anything else, including an "http" URL, is ignored.
     */
    override fun setMiniAppPageBackground(resource: String?, isColor: Boolean) {
        if (resource.isNullOrEmpty()) return
        mainHandler.post {
            if (isColor) {
                try {
                    backgroundManager.setBackgroundColor(Color.parseColor(resource))
                } catch (exception: Exception) {
                    return@post
                }
            } else {
                val file = File(resource)

                if (file.exists()) {
                    backgroundManager.setBackgroundImage(Drawable.createFromPath(file.absolutePath))
                } else if (resource.startsWith("https")) {
                    backgroundManager.setBackgroundImage(resource)
                }
            }
        }
    }

    override fun setNavigationBarColor(
        frontColorIn: String?,
        backgroundColorIn: String?,
        animation: AnimPropObject?,
        callBack: VoidCallBack?
    ) {
        // The parsed colors are kept in frontColor and navBackgroundColor for
        // setStatusBarTextColor. Each null parse falls back to the page config's value.
        mainHandler.post {
            frontColor = GZLColorUtil.parseColor(miniAppId, frontColorIn, null)
            navBackgroundColor = GZLColorUtil.parseColor(miniAppId, backgroundColorIn, null)

            if (frontColor == null) {
                frontColor =
                    pageViewModel.pageConfig.value?.getNavigatorBarTextColor(miniApp?.miniAppId)
            }
            if (navBackgroundColor == null) {
                navBackgroundColor =
                    pageViewModel.pageConfig.value?.getNavigationBarBackgroundColor(miniApp?.miniAppId)
            }
            // The view model is updated without notifying its observers, so the pageConfig
            // observer does not reapply its own colors on top of these.
            pageViewModel.updateNavigatorStyleSilent(frontColor, navBackgroundColor)
            val config = pageViewModel.pageConfig.value

            // In custom style the capsule takes the colors at once and the leading slot copies its
            // style. Any exception reports fail.
            if (config != null && config.isNavigationStyleCustom) {
                try {
                    setStatusBarTextColor()
                    gzlCapsuleView?.setNavigationBarColor(
                        frontColor,
                        navBackgroundColor,
                        animation,
                        null
                    )
                    gzlCapsuleLeadingSlot?.syncStyleFromCapsule(gzlCapsuleView)
                    callBack?.success()
                } catch (e: Exception) {
                    callBack?.fail()
                }
            } else {
                // In the standard toolbar, the status bar text color updates only after the color
                // animation reports success.
                gzlToolbar?.setNavigationBarColorAnim(
                    frontColor,
                    navBackgroundColor,
                    animation,
                    object : VoidCallBack {
                        override fun success() {
                            setStatusBarTextColor()
                            callBack?.success()
                        }

                        override fun fail() {
                            callBack?.fail()
                        }
                    },
                    { }
                )
            }
        }
    }

    override fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        callBack: ((Int?) -> Unit)?
    ) {
    }

    /**
     * The title is stored and isTitleSet is set right away, while the toolbar update is posted to
     * the main thread.
     */
    override fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {
        // 更新原生标题
        pageViewModel.updateTitleSilent(title)
        isTitleSet = true

        mainHandler.post {
            gzlToolbar?.setNavigationBarTitle(title, callBack)
        }
    }

    /**
     * The most recent parsed navigation colors, or page-config fallbacks. Both stay null until
     * setNavigationBarColor runs.
     */
    var navBackgroundColor: String? = null
    var frontColor: String? = null
    var isTitleSet = false
    /**
     * A functional route takes its config from the function app's own pages. Every page whose path
     * contains the page key is posted, in map order. Any other route uses the mini-app's page
     * config.
     */
    fun setPageConfig() {
        val pagePath = pageViewModel.pagePath
        if (!pagePath.isNullOrEmpty() && GZLFunctionalUtils.isFunctionPageRoute(pageViewModel.pagePath)) {
            //若为功能性小程序,找到其key
            val key = GZLFunctionalUtils.getFunctionalKeyByPath(pageViewModel.pagePath)

            if (!key.isNullOrEmpty()) {
                //根据key和页面路由,获取MiniAppPageConfig对象,用于初始化页面,替换掉原有的
                val pageKey = GZLFunctionalUtils.getFunctionPageKey(pageViewModel.pagePath, key)
                val functionalPages = miniApp?.miniFunctionAppMap?.get(key)?.functionConfig?.pages
                // If the function app has no pages, nothing is posted and the mini-app config is
                // not used either.
                if (!functionalPages.isNullOrEmpty()) {
                    functionalPages.forEach { (path, pageConfig) ->
                        if (pageKey == null) return
                        if (path.contains(pageKey)) {
                            pageViewModel.postPageConfig(
                                pageConfig,
                                miniApp?.config?.darkmode == "dark"
                            )
                        }
                    }
                }
            } else {
                postMiniAppConfig()
            }
        } else {
            postMiniAppConfig()
        }
    }

    fun setScrollManagerImp() {
        (activity as? GZLContainerBaseActivity)?.scrollManagerImp = this
    }

    fun setStatusBarTextColor() {
        // Full pages derive the mode from the navigation text color, inverted. For example, a
        // light "#ffffff" text color passes false. Other page types use the lightness of the theme
        // B1 color.
        val isLightColor = if (isFullScreenPage()) {
            val frontColor =
                frontColor ?: pageViewModel.pageConfig.value?.getNavigatorBarTextColor(miniApp?.miniAppId)
            !GZLColorUtil.isLightColor(miniAppId, frontColor)
        } else {
            GZLColorUtil.isLightColor(
                miniAppId,
                GZLColorUtil.toHexColor(AppThemeUtil.getThemeConfigUtil(miniAppId).get_B1_Color())
            )
        }
        StatusBarUtil.setStatusBarMode(activity, isLightColor)
        StatusBarUtil.setNavBarLightModeAndPaddingByMiniAppId(activity, gzlFragmentRoot, miniApp?.miniAppId)
    }

    override fun showBoard() {
        // Needs an attached activity. Without one, nothing is shown.
        val activity = activity ?: return
        GZLMoreDialog(activity, miniApp, pageViewModel.pagePath).show()
    }

    override fun showMenuButton() {
        pageViewModel.setMenuButtonVisibility(View.VISIBLE)
    }

    override fun showNavigationBarLoading(callback: VoidCallBack?) {
        mainHandler.post {
            gzlToolbar?.showNavigationBarLoading(callback)
        }
    }

    override fun showRedBot(key: String, onlyCurrent: Boolean) {
        if (!pageViewModel.pagePath.isNullOrEmpty()) {
            miniApp?.boardRedBotManager?.let {
                it.showRedBot(key, pageViewModel.pagePath!!, onlyCurrent)
                ThingLiveBus.of(EventDefineOfGZLMiniAppBoardEvent::class.java)
                    .boardRedBotRefresh().send(key)
            }
        }
    }

    override fun showStatusBar() {
        pageViewModel.setStatusBarVisibility(true)
    }

    override fun startPullDownRefresh(miniAppId: String?) {
        // Does nothing while the activity is finishing. Otherwise it scrolls to the top, shows the
        // spinner and only then notifies the mini-app.
        if (activity?.isFinishing == true) {
            return
        }
        scrollContentToTopBeforePullRefresh()
        swipeLayout?.isRefreshing = true
        miniApp?.onPullDownRefresh(pageViewModel.pageId)
    }

    /**
     * 子页面拉起下拉刷新前，先滚动内容到顶部
     */
    open fun scrollContentToTopBeforePullRefresh() {

    }

    override fun stopPullDownRefresh(miniAppId: String?) {
        // Hides the spinner unless the activity is finishing.
        if (activity?.isFinishing == true) {
            return
        }
        swipeLayout?.isRefreshing = false
    }

    override fun switchTab(url: String?, callback: IChannelCallback) {
        activity?.runOnUiThread {
            NavigatorDelegate.switchTab(miniAppId, extraId, url, callback)
        }
    }

    fun unbindPageLoadListener() {
        webViewPage?.setOnPageLoadListener(null)
    }

    override fun navigateTo(
        url: String?,
        type: String?,
        animType: String?,
        callback: IChannelCallback
    ) {
        // Only "slide-in-bottom" selects the bottom slide. null or any other value uses the
        // default navigate animation.
        navigateInternal(
            url, type, if (animType == "slide-in-bottom")
                AnimType.slideInBottom
            else AnimType.navigatorTo, callback
        )
    }

    /**
     * Called by the background manager with Color.TRANSPARENT when an image is shown, and with the
     * page color when it is not.
     */
    abstract fun setContainerBackground(color: Int)

    /**
     * Every setter recomputes only when its value actually changes, except setPageConfig, which
     * always redraws.
     */
    inner class MiniAppBackgroundManager {
        private var backgroundColor: Int = 0
        // Holds a Drawable, an https URL String or a resource Int. updateBackgroundColors branches
        // on that runtime type.
        private var backgroundImage: Any? = null
        // Comes from the view model's isEnableDiffLayer, set in setPageConfig.
        private var forceWebviewTransparent: Boolean = false
        private var isDarkMode: Boolean = false

        // Rebuilds every background from the current state. The WebView color is set first, then
        // its background drawable's alpha goes to 0, so the WebView paints no background of its
        // own whichever color it holds.
        private fun updateBackgroundColors() {
            // WebView 背景：若强制透明则设为 0，否则始终使用 backgroundColor
            val webView = webViewPage?.webView
            if (forceWebviewTransparent) {
                webView?.setBackgroundColor(0)
            } else {
                webView?.setBackgroundColor(backgroundColor)
            }
            webView?.background?.alpha = 0

            if (backgroundImage != null) {
                // 有图片时，Container 透明；GZLSimpleImageView 显示背景图
                setContainerBackground(Color.TRANSPARENT)
                gzlToolbar?.setRootViewBackground(0)
                // The image branch needs gzlToolbar and gzlCapsuleView to be non-null with margin
                // layout params. Otherwise these casts throw.
                var params = gzlToolbar?.layoutParams as ViewGroup.MarginLayoutParams
                // Both bars are offset by the status bar height, while the image fills the area
                // behind them.
                params.setMargins(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0)
                gzlToolbar?.layoutParams = params

                params = gzlCapsuleView?.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0)
                gzlCapsuleView?.layoutParams = params

                setStatusBarTextColor()
                StatusBarUtil.setStatusBarModeByMiniAppId(activity, miniAppId)
                gzlPageBackground?.apply {
                    visibility = View.VISIBLE
                    // Mirrors dark mode into the selected state, which picks the dark layer of a
                    // StateListDrawable built by setBackgroundImages.
                    isSelected = isDarkMode
                    when (backgroundImage) {
                        is Drawable -> this.setImageDrawable(backgroundImage as Drawable)
                        is String -> GZLGlide.loadCenterCrop(this, backgroundImage as String)
                        is Int -> this.setImageResource(backgroundImage as Int)
                    }
                }
            } else {
                // 无图片时 GZLSimpleImageView gone，Container 使用 backgroundColor
                gzlPageBackground?.visibility = View.GONE
                // Without an image, the page color moves to the container.
                setContainerBackground(backgroundColor)
            }
        }

        fun clearBackgroundImage() {
            if (backgroundImage != null) {
                backgroundImage = null
                updateBackgroundColors()
            }
        }

        fun setBackgroundColor(color: Int) {
            if (backgroundColor != color) {
                backgroundColor = color
                updateBackgroundColors()
            }
        }

        fun setBackgroundImage(backgroundImage: Drawable?) {
            // Drawables compare by reference, so passing the same instance again does not redraw.
            if (this.backgroundImage != backgroundImage) {
                this.backgroundImage = backgroundImage
                updateBackgroundColors()
            }
        }

        /**
         * 设置背景图片
         * @param resources 图片的资源ID
         */
        fun setBackgroundImage(resources: Int) {
            if (backgroundImage != resources) {
                backgroundImage = resources
                updateBackgroundColors()
            }
        }

        fun setBackgroundImage(url: String?) {
            if (backgroundImage != url) {
                backgroundImage = url
                updateBackgroundColors()
            }
        }

        // The first id is the default image and the optional second is the dark-mode image. A null
        // context, an empty array or an unresolvable first drawable leaves the state unchanged.
        fun setBackgroundImages(resIds: IntArray) {
            val ctx = context ?: return
            val res0 = resIds.getOrNull(0) ?: return
            val defaultDrawable = ctx.getDrawable(res0) ?: return
            val res1 = resIds.getOrNull(1)
            // A missing or unresolvable second id falls back to the single default drawable.
            val selectedDrawable = res1?.let { ctx.getDrawable(it) } ?: run {
                setBackgroundImage(defaultDrawable)
                return
            }

            // For ids like [light, dark], the selected state shows dark. The empty state set
            // matches everything else, so it has to be added last.
            val stateListDrawable = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
                addState(IntArray(0), defaultDrawable)
            }
            setBackgroundImage(stateListDrawable)
        }

        fun setDarkMode(isDarkMode: Boolean) {
            if (this.isDarkMode != isDarkMode) {
                this.isDarkMode = isDarkMode
                updateBackgroundColors()
            }
        }

        fun setPageConfig(config: MiniAppPageConfig) {
            // Only an explicit true enables transparency, and null counts as false.
            forceWebviewTransparent = pageViewModel.isEnableDiffLayer == true
            // An unparseable or missing config color falls back to transparent.
            backgroundColor = try {
                Color.parseColor(config.getBackgroundColor(miniAppId))
            } catch (e: Exception) {
                Color.TRANSPARENT
            }
            updateBackgroundColors()
        }
    }

    private fun postMiniAppConfig() {
        // Looks the page up by its real path in the app config. If no entry exists, nothing is
        // posted.
        miniApp?.config?.let { config ->
            config.pages?.get(GZLMiniAppUtil.getRealPagePath(pageViewModel.pagePath))
                ?.let {
                    pageViewModel.postPageConfig(
                        it,
                        config.darkmode == "dark"
                    )
                }
        }
    }

    private fun navigateInternal(
        url: String?, type: String?, animType: AnimType, callback: IChannelCallback
    ) {
        activity?.runOnUiThread {
            // The window environment is set to the negation of isPadOrSplit before every
            // navigateTo.
            miniApp?.setWindowEnv(!GZLPadUtil.isPadOrSplit())
            NavigatorDelegate.navigateTo(miniAppId, extraId, url, type, callback, false, animType)
        }
    }
}
