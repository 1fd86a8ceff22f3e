/*
 * Hosts one mini-app page in a web view inside a container activity. onCreate reads the mini app
 * and page identity from the arguments, and onViewCreated builds the navigation bar. The web view
 * is attached right away, or, inside a tab container, on the first onShow. While the page loads,
 * the fragment shows one of three loadings: a skeleton animation from the page config, a
 * logo-plus-animation screen for pages that hide loading manually, or a plain progress indicator.
 * onPageFinished, hideMiniAppLoading and hideCustomMiniAppPageLoading remove them, and event-bus
 * and page-config observers drive toolbar styling and exception views.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.lifecycle.Observer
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
import com.zenlanex.smart.gzlminiapp.core.utils.GZLGlide
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLEntryLoadingManager
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType
import java.io.File

@TrackPageType(pageType = PageType.MINI_APP)
@Track(childrenDefaultEnabled = false)
open class GZLContainerWebFragment : GZLContainerWebBaseFragment(), Loggable {
    /**
     * Every Loggable method at the end of the class forwards to this Tag, so log output and level
     * checks come from it.
     */
    private val tag = Tag("GZLContainerInnerFragment(#{id})")

    override fun addMiniAppView() {
        // fullScreen is false on a pad or in split mode and is set before super.addMiniAppView
        // builds the page. The loading is shown first so it covers the page while the web view is
        // created.
        isFullScreen = !GZLPadUtil.isPadOrSplit()
        showMiniAppLoading()
        super.addMiniAppView()
        // If the base class produced no page or no web view, this fragment has nothing to render,
        // so the hosting activity is finished rather than left blank.
        if (webViewPage == null || webViewPage?.webView == null) {
            if (isEnabled(LogType.E)) {
                logE("addMiniAppView failed, finish activity now: pagePath=" + pageViewModel.pagePath)
            }
            activity?.finish()
        }
    }

    override fun onPageFinished(reportDrawSuccess: Boolean) {
        // Removal is posted to the main handler. If the entry loading screen from
        // GZLEntryLoadingManager is up, detaching it is enough; otherwise this fragment's own
        // loading is hidden, subject to the manual-hide rule in hideMiniAppLoading.
        mainHandler.post {
            if (GZLEntryLoadingManager.getInstance().isLoadingPageShow) {
                GZLEntryLoadingManager.getInstance().detachLoadingView()
            } else {
                hideMiniAppLoading()
            }
        }
        super.onPageFinished(reportDrawSuccess)
    }

    private fun hasSettingPlugin(): Boolean {
        // True only when the mini app's config lists a functional page under "settings" whose key
        // is non-null. A null mini app, config or map gives false.
        return miniApp?.config?.functionalPages?.get("settings")?.key != null
    }

    /**
     * Runs in onCreate, before anything reads miniApp or the page config. It copies ids and page
     * path from the arguments and looks the mini app up by id and extra id. Page config is only
     * computed when none is present, so an existing value is kept; with null arguments nothing is
     * set and miniApp stays null.
     */
    private fun initArgument() {
        val arguments = arguments
        if (arguments != null) {
            miniAppId = arguments.getString("miniAppId")
            extraId = arguments.getString("extraId")
            pageViewModel.pageId = arguments.getString("pageId")
            pageViewModel.pagePath = arguments.getString("pagePath")
            miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
            if (pageViewModel.pageConfig.value == null) {
                setPageConfig()
            }
            (activity as? GZLContainerBaseActivity)?.isFirstIn = arguments.getBoolean("isFirstIn")
        }
    }

    /**
     * Recomputed on every read from extraId and the mini app's group id and device type; a null
     * mini app passes null for both.
     */
    private val isPanel: Boolean
        private get() = GZLPanelUtils.isPanel(
            extraId,
            if (miniApp == null) null else miniApp!!.groupId,
            if (miniApp == null) null else miniApp!!.devType
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNavigationBar()
        // Inside a tab container the web view is not added here; onShow adds it the first time the
        // tab is shown.
        if (!isInTabContainer(activity)) {
            addMiniAppView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArgument()
        // Only GZLContainerActivity registers this fragment as navigation bar owner at creation;
        // other container activities get it registered in onShow.
        if (activity is GZLContainerActivity) {
            setNavigationBarImp()
        }
        val liveData = ThingLiveBus.of(PageLoadErrorEvent::class.java).onEvent()
        // The error bus is shared by all pages, so an event is handled only when its main key from
        // mini app id and extra id matches this mini app and its page id matches this page. An
        // event for the same mini app but another page id is ignored. A match detaches the entry
        // loading and shows an exception view titled "CODE:" plus the error code on the UI thread.
        liveData.observe(this, Observer { model: PageLoadErrorModel ->
            val key = GZLMiniAppManager.getMainKey(model.miniAppId, model.extraId)
            val curMainKey = GZLMiniAppManager.getMainKey(
                miniApp?.miniAppId, miniApp?.extraId
            )
            if (key == curMainKey
                && pageViewModel.pageId == model.pageId
            ) {
                GZLEntryLoadingManager.getInstance().detachLoadingView()
                activity?.runOnUiThread {
                    showExceptionUi(
                        true,
                        "CODE:" + model.checkResult?.errorCode,
                        model.checkResult?.errorMessage,
                        null,
                        null
                    )
                }
            }
        })
    }

    private fun setNavigationBarImp() {
        val activity = activity
        if (activity !is GZLContainerBaseActivity) {
            return
        }
        // isCurrentMiniAppFragment compares against this field, so whichever fragment called this
        // last counts as current.
        activity.navigationBarImp = this
    }

    override fun addObserve() {
        super.addObserve()
        // Re-runs on every page config change. A custom navigation style hides the toolbar;
        // otherwise it is shown with the config's title. The status bar is restyled only when this
        // fragment is resumed or not in a tab container, so a hidden tab does not override the
        // visible one.
        pageViewModel.pageConfig.observe(this, Observer { config: MiniAppPageConfig ->
            //设置导航样式
            if (config.isNavigationStyleCustom) {
                gzlToolbar?.visibility = View.GONE
            } else {
                gzlToolbar?.visibility = View.VISIBLE
                setNavigationBarTitle(config.getNavigationBarTitleText(miniApp), null)
            }

            if (isResumed() || (activity != null && !isInTabContainer(activity))) {
                MiniAppThemeUtil.setStatusBarByPageConfig(requireActivity(), miniAppId)
            }
            MiniAppThemeUtil.setNavigationBarStyle(miniApp, config, gzlToolbar, true)
        })
        val miniAppLaunchJsLoadFailedLiveData =
            ThingLiveBus.of(EventDefineOfGZLMiniAppLaunchStepEvent::class.java)
                .jsLoadFailed()
        // JS load failures from the launch-step bus become an exception view only in debug builds;
        // otherwise the event is observed and dropped.
        miniAppLaunchJsLoadFailedLiveData.observe(this, Observer { msg: String? ->
            if (GZLWrapper.isAppDebug()) {
                showExceptionUi(true, "JS Load Error", msg, null, null)
            }
        })
    }

    /**
     * Left empty: styling comes from the page config observer in addObserve and from onShow
     * instead of these base hooks.
     */
    override fun setStatusBarStyle() {}

    override fun setNavigationBarStyle(updateTitle: Boolean?) {}

    override fun isCurrentMiniAppFragment(miniAppId: String?): Boolean {
        return isCurrentMiniAppFragment(miniAppId, null)
    }

    /**
     * Both ids are ignored. The result depends only on whether the hosting container activity's
     * navigation bar owner is this fragment, and is false in any other activity.
     */
    override fun isCurrentMiniAppFragment(miniAppId: String?, extraId: String?): Boolean = when (activity){
        is GZLContainerBaseActivity -> {
             (activity as GZLContainerBaseActivity).navigationBarImp == this
        }
        else -> false
    }


    override fun onShow(): Boolean {
        // Registration comes before super.onShow so this fragment is already the current one while
        // the base class runs.
        setNavigationBarImp()
        val isShow = super.onShow()
        if (isShow) {
            // In a tab container the status bar is restyled on each successful show. The web view
            // is added only on the first show; hasWebViewAdded stops it being added again.
            if (isInTabContainer(activity)) {
                MiniAppThemeUtil.setStatusBarByPageConfig(requireActivity(), miniAppId)
                if (!hasWebViewAdded) {
                    addMiniAppView()
                }
            }
            // The page view is tracked on every successful show, not only the first.
            trackPage(miniAppId, pageViewModel.pagePath)
        }
        return isShow
    }

    override fun showMiniAppLoading() {
        // While the entry loading screen is visible, no second loading is put over it.
        if (GZLEntryLoadingManager.getInstance().isLoadingPageShow) {
            return
        }
        val config = pageViewModel.pageConfig.value
        if (config != null) {
            val skeletonDrawing = config.skeletonDrawing
            if (skeletonDrawing != null) {
                //自定义首次进入当前小程序需要展示的loading内容
                val gzlLoadingAnimView =
                    view?.findViewById<CustomLoadingView>(R.id.fragment_container_custom_loading)
                if (gzlLoadingAnimView != null) {
                    // For a functional page route, assets resolve under the FUNCTIONAL resource
                    // directory of the function app keyed from the page path, using its info and
                    // random number. Other pages use the mini app's load package directory. Either
                    // way the result is directory, separator, then skeletonDrawing.assets.
                    var script: String? = null
                    if (GZLFunctionalUtils.isFunctionPageRoute(pageViewModel.pagePath)) {
                        script = StringBuilder().append(
                            GZLSandboxMiniApp.getInstance()
                                .getResourceDirByPkgType(
                                    ResourceDownloadType.FUNCTIONAL,
                                    miniApp?.getMiniFunctionApp(
                                        GZLFunctionalUtils.getFunctionPageKey(
                                            pageViewModel.pagePath, GZLFunctionalUtils.getFunctionalKeyByPath(
                                                pageViewModel.pagePath
                                            )
                                        )
                                    )?.miniFunctionInfo as MiniAppInfo, miniApp?.getMiniFunctionApp(
                                        GZLFunctionalUtils.getFunctionPageKey(
                                            pageViewModel.pagePath, GZLFunctionalUtils.getFunctionalKeyByPath(
                                                pageViewModel.pagePath
                                            )
                                        )
                                    )?.miniFunctionInfo?.functionalInfoVO?.randomNumber
                                )
                        ).append(File.separator).append(skeletonDrawing.assets)
                            .toString()
                    } else {
                        script = StringBuilder().append(
                            GZLMiniAppPackage.getMiniAppLoadPackageDirPath(
                                miniApp?.miniAppInfo
                            )
                        ).append(File.separator)
                            .append(skeletonDrawing.assets).toString()
                    }
                    gzlLoadingAnimView.assets(script)
                    gzlLoadingAnimView.position(skeletonDrawing.position)
                    gzlLoadingAnimView.type(skeletonDrawing.type)
                    // show returns false when the skeleton cannot be displayed, and the default
                    // progress is used instead.
                    if (!gzlLoadingAnimView.show(skeletonDrawing.size)) {
                        //加载失败走默认的loading流程
                        showDefaultProgress()
                    }
                } else {
                    //加载失败走默认的loading流程
                    showDefaultProgress()
                }
                // Once a skeleton drawing is configured, this return keeps the default progress
                // from also being shown.
                return
            }
        }
        showDefaultProgress()
    }

    /**
     * Manual-hide pages get the full loading screen with logo and animation. Every other case,
     * including no config yet, gets the plain progress indicator and hides that screen.
     */
    private fun showDefaultProgress() {
        val config = pageViewModel.pageConfig.value
        if (config != null) {
            if (config.isManualHideLoading) {
                val config2 = pageViewModel.pageConfig.value
                // A custom navigation style has no toolbar, so the loading screen is padded down
                // by the status bar height.
                if (config2 != null && config2.isNavigationStyleCustom) {
                    sameLoadingView?.setPadding(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0)
                }
                sameLoadingView?.visibility = View.VISIBLE
                progressLoading?.visibility = View.GONE
                val iconUrl: String? = miniApp?.miniAppInfo?.icon
                // A non-empty icon URL is loaded through GZLGlide; a null or empty one falls back
                // to the host application's own icon.
                if (iconUrl != null && !iconUrl.isEmpty()) {
                    imageMiniLogo?.let { GZLGlide.load(it, iconUrl) }
                } else {
                    val context = context
                    if (context != null) {
                        val logo = imageMiniLogo
                        if (logo != null) {
                            logo.setImageDrawable(
                                context.packageManager?.getApplicationIcon(
                                    context.packageName
                                )
                            )
                        }
                    }
                }
                // The mini app's dark-theme flag selects the Lottie animation variant.
                val currentTheme = AppThemeUtil.getThemeConfigUtil(
                    miniAppId
                ).isAppCurrentDark
                GZLMiniAppUtil.setLottieAnimation(gzlLoadingAnimView, currentTheme)

                //兜底策略，防止 page ready 回调丢失时，loading 没消失
                ThreadEnv.ui().executeDelay(Runnable {
                    // The same four steps as hideCustomMiniAppPageLoading, run 10000 ms later
                    // whether or not the page already hid the loading.
                    gzlLoadingAnimView?.visibility = View.GONE
                    imageMiniLogo?.visibility = View.GONE
                    gzlLoadingAnimView?.cancelAnimation()
                    sameLoadingView?.visibility = View.GONE
                }, 10000L)
            } else {
                progressLoading?.visibility = View.VISIBLE
                sameLoadingView?.visibility = View.GONE
            }
        } else {
            progressLoading?.visibility = View.VISIBLE
            sameLoadingView?.visibility = View.GONE
        }
    }

    /**
     * Pages with manual hide keep their loading here; only hideCustomMiniAppPageLoading or the
     * 10-second fallback removes it.
     */
    override fun hideMiniAppLoading() {
        val config = pageViewModel.pageConfig.value
        if (config == null || !config.isManualHideLoading) {
            startHideDefaultLoading()
        }
    }

    private fun startHideDefaultLoading() {
        // On low-level devices the indicator fades out; on others it is hidden at once. Any
        // skeleton view is hidden in both cases.
        if (DeviceUtil.getLevel(context) == DeviceUtil.LEVEL.LOW) {
            hideDefaultLoading()
        } else {
            progressLoading?.visibility = View.GONE
        }
        view?.findViewById<CustomLoadingView>(R.id.fragment_container_custom_loading)?.hidden()
    }

    // 渐隐默认 loading，动画结束后隐藏
    private fun hideDefaultLoading() {
        if (progressLoading == null) {
            return
        }
        // A 200 ms fade from opaque to transparent. The view would become opaque again after the
        // animation, so onAnimationEnd sets it GONE.
        val animation: Animation = AlphaAnimation(1.0f, 0.0f)
        animation.duration = 200L
        progressLoading?.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                progressLoading?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {}
        })
    }

    override fun initNavigationBar() {
        super.initNavigationBar()
        // Without a toolbar from the base class, no listeners are attached.
        val toolbar: GZLNavigationBar = gzlToolbar ?: return
        toolbar.setOnBackClickListener { v: View? -> activity?.onBackPressed() }
        toolbar.setOnHomeClickListener { v: View? -> miniApp?.relaunch() }
        if (shouldHiddenCapsule()){
            hideMenuButton()
        }
        // Close does nothing while the activity reports the first page is in its hold time.
        // Otherwise a mini app with closeStatus set handles close via onCloseEvent, and in every
        // other case the activity closes the app.
        toolbar.setOnCloseClickListener { v: View? ->
            val activity = activity as GZLContainerBaseActivity
            if (!activity.isFirstPageInHoldTime()) {
                if (miniApp != null && miniApp!!.closeStatus) miniApp?.onCloseEvent() else {
                    (this.activity as? GZLContainerBaseActivity)?.closeApp()
                }
            }
        }
        // isClickValid filters taps that come too quickly, so the more panel is not opened twice.
        toolbar.setOnMoreClickListener { v: View? -> if (GZLMiniAppUtil.isClickValid()) showMore() }
        // Long-pressing close shows the mini app's basic info with the web view's user agent and
        // page path; returning true consumes the press.
        toolbar.setOnCloseLongClickListener { v: View? ->
            val ua = webViewPage?.webView?.settings?.userAgentString
            GZLMiniAppUtil.showMiniAppBasicInfo(activity, miniApp, ua, pageViewModel.pagePath)
            true
        }
    }

    /**
     * Only functional page routes can hide the capsule, using menuHidden from the function app's
     * config; any missing key, app or config gives false.
     */
    private fun shouldHiddenCapsule():Boolean{
        if (GZLFunctionalUtils.isFunctionPageRoute(pageViewModel.pagePath)){
            val functionKey = GZLFunctionalUtils.getFunctionalKeyByPath(pageViewModel.pagePath)
            if (!functionKey.isNullOrEmpty()) {
                miniApp?.miniFunctionAppMap?.get(functionKey)?.let {
                    val functionConfig = it.functionConfig
                    if (functionConfig != null) {
                        return functionConfig.menuHidden
                    }
                }
            }
        }
        return false
    }

    private fun showMore() {
        if (isEnabled(LogType.I)){
            logI("showMore: isServiceLoaded: ${miniApp?.isServiceLoaded}, hasSettingPlugin: ${hasSettingPlugin()}")
        }

        // With the service loaded and a settings plugin, a virtual-experience extraId routes to a
        // product page with its panel product id; otherwise a more event is sent.
        if (miniApp != null && miniApp!!.isServiceLoaded && hasSettingPlugin()) {
            if (!TextUtils.isEmpty(extraId) && GZLWrapper.isVirtualExperience(extraId)) {
                val pid = GZLWrapper.getPanelProductId(extraId)
                val params = Bundle()
                params.putString("url", "godzilla://YOUR_MINI_APP_ID/pages/product/index?pid=$pid")
                val activity = activity ?: return
                GZLWrapper.route(activity, "miniApp", params)
                return
            }
            if (miniApp != null) {
                // Panels get a device-detail event type chosen by hasSettingPlugin, and non-panels
                // get TYPE_BOARD.
                miniApp!!.onMoreEvent(if (isPanel) {if (hasSettingPlugin()){MoreEventType.TYPE_DEVICEDETAIL_PLUGIN}else{MoreEventType.TYPE_DEVICEDETAIL_NATIVE}} else {MoreEventType.TYPE_BOARD})
            }
        } else if (isPanel) {
            val activity = activity
            if (activity != null) {
                val params = Bundle()
                params.putString("action", "gotoPanelMore")
                params.putString("extra_miniApp_id", miniAppId)
                params.putString("extra_panel_dev_id", extraId)
                // The group id is sent as a string, or null when there is no mini app or group id.
                params.putString("extra_panel_group_id", miniApp?.groupId?.toString())
                GZLWrapper.route(
                    activity,
                    "panelAction",
                    params
                )
            }
        } else {
            showBoard()
        }
    }

    /**
     * Clears the same views as the 10-second fallback in showDefaultProgress, posted to the UI
     * thread so it can be called from any thread.
     */
    override fun hideCustomMiniAppPageLoading() {
        super.hideCustomMiniAppPageLoading()
        ThreadEnv.ui().execute{
            gzlLoadingAnimView?.visibility = View.GONE
            imageMiniLogo?.visibility = View.GONE
            gzlLoadingAnimView?.cancelAnimation()
            sameLoadingView?.visibility = View.GONE
        }
    }

    /**
     * This and the methods below forward to tag, so level checks and output follow its
     * configuration.
     */
    override fun logE(message: String) {
        tag.logE(message)
    }

    override fun logE(ex: Exception, message: String) = tag.logE(ex, message)

    override val logTag: String
        get() = tag.logTag

    override val isAssertEnabled: Boolean
        get() = tag.isAssertEnabled

    override fun assert(expr: Boolean, lazyMessage: () -> String) {
        tag.assert(expr, lazyMessage)
    }

    override fun isEnabled(level: LogType): Boolean {
        return tag.isEnabled(level)
    }

    override fun logV(message: String) {
        tag.logV(message)
    }

    override fun logD(message: String) {
        tag.logD(message)
    }

    override fun logI(message: String) {
        tag.logI(message)
    }

    override fun logW(message: String) {
        tag.logW(message)
    }

}
