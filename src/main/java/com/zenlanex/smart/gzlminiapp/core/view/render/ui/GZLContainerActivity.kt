/*
 * Hosts one mini-app container screen: it holds a fragment route stack that shows a single page, a
 * half-screen page or a tab-bar root, and it links that stack to panel add-ons, panel guides and
 * screen-size changes. Setup runs in onInit, which onCreate calls with the mini-app's cached init
 * bundle after inflating the layout. onInit builds the MiniAppContainerStackUtils that every later
 * navigation call (addPageFragment, reLaunchFragment, redirectToFragment, pops) works through. Tab
 * mode is shown by a non-null tabFragmentRoot, and the tab-bar methods forward to it. onDestroy
 * removes the listeners and observers that onInit registered, in a set order.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.api.ICacheActivityBundle
import com.zenlanex.smart.gzlminiapp.core.api.tabbar.ITabSpec
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPanelCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPanelCloseModel
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppContainerStackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageBean
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.GZLEntryLoadingManager
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp
import com.zenlanex.smart.gzlminiapp.core.windowlayout.GZLWindowLayoutManager
import com.zenlanex.smart.gzlminiapp.databinding.ActivitySinglePage2Binding
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType
import com.calverex.smart.panel.common.api.PanelCommonService
import com.calverex.smart.panel.common.api.PanelGuideSupport
import com.calverex.smart.panel.common.api.addon.AddOnEnv

/**
 * Subclasses can change the half-page wrapping, the panel-guide condition and the half-page
 * attributes through the open hooks near the end of the class.
 */
@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
open class GZLContainerActivity : GZLContainerBaseActivity(), ICacheActivityBundle, ITabSpec,
    ISafeSizeScreenOnChangeListener, PanelGuideSupport, PanelCommonService.AuthorizeCallback, Loggable by Tag("GZLContainerActivity") {

    /**
     * Inflated in onCreate before onInit runs, because onInit reads binding.miniappContainer as
     * the fragment container.
     */
    private lateinit var binding: ActivitySinglePage2Binding

    /**
     * Root single-page fragment. It is set by onInit, reLaunchFragment and redirectToFragment on
     * their non-tab paths, and getCurrentFragment falls back to it when the stack top is not a
     * GZLContainerBaseFragment.
     */
    @Volatile
    var fragment : GZLContainerBaseFragment? = null
    /**
     * Non-null only while the root is a tab fragment. Single-page roots reset it to null, and
     * isTabContainer and every tab-bar call depend on it.
     */
    private var tabFragmentRoot: GZLContainerTabFragment? = null
    /**
     * Holds a guide that arrived while the activity was not RESUMED.
     */
    private var panelGuider: PanelCommonService.PanelGuider? = null
    /**
     * Set only when a policy or certification flow starts while RESUMED; onNeedCheckGuide reads
     * it.
     */
    private var currentPanelPolicyAuthorize:  PanelCommonService.PanelPolicyAuthorize? = null
    /**
     * Holds a policy authorizer that arrived while the activity was not RESUMED.
     */
    private var panelPolicyAuthorize:  PanelCommonService.PanelPolicyAuthorize? = null
    /**
     * Holds a child-certification authorizer that arrived while the activity was not RESUMED.
     */
    private var panelChildCertification:  PanelCommonService.PanelPolicyAuthorize? = null
    /**
     * Becomes true only after observeForever is called, so onDestroy removes the close observer
     * only when it was added.
     */
    private var needUnregisterClosePanelEvent: Boolean = false
    /**
     * Looked up once, on first use, through MicroServiceManager and cast as nullable; every use
     * goes through a safe call, so a missing service skips the panel work.
     */
    private val panelCommonService: PanelCommonService? by lazy {
        MicroServiceManager.getInstance().findServiceByInterface(PanelCommonService::class.java.name) as PanelCommonService?
    }

    /**
     * panel面板关闭事件监听
     */
    private val closePanelEventObserver: Observer<MiniAppPanelCloseModel> by lazy({
        // Registered with observeForever, so it is not tied to the lifecycle and must be removed
        // in onDestroy. The isFinishing check stops a second finish when repeated close events
        // arrive.
        Observer<MiniAppPanelCloseModel> {
            if (!isFinishing) {
                finish()
            }
        }
    })

    /**
     * 按条件进行 Panel Guide 检测
     */
    private fun checkPanelGuideIfNeeded() {
        // By default this runs only for device panels (devType 3); subclasses can change the
        // condition through shouldCheckPanelGuide.
        if (shouldCheckPanelGuide()) {
            panelCommonService?.notifyPanelCreated(this)
        }
    }

    /**
     * The order of checks decides the fragment type: "half" wins even when the path would
     * self-render, then self-render, then web. A missing pageType counts as "full", so a bundle
     * with no pageType and a self-rendered path gives GZLContainerSelfRenderFragment.
     */
    private fun createPageFragment(bundle: Bundle): GZLContainerBaseFragment {
        val pageType = bundle.getString("pageType", "full")
        return when {
            pageType == "half" -> GZLContainerHalfPageFragment()
            miniApp?.shouldSelfRender(bundle.getString("pagePath")) == true -> GZLContainerSelfRenderFragment()
            else -> GZLContainerWebFragment()
        }
    }

    /**
     * Applies only the page orientation from the page config. If neither the functional config nor
     * the app config has an entry for the path, the orientation is left as it is.
     */
    private fun initThemeBeforeView(pagePath: String?) {
        MiniAppThemeUtil.setStatusBarByPageConfig(this, miniAppId)

        var pageConfig : MiniAppPageConfig? = null

        // Functional paths are tried first; an empty key or an empty function page key skips
        // straight to the app-config fallback.
        val key = GZLFunctionalUtils.getFunctionalKeyByPath(pagePath)
        if (!key.isNullOrEmpty()) {
            val functionPageKey = GZLFunctionalUtils.getFunctionPageKey(pagePath, key)

            if (!functionPageKey.isNullOrEmpty()) {
                // 由Key 从 functionConfig 获取首页面的Config
                val functionConfig = miniApp?.getMiniFunctionApp(key)?.functionConfig
                // Substring match on the page keys: the first entry, in the map's iteration order,
                // whose key contains functionPageKey wins.
                pageConfig = functionConfig?.getPages()?.entries?.firstOrNull { (k, _) ->
                    k.contains(functionPageKey)
                }?.value
            }

        }

        // Fallback lookup in the app config by exact key, after the path is normalized with
        // getRealPagePath.
        if (pageConfig == null) {
            val appConfig = miniApp?.getConfig()
            pageConfig = appConfig?.getPages()?.get(GZLMiniAppUtil.getRealPagePath(pagePath))
        }

        pageConfig?.let {
            setPageOrientation(it.getPageOrientation())
        }

    }


    // #### 判断当前panel是否是设备面板，非panel页，均按非设备面板处理
    private fun isDevicePanel(): Boolean {
        // Reads initBundle, so it is valid only after onInit assigns it. An absent devType
        // defaults to 1, which means only an explicit 3 marks a device panel.
        return initBundle.getInt("devType", 1) == 3
    }

    /**
     * Copies navigation extras over the base page arguments. isFirstIn is always written (false
     * when absent), routerEventName and pageAnim only when non-null, and pageType and the two top
     * margins whenever their key is present.
     */
    private fun mergeNavigateBundleIntoFragmentArgs(fragmentArgs: Bundle, navigateBundle: Bundle) {
        navigateBundle.getBoolean("isFirstIn", false).let {
            fragmentArgs.putBoolean("isFirstIn", it)
        }
        navigateBundle.getString("routerEventName")?.let {
            fragmentArgs.putString("routerEventName", it)
        }
        navigateBundle.getString("pageAnim")?.let {
            fragmentArgs.putString("pageAnim", it)
        }
        if (navigateBundle.containsKey("pageType")) {
            fragmentArgs.putString(
                "pageType",
                navigateBundle.getString("pageType"),
            )
        }
        if (navigateBundle.containsKey("topMargin")) {
            fragmentArgs.putInt(
                "topMargin",
                navigateBundle.getInt("topMargin", 0),
            )
        }
        if (navigateBundle.containsKey("topMarginPercent")) {
            fragmentArgs.putDouble(
                "topMarginPercent",
                navigateBundle.getDouble("topMarginPercent", 0.0),
            )
        }
    }


    /**
     * The incoming bundle itself becomes the fragment arguments, so it is not copied. The new page
     * id comes from the stack size: with 2 entries on the stack the new page is "page_2".
     */
    override fun addPageFragment(bundle: Bundle) {
        val fragment = createPageFragment(bundle)
        fragment.arguments = bundle // 设置参数

        val newPageId = "page_${containerStackUtils?.size() ?: 0}"
        val pageId = bundle.getString("pageId")
        val pagePath = bundle.getString("pagePath")

        // The transition depends on two flags: half on half is a plain push, full to half uses an
        // overlay push with slide-from-bottom and fade animations, and any full target is a plain
        // push.
        val isTargetHalfPage = fragment is GZLContainerHalfPageFragment
        val isCurrentHalf = containerStackUtils?.isCurrentPageHalf() ?: false

        // 新页面与当前页面都是半屏：直接 push
        if (isTargetHalfPage && isCurrentHalf) {
            containerStackUtils?.push(fragment, newPageId, listOfNotNull(pageId), pagePath)
        } else {
            if (isTargetHalfPage) {
                // full -> half：使用 pushOverlay，使用原动画
                containerStackUtils?.pushOverlay(fragment, newPageId, enter = com.zenlanex.smart.gzlminiapp.R.anim.gzl_miniapp_slide_in_bottom, exit = android.R.anim.fade_out, popEnter = android.R.anim.fade_in, popExit = com.zenlanex.smart.gzlminiapp.R.anim.gzl_miniapp_slide_out_bottom, listOfNotNull(pageId), pagePath)
            } else {
                // half -> full 或 full -> full：使用 push
                containerStackUtils?.push(fragment, newPageId, listOfNotNull(pageId), pagePath)
            }
        }
    }


    /**
     * The page type is dropped from the half-page manager before super.finish, which pairs with
     * putPageType in onInit.
     */
    override fun finish() {
        miniApp?.getHalfPageManager()?.removePageType(this)
        super.finish()
    }

    /**
     * In tab mode the answer is the tab fragment's own current page, not the tab root. Otherwise
     * it is the stack top, or the stored fragment when the stack is absent or its top is of
     * another type.
     */
    override fun getCurrentFragment(): GZLContainerBaseFragment? {
        // 检查栈顶的 Fragment 是否是 TabFragment
        val topFragment = containerStackUtils?.getCurrentFragment()
        return if (topFragment is GZLContainerTabFragment) {
            topFragment.currentFragment
        } else {
            (topFragment as? GZLContainerBaseFragment) ?: fragment
        }
    }

    /**
     * Tab mode returns the tab fragment's full page list. Otherwise the list holds one PageBean
     * for the current page, or is empty when there is no current page.
     */
    override fun getPageBeanList() : List<PageBean> {
        tabFragment?.let {
            return it.pageBeanList
        }
        val currentPage = getCurrentFragment() ?: return emptyList()
        return arrayListOf(currentPage.run {
            PageBean(fragmentPageId, fragmentBundle, fragmentWebView, fragmentWebViewParent)
        })
    }

    /**
     * When there is no current fragment, StringBuilder appends "null", giving
     * "GZLContainerActivity.null".
     */
    override fun getPageName(): String {
        return StringBuilder("GZLContainerActivity.").append(getCurrentFragment()?.fragmentPagePath).toString()
    }

    override fun getTabBundle(): Bundle? {
        return tabFragment?.getTabBundle()
    }

    /**
     * 获取 TabFragment 实例（如果当前是 Tab 模式）
     */
    val tabFragment: GZLContainerTabFragment?
        get() = tabFragmentRoot

    override fun hideTabBar(animation: Boolean?) {
        tabFragment?.hideTabBar(animation)
    }

    override fun hideTabBarRedDot(index: Int?) {
        tabFragment?.hideTabBarRedDot(index)
    }

    /**
     * 判断当前页面是否是容器中的第一个页面
     * 没有容器栈时视为第一页，否则根据容器栈判断
     * @return true 如果是第一页，false 否则
     */
    override fun isFirstPageInContainer(): Boolean {
        // Before onInit creates the stack, containerStackUtils is null and this returns true.
        return containerStackUtils?.isFirstPage() ?: true
    }

    /**
     * 是否是 Tab 模式容器
     */
    val isTabContainer: Boolean
        get() = tabFragmentRoot != null

    /**
     * Setup order matters: the content view is wrapped by the open hook, then either the loading
     * overlay is shown over the container or the container is made visible. onInit runs only when
     * a cache bundle exists, and the bundle is removed right after so it is used once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logD("GZLContainerActivity onCreate")

        binding = ActivitySinglePage2Binding.inflate(getLayoutInflater())
        setContentView(wrapHalfPageView(binding.root))
        if (GZLEntryLoadingManager.getInstance().isLoadingPageShow) {
            GZLEntryLoadingManager.getInstance().showLoadingView(
                binding.loadingContainer.root,
                binding.miniappContainer,
                miniAppId,
                extraId,
            )
        } else {
            binding.miniappContainer.visibility = View.VISIBLE
        }

        val cacheBundle = miniApp?.getInitCacheBundle()

        if (cacheBundle != null) {
            onInit(cacheBundle)
            miniApp?.removeInitCacheBundle()
        }

    }

    /**
     * LargeScreen and the mini-app create listener are released before super.onDestroy; the
     * close-event observer, panel add-ons and render views are released after it.
     */
    override fun onDestroy() {
        LargeScreen.unregisterSafeSizeOnChange(this)

        // 在 super.onDestroy 之前先移除监听
        var bundle: String? = if(!extraId.isNullOrEmpty()) {
            // The listener key is extraId when it is non-empty, otherwise miniAppId.
            extraId
        } else {
            miniAppId
        }
        if (bundle != null && bundle.isNotEmpty()) {
            // 页面销毁时，移除监听
            GZLMiniAppManager.getInstance().removeMiniAppCreateListener(bundle)
        }

        super.onDestroy()

        if (needUnregisterClosePanelEvent) {
            ThingLiveBus.of(MiniAppPanelCloseEvent::class.java).onEvent().removeObserver(closePanelEventObserver)
        }

        panelCommonService?.destroyPanelAddons(this)
        // 释放资源
        miniApp?.deleteAllRenderView()
    }

    /**
     * initBundle is assigned first because isDevicePanel reads it later in this method. pageType
     * is kept for reLaunchFragment and redirectToFragment, which build their arguments from it.
     */
    override fun onInit(bundle: Bundle) {
        super.onInit(bundle)
        this.initBundle = bundle
        val pageId = bundle.getString("pageId")
        val pagePath = bundle.getString("pagePath")
        pageType = bundle.getString("pageType")
        initThemeBeforeView(pagePath)
        refreshPadContentWidth()

        layoutContainer = binding.miniappContainer
        // Until this line, every navigation method is a no-op, because each reaches the stack
        // through a safe call.
        containerStackUtils = MiniAppContainerStackUtils(supportFragmentManager, com.zenlanex.smart.gzlminiapp.R.id.miniapp_container)

        // A non-empty pageIds list selects tab mode; a null or empty one builds a single root
        // page.
        val pageIds = bundle.getStringArrayList("pageIds")
        if (!pageIds.isNullOrEmpty()) {
            val finalPageIds = ArrayList(pageIds)
            val rootFragment = GZLContainerTabFragment()
            val tabBundle = Bundle().apply {
                putString("miniAppId", miniAppId)
                putString("extraId", extraId)
                putString("pagePath", pagePath)
                putStringArrayList("pageIds", finalPageIds)
                putBoolean("isFirstIn", bundle.getBoolean("isFirstIn", false))
                val tabList = miniApp?.getConfig()?.getTabBar()?.getList()
                // The target tab is the first tab-bar item whose page path equals the query-free
                // path of pagePath.
                val targetTabItem = tabList?.firstOrNull { it.getPagePath() == NavigatorDelegate.getPathFromUrl(pagePath) }
                val initialTabIndex = miniApp?.getConfig()?.getTabBar()?.getList()?.indexOf(targetTabItem) ?: 0
                // A tabSelectedIndex passed in the incoming bundle takes priority over the index
                // computed from the path.
                putInt("tabSelectedIndex", bundle.getInt("tabSelectedIndex", initialTabIndex))
            }
            rootFragment.arguments = tabBundle
            val tabPages = ArrayList<String?>().apply {
                miniApp?.getConfig()?.getTabBar()?.getList()?.forEach {
                    add(it.getPagePath())
                }
            }
            tabFragmentRoot = rootFragment

            // 使用 pushRoot 作为根页面压入路由栈
            containerStackUtils?.pushRoot(rootFragment, tag = null, pageIds = finalPageIds, pagePath = pagePath)
        } else {
            tabFragmentRoot = null

            // No half-page option exists on this path: the root is either self-rendered or a web
            // page.
            val fragment = when {
                miniApp?.shouldSelfRender(pagePath) == true -> GZLContainerSelfRenderFragment()
                else -> GZLContainerWebFragment()
            }

            // The arguments get the inherited pageConfig attached, and the navigation extras from
            // the init bundle are merged in afterwards so they overwrite same-named keys.
            val fragmentArgs = NavigatorSpecImp.getBundle(miniAppId, extraId, pageId, pagePath).apply {
                putSerializable("pageConfig", pageConfig)
            }
            mergeNavigateBundleIntoFragmentArgs(fragmentArgs, bundle)
            fragment.arguments = fragmentArgs
            this.fragment = fragment

            // 使用 pushRoot 作为根页面压入路由栈
            containerStackUtils?.pushRoot(fragment, tag = null, pageIds = listOfNotNull(pageId), pagePath = pagePath)
        }

        // The hook runs before the page type is registered, and finish later unregisters it.
        setHalPageAttributes()
        miniApp?.getHalfPageManager()?.putPageType(this)


        GZLWindowLayoutManager.instance().create(miniAppId, extraId)
        // Paired with unregisterSafeSizeOnChange in onDestroy; changes arrive in
        // onSafeSizeScreenChange.
        LargeScreen.registerSafeSizeOnChange(this)

        StatusBarUtil.setNavBarLightModeAndPaddingByMiniAppId(this, mPanelTopView, miniAppId)

        // The close-event subscription exists only for device panels; the flag tells onDestroy to
        // remove it.
        if (isDevicePanel()) {
            ThingLiveBus.of(MiniAppPanelCloseEvent::class.java).onEvent().observeForever(closePanelEventObserver)
            needUnregisterClosePanelEvent = true
        }

        // panel
        val miniAppId = miniAppId
        val extraBundle = miniApp?.getExtraBundle()

        // Add-ons start only when both a mini-app id and an extra bundle exist.
        if (miniAppId != null && extraBundle != null) {
            //#### 配置插件插槽
            val pluginsTargetIds = mapOf(
                "default" to com.zenlanex.smart.gzlminiapp.R.id.panel_plugins_container, "safeArea" to com.zenlanex.smart.gzlminiapp.R.id.panel_plugins_container_safe, "bottom" to com.zenlanex.smart.gzlminiapp.R.id.panel_plugins_container_bar
            )
            // The scope joins miniAppId and extraId with String plus, so a null extraId adds the
            // text "null". The layouts map slot names to the three plugin container views.
            val miniAppForEnv = AddOnEnv.MiniApp(
                scope = miniAppId + extraId,
                scene = isDevicePanel(),
                layouts = pluginsTargetIds,
                miniAppId = miniAppId,
                deviceId = extraId
            )
            //#### 初始化 panel addon 如果配置了小程序插件点，在这里初始化
            panelCommonService?.initPanelAddons(
                this, miniAppForEnv, extraBundle, com.zenlanex.smart.gzlminiapp.R.id.panel_plugins_container
            )
        }
        // The guide check runs last, after the add-ons are set up.
        checkPanelGuideIfNeeded()
    }

    /**
     * Runs only when a policy authorizer has started. It needs non-null device and product ids: a
     * null from either throws at the !!.
     */
    override fun onNeedCheckGuide() {
        currentPanelPolicyAuthorize?.checkGuide(provideDeviceId()!!, provideProductId()!!, this)
    }

    /**
     * Certification starts at once only when RESUMED; otherwise the authorizer is stored in
     * panelChildCertification and currentPanelPolicyAuthorize is left unchanged.
     */
    override fun onPanelChildCertificationAvailable(deviceId: String, pid: String, guide: PanelCommonService.PanelPolicyAuthorize) {
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            currentPanelPolicyAuthorize = guide
            guide.startChildCertification(this)
        } else {
            panelChildCertification = guide
        }
    }

    /**
     * The guide starts at once only when RESUMED; otherwise it is stored in panelGuider.
     */
    override fun onPanelGuideAvailable(deviceId: String, pid: String, guide: PanelCommonService.PanelGuider) {
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            guide.startGuide(this)
        } else {
            panelGuider = guide
        }
    }

    /**
     * Same RESUMED rule as certification, but this path starts the AI policy authorization flow.
     */
    override fun onPanelPolicyAgreeAvailable(deviceId: String, pid: String, guide: PanelCommonService.PanelPolicyAuthorize) {
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            currentPanelPolicyAuthorize = guide
            guide.startAiPolicyAuthorize(this)
        } else {
            panelPolicyAuthorize = guide
        }
    }

    override fun onResume() {
        super.onResume()
        panelGuider?.let {
            panelGuider = null
            it.startGuide(this)
        }
        panelPolicyAuthorize?.let {
            panelPolicyAuthorize = null
            currentPanelPolicyAuthorize = it
            it.startAiPolicyAuthorize(this)
        }
        panelChildCertification?.let {
            panelChildCertification = null
            currentPanelPolicyAuthorize = it
            it.startChildCertification(this)
        }
    }

    /**
     * When isRetainOnScreenChange is true the screen closes on a size change. Otherwise the
     * content width is recomputed and the window layout manager is notified for this miniAppId and
     * extraId.
     */
    override fun onSafeSizeScreenChange(size: IntArray, size2: IntArray) {
        if (miniApp?.isRetainOnScreenChange() == true) {
            finish()
        } else {
            refreshPadContentWidth()
            GZLWindowLayoutManager.instance().windowInfoChange(miniAppId, extraId)
        }
    }

    override fun popCurrentPage() {
        containerStackUtils?.pop()
    }

    /**
     * Consecutive half pages close together. For example, popping 2 stacked half pages reports
     * onNavigateBack(2) and pops nothing more. With no half pages on top, it reports 1 first and
     * then pops one page.
     */
    override fun popCurrentPageFromPlaceholder() {
        val halfPageCount = containerStackUtils?.popAllConsecutiveHalfPages() ?: 0
        if (halfPageCount > 0) {
            miniApp?.onNavigateBack(halfPageCount)
        } else {
            miniApp?.onNavigateBack(1)
            popCurrentPage()
        }
    }

    /**
     * The device id is the extraId.
     */
    override fun provideDeviceId(): String {
        return extraId ?: ""
    }

    override fun provideProductId(): String {
        return GZLWrapper.getPanelProductId(extraId, null) ?: ""
    }

    /**
     * Clears the stack to its root without animation, then replaces the root with either a tab
     * root or a single page for pagePath.
     */
    fun reLaunchFragment(pageId: String?, pagePath: String?) {
        // 清除所有页面
        containerStackUtils?.popToRoot(false)

        // 检查目标页面是否是 Tab 页面
        val tabList = miniApp?.getConfig()?.getTabBar()?.getList() ?: emptyList()
        // The query-free path is compared with each tab item's page path to pick the tab index.
        val targetTabPath = NavigatorDelegate.getPathFromUrl(pagePath.orEmpty())
        val targetTabIndex = tabList.indexOfFirst { it.getPagePath() == targetTabPath }

        // Example: with tabs [a, b, c] and a target of b, the index is 1. The ids become
        // [generated "reLaunch_tab_0", pageId or generated "reLaunch_tab_1", generated
        // "reLaunch_tab_2"], with "" when miniApp is null.
        if (tabList.isNotEmpty() && targetTabIndex >= 0) {
            val finalPageIds: ArrayList<String> = ArrayList()
            tabList.forEachIndexed { index, _ ->
                val tabPageId = if (index == targetTabIndex) {
                    pageId ?: miniApp?.productPageId("reLaunch_tab_${index}") ?: ""
                } else {
                    miniApp?.productPageId("reLaunch_tab_${index}") ?: ""
                }
                finalPageIds.add(tabPageId)
            }
            val rootFragment = GZLContainerTabFragment()
            val tabBundle = Bundle().apply {
                putString("miniAppId", miniAppId)
                putString("extraId", extraId)
                putString("pagePath", pagePath)
                putStringArrayList("pageIds", finalPageIds)
                putInt("tabSelectedIndex", targetTabIndex)
            }
            rootFragment.arguments = tabBundle
            tabFragmentRoot = rootFragment

            containerStackUtils?.pushRoot(rootFragment, tag = null, pageIds = finalPageIds, pagePath = pagePath)

            // Because the target index is inside the list, this always picks the target tab's id;
            // the pageId fallback is reached only if that does not hold.
            val firstPageId = finalPageIds.getOrNull(targetTabIndex) ?: pageId
            miniApp?.onReLaunch(firstPageId, pagePath, miniApp?.getRenderType(pagePath))
        } else {
            // 非 Tab 页面：创建单个页面 Fragment
            val fragmentArgs = NavigatorSpecImp.getBundle(miniAppId, extraId, pageId, pagePath).apply {
                // Animation, page type and router event are forced for the relaunch. Half pages
                // reuse the top margins from the original init bundle.
                putString("pageAnim", AnimType.reLaunch.key)
                putString("pageType", pageType ?: "full")
                putString("routerEventName", "onReLaunch")
                if (pageType == "half") {
                    putInt("topMargin", initBundle.getInt("topMargin", 0))
                    putDouble("topMarginPercent", initBundle.getDouble("topMarginPercent", 0.0))
                }
            }
            // Unlike onInit, this path goes through createPageFragment, so a half page can become
            // the new root.
            val fragment = createPageFragment(fragmentArgs)
            fragment.arguments = fragmentArgs
            tabFragmentRoot = null
            this.fragment = fragment
            containerStackUtils?.pushRoot(fragment, tag = null, pageIds = listOfNotNull(pageId), pagePath = pagePath)
        }
    }

    /**
     * Replaces the top page in place with the same kind of forced arguments as reLaunchFragment,
     * using the "onRedirectTo" event name.
     */
    fun redirectToFragment(pageId: String?, pagePath: String?) {
        val fragmentArgs = NavigatorSpecImp.getBundle(miniAppId, extraId, pageId, pagePath).apply {
            putString("pageAnim", AnimType.reLaunch.key)
            putString("pageType", pageType ?: "full")
            putString("routerEventName", "onRedirectTo")
            if (pageType == "half") {
                putInt("topMargin", initBundle.getInt("topMargin", 0))
                putDouble("topMarginPercent", initBundle.getDouble("topMarginPercent", 0.0))
            }
        }
        // 非首页：创建新 fragment 并替换
        if (containerStackUtils?.isFirstPage() == false) {
            // A false isFirstPage is needed to take this branch; a null stack goes to the
            // root-rebuild branch.
            val fragment = createPageFragment(fragmentArgs)
            fragment.arguments = fragmentArgs
            val newPageId = "page_${containerStackUtils?.size() ?: 0}"
            // The replacement gets an id from the current stack size, as in addPageFragment, and
            // the tab root is left unchanged.
            containerStackUtils?.replace(fragment, newPageId, listOfNotNull(pageId), pagePath)
        } else {
            // 首页：通过 pushRoot 重新创建 Fragment
            val fragment = createPageFragment(fragmentArgs)
            // On the first page the root is rebuilt as a single page, which also ends tab mode.
            fragment.arguments = fragmentArgs
            tabFragmentRoot = null
            this.fragment = fragment
            containerStackUtils?.pushRoot(fragment, tag = null, pageIds = listOfNotNull(pageId), pagePath = pagePath)
        }
    }

    /**
     * Every tab-bar call below is a no-op when the container is not in tab mode.
     */
    override fun removeTabBarBadge(index: Int?, text: String?) {
        tabFragment?.removeTabBarBadge(index, text)
    }

    override fun setTabBarBadge(index: Int?, text: String?) {
        tabFragment?.setTabBarBadge(index, text)
    }

    override fun setTabBarItem(index: Int?, text: String?, iconPath: String?, selectedIconPath: String?) {
        tabFragment?.setTabBarItem(index, text, iconPath, selectedIconPath)
    }

    override fun setTabBarStyle(color: String?, selectedColor: String?, backgroundColor: String?, borderStyle: String?) {
        tabFragment?.setTabBarStyle(color, selectedColor, backgroundColor, borderStyle)
    }

    /**
     * The default returns the content view unwrapped; onCreate passes the inflated root through it
     * before setContentView.
     */
    open fun wrapHalfPageView(contentView: View): View = contentView

    /**
     * Decides whether onInit asks the panel service to check for guides.
     */
    open fun shouldCheckPanelGuide(): Boolean = isDevicePanel()

    /**
     * Runs in onInit after the root page is pushed and before the page type is registered; the
     * default does nothing.
     */
    open fun setHalPageAttributes(){

    }

    override fun showTabBar(animation: Boolean?) {
        tabFragment?.showTabBar(animation)
    }

    override fun showTabBarRedDot(index: Int?) {
        tabFragment?.showTabBarRedDot(index)
    }

    /**
     * 切换到指定的 Tab 页面
     * @param pagePath 目标页面路径
     */
    fun switchToTabByPath(pagePath: String?) {
        // 先回到根页面
        containerStackUtils?.popToRoot(allowAnimation = true)

        // 然后切换到目标 Tab
        val targetTabPath = NavigatorDelegate.getPathFromUrl(pagePath.orEmpty())
        // The stack is popped to its root with animation even when there is no tab fragment, in
        // which case no tab switch follows.
        tabFragment?.switchToTabByPath(targetTabPath)
    }

}
