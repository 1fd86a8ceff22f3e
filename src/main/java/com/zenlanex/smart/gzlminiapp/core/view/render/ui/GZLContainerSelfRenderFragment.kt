/*
 * Hosts one mini-app page whose content is drawn by a Lynx self-render view instead of a web view.
 * The page sits inside a layout with a toolbar, capsule, swipe-to-refresh layout and an optional
 * pad card wrapper. onAttach sets up Lynx and its devtool flags, onCreate reads the arguments and
 * resolves the mini app, and onCreateView binds the views. onViewCreated wires swipe, toolbar and
 * observers, then prepares the render view, except inside a tab container, where onShow prepares
 * it instead. ensureSelfRenderViewReady creates the render view once through the mini app, keeps
 * it in webViewPage and reparents it into selfRenderContainer, loading it only if it is not yet
 * loaded. onShow, onHide and onDestroy pass foreground and background transitions to that view,
 * and onDestroy finally drops webViewPage.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.bean.LargeScreenDisplayMode
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType
import com.zenlanex.smart.gzlminiapp.core.db.GZLConfigKVManager
import com.zenlanex.smart.gzlminiapp.core.event.IThemeChangeEvent
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLEntryLoadingManager
import com.zenlanex.smart.gzlminiapp.core.view.render.selfrender.LynxDevToolHelper
import com.zenlanex.smart.gzlminiapp.core.view.render.selfrender.SelfRenderLynxInitializer
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlafen.service.devtool.LynxDevToolService
import com.zenlafen.tasm.LynxEnv
import com.calverex.android.eventbus.ThingLiveBus

/**
 * Self Render mode UI Fragment.
 * Reuses [GZLContainerBaseFragment] for toolbar, loading, theme, more events, etc.
 * Overrides methods that differ in self-rendered mode:
 *   - container init (plain FrameLayout)
 *   - render view creation, status events, webview size.
 */
class GZLContainerSelfRenderFragment : GZLContainerBaseFragment() {

    // ==================== View binding ====================

    private var selfRenderContainer: FrameLayout? = null

    // Reported once per fragment when a non-self-render view is returned
    private var selfRenderMismatchReported = false


    // ==================== Override abstract methods ====================

    override fun isBackEventHandler(): Boolean? = webViewPage?.isBackEventHandler()

    /**
     * Returns true only when the host activity is a GZLContainerBaseActivity whose
     * navigationBarImp is this fragment; neither id argument is consulted, so the result follows
     * whichever fragment last called setNavigationBarImp (onCreate, onShow).
     */
    override fun isCurrentMiniAppFragment(miniAppId: String?, extraId: String?): Boolean {
        if (activity is GZLContainerBaseActivity) {
            return (activity as GZLContainerBaseActivity).navigationBarImp == this
        }
        return false
    }

    /**
     * The size comes from the container, not the render view; it is null before onCreateView and
     * while the container is still 0 in either dimension, e.g. a container laid out at 1080x1920
     * yields Size(1080, 1920).
     */
    override fun getWebViewSize(): Size? {
        val container = selfRenderContainer ?: return null
        if (container.width <= 0 || container.height <= 0) return null
        return Size(container.width, container.height)
    }

    override fun isCurrentMiniAppFragment(miniAppId: String?): Boolean {
        return isCurrentMiniAppFragment(miniAppId, null)
    }

    /**
     * Before onCreateView the container is null and the color is dropped rather than stored for
     * later.
     */
    override fun setContainerBackground(color: Int) {
        selfRenderContainer?.setBackgroundColor(color)
    }

    // ==================== Pull refresh ====================

    override fun scrollContentToTopBeforePullRefresh() {
        // No-op until a render view exists, since both webViewPage and its selfRenderView may be
        // null.
        webViewPage?.selfRenderView?.scrollTo(0, 0)
    }

    // ==================== Override lifecycle methods ====================

    override fun onAttach(context: Context) {
        // Lynx setup and the devtool flags are applied before super.onAttach, so they are in place
        // before the base fragment runs and before any render view is created later in the
        // lifecycle.
        val app = requireActivity().application
        SelfRenderLynxInitializer.initOnce(app)
        //根据传过来的miniAppId取lynx开关，开关打开后才能有devtool和logbox
        val miniAppIdFromBundle = arguments?.getString("miniAppId")
        // A missing miniAppId argument yields false, so the devtool is switched off rather than
        // left as a previous fragment set it.
        val lynxDevtoolEnable = miniAppIdFromBundle != null && GZLConfigKVManager.instance().getLynxDevtoolEnable(miniAppIdFromBundle)
        // The flags go to LynxEnv.inst(), which every fragment shares, so each attach overwrites
        // the setting of the one before.
        setLynxDevtoolEnabled(lynxDevtoolEnable)
        super.onAttach(context)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments are read before super.onCreate so miniAppId, page id, page path and miniApp
        // are set when the base runs; preAttachGzlRuntime depends on the miniApp found here.
        initArgument()
        preAttachGzlRuntime()
        super.onCreate(savedInstanceState)
        if (activity is GZLContainerBaseActivity) {
            setNavigationBarImp()
        }
        // The observer is bound to this fragment's lifecycle; the render view gets the dark flag
        // first, then the page config is derived again for the new theme.
        ThingLiveBus.of(IThemeChangeEvent::class.java).onEvent().observe(this) {
            webViewPage?.onThemeChange(it.isDark)
            setPageConfig()
        }
    }

    /**
     * Fills the base class's view fields from the self-render layout; the views must be bound here
     * because onViewCreated and initNavigationBar read them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_selfrender_view, container, false)

        gzlFragmentRoot = view.findViewById(R.id.gzl_self_fragment_root)
        gzlToolbar = view.findViewById(R.id.gzl_self_toolbar)
        gzlCapsuleView = view.findViewById(R.id.gzl_self_capsule_view)
        gzlCapsuleLeadingSlot = view.findViewById(R.id.gzl_self_capsule_leading_slot)
        gzlMoreView = view.findViewById(R.id.gzl_self_more_view)
        previewTagView = view.findViewById(R.id.tv_self_experience_tag)
        gzlPageBackground = view.findViewById(R.id.gzl_self_page_background)

        // SwipeToLoadLayout
        swipeLayout = view.findViewById(R.id.swipe_layout_container)

        // Self-render container
        selfRenderContainer = view.findViewById(R.id.self_render_container)

        // Looks the mini app up again with the same ids, replacing the reference set in
        // initArgument.
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)

        // Only pages that are not full screen shift the capsule, leading slot and toolbar via
        // changeTopMargin; full-screen pages keep their layout margins.
        if (!isFullScreenPage()) {
            gzlCapsuleView?.changeTopMargin()
            gzlCapsuleLeadingSlot?.changeTopMargin()
            gzlToolbar?.changeTopMargin()
        }

        // On pads the returned root may be a wrapper around the inflated view, not the inflated
        // view itself.
        return wrapForPadIfNeeded(view)
    }

    /**
     * The render view is backgrounded, capture is stopped and it is told the fragment is gone
     * while webViewPage is still set; after super the reference is dropped.
     */
    override fun onDestroy() {
        // Forward page-hide to the render view before breaking the link back to the Fragment.
        webViewPage?.let { page ->
            page.selfRenderView?.let { lynxView ->
                lynxView.onEnterBackground()
                lynxView.stopScreenCapture()
                lynxView.onFragmentDestroyed()
            }
        }
        // Resets this mini app's cached launch and prepare times to 0.
        MiniAppPerformanceDataUtil.getInstance().setMiniAppLaunchTimeCache(miniAppId, 0)
        MiniAppPerformanceDataUtil.getInstance().setMiniAppPrepareTimeCache(miniAppId, 0)
        super.onDestroy()
        // Cleared after super.onDestroy so the base teardown can still reach the page.
        webViewPage = null
    }

    // ==================== Lifecycle hooks ====================

    /**
     * Called when page hidden (switch to another page within same mini app).
     */
    override fun onHide(): Boolean {
        // Skip duplicate hide events so the render view is backgrounded only once.
        if (!markPageHidden()) return false

        // Cancels the render view's white-screen timer, then backgrounds the view and stops
        // capture; nothing happens when no render view exists yet, but the page still counts as
        // hidden.
        webViewPage?.let { page ->
            page.selfRenderView?.let { lynxView ->
                lynxView.cancelWhiteScreenTimerOnHidden()
                lynxView.onEnterBackground()
                lynxView.stopScreenCapture()
            }
        }
        // True tells the caller this call performed the hide; a duplicate hide returned false
        // above.
        return true
    }

    override fun addObserve() {
        super.addObserve()

        // Observe PageConfig changes
        pageViewModel.pageConfig.observe(viewLifecycleOwner) { config ->
            // A custom navigation style hides the native toolbar.
            if (config.isNavigationStyleCustom) {
                // A custom navigation style hides the toolbar, so no title is set in that branch.
                gzlToolbar?.visibility = View.GONE
            } else {
                gzlToolbar?.visibility = View.VISIBLE
                gzlToolbar?.setNavigationBarTitle(config.getNavigationBarTitleText(miniApp), null)
            }

            // Status-bar style follows the page config.
            if (this.isResumed || (this.activity?.let { !isInTabContainer(it) } == true)) {
                MiniAppThemeUtil.setStatusBarByPageConfig(requireActivity(), miniAppId)
            }
            // The navigation bar style is applied on every config change, whatever the toolbar
            // visibility.
            MiniAppThemeUtil.setNavigationBarStyle(miniApp, config, gzlToolbar, true)
        }

    }

    /**
     * Dismisses the entry loading screen once the page finishes, then reports performance data
     * after the base handling.
     */
    override fun onPageFinished(reportDrawSuccess: Boolean) {
        val loadingShown = GZLEntryLoadingManager.getInstance().isLoadingPageShow
        GZLLog.i(
            TAG,
            "onPageFinished: path=${pageViewModel.pagePath}, loadingShown=$loadingShown, reportDrawSuccess=$reportDrawSuccess",
        )
        // The check runs again inside the posted task because the loading state may change before
        // the main thread runs it.
        mainHandler.post {
            if (GZLEntryLoadingManager.getInstance().isLoadingPageShow) {
                GZLEntryLoadingManager.getInstance().detachLoadingView()
            }
        }
        // Base handling runs after the detach is queued, and performance data is updated after the
        // base call.
        super.onPageFinished(reportDrawSuccess)
        //统计子应用加载性能埋点
        MiniAppPerformanceDataUtil.getInstance().updateMiniAppPerformanceData(requireContext(), miniAppId, pageViewModel.pagePath ?: "", performanceCount)
    }

    /**
     * The render time is keyed by miniAppId joined to pagePath, e.g. "app1" and "/pages/index"
     * give "app1/pages/index".
     */
    override fun onPageDrawFinished(data: Long) {
        miniApp?.setFirstPageRendered()
        MiniAppPerformanceDataUtil.getInstance().setMiniAppRendererTimeFromJS(miniAppId + pageViewModel.pagePath, data)
        //统计子应用加载性能埋点
        MiniAppPerformanceDataUtil.getInstance().updateMiniAppPerformanceData(requireContext(), miniAppId, pageViewModel.pagePath ?: "", performanceCount)
    }

    /**
     * Called when page shown — re-ensures the render view is attached and loaded,
     * then brings the render view to the foreground.
     */
    override fun onShow(): Boolean {
        // Registration and render-view preparation run on every show, even a duplicate one, so a
        // tab page's first reveal creates and attaches its view here.
        setNavigationBarImp()
        setScrollManagerImp()
        ensureSelfRenderViewReady()

        // Bookkeep visible state first; if already visible, short-circuit so the
        // Lynx side sees exactly one enter-foreground per logical reveal.
        if (!markPageVisible()) return false

        webViewPage?.let { page ->
            page.selfRenderView?.let { lynxView ->
                lynxView.onEnterForeground()
            }
        }
        // The mini app is told which pageId became visible only when this call really changed the
        // state.
        miniApp?.onPageOnShow(pageViewModel.pageId)
        return true
    }

    // ==================== ViewCreated ====================

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Swipe setup comes before binding its target, and addObserve runs before
        // initNavigationBar so the page config observer is in place first.
        super.onViewCreated(view, savedInstanceState)
        initSwipeRefreshLayout()
        bindSwipeTargetView()
        initPreviewIcon()
        initLeftButton()

        if (activity is GZLContainerBaseActivity) {
            val acy = activity as GZLContainerBaseActivity
            // The router change event is sent only when the mini app and its info exist and the
            // app is not a sub-package.
            miniApp?.miniAppInfo?.takeIf { !it.isSubPackage }?.let {
                acy.sendRouterChangeEvent(pageViewModel.pageId, pageViewModel.pagePath, arguments?.getString("routerEventName"), arguments?.getString("pageType"))
            }
        }


        observeRedBot()

        addObserve()
        initNavigationBar()
        if (!isInTabContainer(activity)) {
            // Inside a tab container the render view is prepared from onShow instead
            ensureSelfRenderViewReady()
        }
    }

    // ==================== SwipeToLoadLayout ====================

    private fun bindSwipeTargetView() {
        // Moves the container under the swipe layout when it is not already a direct child, then
        // sets it as the swipe target; a repeat call finds the parent already equal to swipe and
        // only sets the target again.
        val container = selfRenderContainer ?: return
        val swipe = swipeLayout ?: return
        if (container.parent !== swipe) {
            (container.parent as? ViewGroup)?.removeView(container)
            swipe.addView(container)
        }
        swipe.setTargetView(container)
    }

    // ==================== Self-render specific ====================

    private fun attachSelfRenderView() {
        // Logs and returns when called before the container is bound; the render view is then
        // attached on the next call.
        val container = selfRenderContainer ?: run {
            GZLLog.w(TAG,
                "attachSelfRenderView: selfRenderContainer is null (expected before onCreateView), " +
                    "path=${pageViewModel.pagePath}")
            return
        }
        val selfRenderView = webViewPage?.selfRenderView ?: run {
            GZLLog.e(TAG, "attachSelfRenderView: selfRenderView is null, view not attached")
            return
        }
        // Makes sure the swipe layout holds the container before the render view is put into it.
        bindSwipeTargetView()

        // A view can have only one parent, and adding a view that still has one throws
        // IllegalStateException, so the container is cleared and the view is removed from any
        // earlier parent first.
        container.removeAllViews()
        (selfRenderView.parent as? ViewGroup)?.removeView(selfRenderView)
        container.addView(
            selfRenderView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            ),
        )
        GZLLog.i(TAG, "attachSelfRenderView: attached, path=${pageViewModel.pagePath}")
        // Runs after the next layout pass, so the logged sizes are the ones actually laid out.
        container.post {
            GZLLog.i(
                TAG,
                "attachSelfRenderView: laid out, container=${container.width}x${container.height}, " +
                    "view=${selfRenderView.width}x${selfRenderView.height}",
            )
        }
    }

    /**
     * Whether this mini app belongs to the panel/device experience, judged from the
     * page's [extraId] and the mini app's groupId / devType.
     */
    private fun isPanel(): Boolean {
        return GZLPanelUtils.isPanel(extraId, miniApp?.groupId, miniApp?.devType)
    }

    private fun ensureSelfRenderViewReady() {
        // Once a page exists it is only reattached, so repeated onShow calls never create a second
        // render view.
        if (webViewPage != null) {
            attachSelfRenderView()
            return
        }

        val app = miniApp ?: run {
            Log.e(TAG, "MiniApp not found: miniAppId=$miniAppId extraId=$extraId")
            return
        }
        // The mini app's current activity is set before createRenderView is called.
        app.currentActivity = requireActivity()
        val createdRenderView = app.createRenderView(pageViewModel.pageId, false, true)

        // The loaded state is captured right after creation, before attaching, and later decides
        // whether a load is started.
        val rawViewLoaded = createdRenderView?.isViewLoaded()
        if (createdRenderView == null) {
            Log.e(TAG, "Create render view failed")
            return
        }
        // A page without a self-render view cannot be shown here: report it as a white screen once.
        if (createdRenderView.selfRenderView == null) {
            // The flag limits reporting to one per fragment; webViewPage stays null, so later
            // calls create a view again but do not report again.
            if (!selfRenderMismatchReported) {
                selfRenderMismatchReported = true
                GZLLog.e(
                    TAG,
                    "ensureSelfRenderViewReady: got a non-self-render view for native page " +
                        "${pageViewModel.pagePath}, page=${createdRenderView.javaClass.simpleName}, " +
                        "useNewContainer=${app.isUseNewContainer}",
                )
                app.setHasWhiteScreen(true)
                GZLMiniAppTrackUtils.miniAppWhiteScreenFail(app, pageViewModel.pagePath)
                app.tracker?.onWhiteScreen(pageViewModel.pagePath)
                // The page is treated as a load timeout after the white-screen state and tracking
                // calls.
                onPageLoadTimeout()
            }
            return
        }
        // The page is stored only after it has passed the self-render check.
        webViewPage = createdRenderView
        bindPageLoadListener()
        attachSelfRenderView()
        // Only an explicit false starts a load; a view that is already loaded is just attached.
        if (rawViewLoaded == false) {
            loadRenderView(pageViewModel.pagePath)
        }
    }

    private fun hasSettingPlugin(): Boolean {
        // True when the config's functional pages contain a "settings" entry with a non-null key;
        // a missing app, config or entry gives false.
        return miniApp?.config?.functionalPages?.get("settings")?.key != null
    }

    private fun initArgument() {
        arguments?.also {
            miniAppId = it.getString("miniAppId")
            extraId = it.getString("extraId")
            pageViewModel.pageId = it.getString("pageId")
            pageViewModel.pagePath = it.getString("pagePath")
            miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
            // Any existing page config is kept, so only a fragment without one builds it from the
            // arguments.
            if (pageViewModel.pageConfig.value == null) {
                setPageConfig()
            }
            (activity as? GZLContainerBaseActivity)?.isFirstIn = it.getBoolean("isFirstIn")
        }
    }

    private fun loadRenderView(pagePath: String?) {
        GZLLog.d(TAG, "Start Loading render view")
        // Prepare time is recorded only when the mini app path is non-empty and contained in the
        // page path, e.g. "pages/home" inside "pages/home/index".
        if (!TextUtils.isEmpty(miniApp?.getPath()) && pageViewModel.pagePath?.contains(miniApp?.getPath() ?: "") == true) {
            MiniAppPerformanceDataUtil.getInstance().setMiniAppPrepareTime(miniAppId, System.currentTimeMillis())
        }

        // Loading is started through the page, then draw-start tracking, load-start state and the
        // mini app's page load state follow.
        webViewPage?.loadRenderView(
            miniApp,
            pageViewModel.pageId,
            pagePath,
            isFullScreenPage()
        )

        GZLMiniAppTrackUtils.miniAppDrawStart(miniAppId)
        miniApp?.tracker?.onDrawStart()
        pageViewModel.onLoadStart()
        miniApp?.setPageLoadState(pageViewModel.pagePath, true)
    }

    private fun preAttachGzlRuntime() {
        // 不在TabLayout下面时提前实例化gzlRuntime
        if (!isInTabContainer(activity)) {
            // The property value is discarded; only reading gzlRuntime on a pool thread matters,
            // and a tab container skips it.
            miniApp?.let { app ->
                ThreadPoolManager.execute { app.gzlRuntime }
            }
        }
    }

    /**
     * Called from onCreate and again from every onShow, so the page shown last owns the activity's
     * navigation routing.
     */
    private fun setNavigationBarImp() {
        // Registers this fragment for back-press and more-menu routing.
        if (activity is GZLContainerBaseActivity) {
            (activity as GZLContainerBaseActivity).navigationBarImp = this
        }
    }

    /**
     * The capsule is hidden only for functional page routes whose key maps to a function config
     * with menuHidden true; an empty key or missing app or config keeps it shown.
     */
    private fun shouldHiddenCapsule(): Boolean {
        if (GZLFunctionalUtils.isFunctionPageRoute(pageViewModel.pagePath)) {
            val functionalKeyByPath = GZLFunctionalUtils.getFunctionalKeyByPath(pageViewModel.pagePath)
            if (functionalKeyByPath.isNullOrEmpty()) return false
            return miniApp?.miniFunctionAppMap?.get(functionalKeyByPath)?.functionConfig?.menuHidden
                ?: false
        }
        return false
    }

    // ==================== Pad ====================

    private fun wrapForPadIfNeeded(contentView: View): View {
        // The view stays unwrapped without a context, off normal pads, in fullscreen display mode,
        // or when the safe area has fewer than two values.
        val ctx = context ?: return contentView
        if (!GZLWrapper.showAsNormalPad(ctx)) return contentView

        val displayMode = miniApp?.config?.largeScreenDisplayMode
        if (displayMode == LargeScreenDisplayMode.FULLSCREEN) {
            GZLLog.i(TAG, "Skip pad card wrapping: largeScreenDisplayMode=fullscreen")
            return contentView
        }

        val safeArea = GZLPadUtil.getSafeAreaSize(ctx)?.takeIf { it.size >= 2 } ?: return contentView

        val wrapper = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.TRANSPARENT)
        }

        // The content is wrapped in a card with rounded corners taken from
        // miniapp_pad_corner_radius.
        val card = CardView(ctx).apply {
            radius = ctx.resources.getDimension(R.dimen.miniapp_pad_corner_radius)
            addView(contentView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
        }

        // The card width is safeArea[0] and its height fills the wrapper, centred horizontally,
        // e.g. a safe area of [800, 1200] gives an 800-wide card in the middle.
        val cardParams = LinearLayout.LayoutParams(
            safeArea[0],
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }

        wrapper.addView(card, cardParams)
        return wrapper
    }

    private fun applyMenuButtonVisibilityFromModel() {
        val status = pageViewModel.menuButtonStatus
        // Only full-screen pages show a menu control: type 0 apps show the capsule with the
        // model's status, others show the more view below the status bar; other pages hide both.
        if (isFullScreenPage()) {
            if (miniApp?.miniAppType == 0) {
                gzlCapsuleView?.visibility = status
                gzlMoreView?.visibility = View.GONE
            } else {
                gzlMoreView?.layoutParams = (gzlMoreView?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    topMargin = StatusBarUtil.getStatusBarHeight(context)
                }
                gzlMoreView?.visibility = status
                gzlCapsuleView?.visibility = View.GONE
            }
        } else {
            gzlCapsuleView?.visibility = View.GONE
            gzlMoreView?.visibility = View.GONE
        }
        // The leading slot follows the capsule's visibility.
        gzlCapsuleLeadingSlot?.followCapsule(gzlCapsuleView?.visibility == View.VISIBLE)
    }

    /**
     * Visibility is applied before and after the listeners are set up, so the capsule state is
     * correct even when hideMenuButton changes the model in between.
     */
    override fun initNavigationBar() {
        super.initNavigationBar()
        applyMenuButtonVisibilityFromModel()

        val toolbar = gzlToolbar ?: return

        toolbar.setOnBackClickListener {
            activity?.onBackPressed()
        }

        toolbar.setOnHomeClickListener {
            miniApp?.relaunch()
        }

        if (shouldHiddenCapsule()) {
            // Functional pages marked menuHidden hide the capsule through the base hideMenuButton.
            hideMenuButton()
        }

        toolbar.setOnCloseClickListener {
            val containerBaseActivity = activity as? GZLContainerBaseActivity
            // Close clicks are ignored when the activity is not a container activity or
            // isFirstPageInHoldTime is true; otherwise closeStatus chooses between the mini app's
            // close event and closing the app directly.
            if (containerBaseActivity != null && !containerBaseActivity.isFirstPageInHoldTime()) {
                if (miniApp?.closeStatus == true) {
                    miniApp?.onCloseEvent()
                } else {
                    containerBaseActivity.closeApp()
                }
            }
        }

        toolbar.setOnMoreClickListener {
            // isClickValid filters repeated taps so the menu is not opened several times.
            if (GZLMiniAppUtil.isClickValid()) {
                showMore()
            }
        }

        toolbar.setOnCloseLongClickListener {
            GZLMiniAppUtil.showMiniAppBasicInfo(activity, miniApp, null, pageViewModel.pagePath)
            // Returning true consumes the long click, so no normal click follows it.
            true
        }

        // Re-apply after the listeners are registered.
        applyMenuButtonVisibilityFromModel()
    }

    private fun showMore() {
        // The plugin path needs both a loaded service and a settings plugin; anything else falls
        // through to the board or the panel route.
        if (miniApp?.isServiceLoaded() == true && hasSettingPlugin()){
            // 虚拟体验态直接打开产品页
           val gzlWrapper = GZLWrapper;
            // A virtual-experience extraId routes straight to the product page with the panel's
            // product id; with no activity the method returns without routing.
            if (!TextUtils.isEmpty(extraId) && gzlWrapper.isVirtualExperience(extraId)) {
                val pid = gzlWrapper.getPanelProductId(extraId)
                val params = Bundle().apply {
                    putString("url", "godzilla://tyqwtbze0jwc2pbswa/pages/product/index?pid=$pid")
                }
                gzlWrapper.route(activity ?: return, "miniApp", params)
            }else{
                // Panels raise a device-detail event and other apps raise the board event.
                miniApp?.onMoreEvent(if (isPanel()) {
                    if (hasSettingPlugin()) MoreEventType.TYPE_DEVICEDETAIL_PLUGIN else MoreEventType.TYPE_DEVICEDETAIL_NATIVE
                } else {
                    MoreEventType.TYPE_BOARD
                })
            }
        }else if (!isPanel()){
            showBoard()
        }else{
            val gzlWrapper = GZLWrapper
            activity?.let { ctx ->
                val params = Bundle().apply {
                    putString("action", "gotoPanelMore")
                    putString("extra_miniApp_id", miniAppId)
                    putString("extra_panel_dev_id", extraId)
                    putString("extra_panel_group_id", miniApp?.groupId?.toString())
                }
                gzlWrapper.route(ctx, "panelAction", params)
            }
        }
    }

    companion object {
        private const val TAG = "GZLContainerSelfRenderFragment"

        /**
         * Devtool takes effect only when both requested and available; the bridge presets are set
         * only when enabling, while the three LynxEnv switches are set either way, so a false call
         * turns them off.
         */
        private fun setLynxDevtoolEnabled(enabled: Boolean) {
            val effective = enabled && LynxDevToolHelper.isAvailable()
            if (effective) {
                LynxDevToolService.INSTANCE.setLynxDebugPresetValue(true)
                LynxDevToolService.INSTANCE.setLogBoxPresetValue(true)
                LynxDevToolService.INSTANCE.setLoadQJSBridge(true)
                LynxDevToolService.INSTANCE.setLoadV8Bridge(false)
                LynxDevToolService.INSTANCE.setLoadGZLBridge(true)
            }
            LynxEnv.inst().enableLynxDebug(effective)
            LynxEnv.inst().enableDevtool(effective)
            LynxEnv.inst().enableLogBox(effective)
        }
    }
}
