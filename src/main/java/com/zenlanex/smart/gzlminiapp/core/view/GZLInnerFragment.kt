/*
 * Hosts a single mini app page inside a mini app activity: it reads the page's identity from its
 * arguments, adds the page's web view, and drives the title bar, loading indicators and error
 * screens around it. The view is added in onViewCreated for ordinary activities, or on the first
 * onResume inside a GZLTabActivity. The view model's pageConfig LiveData is the shared state: the
 * observer restyles the bar on each change, and the loading code reads it to pick a skeleton, a
 * logo loader or a plain spinner. Title bar clicks reach static actions in the companion object,
 * and page-finished and load-error events remove the loading views.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.lifecycle.Observer

import chip.devicecontroller.MapAndBundleBuilders

import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLMiniAppLaunchStepEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorModel
import com.zenlanex.smart.gzlminiapp.core.loading.CustomLoadingView
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.DeviceUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType

import java.io.File

/**
 * Fragment for one page of a mini app; its logger tag is built from the template string passed to
 * Tag.
 */
@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
class GZLInnerFragment : GZLBaseFragment(), Loggable by Tag("GZLInnerFragment(#{id})") {

    /**
     * True only when the mini app's functional pages contain a "settings" entry whose key is
     * non-null; a missing config, map or entry gives false.
     */
    private fun hasSettingPlugin(): Boolean {
        return miniApp?.config?.functionalPages?.get("settings")?.key != null
    }

    /**
     * Each toolbar listener receives this fragment plus its own index, so one listener class can
     * serve back, home, close and more. If there is no toolbar, no listeners are set and the menu
     * button is not hidden.
     */
    override fun initNavigationBar() {
        super.initNavigationBar()
        val toolbar = gzlToolbar ?: return
        toolbar.setOnBackClickListener(InnerFragmentClickListener(this, 0))
        toolbar.setOnHomeClickListener(InnerFragmentClickListener(this, 1))
        // A functional page can ask for the capsule to be hidden; only the view model's menu
        // button visibility changes, and the close and more listeners are still attached.
        if (shouldHiddenCapsule()) {
            hideMenuButton()
        }
        toolbar.setOnCloseClickListener(InnerFragmentClickListener(this, 2))
        toolbar.setOnMoreClickListener(InnerFragmentClickListener(this, 3))
        toolbar.setOnCloseLongClickListener(LongClickListener(this, 1))
    }

    /**
     * Must run before anything else reads miniAppId, extraId or the page ids. Missing keys leave
     * the fields null, and the mini app lookup then receives nulls.
     */
    private fun initArgument() {
        arguments?.run {
            miniAppId = getString("miniAppId")
            extraId = getString("extraId")
            pageViewModel.pageId = getString("pageId")
            pageViewModel.pagePath = getString("pagePath")
            miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
            // Page config is set only when the LiveData is still empty, so a value that is already
            // there is not overwritten.
            if (pageViewModel.pageConfig.value == null) {
                setPageConfig()
            }
        }
    }

    /**
     * The observer runs on every pageConfig change. A custom navigation style hides the toolbar
     * completely, and any other style shows it and sets the title from the config.
     */
    override fun addObserve() {
        super.addObserve()
        pageViewModel.pageConfig.observe(this, Observer<MiniAppPageConfig> {
            if (it.isNavigationStyleCustom) {
                gzlToolbar?.visibility = View.GONE
            } else {
                gzlToolbar?.visibility = View.VISIBLE
                setNavigationBarTitle(it.getNavigationBarTitleText(this.miniApp), null)
            }

            // && binds tighter than ||, so the status bar is styled when the fragment is resumed,
            // or whenever it sits in an attached activity that is not a GZLTabActivity. Tab pages
            // that are not resumed are skipped here, and onResume styles them instead.
            if ((isResumed || activity !is GZLTabActivity && activity != null)) {
                MiniAppThemeUtil.setStatusBarByPageConfig(this.requireActivity(), miniAppId)
            }
            MiniAppThemeUtil.setNavigationBarStyle(miniApp, it, gzlToolbar, true)
        })

        // A JS load failure shows the exception screen only in debug builds; in release builds it
        // is ignored here.
        ThingLiveBus.of(EventDefineOfGZLMiniAppLaunchStepEvent::class.java).jsLoadFailed()
            .observe(this, Observer {
                if (GZLWrapper.isAppDebug()) {
                    showExceptionUi(true, "JS Load Error", it, null, null)
                }
            })

    }

    /**
     * 功能页配置中是否隐藏胶囊按钮
     */
    private fun shouldHiddenCapsule(): Boolean {
        // Only paths that are functional-page routes are checked. For any other path, a missing
        // key or a missing function config, the capsule stays visible.
        if (GZLFunctionalUtils.isFunctionPageRoute(pageViewModel.pagePath)) {
            val openPageKey = GZLFunctionalUtils.getFunctionalKeyByPath(pageViewModel.pagePath)
            if (!openPageKey.isNullOrEmpty()) {
                miniApp?.miniFunctionAppMap?.get(openPageKey)?.functionConfig?.run {
                    return menuHidden

                }
            }
        }
        return false
    }

    /**
     * Does nothing here; the pageConfig observer in addObserve styles the navigation bar through
     * MiniAppThemeUtil.
     */
    override fun setNavigationBarStyle(updateTitle: Boolean?) {
    }

    /**
     * Full screen is used everywhere except on pads or in split mode. The loading UI is shown
     * before the base class adds the web view, so it covers the page while it loads.
     */
    override fun addMiniAppView() {
        setFullScreen(!GZLPadUtil.isPadOrSplit())
        showMiniAppLoading()
        super.addMiniAppView()
        // When the base class could not create a web view, the page cannot be shown, so the whole
        // activity is finished rather than showing an empty page.
        if (webViewPage?.webView == null) {
            if (isEnabled(LogType.E)) {
                logE("addMiniAppView failed, finish activity now: pagePath=${pageViewModel.pagePath}")
            }
            activity?.finish()
        }
    }

    /**
     * Both ids are ignored: the fragment counts as current only when the hosting GZLBaseActivity's
     * navigationBarImp is this exact instance, which setNavigationBarImp sets in onCreate and
     * onResume.
     */
    override fun isCurrentMiniAppFragment(miniAppId: String?, extraId: String?): Boolean {
        if (this.activity is GZLBaseActivity) {
            return (this.activity as GZLBaseActivity).navigationBarImp == this
        }
        return false
    }


    /**
     * Does nothing here; the status bar is styled from the page config in addObserve and onResume.
     */
    override fun setStatusBarStyle() {

    }


    override fun isCurrentMiniAppFragment(miniAppId: String?): Boolean {
        return isCurrentMiniAppFragment(miniAppId, null)
    }

    /**
     * initArgument must come first, because the cache lookup and the error filter below need
     * miniAppId, extraId and pageId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArgument()
        if (this.activity is GZLActivity) {
            setNavigationBarImp()
        }
        MiniAppCacheUtil.cacheManager.getCachedMiniApp(miniAppId, extraId)?.let {
            // A null pageId is looked up as "", and the view model is restored only when the
            // cached mini app holds a bundle for that key.
            it.getPageBundle(pageViewModel.pageId ?: "")?.run {
                pageViewModel.restore(this)
            }
        }
        // Only errors for this page count: the main key built from miniAppId and extraId must
        // match, and the pageId must be equal. The error screen is then drawn on the UI thread.
        ThingLiveBus.of(PageLoadErrorEvent::class.java).onEvent().observe(this, Observer {
            if (GZLMiniAppManager.getMainKey(it.miniAppId, it.extraId) ==
                GZLMiniAppManager.getMainKey(miniApp?.miniAppId, miniApp?.extraId)
                && pageViewModel.pageId == it.pageId
            ) {
                GZLEntryLoadingManager.getInstance().detachLoadingView()
                activity?.runOnUiThread {
                    showLoadError(it)
                }
            }
        })
    }

    private fun setNavigationBarImp() {
        (activity as? GZLBaseActivity)?.navigationBarImp = this
    }

    /**
     * The error title is "CODE:" followed by the check result's error code; with no check result
     * it reads "CODE:null".
     */
    private fun showLoadError(model: PageLoadErrorModel) {
        showExceptionUi(
            true,
            "CODE:${model.checkResult?.errorCode}",
            model.checkResult?.errorMessage,
            null,
            null
        )
    }

    /**
     * The entry loading page takes priority; while it is shown, no per-page loader is started.
     */
    override fun showMiniAppLoading() {
        if (GZLEntryLoadingManager.getInstance().isLoadingPageShow) {
            return
        }
        // shown records whether some loader was started inside the skeleton branch, so the
        // fallback at the end runs only when no skeleton config or custom loading view was found.
        val that = this
        var shown = false
        val pageConfig = pageViewModel.pageConfig.value
        pageConfig?.skeletonDrawing?.let { skeletonDrawing ->
            view?.findViewById<CustomLoadingView>(R.id.fragment_container_custom_loading)
                ?.let {
                    // Functional pages load skeleton assets from the sandbox's functional resource
                    // directory for that function app, and other pages from the mini app's package
                    // directory. For example, assets "skel.png" gives "<dir>/skel.png".
                    val resPath = if (GZLFunctionalUtils.isFunctionPageRoute(pageViewModel.pagePath)) {
                        StringBuilder().append(
                            GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(
                                ResourceDownloadType.FUNCTIONAL,
                                miniApp?.getMiniFunctionApp(
                                    GZLFunctionalUtils.getFunctionPageKey(
                                        pageViewModel.pagePath,
                                        GZLFunctionalUtils.getFunctionalKeyByPath(pageViewModel.pagePath)
                                    )
                                )?.miniFunctionInfo as MiniAppInfo,
                                miniApp?.getMiniFunctionApp(
                                    GZLFunctionalUtils.getFunctionPageKey(
                                        pageViewModel.pagePath,
                                        GZLFunctionalUtils.getFunctionalKeyByPath(pageViewModel.pagePath)
                                    )
                                )?.miniFunctionInfo?.functionalInfoVO?.randomNumber
                            )
                        ).append(File.separator).append(skeletonDrawing.assets)
                    } else {
                        StringBuilder().append(
                            GZLMiniAppPackage.getMiniAppPackageDirPath(
                                miniApp?.miniAppInfo
                            )
                        )
                            .append(File.separator).append(skeletonDrawing.assets)
                    }
                    it.assets(resPath.toString())
                    it.position(skeletonDrawing.position)
                    it.type(skeletonDrawing.type)
                    // show decides from the skeleton size whether it can draw; when it returns
                    // false the default progress is used instead.
                    shown = it.show(skeletonDrawing.size)
                    if (shown.not()) {
                        showDefaultProgress(that)
                    }
                    // Set to true whatever show returned, because the default progress has already
                    // been started just above and must not start a second time.
                    shown = true
                }
        }
        if (shown.not()) {
            showDefaultProgress(that)
        }
    }

    /**
     * Decision order: a loaded service with a settings plugin goes either to the product page
     * (virtual experience devices) or to a more event on the mini app; otherwise panels route to
     * the native panel "more" action; anything else opens the board dialog.
     */
    private fun showMore() {
        if (isEnabled(LogType.I)) {
            logI("showMore: isServiceLoaded: ${miniApp?.isServiceLoaded}, hasSettingPlugin: ${hasSettingPlugin()}")
        }
        if (miniApp?.isServiceLoaded == true && hasSettingPlugin()) {
            // 虚拟体验设备跳转到商品页
            if (!TextUtils.isEmpty(extraId) && GZLWrapper.isVirtualExperience(extraId)) {
                val productId = GZLWrapper.getPanelProductId(extraId)
                val bundle = Bundle()
                bundle.putString(
                    "url",
                    "godzilla://MINI_APP_ID_PLACEHOLDER/pages/product/index?pid=${productId}"
                )
                activity ?: return
                GZLWrapper.route(activity!!, "miniApp", bundle)
                return
            }
            // Inside this branch hasSettingPlugin() is already true, so a panel always sends
            // TYPE_DEVICEDETAIL_PLUGIN and TYPE_DEVICEDETAIL_NATIVE is not reached from here.
            miniApp?.onMoreEvent(
                if (isPanel()) {
                    if (hasSettingPlugin()) {
                        MoreEventType.TYPE_DEVICEDETAIL_PLUGIN
                    } else {
                        MoreEventType.TYPE_DEVICEDETAIL_NATIVE
                    }
                } else {
                    MoreEventType.TYPE_BOARD
                }
            )
        } else if (isPanel()) {
            activity?.let {
                val bundle = MapAndBundleBuilders.bundleOf("action", "gotoPanelMore")
                bundle.putString("extra_miniApp_id", miniAppId)
                bundle.putString("extra_panel_dev_id", extraId)
                bundle.putString("extra_panel_group_id", miniApp?.groupId?.toString())
                // The group id is sent as a string, or as null when the mini app or its group id
                // is missing.
                GZLWrapper.route(it, "panelAction", bundle)
            }
        } else {
            showBoard()
        }
    }

    private fun isPanel(): Boolean {
        return GZLPanelUtils.isPanel(extraId, miniApp?.groupId, miniApp?.devType)
    }

    /**
     * With no page config the default loading is hidden right away. Pages that set
     * isManualHideLoading keep their loader until hideCustomMiniAppPageLoading is called.
     */
    override fun hideMiniAppLoading() {
        pageViewModel.pageConfig.value?.run {
            if (this.isManualHideLoading.not()) {
                startHideDefaultLoading(this@GZLInnerFragment)
            }
        } ?: startHideDefaultLoading(this)
    }

    override fun hideCustomMiniAppPageLoading() {
        super.hideCustomMiniAppPageLoading()
        // Posted to the UI thread, because callers of this method may be on another thread.
        ThreadEnv.ui().execute {
            hide_loading()
        }
    }

    /**
     * Hides the logo loader that showDefaultProgress set up and stops its animation; the plain
     * spinner in progressLoading is left as it is.
     */
    private fun hide_loading() {
        gzlLoadingAnimView?.visibility = View.GONE
        imageMiniLogo?.visibility = View.GONE
        gzlLoadingAnimView?.cancelAnimation()
        sameLoadingView?.visibility = View.GONE
    }

    /**
     * The navigation bar owner is claimed again on each resume, so with several fragments in one
     * activity the visible one is the one isCurrentMiniAppFragment reports.
     */
    override fun onResume() {
        setFragmentEnter(true)
        setNavigationBarImp()
        super.onResume()
        if (this.activity is GZLTabActivity) {
            MiniAppThemeUtil.setStatusBarByPageConfig(this.requireActivity(), miniAppId)
            // In a tab activity the web view is added lazily on the first resume. hasWebViewAdded
            // stops later resumes from adding it again, and onViewCreated skips tab activities.
            if (!this.hasWebViewAdded) {
                addMiniAppView()
            }
        }
        trackPage(miniAppId, pageViewModel.pagePath)
    }

    override fun onPause() {
        setFragmentEnter(false)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNavigationBar()
        if (this.activity !is GZLTabActivity) {
            addMiniAppView()
        }
    }

    /**
     * The loader is hidden from a message posted to mainHandler, so it runs on the main thread
     * after this call and the base handling have returned.
     */
    override fun onPageFinished() {
        mainHandler.post {
            onPageFinished_relay()
        }
        super.onPageFinished()
    }

    /**
     * When the entry loading page is showing, only that page is detached; the page's own loader is
     * hidden only when no entry page is shown.
     */
    private fun onPageFinished_relay() {
        if (GZLEntryLoadingManager.getInstance().isLoadingPageShow) {
            GZLEntryLoadingManager.getInstance().detachLoadingView()
        } else {
            hideMiniAppLoading()
        }
    }

    companion object {
        /**
         * Low-level devices fade the spinner out with hideDefaultLoading; all others hide it at
         * once. The skeleton view, if any, is hidden in both cases.
         */
        private fun startHideDefaultLoading(fragment: GZLInnerFragment) {
            if (DeviceUtil.getLevel(fragment.context) == DeviceUtil.LEVEL.LOW) {
                hideDefaultLoading(fragment)
            } else {
                fragment.progressLoading?.visibility = View.GONE
            }
            fragment.view?.run {
                findViewById<CustomLoadingView>(R.id.fragment_container_custom_loading)?.hidden()
            }
        }

        // The title bar's clicks, which InnerFragmentClickListener runs.
        @JvmStatic
        fun backClickAction(fragment: GZLInnerFragment, view: View) {
            fragment.activity?.onBackPressed()
        }

        @JvmStatic
        fun relaunchAction(fragment: GZLInnerFragment, view: View) {
            fragment.miniApp?.relaunch()
        }

        /**
         * Nothing happens while the activity reports the first page is in its hold time. After
         * that, a mini app whose close status is true receives a close event, and otherwise the
         * app is closed directly.
         */
        @JvmStatic
        fun closeClickAction(fragment: GZLInnerFragment, view: View) {
            if (!(fragment.activity as GZLBaseActivity).isFirstPageInHoldTime()) {
                if (fragment.miniApp?.getCloseStatus() == true) {
                    fragment.miniApp?.onCloseEvent()
                } else {
                    (fragment.activity as? GZLBaseActivity)?.closeApp()
                }
            }
        }

        @JvmStatic
        fun moreClickAction(fragment: GZLInnerFragment, view: View) {
            // The more menu opens only when GZLMiniAppUtil.isClickValid() returns true.
            if (GZLMiniAppUtil.isClickValid()) {
                fragment.showMore()
            }
        }

        @JvmStatic
        fun infoLongClickAction(fragment: GZLInnerFragment, view: View): Boolean {
            val ua = fragment.webViewPage?.webView?.settings?.userAgentString
            GZLMiniAppUtil.showMiniAppBasicInfoDialog(
                fragment.activity,
                fragment.miniApp,
                ua
            )
            return true
        }

        /**
         * Manual-hide pages get the logo loader, with a custom navigation style padded down by the
         * status bar height; pages without manual hide, or with no config, get the plain spinner.
         */
        private fun showDefaultProgress(fragment: GZLInnerFragment) {
            fragment.pageViewModel.pageConfig.value?.run {
                if (isManualHideLoading) {
                    if (fragment.pageViewModel.pageConfig.value?.isNavigationStyleCustom == true) {
                        fragment.sameLoadingView?.setPadding(0, StatusBarUtil.getStatusBarHeight(fragment.activity), 0, 0)
                    }
                    fragment.sameLoadingView?.visibility = View.VISIBLE
                    fragment.progressLoading?.visibility = View.GONE
                    // 显示小程序 logo，没有时使用应用图标
                    val url = fragment.miniApp?.miniAppInfo?.icon
                    if (url.isNullOrEmpty()) {
                        fragment.context?.let { context ->
                            fragment.imageMiniLogo?.setImageDrawable(
                                context.packageManager?.getApplicationIcon(context.packageName)
                            )
                        }
                    } else {
                        fragment.imageMiniLogo?.setImageURI(fragment.miniApp?.miniAppInfo?.icon)
                    }
                    GZLMiniAppUtil.setLottieAnimation(
                        fragment.gzlLoadingAnimView,
                        AppThemeUtil.getThemeConfigUtil(fragment.miniAppId).isAppCurrentDark
                    )
                    // 超时后隐藏 loading
                    ThreadEnv.ui().executeDelay(Runnable {
                        fragment.hide_loading()
                    }, 10 * 1000L)
                } else {
                    fragment.progressLoading?.visibility = View.VISIBLE
                    fragment.sameLoadingView?.visibility = View.GONE
                }
            } ?: run {
                fragment.progressLoading?.visibility = View.VISIBLE
                fragment.sameLoadingView?.visibility = View.GONE
            }
        }

        /**
         * A 200 ms fade from alpha 1 to 0; the view becomes GONE only when the animation ends.
         * Without a progressLoading view nothing happens.
         */
        private fun hideDefaultLoading(fragment: GZLInnerFragment) {
            fragment.progressLoading ?: return
            val alphaAnimation = AlphaAnimation(1.0F, 0.0F).apply { duration = 200 }
            fragment.progressLoading?.startAnimation(alphaAnimation)
            alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    fragment.progressLoading?.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }
    }

    /**
     * Only the view model state changes; its observers apply the visibility.
     */
    private fun hideMenuButton() {
        pageViewModel.setMenuButtonVisibility(View.GONE)
    }

    /** The more menu of the page's mini app. */
    private fun showBoard() {
        val activity = activity ?: return
        com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDialog(activity, miniApp, pageViewModel.pagePath).show()
    }

    /** The tab page's refresh of its mini app ends: this page's pull-down header hides. */
    fun stopPullDownRefresh(miniAppId: String?) {
        // Skipped unless this fragment currently owns the activity's navigation bar; see
        // isCurrentMiniAppFragment.
        if (!isCurrentMiniAppFragment(miniAppId)) return
        view?.findViewById<com.calverex.smart.uispecs.component.SwipeToLoadLayout>(R.id.swipe_layout_container)
            ?.isRefreshing = false
    }
}
