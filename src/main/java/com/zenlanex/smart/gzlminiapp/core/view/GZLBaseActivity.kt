/*
 * Base activity for every mini app page: it links the page to its MiniApp, its opening and closing
 * animations, its navigation stack and the cache of mini apps. onCreate reads the page's ids from
 * the intent and resolves the MiniApp. It may then finish at once while a cached mini app is
 * closing; otherwise it subscribes to the page-finish and close events. Back presses go to JS
 * fragments first, then to closeApp() on a first page or back() on any other, and hasBackCalled
 * stops onDestroy from repeating that close decision. Dark mode, density and font scale changes
 * finish the page, while orientation changes go out as delayed events.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Size
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.IFunctionPageJSLifeCycle
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.page.IMiniAppPageOrientation
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.booth.GZLBoothManager
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPage
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPageManager
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPageFinishEvent
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.experience.GZLFPSMonitor
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.core.utils.RiskReminder
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.GZLPageStatus
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.ParentViewModel
import com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus
import com.zenlanex.smart.gzlminiapp.core.view.dialog.GZLSafeDialog
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

abstract class GZLBaseActivity : GZLBaseActivityZero(), IUniScrollManagerSpec,
    IMiniAppPageOrientation, GZLFPSMonitor.FPSCallback, Loggable {

    /**
     * Read lazily from the "pageAnim" extra; null when the extra is missing, so every animation
     * check falls to its default branch.
     */
    private val pageAnim by lazy {
        val animName = intent.getStringExtra("pageAnim")
        animName?.let { AnimType.fromKey(it) }
    }

    /**
     * Set only after onCreate passes both early-finish checks; while null, isFirstPageInHoldTime
     * returns false.
     */
    private var startTime: Long? = null

    /**
     * Becomes true after the first sendRouterChangeEvent call, even when that call sent nothing,
     * so the route event goes out at most once per page.
     */
    var isSendRouteEvent: Boolean = false

    /**
     * Read from the intent in onCreate; when true, an "onNavigateTo" route event is skipped.
     */
    var isFirstIn: Boolean = false

    /**
     * False whenever pageAnim is null. When true, back() and closeApp() skip their default
     * animations and finish() plays the custom close animation instead.
     */
    private val isCustomPateAnim by lazy {
        pageAnim?.isCustomAnim() ?: false
    }

    /**
     * Holds state observed across this activity and its fragments: orientation, dark mode, page
     * status and the last requested page orientation.
     */
    open val parentVM: ParentViewModel by viewModels()

    /**
     * Target of pull-down refresh calls; while null, start and stop requests are dropped.
     */
    private var scrollManagerImp: IUniScrollManagerSpec? = null

    fun setScrollManagerImp(scrollManagerImp: IUniScrollManagerSpec?) {
        this.scrollManagerImp = scrollManagerImp
    }

    /**
     * 导航栏显示实现类
     */
    var navigationBarImp: NavigationBarProtocol? = null

    var pageConfig: MiniAppPageConfig? = null

    /**
     * Starts as "" and is replaced by the intent extra in onCreate; null or empty disables
     * sendRouterChangeEvent.
     */
    var routerEventName: String? = ""

    /**
     * Makes the body of closeApp() run at most once per activity, even when onBackPressed and
     * onDestroy both reach it.
     */
    private val appClosed = AtomicBoolean(false)

    var miniAppId: String? = null

    var extraId: String? = null

    /**
     * Main-thread handler for the finish runnables posted on configuration changes and for the
     * delayed removal of same-layer views.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 是否已处理返回事件
     */
    private var hasBackCalled = false

    /**
     * Copied from MiniAppPageFinishEvent.isRelaunch just before finish(); when true, onDestroy
     * does not close the mini app.
     */
    private var finishingDueToRelaunch = false

    /**
     * Created on first use and started once the page status reaches PAGE_RENDER_FINISH; results
     * arrive in onFPSCalculated.
     */
    private val fpsMonitor by lazy { GZLFPSMonitor(this) }

    var isOpenByCache = false //是否走了缓存流程

    /**
     * Kept so onDestroy can unregister the listener added by sendRouterChangeEvent for function
     * pages.
     */
    private var functionLogicJSLoadedListener: IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener? = null

    abstract fun getCurrentFragment(): GZLInnerFragment?

    override fun isCurrentMiniAppFragment(miniAppId: String?): Boolean {
        // Passes a null extraId; the two-argument base version returns false for any input, so a
        // subclass must override it to ever match.
        return isCurrentMiniAppFragment(miniAppId, null)
    }

    override fun isCurrentMiniAppFragment(miniAppId: String?, extraId: String?): Boolean {
        return false
    }

    override fun startPullDownRefresh(miniAppId: String?) {
        // Runs on the UI thread; passes 1 here and 0 in stopPullDownRefresh, and
        // applyPullDownRefresh turns that into start or stop.
        runOnUiThread(PullRefreshTask(this, miniAppId, 1))
    }

    override fun stopPullDownRefresh(miniAppId: String?) {
        runOnUiThread(PullRefreshTask(this, miniAppId, 0))
    }

    /** The pull-down refresh started or stopped, on the UI thread (PullRefreshTask's body). */
    fun applyPullDownRefresh(miniAppId: String?, start: Boolean) {
        // Forwards to the scroll manager only; with no scroll manager set, nothing happens.
        if (start) scrollManagerImp?.startPullDownRefresh(miniAppId) else scrollManagerImp?.stopPullDownRefresh(miniAppId)
    }

    /**
     * Guards showBoothView so the booth view is requested only once per activity.
     */
    private var isPageShowed = false

    /**
     * Returns early on pads or split screens, on half pages under API 26 (8.0) and on an empty
     * value. "auto" still sets SCREEN_ORIENTATION_UNSPECIFIED after scheduling its delayed event.
     */
    override fun setPageOrientation(pageOrientation: String?) {
        if (GZLPadUtil.isPadOrSplit()) {
            return
        }
        // 半屏且8.0的竖屏问题，需要修复一下
        if (this is GZLHalfPageActivity
            && Build.VERSION.SDK_INT == Build.VERSION_CODES.O
        ) {
            return
        }
        if (TextUtils.isEmpty(pageOrientation)) {
            return
        }
        if (TextUtils.equals("auto", pageOrientation)) {
            // auto 的情况下，延迟发送方向变更事件
            ThreadPoolManager.runOnMainThreadDelayed(ActivityRunnable(this, 4), 10L)
        }
        val requestedOrientation = getOrientationByString(pageOrientation)
        // Assigning requestedOrientation can trigger a configuration change, so it is written only
        // when the value differs.
        if (requestedOrientation != this.requestedOrientation) {
            // 之前方向有改变才设置
            this.requestedOrientation = requestedOrientation
        }
        // Stored even when the requested orientation was already in effect.
        parentVM.pageOrientation = pageOrientation
    }

    /**
     * Examples: "landscape_reverse" gives REVERSE_LANDSCAPE, "auto_reverse" gives UNSPECIFIED, and
     * "portrait" or any unknown string gives PORTRAIT.
     */
    private fun getOrientationByString(orientation: String?): Int {
        if (orientation == null) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        when (orientation) {
            "landscape" -> {
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            "landscape_reverse" -> {
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
            "auto", "auto_reverse" -> {
                return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            else -> {
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Previous orientation, dark mode, density and font scale are read before super runs, so
        // they can be compared with newConfig.
        val orientation = parentVM.orientation.value ?: Configuration.ORIENTATION_PORTRAIT
        val preIsDarkMode = parentVM.darkMode.value ?: 0
        val densityDpi = resources.configuration.densityDpi
        val fontScale = resources.configuration.fontScale
        super.onConfigurationChanged(newConfig)

        // Checks run in order: dark mode, then density, then font scale. Only the first mismatch
        // posts a runnable, and it returns before the orientation state or event is touched.
        if (preIsDarkMode != GZLWrapper.isAppCurrentDark()) {
            // 深色/浅色模式变更，关闭activity，触发重建
            logW("Finish activity due to dark mode changes")
            // Posted rather than run inline, so the finish happens after this callback returns.
            mainHandler.post(ActivityRunnable(this, 0))
            return
        }

        if (densityDpi != newConfig.densityDpi) {
            // 屏幕密度变更，关闭activity，触发重建
            logW("Finish activity due to densityDpi changes")
            mainHandler.post(ActivityRunnable(this, 2))
            return
        }

        if (fontScale != newConfig.fontScale) {
            // 字体大小变更，关闭activity，触发重建
            logW("Finish activity due to fontScale changes")
            mainHandler.post(ActivityRunnable(this, 1))
            return
        }


        // Written only on change, so observers of orientation are not notified twice with the same
        // value.
        if (orientation != newConfig.orientation) {
            parentVM.orientation.value = newConfig.orientation
        }

        // 延时发送方向变更事件
        ThreadPoolManager.runOnMainThreadDelayed({
            sendOrientationChangeEvent(newConfig)
        }, 10L)
    }

    private fun setPageAnim() {
        // devType falls back to 1 when the extra is missing.
        val devType = intent?.getIntExtra("devType", 1)
        when (pageAnim) {
            AnimType.openMiniApp -> {
                // An "animationType" of 1 selects the gradient open; any other value, including a
                // missing extra, uses the device-type animation.
                if(1 == intent.getIntExtra("animationType", 0)){
                    PageAnimUtil.openMiniAppByGradient(this)
                }else {
                    PageAnimUtil.openMiniApp(this, devType, miniApp?.getOpenMiniAppByNTMAni())
                }
            }
            AnimType.reLaunch -> {
                PageAnimUtil.reLaunchMiniApp(this)
            }
            AnimType.navigatorTo, AnimType.halfOpenFromRight -> {
                PageAnimUtil.navigatorTo(this)
            }
            AnimType.halfOpenFromBottom -> {
                PageAnimUtil.openMiniAppByBottom(this)
            }
            else -> {
                // With no matching AnimType, a custom animation type always opens with
                // slideInBottom.
                if (isCustomPateAnim) {
                    PageAnimUtil.openMiniAppByCustomAnimType(AnimType.slideInBottom, this)
                }
            }
        }
    }

    /**
     * Ids, miniApp, the animation and the risk observer are all set up before super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        miniAppId = intent.getStringExtra("miniAppId")
        extraId = intent.getStringExtra("extraId")
        val pageId = intent.getStringExtra("pageId")
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        setPageAnim()
        val riskReminder = miniApp?.miniAppUiStateManager?.riskReminder
        // The dialog is shown when the launch asks for the risk check, and only while miniApp is set.
        riskReminder?.state?.observe(this) {
            // Only STATE_NEED_CHECK shows the dialog; other states are ignored.
            if (it == RiskReminder.STATE_NEED_CHECK) {
                miniApp?.let { app -> checkAndShowSelfDialog(app) }
            }
        }
        super.onCreate(savedInstanceState)
        parentVM.darkMode.value = GZLWrapper.isAppCurrentDark()
        // Sent for every page that starts creating, including one that finishes in the next lines.
        ThingLiveBus.of(
            LoadingPageCloseEvent::class.java
        ).onEvent().send(LoadingPageCloseModel(miniAppId, extraId))
        isOpenByCache = intent.getBooleanExtra("miniappCacheOpenTag", false)
        // When the page comes from the cache while the cached mini app is closing, it hands back
        // to the cache and finishes without registering any observers.
        if (isOpenByCache && MiniAppCacheUtil.startCloseMiniApp) {
            logW("Finish activity in onCreate: miniapp is going to cache")
            MiniAppCacheUtil.cacheManager.getCachedMiniApp(miniAppId, extraId)
                ?.navigatorBack(this, pageId)
            finish()
            return
        }
        // A non-null list marks pages still awaiting a cache back-navigation. With ["p1"] and
        // pageId "p2" this page finishes; with pageId "p1" it continues and the list is cleared.
        if (MiniAppCacheUtil.navigatorBackToPageIds != null
            && MiniAppCacheUtil.navigatorBackToPageIds?.contains(pageId) != true
        ) {
            logW("Finish activity in onCreate: page ($pageId) is already navigate back when in cache, navigatorBackToPageIds=${MiniAppCacheUtil.navigatorBackToPageIds?.joinToString()}")
            MiniAppCacheUtil.cacheManager.getCachedMiniApp(miniAppId, extraId)
                ?.navigatorBack(this, pageId)
            finish()
            return
        }
        MiniAppCacheUtil.navigatorBackToPageIds = null
        // Marks the start of the hold window used by isFirstPageInHoldTime.
        startTime = System.currentTimeMillis()
        isFirstIn = intent.getBooleanExtra("isFirstIn", false)
        routerEventName = intent.getStringExtra("routerEventName")
        GZLConstantEnv.getInstance().initSafeInsets(this)

        //监听页面关闭事件
        ThingLiveBus.of(
            MiniAppPageFinishEvent::class.java
        ).onEvent()
            .observe(this) {
                //排除指定的Activity
                val hashCode = hashCode()
                // Lets the sender exclude one page by its hashCode while it closes the others.
                if (it?.exceptActivityCode != null && hashCode == it.exceptActivityCode) {
                    return@observe
                }
                // Matches the same miniAppId; a page without an extraId matches any deviceId. The
                // isFinishing check avoids a second finish().
                if (it != null
                    && miniAppId == it.miniAppId
                    && (TextUtils.isEmpty(extraId) || (!TextUtils.isEmpty(extraId) && extraId == it.deviceId))
                    && !isFinishing
                ) {
                    // Recorded before finish() so onDestroy can see it.
                    finishingDueToRelaunch = it.isRelaunch
                    finish()
                }
            }
        //监听全部页面关闭事件
        ThingLiveBus.of(
            MiniAppCloseEvent::class.java
        ).onEvent()
            .observeForever(closeObserve)
        this.supportActionBar?.hide()
        // Registers this page as the mini app's current activity; onResume does the same.
        miniApp?.setCurrentActivity(this)
        //Android 10 及以上处理 decorView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Only on Android 10 (API 29) and above.
            DecorViewUtil.setupDecorView(window.decorView)
        }
        PerformanceWindowManager.openPerformanceWindow(this)

        //页面加载完毕后开始帧率采集
        parentVM.pageStatus.observe(this) {
            // FPS collection starts only after the page has finished rendering.
            if (it == GZLPageStatus.PAGE_RENDER_FINISH) {
                fpsMonitor.start()
            }
        }
    }

    // 风险提示弹窗，根据用户选择接受或拒绝
    private fun checkAndShowSelfDialog(miniApp: MiniApp) {
        val riskReminder = miniApp.miniAppUiStateManager.riskReminder
        val selfDialog = GZLSafeDialog(this, miniApp)
        // Only true accepts, and the checkbox state is recorded before accept(); false or null
        // rejects.
        selfDialog.setResultListener { result ->
            if (result == true) {
                riskReminder.setIsReeminderShown(miniApp.miniAppId, selfDialog.isCheckboxChecked())
                riskReminder.accept()
            } else {
                riskReminder.reject()
            }
        }
        selfDialog.show()
    }

    @Suppress("UNCHECKED_CAST")
    private val closeObserve by lazy {
        CloseEventObserver(this, 1) as Observer<MiniAppCloseModel>
    }

    /** A mini app's close event (CloseEventObserver kind 1): this page closes when it is that mini app's. */
    fun handleCloseEvent(model: MiniAppCloseModel?) {
        logI("Received close event: current=($miniAppId, $extraId), target=(${model?.miniAppId}, ${model?.extraId})")
        // Same matching rule as the page-finish observer, but it compares against the model's
        // extraId.
        if (miniAppId == model?.miniAppId
            && (TextUtils.isEmpty(extraId) || extraId == model?.extraId)
            && !isFinishing
        ) {
            finish()
        }
    }

    /**
     * The listener, performance window and close observer are released on every destroy, before
     * the hasBackCalled early return. The close decision is left to onBackPressed when it already
     * ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        logI("***** onDestroy() *****")
        functionLogicJSLoadedListener?.let {
            miniApp?.removeFunctionLogicJSLoadedListener(it)
            functionLogicJSLoadedListener = null
        }
        PerformanceWindowManager.closePerformanceWindow(this)
        //注销全部页面关闭事件
        ThingLiveBus.of(
            MiniAppCloseEvent::class.java
        ).onEvent().removeObserver(closeObserve)

        //已调用onBackPressed()则跳过
        if (hasBackCalled) {
            logW("onBackPressed() is already called, skip onDestroy()")
            return
        }

        // Looked up by this page's ids, so a cached page is handled here and returns before the
        // normal first-page logic.
        val cachedMiniApp = MiniAppCacheUtil.cacheManager.getCachedMiniApp(miniAppId, extraId)
        if (cachedMiniApp != null) {
            // 页面关闭的，是缓存的MiniApp的页面
            // 注意这里不要使用getMiniApp()，使用getMiniApp()取得的是最新的MiniApp实例，而不是当前页面所属的cachedMiniApp
            if ((this is GZLActivity
                        && MiniAppStackUtil.instance(miniAppId, extraId).isFirstPage(this))
                || (this is GZLTabActivity
                        && !getPageIds().isNullOrEmpty()
                        && MiniAppStackUtil.instance(miniAppId, extraId).isFirstPage(this))
            ) {
                // 缓存MiniApp的第一页关闭了
                logI("First page of CACHED MiniApp ${cachedMiniApp.miniApp.miniAppId} is finishing, call closeApp()")
                // activity释放时，激活关闭缓存的miniapp
                closeApp()
            } else {
                // 缓存MiniApp的非第一页关闭了，啥也不干
                logI("Non-first page of CACHED MiniApp ${cachedMiniApp.miniApp.miniAppId} is finishing, do nothing")
            }
            return
        }

        // Runs only for pages of a mini app that is not cached.
        destroyDiffViews()

        if (finishingDueToRelaunch) {
            logW("Page is finishing due to relaunch, don't close MiniApp")
            return
        }

        //关闭第一页时，根据restartMiniApp决定是否关闭MiniApp
        if (MiniAppStackUtil.instance(miniAppId, extraId).isFirstPage(this)) {
            // 更新miniApp实例
            miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
            // A missing "restartMiniApp" flag means close. When miniApp or extraBundle is null,
            // the result is null == false, which is false, so closeApp is not called.
            val closeMiniApp = miniApp?.extraBundle?.getBoolean(
                "restartMiniApp",
                false
            ) == false
            logI("First page of MiniApp ${miniApp?.miniAppId} is finishing, restartMiniApp=${!closeMiniApp}")
            if (closeMiniApp) {
                closeApp()
            }
        } else {
            logI("Non-first page of MiniApp ${miniApp?.miniAppId} is finishing, do nothing")
        }

    }

    private fun back() {
        logI("***** back() *****")
        // The default back handling runs first; the steps below clean up after it.
        super.onBackPressed()
        // The navigate-back event is sent only when this page's path is marked loaded, and the
        // mark is then cleared.
        if (miniApp?.getPageLoadState(intent?.getStringExtra("pagePath")) == true) {
            miniApp?.onNavigateBack(1)
            miniApp?.setPageLoadState(intent?.getStringExtra("pagePath"), false)
        }
        if (!isCustomPateAnim) {
            // Order matters: a half page on top of the stack comes first, then a page whose own
            // type is "half", then the gradient animation type, then the default.
            when {
                (null != miniApp?.halfPageManager) && (miniApp?.halfPageManager?.isLastPageHalf() == true) -> {
                    PageAnimUtil.navigatorBack(this)
                }
                pageType == "half" -> {
                    PageAnimUtil.closeHalfPageAni(this)
                }
                1 == intent.getIntExtra("animationType", 0) -> {
                    PageAnimUtil.openMiniAppByGradient(this)
                }
                else -> {
                    PageAnimUtil.navigatorBack(this)
                }
            }
        }
        MiniAppCacheUtil.cacheManager.getCachedMiniApp(miniAppId, extraId)?.navigatorBack(this)
        if (this is GZLActivity) {
            val pageId = getPageId()
            // The render view is deleted 1000 ms later, not at once.
            miniApp?.deleteRenderViewDelay(pageId, 1000)
        }
        destroyDiffViews()
        // Pops this page from its mini app's navigation stack last, after the animation and
        // cleanup.
        MiniAppStackUtil.instance(miniAppId, extraId).pop(this)
    }

    internal fun closeApp() {
        // Atomic test-and-set: the first caller runs the body and later callers only log.
        if (appClosed.compareAndSet(false, true)) {
            logI("***** closeApp() *****")
            MiniAppStackUtil.instance(miniAppId, extraId).exitMiniApp()
            if (!isCustomPateAnim) {
                PageAnimUtil.closeMiniApp(
                    this, miniApp?.devType,
                    miniApp?.openMiniAppByNTMAni,
                    miniApp?.extraBundle?.getInt("animationType", 0) ?: 0
                )
            }
            // Records a close when the mini app is closed before its first page loaded.
            if (miniApp?.isFirstPageLoaded() == false) {
                GZLMiniAppTrackUtils.miniAppCloseBeforeDraw(miniAppId)
            }
        } else {
            logW("closeApp() is called multiple times, ignore")
        }
    }

    override fun onResume() {
        // Re-resolved on each resume so that the later calls use the manager's current MiniApp for
        // these ids.
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        miniApp?.setCurrentActivity(this)
        miniApp?.onActivityResume(this)
        super.onResume()
    }

    override fun finish() {
        super.finish()
        if (isCustomPateAnim) {
            // isCustomPateAnim is true only when pageAnim is non-null.
            PageAnimUtil.closeMiniAppByCustomAnimType(pageAnim!!, this)
        }
    }

    open fun isBackEventHandler(): Boolean {
        // Returns at the first fragment that is entered and whose back handling is taken by JS. A
        // null result from isBackEventHandler counts as not taken.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is GZLBaseFragment
                && fragment.isFragmentEnter()
                //只处理当前显示的Fragment
                && fragment.isBackEventHandler() == true
            ) {
                miniApp?.onBackEvent(fragment.getPageId())
                logI("onBackPressed event is handled by JS")
                // Fragments already handle this event, do nothing
                return true
            }
        }
        return false
    }

    fun getWebViewSize(): Size? {
        getCurrentFragment()?.let {
            return it.getWebViewSize()
        }
        return null
    }

    /**
     * With the default 2000 ms hold time and the first page not yet loaded, a back press 1500 ms
     * after onCreate returns true and is ignored. At 2500 ms it returns false.
     */
    fun isFirstPageInHoldTime(): Boolean {
        return if (miniApp?.isFirstPageLoaded() == false) {
            startTime?.let { startTime ->
                if (startTime > 0) {
                    val currentTime = System.currentTimeMillis()
                    (currentTime - startTime) < GZLMiniAppReleaseRule.getHomePageHoldTime(2_000L)
                } else {
                    false
                }
            } ?: false
        } else {
            false
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The cast turns the Array<out String> parameter into the Array<String> the mini app's
        // method takes.
        @Suppress("UNCHECKED_CAST")
        miniApp?.onRequestPermissionsResult(this, requestCode, permissions as Array<String>, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        miniApp?.onActivityResult(this, requestCode, resultCode, data)
    }

    // 处理返回键：优先交给JS处理，其次关闭MiniApp或返回上一页
    override fun onBackPressed() {
        // Back presses during the first-page hold window are dropped entirely.
        if (isFirstPageInHoldTime()) {
            logD("Ignore onBackPressed")
            return
        }
        // Clears any pending cache back-list before the back press is handled.
        MiniAppCacheUtil.navigatorBackToPageIds = null
        if (isBackEventHandler()) {
            return
        }
        // Set before closeApp()/back() so the close decision in onDestroy is skipped for this
        // page.
        hasBackCalled = true
        // Only miniAppType 0 can close the mini app from here; every other type just goes back.
        if (miniApp?.miniAppType == 0) {
            val cachedMiniApp =
                MiniAppCacheUtil.cacheManager.getCachedMiniApp(miniAppId, extraId)
            if (cachedMiniApp != null) {
                // A GZLActivity with a null pageId is checked as "".
                if (this is GZLActivity && cachedMiniApp.isFirstPage(getPageId() ?: "")) {
                    // activity释放时，激活关闭缓存的miniapp
                    closeApp()
                } else if (this is GZLTabActivity) {
                    if (getPageIds().isNotEmpty() && cachedMiniApp.isFirstPage(getPageIds()[0])) {
                        closeApp()
                    } else {
                        back()
                    }
                } else {
                    back()
                }
                return
            }

            // A first page closes the whole mini app; any other page pops back.
            if (MiniAppStackUtil.instance(miniAppId, extraId).isFirstPage(this)) {
                closeApp()
            } else {
                back()
            }
        } else {
            back()
        }

    }

    //延迟销毁当前页面的同层渲染视图
    private fun destroyDiffViews() {
        if (this is GZLActivity) {
            // Only GZLActivity pages have same-layer views removed here, 300 ms later, on the main
            // thread.
            mainHandler.postDelayed(DelayedLayoutRunnable(this, 0), 300L)
        }
    }

    /** The page's same-layer views destroyed (DelayedLayoutRunnable kind 0, on a GZLActivity). */
    fun destroyDiffViewsNow() {
        // The manager is found by the ids of the current miniApp, and the page by this activity's
        // page id.
        val diffLayerManager: DiffLayerPageManager? = DiffLayerBasicEventHandler.getInstance()
            .getDiffLayerPageManager(miniApp?.miniAppId, miniApp?.extraId)

        val page: DiffLayerPage? = diffLayerManager?.getDiffLayerPage((this as GZLActivity).getPageId())
        // Does nothing when no manager or page exists for these ids.
        page?.destroy()
    }

    fun showBoothView() {
        if (isPageShowed) {
            return
        } else {
            isPageShowed = true
        }
        // Marked opened before the booth view is posted to the main thread.
        miniApp?.isOpened = true
        ThreadPoolManager.runOnMainThread(ActivityRunnable(this, 3))
    }

    /** The booth view in the page's container (ActivityRunnable kind 3). */
    fun showBoothViewNow() = GZLBoothManager.showBoothView(this, layoutContainer, miniApp)

    protected fun sendOrientationChangeEvent(configuration: Configuration?) {
        // Anything other than ORIENTATION_PORTRAIT, including a null configuration, is reported as
        // "landscape".
        val orientationStr =
            if (configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
                "portrait"
            } else {
                "landscape"
            }
        val orientationMap: MutableMap<String, Int> = HashMap()
        // When null, the map stays empty and the web view receives 0 for both width and height.
        val wh = GZLMiniAppUtil.getScreenWHDp(this)
        val currentFragment = getCurrentFragment()
        wh?.apply {
            orientationMap["screenWidth"] = this[0]
            orientationMap["screenHeight"] = this[1]
            //减去系统状态栏高度
            var height =
                DPUtils.px2dip(this@GZLBaseActivity, StatusBarUtil.getStatusBarHeight(this@GZLBaseActivity))
            //减去顶部导航栏高度
            val pageConfig = (currentFragment?.getPageViewModel()?.pageConfig?.value as? MiniAppPageConfig)
            // With no page config, navigationStyle is null and the comparison is false, so the
            // navigation bar height is still subtracted.
            height += (if (pageConfig?.navigationStyle.equals("custom")) {
                0
            } else {
                DPUtils.px2dip(
                    this@GZLBaseActivity,
                    resources.getDimensionPixelSize(R.dimen.mini_app_navbar_height)
                )
            })

            val tabNavBarHeight = if (this@GZLBaseActivity !is GZLTabActivity) {
                0
            } else {
                DPUtils.px2dip(
                    this@GZLBaseActivity,
                    resources.getDimensionPixelSize(R.dimen.mini_app_tabbar_height)
                )
            }
            orientationMap["windowWidth"] = this[0]
            // Example: a 360x800 dp screen with a 24 dp status bar, a 44 dp navigation bar and a
            // 50 dp tab bar height gives windowHeight 800 - 24 - 44 - 50 = 682. The tab bar term
            // is 0 when this activity is not a GZLTabActivity.
            orientationMap["windowHeight"] = this[1] - height - tabNavBarHeight
        }

        miniApp?.onOrientationChange(
            currentFragment?.getPageViewModel()?.pageId,
            orientationStr,
            orientationMap
        )
        currentFragment?.getWebViewPage()
            ?.onOrientationChange(orientationStr, wh?.get(0) ?: 0, wh?.get(1) ?: 0)
    }

    override fun onFPSCalculated(fps: Long) {
        // No FPS is recorded for a page without a path or with an empty one.
        val pagePath = intent?.getStringExtra("pagePath") ?: return
        if (pagePath.isEmpty()) {
            return
        }
        miniApp?.apply {
            // Samples are grouped per mini app id, version and channel, and stored under the page
            // path.
            val manager = GZLExperienceManager.instance(
                miniAppId,
                miniAppVersion,
                channelId
            )
            manager.collectFPS(pagePath, fps)
        }
    }

    // 发送路由事件，只发送一次
    fun sendRouterChangeEvent() {
        // Nothing is sent when an event was already sent or no event name is set.
        if (isSendRouteEvent || TextUtils.isEmpty(routerEventName)) {
            return
        }
        val pageId = intent?.getStringExtra("pageId")
        val pagePath = intent?.getStringExtra("pagePath")
        if (TextUtils.equals(routerEventName, "onNavigateTo")) {
            if (!isFirstIn) {
                // For function pages, onNavigateTo waits until the function logic JS has loaded.
                if (GZLFunctionalUtils.isFunctionPageRoute(pagePath)) {
                    // 功能页逻辑JS加载完成后再发送
                    val listener = IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener {
                        miniApp?.onNavigateTo(pageId, pagePath, pageType)
                    }
                    // Stored so onDestroy can remove it from miniApp.
                    functionLogicJSLoadedListener = listener
                    miniApp?.addFunctionLogicJSLoadedListener(listener)
                } else {
                    miniApp?.onNavigateTo(pageId, pagePath, pageType)
                }
            }
        } else if (TextUtils.equals(routerEventName, "onRedirectTo")) {
            miniApp?.onRedirectTo(pageId, pagePath, pageType)
        } else if (TextUtils.equals(routerEventName, "onReLaunch")) {
            // Unlike navigate and redirect, the relaunch event carries no page type.
            miniApp?.onReLaunch(pageId, pagePath)
        }
        // Set for any event name, including an unknown one that sent nothing.
        isSendRouteEvent = true
    }

}
