/*
 * Hosts a tabbed mini-app page: a paged container with one child page per tab, plus a bottom
 * navigation bar whose items, colors, icons, red dots and badges come from the mini-app's tab bar
 * config. onViewCreated reads the arguments, builds the pager and menu, and then registers
 * observers on the activity-scoped TabViewModel. Every later change comes back through those
 * observers, whether it is a selection, a style update, a badge or a show/hide request.
 * pendingSelectedIndex is the shared record of the wanted tab: it is set by arguments, taps, path
 * switches and observers, and read when pages are created and when the first config arrives.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.ui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.ICacheFragmentBundle
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.event.IThemeChangeEvent
import com.zenlanex.smart.gzlminiapp.core.utils.DrawableUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageBean
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp
import com.zenlanex.smart.gzlminiapp.core.view.render.api.IPageLifeCycle
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.ParentViewModel
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.TabViewModel
import com.zenlanex.smart.gzlminiapp.databinding.FragmentContainerTabBinding
import com.calverex.android.eventbus.ThingLiveBus
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView

class GZLContainerTabFragment : Fragment(), IPageLifeCycle {
    private var _binding: FragmentContainerTabBinding? = null
    private var miniAppId: String? = null
    private var extraId: String? = null
    private var url: String? = null
    /**
     * Index of the tab that should be selected. It is also where createFragment applies the full
     * url, so it must be kept in sync with every selection path.
     */
    private var pendingSelectedIndex: Int = 0
    /**
     * Lets the first tabBarConfig emission take its index from pendingSelectedIndex. Later
     * emissions keep their own index.
     */
    private var hasAppliedInitialSelectedIndex: Boolean = false

    private val pageIdList = ArrayList<String>()
    private val pagePathList = ArrayList<String>()
    private var tabSize = 0
    /**
     * Holds a page fragment at its tab position as createFragment builds it, with room for eight
     * tabs. A tab at position eight or higher is never recorded here, so currentFragment returns
     * null for it.
     */
    private val fragmentList: Array<GZLContainerBaseFragment?> = arrayOfNulls(8)
    /**
     * Throws once _binding is null after onDestroyView. Callers that can run without a view either
     * check _binding or catch the exception.
     */
    internal val binding get() = _binding!!
    private val miniApp: MiniApp?
        get() = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
    private val tabViewModel: TabViewModel by activityViewModels()
    private val parentVM: ParentViewModel by activityViewModels()

    val pageIds: List<String>
        get() = pageIdList
    val pagePaths: List<String>
        get() = pagePathList
    private fun initFromArguments() {
        // Without arguments nothing is set, so tabSize stays 0 and the pager has no pages.
        val bundle = arguments ?: return
        miniAppId = bundle.getString("miniAppId")
        extraId = bundle.getString("extraId")
        url = bundle.getString("pagePath")
        val ids = bundle.getStringArrayList("pageIds") ?: ArrayList()
        pageIdList.clear()
        pageIdList.addAll(ids)
        // Paths come from the tab bar config, while ids come from the arguments. Lookups by index
        // assume both lists have the same order.
        pagePathList.clear()
        miniApp?.config?.tabBar?.list?.forEach {
            pagePathList.add(it.pagePath)
        }
        tabSize = pageIdList.size
        // Clamps a restored index into range. For example, tabSelectedIndex 7 with three page ids
        // gives 2; with no ids it stays 0.
        pendingSelectedIndex = if (tabSize > 0) {
            bundle.getInt("tabSelectedIndex", 0).coerceIn(0, tabSize - 1)
        } else {
            0
        }
        hasAppliedInitialSelectedIndex = false
    }

    private fun initViewPager() {
        val binding = this.binding
        // Swiping is disabled, so tabs change only through the menu, switchToTabByPath or the view
        // model.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.adapter =
            object :
                FragmentStateAdapter(this) {
                // Builds the page for a tab from its config path. At the selected position, the
                // argument url replaces the path when it contains that path. For example, url
                // "pages/a/index?x=1" replaces path "pages/a/index" and keeps the query for the
                // first page.
                override fun createFragment(position: Int): Fragment {
                    val pageId = pageIdList.getOrNull(position)
                    var realUrl = pagePathList.getOrNull(position)?:""
                    if(position==pendingSelectedIndex&&!TextUtils.isEmpty(url)&& url?.contains(realUrl)==true){
                        realUrl =url ?: realUrl
                    }
                    val bundle =
                        NavigatorSpecImp.getBundle(miniAppId, extraId,pageId, realUrl)
                    bundle.putBoolean(
                        "isFirstIn",
                        arguments?.getBoolean("isFirstIn", false) ?: false
                    )
                    bundle.putString("routerEventName","")
                    val fragment = createPageFragment(realUrl)
                    fragment.arguments = bundle
                    // Records the fragment at its position so that currentFragment can find it;
                    // fragments beyond the array's capacity are not recorded.
                    if(position<fragmentList.size){
                        fragmentList[position]=fragment
                    }
                    return fragment
                }

                override fun getItemCount(): Int = tabSize
            }
        // Selects the restored tab without animation before the first layout, so the pager starts
        // on that page.
        binding.viewPager.setCurrentItem(pendingSelectedIndex, false)
        // A single-tab app gets no bottom bar.
        binding.bottomNav.isVisible = this.tabSize > 1
        // Adds tabSize empty items. Their titles and icons are filled in later by the tabBarConfig
        // observer.
        for (i in 1..tabSize) {
            binding.bottomNav.menu.add("")
        }
        // A null tint keeps the icon drawables' own colors; this applies to the normal and
        // selected selectors from DrawableUtil.
        binding.bottomNav.itemIconTintList = null
        // The item's position in the menu is its tab index. The app's onSwitchTab hook runs only
        // on a real change and only when isSubPackage is exactly false, so a null app info skips
        // it.
        binding.bottomNav.setOnNavigationItemSelectedListener { item ->
            val itemIndex = binding.bottomNav.menu.children.indexOf(item)
            if (binding.viewPager.currentItem != itemIndex) {
                if (this.miniApp?.miniAppInfo?.isSubPackage == false) {
                    miniApp?.onSwitchTab(
                        pageIdList[itemIndex],
                        pagePathList[itemIndex],
                        miniApp?.getRenderType(pagePathList[itemIndex])
                    )
                }
            }
            pendingSelectedIndex = itemIndex
            tabViewModel.postSelectedIndex(itemIndex)
            binding.viewPager.setCurrentItem(itemIndex, false)
            // Returning false leaves the tapped item unchecked here. The check mark is set where
            // this class assigns isChecked, in the tabBarIndex and tabBarConfig observers and in
            // switchToTabByPath.
            false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentContainerTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters here. The adapter needs the ids and tabSize from the arguments, and the menu
     * items must exist before the observers apply the config. The final config post makes the
     * first emission reach those observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFromArguments()
        // On a theme change the current tab bar config is posted again, so the colors and icons
        // are re-resolved.
        ThingLiveBus.of(IThemeChangeEvent::class.java).onEvent().observe(viewLifecycleOwner) {
            miniApp?.config?.tabBar?.let { tabViewModel.postTabBarConfig(it) }
        }
        initViewPager()
        addObserver()
        miniApp?.config?.tabBar?.let { tabViewModel.postTabBarConfig(it) }
    }

    @SuppressLint("RestrictedApi")
    private fun addObserver() {
        // The map keys are tab indices as strings, such as "0". A dot is added as the item's last
        // child, tagged so that it is not added twice, and is removed when its key is gone.
        tabViewModel.mapRedDotView.observe(viewLifecycleOwner) {
            // If the bar's first child is not a BottomNavigationMenuView, no dot is drawn or removed.
            val bottomNavigationMenuView = binding.bottomNav.getChildAt(0) as? BottomNavigationMenuView
            if (bottomNavigationMenuView != null) {
                for (index in 0 until tabSize) {
                    try {
                        val itemView = bottomNavigationMenuView.getChildAt(index) as? BottomNavigationItemView
                        if (itemView != null) {
                            val parent = itemView.getChildAt(itemView.childCount - 1)
                            if (it.containsKey(index.toString())) {
                                if (parent?.tag != "MiniAppTabDotView") {
                                    LayoutInflater.from(context)
                                        .inflate(R.layout.gzl_layout_badge_dot_view, bottomNavigationMenuView, false).let { view ->
                                            view.tag = "MiniAppTabDotView"
                                            itemView.addView(view)
                                        }
                                }
                            } else {
                                if (parent?.tag == "MiniAppTabDotView") {
                                    itemView.removeView(parent)
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
        // Works like the red-dot observer, but each present key shows its text. An existing badge
        // view, found as the last child by its tag, is reused instead of inflating another.
        tabViewModel.mapBadgeView.observe(viewLifecycleOwner) {
            val bottomNavigationMenuView = binding.bottomNav.getChildAt(0) as? BottomNavigationMenuView
            if (bottomNavigationMenuView != null) {
                for (index in 0 until tabSize) {
                    try {
                        val itemView = bottomNavigationMenuView.getChildAt(index) as? BottomNavigationItemView
                        if (itemView != null) {
                            val parent = itemView.getChildAt(itemView.childCount - 1)
                            if (it.containsKey(index.toString())) {
                                var badgeText: TextView? = null
                                if (parent?.tag != "MiniAppTabBadgeView") {
                                    LayoutInflater.from(context)
                                        .inflate(R.layout.gzl_layout_badge_view, bottomNavigationMenuView, false).let { view ->
                                            view.tag = "MiniAppTabBadgeView"
                                            itemView.addView(view)
                                            badgeText = view.findViewById(R.id.tv_badge)
                                        }
                                } else {
                                    badgeText = parent.findViewById(R.id.tv_badge)
                                }
                                val text = it[index.toString()]
                                // Texts of four or more characters are shown as an ellipsis
                                badgeText?.text = if (text != null && text.length >= 4) {
                                    "..."
                                } else {
                                    text
                                }
                            } else {
                                if (parent?.tag == "MiniAppTabBadgeView") {
                                    itemView.removeView(parent)
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }

            }
        }
        // Applies colors, icons and titles to every menu item, then checks the selected item and
        // moves the pager to config.index.
        tabViewModel.tabBarConfig.observe(viewLifecycleOwner) { config ->
            if (!hasAppliedInitialSelectedIndex) {
                config.index = pendingSelectedIndex
                hasAppliedInitialSelectedIndex = true
            }
            binding.bottomNav.setBackgroundColor(
                GZLColorUtil.parseColorInt(miniAppId, config.getBackgroundColor(miniAppId))
            )
            val normalColorInt = GZLColorUtil.parseColorInt(
                miniAppId,
                config.getColor(miniAppId)
            )
            val selectedColorInt = GZLColorUtil.parseColorInt(
                miniAppId,
                config.getSelectedColor(miniAppId)
            )
            binding.bottomNav.itemTextColor =
                GZLColorUtil.getColorStateList(normalColorInt, selectedColorInt)

            // Loops over the menu size, which equals tabSize, so config.list is indexed by the
            // same tab positions.
            for (index in 0 until binding.bottomNav.menu.size() ) {
                val item = binding.bottomNav.menu.getItem(index)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    item.setTooltipText(null)
                    item.setContentDescription(null)
                }
                // Icons are selector drawables built from the normal and selected paths. Items
                // with no entry in the list keep their current icon and title.
                config.list?.get(index)?.let { tabData ->
                    item.icon = DrawableUtil.getSelectorDrawableByPath(
                        requireContext(),
                        tabData.iconPath,
                        tabData.selectedIconPath,
                        miniApp
                    )
                    item.title = tabData.getText(miniApp)
                }
            }
            // An out-of-range config.index throws on getItem and is ignored, leaving the previous
            // selection in place.
            try {
                pendingSelectedIndex = config.index
                binding.bottomNav.menu.getItem(config.index).isChecked = true
                binding.viewPager.setCurrentItem(config.index, false)
            } catch (e: Exception) {
            }
        }

        // Selects the tab pushed through the view model. It then updates the activity orientation
        // for the page now showing.
        tabViewModel.tabBarIndex.observe(viewLifecycleOwner) { index ->
            pendingSelectedIndex = index
            try {
                binding.bottomNav.menu.getItem(index).isChecked = true
                binding.viewPager.setCurrentItem(index, false)
            } catch (e: Exception) {
            }
            // currentFragment reads the pager position that was just set. This gives null for a
            // tab whose page is not yet created or not recorded.
            val currentFrag = currentFragment
            var pageOrientation = parentVM.pageOrientation
            val pageConfigOrientation = miniApp?.config?.pages?.get(GZLMiniAppUtil.getRealPagePath(currentFrag?.pageViewModel?.pagePath))?.pageOrientation
            // The orientation passed on is the current page's configured value, looked up by its
            // real path. It replaces the parent view model's value whenever that value is empty or
            // different.
            if(TextUtils.isEmpty(pageOrientation)||pageOrientation != pageConfigOrientation){
                pageOrientation = pageConfigOrientation
            }
            (activity as? GZLContainerBaseActivity)
                ?.setPageOrientation(pageOrientation)
        }


        // When shown with animation, the bar becomes visible only when the slide-in ends, and
        // bringToFront keeps it above the pages. When hidden, the slide-out starts and the bar is
        // set to GONE at once.
        tabViewModel.distinctShowTabBar.observe(viewLifecycleOwner) { show ->
            if (show) {
                if (tabViewModel.isTabBarAnim()) {
                    val translateAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.gzl_miniapp_translate_bottom_in)
                    translateAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}

                        override fun onAnimationEnd(animation: Animation) {
                            binding.bottomNav.visibility = View.VISIBLE
                        }

                        override fun onAnimationRepeat(animation: Animation) {}

                    })
                    binding.bottomNav.startAnimation(translateAnimation)
                } else {
                    binding.bottomNav.visibility = View.VISIBLE
                }
                binding.bottomNav.bringToFront()
            } else {
                if (tabViewModel.isTabBarAnim()) {
                    binding.bottomNav.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.gzl_miniapp_translate_bottom_out))
                }
                binding.bottomNav.visibility = View.GONE
            }
        }
    }

    /**
     * Reads 0 when there is no view, because the binding getter throws.
     */
    val currentIndex: Int
        get() {
            return try {
                binding.viewPager.currentItem
            } catch (e: Exception) {
                0
            }
        }
    /**
     * Returns null when there is no view, or when the current page has not been created or
     * restored.
     */
    val currentFragment: GZLContainerBaseFragment?
        get() {
            try {
                val currentItem = binding.viewPager.currentItem
                if (currentItem < 0) return null
                return fragmentList.getOrNull(currentItem)
                    ?: childFragmentManager.findFragmentByTag("f$currentItem") as? GZLContainerBaseFragment
            } catch (e: Exception) {
                return null
            }
        }

    val pageBeanList: List<PageBean>
        get() {
            // The pager's adapter was built with this fragment, so its pages live in
            // childFragmentManager. Only pages that implement ICacheFragmentBundle give a
            // PageBean.
            return childFragmentManager.fragments.mapNotNull { fragment ->
                (fragment as? ICacheFragmentBundle)?.let {
                    PageBean(it.fragmentPageId, it.fragmentBundle, it.fragmentWebView, it.fragmentWebViewParent)
                }
            }
        }

    fun getPageIdByPath(pagePath: String?): String? {
        // Needs an exact path match. The matching id is read at the same index in pageIdList.
        val index = pagePathList.indexOf(pagePath)
        if (index >= 0) {
            return pageIdList.getOrNull(index)
        }
        return null
    }


    /**
     * Inverts the current page's answer; with no current page, this returns false.
     */
    override fun onHide(): Boolean {
        val isCustomHandle = currentFragment?.onHide() ?: true
        return !isCustomHandle
    }

    /**
     * Passes through the current page's answer, or false when there is none.
     */
    override fun onShow(): Boolean {
        return currentFragment?.onShow() ?: false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed is why the accessors above check
        // _binding or catch the exception.
        _binding = null
    }

    /**
     * Returns false for an empty or unknown path, or when there is no view. Returns true, without
     * notifying anyone, when the tab is already showing. Otherwise it moves the pager, posts the
     * index and runs onSwitchTab like a tap.
     */
    fun switchToTabByPath(pagePath: String?): Boolean {
        if (pagePath.isNullOrEmpty()) return false
        val targetIndex = pagePathList.indexOf(pagePath)
        if (targetIndex < 0) return false
        if (_binding == null) return false
        if (binding.viewPager.currentItem == targetIndex) return true
        pendingSelectedIndex = targetIndex
        binding.viewPager.setCurrentItem(targetIndex, false)
        tabViewModel.postSelectedIndex(targetIndex)
        if (this.miniApp?.miniAppInfo?.isSubPackage == false) {
            miniApp?.onSwitchTab(
                pageIdList[targetIndex],
                pagePathList[targetIndex],
                miniApp?.getRenderType(pagePathList[targetIndex])
            )
        }

        try {
            if (targetIndex < binding.bottomNav.menu.size()) {
                binding.bottomNav.menu.getItem(targetIndex).isChecked = true
            }
        } catch (e: Exception) {
        }

        return true
    }

    /**
     * 更新 TabBar 样式
     * @param color 未选中文字颜色
     * @param selectedColor 选中文字颜色
     * @param backgroundColor 背景颜色
     * @param borderStyle 边框样式
     */
    fun setTabBarStyle(
        color: String?,
        selectedColor: String?,
        backgroundColor: String?,
        borderStyle: String?
    ) {
        tabViewModel.updateTabBarConfig(color, selectedColor, backgroundColor, borderStyle)
    }

    /**
     * 更新单个 TabBar 项
     * @param index tabItem 的序号，从 0 开始
     * @param text tab 上按钮文字
     * @param iconPath 图片路径
     * @param selectedIconPath 选中时的图片路径
     */
    fun setTabBarItem(
        index: Int?,
        text: String?,
        iconPath: String?,
        selectedIconPath: String?
    ) {
        tabViewModel.updateTabBarItem(index, text, iconPath, selectedIconPath)
    }

    /**
     * 显示 TabBar 某一项的右上角的红点
     * @param index tabItem 的序号，从 0 开始
     */
    fun showTabBarRedDot(index: Int?) {
        // The badge is removed first because both observers inspect only the item's last child, so
        // a dot and a badge are kept apart.
        tabViewModel.removeBadgeView(index)
        tabViewModel.addRedDot(index)
    }

    /**
     * 隐藏 TabBar 某一项的右上角的红点
     * @param index tabItem 的序号，从 0 开始
     */
    fun hideTabBarRedDot(index: Int?) {
        tabViewModel.removeRedDot(index)
    }

    /**
     * 为 TabBar 某一项的右上角添加文本
     * @param index tabItem 的序号，从 0 开始
     * @param text 红点右上角文本
     */
    fun setTabBarBadge(index: Int?, text: String?) {
        // Removes the dot first for the same last-child reason as showTabBarRedDot.
        tabViewModel.removeRedDot(index)
        tabViewModel.addBadgeView(index, text)
    }

    /**
     * 移除 TabBar 某一项右上角的文本
     * @param index tabItem 的序号，从 0 开始
     */
    fun removeTabBarBadge(index: Int?, text: String?) {
        tabViewModel.removeBadgeView(index)
    }

    /**
     * 显示 tabBar
     * @param animation 是否需要过渡动画
     */
    fun showTabBar(animation: Boolean?) {
        // A null animation flag means the bar is shown without animation.
        tabViewModel.postShowTabBar(true, animation ?: false)
    }

    /**
     * 隐藏 tabBar
     * @param animation 是否需要过渡动画
     */
    fun hideTabBar(animation: Boolean?) {
        tabViewModel.postShowTabBar(false, animation ?: false)
    }

    fun stopPullDownRefresh(miniAppId: String?) {
        // Asks every child page that implements IUniScrollManagerSpec to stop refreshing, not only
        // the current one.
        childFragmentManager.fragments.forEach {
            if (it is IUniScrollManagerSpec) {
                it.stopPullDownRefresh(miniAppId)
            }
        }
    }


    private fun createPageFragment(pagePath: String?): GZLContainerBaseFragment {
        // Pages use self rendering only when the app says so for this path. With no app, they fall
        // back to the web fragment.
        val self = miniApp?.shouldSelfRender(pagePath) ?: false
        return if (self) {
            GZLContainerSelfRenderFragment()
        } else {
            GZLContainerWebFragment()
        }
    }

    /**
     * Saves the current pager position under the same key that initFromArguments reads back and
     * clamps. This needs a live view, because the binding getter throws without one.
     */
    fun getTabBundle(): Bundle {
        val bundle = Bundle()
        bundle.putInt("tabSelectedIndex", binding.viewPager.currentItem)
        bundle.putAll(tabViewModel.saveToBundle(null))
        return bundle
    }
    fun requestLayoutWhenStatusBarChange() {
        // The view is read again after the 500 ms delay, so a view destroyed in the meantime is
        // skipped.
        view?.postDelayed({
            view?.requestLayout()
        }, 500)

    }
}
