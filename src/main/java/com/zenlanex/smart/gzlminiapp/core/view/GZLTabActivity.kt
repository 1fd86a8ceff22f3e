/*
 * Hosts a mini app's home screen as tab pages: a ViewPager2 that cannot be swiped holds one inner
 * fragment per tab, and a bottom navigation bar switches between them. Intent extras supply the
 * page ids and the opening path, and the mini app's config supplies the tab paths and styling.
 * Both feed a TabViewModel, whose LiveData (selected index, tab config, badges, red dots, bar
 * visibility) drives the views through the observers registered in addObserver. onCreate must run
 * initData before initViewPager, because the adapter and menu are sized from tabSize. The same
 * state goes back to the cache and the page stack through getTabBundle, getPageBeanList and
 * MiniAppStackUtil.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.common.io.Api26Impl
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.ICacheActivityBundle
import com.zenlanex.smart.gzlminiapp.core.api.ICacheFragmentBundle
import com.zenlanex.smart.gzlminiapp.core.api.tabbar.ITabSpec
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.event.IThemeChangeEvent
import com.zenlanex.smart.gzlminiapp.core.event.ThemeChangeModel
import com.zenlanex.smart.gzlminiapp.core.utils.DrawableUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageBean
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.TabViewModel
import com.zenlanex.smart.gzlminiapp.core.windowlayout.GZLWindowLayoutManager
import com.zenlanex.smart.gzlminiapp.databinding.ActivityTabPage2Binding
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.ai.assistant.data.RNMiniAppAIBarSource
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType
import com.calverex.smart.panel.common.api.PanelCommonService
import com.calverex.smart.panel.common.api.addon.AIAgentAddOn
import com.calverex.smart.panel.common.api.addon.AIAgentBarAddOn
import com.calverex.smart.panel.common.api.addon.AddOnEnv

/**
 * 小程序首页
 *
 */

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
open class GZLTabActivity : GZLBaseActivity(), ITabSpec, ICacheActivityBundle, ISafeSizeScreenOnChangeListener,
    Loggable by Tag("GZLTabActivity")
{

    /**
     * Resolved on first use from panelCommonServiceFactory. When it is null, the add-on setup in
     * onCreate and the teardown in onDestroy are skipped through the safe calls.
     */
    private val panelCommonService: PanelCommonService? by lazy { panelCommonServiceFactory() }
    private val aiAssistantEnableService: AIAssistantEnableService? by lazy { aiAssistantEnableServiceFactory() }

    /**
     * Assigned in onCreate before any view is touched. getCurrentIndex and getTabBundle read it
     * directly, while getCurrentFragment catches the failure of an early read and returns null.
     */
    private lateinit var binding : ActivityTabPage2Binding

    // 首页tab数量
    private var tabSize = 0

    /**
     * Obtained from ViewModelProvider, so tab state such as the selected index, badges and config
     * outlives a configuration change of this activity.
     */
    private lateinit var tabViewModel : TabViewModel

    /**
     * pageIds 每个tab页对应的页面id
     */
    private var pageIds: ArrayList<String> = arrayListOf()

    /**
     * pagePaths 每个tab页对应的页面路径
     */
    private var pagePaths: ArrayList<String> = arrayListOf()

    /**
     * 当前首页Fragment的缓存
     */
    private var fragmentList : Array<GZLInnerFragment?> = arrayOfNulls(8)

    /**
     * Set from the intent's "pagePath" extra. createFragment uses it instead of the configured
     * path for the selected tab when it contains that tab's path.
     */
    private var url : String? = null

    /**
     * Returns the same list instance, not a copy. updateData replaces the reference, so a caller
     * holding an earlier result keeps the old ids.
     */
    public fun getPageIds(): ArrayList<String> {
        return pageIds
    }

    /**
     * Returns the list that initData fills from the tab bar config, in config order.
     */
    public fun getPagePaths(): ArrayList<String> {
        return pagePaths
    }

    /**
     * 数据初始化
     */
    private fun initData(intent: Intent) {
        // Runs first so that url and pageIds are set before the opening tab is matched and before
        // tabSize is taken from pageIds.
        updateData(intent)
        // 找到第一个tab页，设置为首页index
        val firstTab = miniApp?.getConfig()?.tabBar?.list?.firstOrNull {
            // The path part of url, as returned by NavigatorDelegate.getPathFromUrl, must equal a
            // tab's pagePath exactly. The first matching tab in config order wins.
            it.pagePath == NavigatorDelegate.getPathFromUrl(url)
        }
        // indexOf gives -1 when no tab matched, and takeIf turns that into null, so the fallback
        // is 0. For example, with three tabs and url matching the second, the result is 1; with no
        // match it is 0. A "tabSelectedIndex" extra, such as one written by getTabBundle,
        // overrides this value.
        val defaultIndex = miniApp?.getConfig()?.tabBar?.list?.indexOf(firstTab)?.takeIf { it >= 0 } ?: 0

        // 找不到就取默认的首页index
        tabViewModel.postSelectedIndex(intent.getIntExtra("tabSelectedIndex", defaultIndex))
        // Paths are appended in config order, so index i in pagePaths lines up with item i in the
        // bottom menu and position i in the adapter.
        miniApp?.getConfig()?.tabBar?.list?.forEach {
            pagePaths.add(it.pagePath)
        }
        // Concatenating a list uses its toString. For example, id "m1" with tabs a and b gives
        // "m1/home_tab/[a, b]", so the stack key holds every tab path in order.
        val tabBarPage = miniAppId + "/home_tab/" + pagePaths
        // The tab count comes from pageIds, not from the config. The adapter, the menu and every
        // observer loop up to this count, and createFragment uses null or "" when the other lists
        // are shorter.
        tabSize = this.pageIds.size
        // Registers this activity on the mini app's page stack with all tab page ids; onDestroy
        // pops it with the same app and extra id.
        MiniAppStackUtil.instance(miniAppId, extraId).push(pageIds, tabBarPage, this)
        val cacheApp = MiniAppCacheUtil.cacheManager.getCachedMiniApp(miniAppId, extraId)
        // When the cache holds a tab bundle for this app, the view model restores from it;
        // getTabBundle writes that state through saveToBundle.
        cacheApp?.tabBundle?.let {
            tabViewModel.restore(it)
        }
    }

    /**
     * 首页tab
     */
    private fun initViewPager()
    {
        binding.apply {
            // Swiping is off, so the page changes only through the bottom bar or the view model's
            // selected index.
            viewPager.isUserInputEnabled = false
            // Keeps every other tab alive off screen, for example a limit of 3 for four tabs. With
            // a single tab, tabSize - 1 is 0, which ViewPager2 rejects, so maxOf raises it to 1.
            viewPager.offscreenPageLimit = maxOf(1, tabSize - 1)
            viewPager.adapter = object :
                FragmentStateAdapter(this@GZLTabActivity) {
                override fun getItemCount(): Int {
                    return tabSize
                }

                override fun createFragment(position: Int): Fragment {
                    // The page id is null when pageIds has fewer entries than this position.
                    val pageId = if (pageIds.size > position) {
                        pageIds[position]
                    } else {
                        null
                    }
                    var pagePath = if (pagePaths.size> position) {
                        pagePaths[position]
                    } else {
                        ""
                    }
                    // Compares against the index selected when the fragment is created. If url
                    // contains this tab's path, the whole url replaces it. For example, tab
                    // "pages/home" and url "pages/home?id=7" give the fragment "pages/home?id=7",
                    // so the extra part of the opening url reaches the page.
                    if (position == tabViewModel.getSelectedIndex() && !TextUtils.isEmpty(url)) {
                        if (pagePath != null) {
                            if (url?.contains(pagePath) == true) {
                                pagePath = url!!
                            }
                        }
                    }
                    // The bundle carries the app id, extra id, page id and path into the fragment
                    // as its arguments.
                    val bundle: Bundle = NavigatorSpecImp.getBundle(
                        miniAppId,
                        extraId,
                        pageId,
                        pagePath
                    )
                    val fragment = GZLInnerFragment()
                    fragment.arguments = bundle
                    // Stored by position so that getCurrentFragment can return it. If a fragment
                    // is created again at the same position, it replaces the stored one.
                    fragmentList[position] = fragment
                    return fragment
                }
            }
            // Jumps straight to the selected tab with no scroll animation.
            viewPager.setCurrentItem(tabViewModel.getSelectedIndex(), false)
            // The bar is shown only when there are two or more tabs.
            bottomNav.visibility = if (tabSize> 1) View.VISIBLE else View.GONE
            // The menu is cleared before it is rebuilt, because onNewIntent calls initViewPager
            // again. Items start untitled; titles and icons come from the tab config observer.
            bottomNav.menu.clear()
            repeat(tabSize) {
                bottomNav.menu.add("")
            }
            // A null tint list lets the selector drawables set later show their own colours.
            bottomNav.itemIconTintList = null
            bottomNav.setOnNavigationItemSelectedListener {
                // The tapped item's position among the menu children becomes the tab index.
                val r = bottomNav.menu.children.indexOf(it)
                // onSwitchTab is reported only when the tab actually changes and isSubPackage is
                // false; a null miniApp or miniAppInfo also skips it.
                if (binding.viewPager.currentItem != r) {
                    if (miniApp?.miniAppInfo?.isSubPackage == false) {
                        miniApp?.onSwitchTab(pageIds[r], pagePaths[r])
                    }
                }
                tabViewModel.postSelectedIndex(r)
                viewPager.setCurrentItem(r, false)
                // Returning false stops the bar from marking the item checked by itself. The
                // selected-index observer sets isChecked after the posted index arrives.
                false
            }
        }
    }


    /**
     * 添加监听
     */
    @SuppressLint("RestrictedApi")
    private fun addObserver() {

        // 红点监听
        tabViewModel.getMapRedDotView().observe(this) {
            // The bar's first child is cast to the menu view that holds one item view per tab.
            val menu : BottomNavigationMenuView = binding.bottomNav.getChildAt(0) as BottomNavigationMenuView
            for (index in 0 until tabSize) {
                try {
                    val item : BottomNavigationItemView = menu.getChildAt(index) as BottomNavigationItemView
                    // Only the item's last child is checked for the marker tag. A dot is therefore
                    // added once, and removal finds it in the same spot.
                    val child : View = item.getChildAt(item.childCount - 1) as View
                    // Keys are tab indexes as strings, such as "0" for the first tab.
                    if (it.containsKey(index.toString())) {
                        if ("MiniAppTabDotView" != child.tag) {
                            val v : View = LayoutInflater.from(this).inflate(R.layout.gzl_layout_badge_dot_view, menu, false)
                            v.tag = "MiniAppTabDotView"
                            item.addView(v)
                        }
                    } else {
                        if ("MiniAppTabDotView" == child.tag) {
                            item.removeView(child)
                        }
                    }
                } catch (ignored : Exception) {
                    // A failure for one tab, such as a missing item view, is only printed, and the
                    // loop moves on to the next tab.
                    ignored.printStackTrace()
                }
            }
        }

        // 角标监听
        tabViewModel.getMapBadgeView().observe(this) {
            val menu : BottomNavigationMenuView = binding.bottomNav.getChildAt(0) as BottomNavigationMenuView
            for (index in 0 until tabSize) {
                try {
                    val item : BottomNavigationItemView = menu.getChildAt(index) as BottomNavigationItemView
                    val child : View = item.getChildAt(item.childCount - 1) as View
                    if (it.containsKey(index.toString())) {
                        val tvBadge : TextView?
                        if ("MiniAppTabBadgeView" != child.tag) {
                            val v : View = LayoutInflater.from(this).inflate(R.layout.gzl_layout_badge_view, menu, false)
                            v.tag = "MiniAppTabBadgeView"
                            item.addView(v)
                            tvBadge = v.findViewById(R.id.tv_badge)
                        } else {
                            tvBadge = child.findViewById(R.id.tv_badge)
                        }
                        val text = it[index.toString()]
                        // Text of four or more characters is shown as "...". For example, "99"
                        // stays as it is and "1000" becomes "...".
                        if (text!!.length >= 4) {
                            tvBadge?.text = "..."
                        } else {
                            tvBadge?.text = text
                        }
                    } else {
                        if ("MiniAppTabBadgeView" == child.tag) {
                            item.removeView(child)
                        }
                    }
                } catch (ignored : Exception) {
                    ignored.printStackTrace()
                }
            }
        }

        // Tab配置监听
        tabViewModel.getTabBarConfig().observe(this) {
            // Colours are parsed per miniAppId. The text colour list pairs the normal colour with
            // the selected one.
            binding.bottomNav.setBackgroundColor(
                GZLColorUtil.parseColorInt(
                    miniAppId,
                    it.getBackgroundColor(miniAppId)
                )
            )
            binding.bottomNav.itemTextColor =
                GZLColorUtil.getColorStateList(
                    GZLColorUtil.parseColorInt(
                        miniAppId,
                        it.getColor(miniAppId)
                    ),
                    GZLColorUtil.parseColorInt(
                        miniAppId,
                        it.getSelectedColor(miniAppId)
                    )
                )
            for (index in 0 until binding.bottomNav.menu.size()) {
                val tabMenu: MenuItem = binding.bottomNav.getMenu().getItem(index)
                // On API 26 and later, each item's own tint and tint mode are cleared so the
                // selector icon keeps its colours.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Api26Impl.clearIconTintList(tabMenu)
                    Api26Impl.clearIconTintMode(
                        tabMenu
                    )
                }
                // Config entries are matched to menu items by index. An item with no entry keeps
                // its current icon and title.
                it.list?.get(index)?.let { tab ->
                    tabMenu.icon = DrawableUtil.getSelectorDrawableByPath(
                        this,
                        tab.iconPath,
                        tab.selectedIconPath,
                        miniApp
                    )
                    tabMenu.title = tab.getText(miniApp)
                }
            }
            // The config carries its own selected index. An index outside the menu throws inside
            // the try and is only printed.
            val index : Int = it.index
            try {
                binding.bottomNav.menu.getItem(index).isChecked = true
                binding.viewPager.setCurrentItem(index, false)
            } catch (ignored : Exception) {
                ignored.printStackTrace()
            }
        }

        // Tab切换监听
        @Suppress("UNCHECKED_CAST")
        tabViewModel.getTabBarIndex().observe(this, LiveDataObserver(29) { value ->
            val index = value as Int
            try {
                binding.bottomNav.menu.getItem(index).isChecked = true
                binding.viewPager.setCurrentItem(index, false)
            } catch (ignored : Exception) {
                ignored.printStackTrace()
            }
            // The orientation is looked up in the config's page entry for the current fragment's
            // real page path.
            val nativeOrientation : String? = miniApp?.getConfig()?.pages?.get(GZLMiniAppUtil.getRealPagePath(getCurrentFragment()?.getPageViewModel()?.getPagePath()))?.pageOrientation
            val cacheOrientation : String? = parentVM.pageOrientation
            // The cached orientation is used only when it is non-empty and equal to the config
            // value; otherwise the config value is applied.
            val finalOrientation = if (TextUtils.isEmpty(cacheOrientation) || !TextUtils.equals(cacheOrientation, nativeOrientation)) nativeOrientation else cacheOrientation
            setPageOrientation(finalOrientation)
        } as Observer<Int>)

        // Tab显隐状态监听
        @Suppress("UNCHECKED_CAST")
        tabViewModel.getDistinctShowTabBar().observe(this, ObserverDispatcher(0) { shown ->
            if (shown == true) {
                // With animation, the bar becomes visible when the slide-in starts, so it is
                // visible while it moves in.
                if (tabViewModel.isTabBarAnim()) {
                    val slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.gzl_miniapp_translate_bottom_in)
                    slideInAnimation.setAnimationListener(
                        object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {
                                binding.bottomNav.visibility = View.VISIBLE
                            }

                            override fun onAnimationEnd(animation: Animation?) {
                            }

                            override fun onAnimationRepeat(animation: Animation?) {
                            }
                        }
                    )
                    binding.bottomNav.startAnimation(slideInAnimation)  // 开始动画
                } else {
                    binding.bottomNav.visibility = View.VISIBLE
                }
                // Raises the bar above the pager in drawing order after it is shown.
                binding.bottomNav.bringToFront()
            } else {
                if (tabViewModel.isTabBarAnim()) {
                    // The slide-out animation starts, then visibility is set to GONE at once.
                    val slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.gzl_miniapp_translate_bottom_out)
                    binding.bottomNav.startAnimation(slideOutAnimation)  // 开始动画
                }
                binding.bottomNav.visibility = View.GONE
            }
        } as Observer<Boolean>)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding, container and view model are set up first, because the theme observer and
        // initData below use tabViewModel.
        binding = ActivityTabPage2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        layoutContainer = binding.miniappTabContainer
        tabViewModel = ViewModelProvider(this)[TabViewModel::class.java]
        @Suppress("UNCHECKED_CAST")
        ThingLiveBus.of(IThemeChangeEvent::class.java).onEvent().observe(this, ObserverDispatcher(1) {
            miniApp?.getConfig()?.tabBar?.let {
                tabViewModel.postTabBarConfig(it)
            }
        } as Observer<ThemeChangeModel>)
        val intent = getIntent()
        // With no intent, initData is skipped, leaving tabSize at 0 and an empty pager.
        if (intent != null) {
            initData(intent)
        }
        // While the entry loading page is showing, the loading view takes the container; otherwise
        // the container is made visible here.
        if (GZLEntryLoadingManager.getInstance().isLoadingPageShow()) {
            GZLEntryLoadingManager.getInstance().showLoadingView(
                binding.loadingContainer.root,
                layoutContainer,
                miniAppId,
                extraId
            )
        } else {
            layoutContainer?.visibility = View.VISIBLE
        }
        initViewPager()
        addObserver()
        //关闭其他页面
        if ("closeOthers" == getIntent()?.getStringExtra("closeOthers")) {
            // The extra is cleared so that a later read of the same intent does not close other
            // pages again.
            getIntent().putExtra("closeOthers", "")
            MiniAppStackUtil.instance(miniAppId, extraId).finishOtherActivityByEvent(hashCode(), getIntent().getBooleanExtra("isReLaunch", false))
        }
        //创建窗口
        GZLWindowLayoutManager.instance().create(miniAppId, extraId)
        // Registered here and unregistered in onDestroy, so onSafeSizeScreenChange fires only
        // while the activity is alive.
        LargeScreen.registerSafeSizeOnChange(this)
        StatusBarUtil.setNavBarLightModeAndPaddingByMiniAppId(this, mPanelTopView, miniAppId)

        val realMiniAppId = miniAppId
        // Without an extra bundle, onCreate returns here and no panel add-ons are set up.
        val extraBundle = miniApp?.getExtraBundle() ?: return
        if (realMiniAppId != null) {
            // The add-on app id is the mini app id followed directly by the extra id.
            val miniApp = AddOnEnv.MiniApp(
                appId = realMiniAppId + extraId,
                isDevice = isDevicePanel(),
            )
            // The AI bar add-on is added only for device panels whose app supports the bar. The
            // agent add-on below is added whenever a mini app id exists.
            if (isDevicePanel()) {
                if (aiAssistantEnableService?.isSupportAIBarView(RNMiniAppAIBarSource(realMiniAppId)) == true) {
                    panelCommonService?.initPanelAddons(
                        this, miniApp, extraBundle,
                        R.id.panel_plugins_container_bar,
                        listOf(AIAgentBarAddOn::class.java),
                    )
                }
            }
            panelCommonService?.initPanelAddons(
                this, miniApp, extraBundle,
                R.id.panel_plugins_container,
                listOf(AIAgentAddOn::class.java)
            )
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Balances the push in initData, using the same app and extra id.
        MiniAppStackUtil.instance(miniAppId, extraId).pop(this)
        LargeScreen.unregisterSafeSizeOnChange(this)
        panelCommonService?.destroyPanelAddons(this)
    }

    /**
     * 外部调启动首页页面, 1.外部对同一个sp启动，用新打开的页面替换构件的首页pagePath, 2.外部对同一个sp切换首页
     * 只是跳转Tab页面
     */
    public override fun onNewIntent(intent : Intent) {
        super.onNewIntent(intent)
        // A switch only selects an existing tab. A path not found, or an index at or beyond
        // tabSize, is ignored.
        if (intent.hasExtra("switchTab")){
            val switchTabPath : String? = GZLMiniAppUtil.getRealPagePath(intent.getStringExtra("pagePath"))
            // 切换首页
            val index = pagePaths.indexOf(switchTabPath)
            if (index > -1 && index < tabSize) {
                tabViewModel.postSelectedIndex(index)
            }
        } else {
            // 重新启动首页
            intent.let { updateData(it) }
            // Rebuilds the adapter and menu from the refreshed pageIds and url; tabSize and
            // pagePaths keep the values set in initData.
            initViewPager()
        }
    }

    /**
     * 数据更新
     */
    private fun updateData(intent: Intent)
    {
        pageIds = try
        {
            // A missing extra returns null, and the cast to ArrayList then throws, so the catch
            // yields an empty list.
            intent.getStringArrayListExtra("pageIds") as ArrayList<String>
        }
        catch (e: Exception)
        {
            arrayListOf()
        }
        url = intent.getStringExtra("pagePath")
        // 更新Tab配置
        miniApp?.getConfig()?.tabBar?.let { tabViewModel.postTabBarConfig(it) }
    }

    /**
     * 当前页
     */
    override fun getCurrentFragment() : GZLInnerFragment?
    {
        // Reading the binding before onCreate throws, and this returns null instead.
        val currentPosition = try
        {
            binding.viewPager.currentItem
        }
        catch (e: Exception)
        {
            return null
        }
        // The cache has 8 slots, so a position of 8 or more returns null.
        if (currentPosition < fragmentList.size)
        {
            val fragment = fragmentList[currentPosition]
            return fragment
        }
        return null
    }

    fun getCurrentIndex() : Int
    {
        return binding.viewPager.currentItem;
    }

    override fun getPageName(): String
    {
        return "GZLTabActivity"
    }

    /**
     * 获取首页tab栈的bundle
     */
    override fun getTabBundle(): Bundle? {
        // The current index and the view model state are written into the activity's own intent,
        // whose extras are returned. initData reads "tabSelectedIndex" back when the tab page is
        // opened with these extras.
        getIntent().putExtra("tabSelectedIndex", binding.viewPager.currentItem)
        getIntent().putExtras(tabViewModel.saveToBundle())
        return getIntent().extras
    }

    override fun getPageBeanList(): List<PageBean> {
        // Each fragment the manager holds is read through ICacheFragmentBundle to build one
        // PageBean per fragment.
        val fragmentList = supportFragmentManager.fragments
        val pageBeanList = ArrayList<PageBean>(fragmentList.size)
        fragmentList.forEach {
            it as ICacheFragmentBundle
            pageBeanList.add(
                PageBean(
                    pageId = it.getFragmentPageId(),
                    bundle = it.getFragmentBundle(),
                    webViewPage = it.getFragmentWebView(),
                    webViewParent = it.getFragmentWebViewParent()
                )
            )
        }
        return pageBeanList
    }

    override fun showTabBar(animation: Boolean?) {
        // A null animation flag means the bar is shown without animation.
        tabViewModel.postShowTabBar(true, animation ?: false)
    }

    override fun hideTabBar(animation: Boolean?) {
        tabViewModel.postShowTabBar(false, animation ?: false)
    }

    override fun setTabBarStyle(
        color: String?,
        selectedColor: String?,
        backgroundColor: String?,
        borderStyle: String?
    ) {
        tabViewModel.updateTabBarConfig(color, selectedColor, backgroundColor, borderStyle)
    }

    override fun setTabBarItem(index: Int?, text: String?, iconPath: String?, selectedIconPath: String?) {
        tabViewModel.updateTabBarItem(index, text, iconPath, selectedIconPath)
    }

    override fun setTabBarBadge(index: Int?, text: String?) {
        // A badge and a red dot never coexist on a tab: setting one removes the other first.
        tabViewModel.removeRedDot(index)
        tabViewModel.addBadgeView(index, text)
    }

    override fun removeTabBarBadge(index: Int?, text: String?) {
        tabViewModel.removeBadgeView(index)
    }

    override fun showTabBarRedDot(index: Int?) {
        tabViewModel.removeBadgeView(index)
        tabViewModel.addRedDot(index)
    }

    override fun hideTabBarRedDot(index: Int?) {
        tabViewModel.removeRedDot(index)
    }

    override fun stopPullDownRefresh(miniAppId: String?) {
        val fragmentList = supportFragmentManager.fragments
        // Forwarded to every inner fragment, and each one gets the mini app id.
        fragmentList?.filterIsInstance<GZLInnerFragment>()?.forEach {
            it.stopPullDownRefresh(miniAppId)
        }
    }

    override fun onSafeSizeScreenChange(size: IntArray, size2: IntArray) {
        // An app that keeps state on screen change is finished; otherwise only the window layout
        // is told about the change.
        if (miniApp?.isRetainOnScreenChange == true) {
            finish()
        } else {
            GZLWindowLayoutManager.instance().windowInfoChange(miniAppId, extraId)
        }
    }

    private fun isDevicePanel(): Boolean {
        // The device panel case is a "devType" extra equal to 3. A missing extra defaults to 1,
        // which counts as not a panel.
        return getIntent().getIntExtra("devType", 1) == 3
    }

    fun requestLayoutWhenStatusBarChange() {
        // Runs DelayedLayoutRunnable 500 ms later, not at once.
        binding.miniappTabContainer.postDelayed(DelayedLayoutRunnable(this, 2), 500)
    }

    /** The tab page's container laid out again (DelayedLayoutRunnable kind 2). */
    fun relayoutContainer() {
        binding.miniappTabContainer.requestLayout()
    }
}
