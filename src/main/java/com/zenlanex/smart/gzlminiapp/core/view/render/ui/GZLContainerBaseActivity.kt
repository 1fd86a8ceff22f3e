/*
 * Hosts the pages of one mini app, identified by the miniAppId and extraId intent extras, which
 * key the MiniApp lookup in GZLMiniAppManager and the matching of bus events. onCreate binds the
 * instance, applies the entry animation and closes the container on a matching launch-failure
 * event. onInit, which runs at most once, adds the page-finish and app-close observers, the
 * performance window and FPS tracking that starts once the page has rendered. A back press passes
 * the hold-time check, then the JS back handler, then either closeApp for a single-page stack or
 * back() to pop a page. onDestroy closes the app unless back already ran, a relaunch is under way
 * or restartMiniApp is set; subclasses supply the fragment handling.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Size
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.page.IMiniAppPageOrientation
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.booth.GZLBoothManager
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPageFinishEvent
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.experience.GZLFPSMonitor
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.prefetch.GZLPreFetchDataManager
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppContainerStackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.DecorViewUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.core.view.GZLEntryLoadingManager
import com.zenlanex.smart.gzlminiapp.core.view.dialog.GZLSafeDialog
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.GZLPageStatus
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.ParentViewModel
import com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.eventbus.ThingLiveBus
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

abstract class GZLContainerBaseActivity() : GZLBaseActivityZero(), IUniScrollManagerSpec, IMiniAppPageOrientation, GZLFPSMonitor.FPSCallback, Loggable {

    /**
     * Destroyed in exitMiniApp; in onBackPressed its size decides whether a back press closes the
     * whole mini app or only pops a page.
     */
    var containerStackUtils: MiniAppContainerStackUtils? = null
    var navigationBarImp: NavigationBarProtocol? = null
    /**
     * Receives the pull-down-refresh calls, which are moved onto the UI thread first; while it is
     * null those calls do nothing.
     */
    var scrollManagerImp: IUniScrollManagerSpec? = null

    /**
     * Read from the intent in onCreate and overwritten when a late-created MiniApp is bound; these
     * two ids are both the lookup key for the instance and the match key for close and finish
     * events.
     */
    var miniAppId: String? = null
    var extraId: String? = null

    /**
     * Lets closeApp do its work once, even when both the back path and onDestroy reach it.
     */
    private val appClosed = AtomicBoolean(false)
    /**
     * Guards onInit, which can be reached both from a subclass and from the replay of a cached
     * init bundle.
     */
    private val inited = AtomicBoolean(false)

    /**
     * Read by sendRouterChangeEvent and onFPSCalculated, so it must be assigned before either
     * runs, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var initBundle: Bundle
    /**
     * Set to true only after sendRouterChangeEvent has run with the initial bundle values and a
     * non-empty event name.
     */
    var isSendRouteEvent: Boolean = false
    /**
     * Taken from the intent in onCreate; it is the event name sendRouterChangeEvent uses when the
     * caller gives none.
     */
    var routerEventName: String? = ""

    /**
     * Kept so that onDestroy can unregister it from the MiniApp; only the most recently stored
     * listener is removed there.
     */
    private var functionLogicJSLoadedListener: OnFunctionLogicJSLoadedListener? = null

    var pageConfig: MiniAppPageConfig? = null;

    /**
     * Set right after super.onCreate; isFirstPageInHoldTime measures the back-press hold window
     * from it.
     */
    private var startTime: Long? = null

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Set once a back press gets past the hold-time and JS checks; onDestroy then skips its own
     * diff-layer teardown and close, because back() or closeApp already did that work.
     */
    private var hasBackCalled: Boolean = false

    // 是否已展示过展位
    private var isPageShowed = false

    /**
     * When true, sendRouterChangeEvent does not send onNavigateTo.
     */
    var isFirstIn: Boolean = false

    /**
     * Parsed from the "pageAnim" intent extra; it is null when the extra is absent.
     */
    private val pageAnim: AnimType? by lazy { intent.getStringExtra("pageAnim")?.let { AnimType.Companion.fromKey(it) } }

    /**
     * True only when pageAnim exists and reports a custom animation; in that case finish() plays
     * the close animation and closeApp skips its own.
     */
    private val isCustomPateAnim: Boolean by lazy { pageAnim?.isCustomAnim() == true }

    /**
     * Activity-scoped ViewModel that holds the orientation, dark-mode and page-status LiveData
     * used below.
     */
    open val parentVM: ParentViewModel by viewModels()

    /**
     * Created on first use, with this activity as its callback; it is started at
     * PAGE_RENDER_FINISH and stopped in onStop.
     */
    private val fpsMonitor by lazy { GZLFPSMonitor(this) }

    /**
     * 关闭小程序的事件监听
     */
    private val closeObserve: Observer<MiniAppCloseModel> by lazy {
        // Registered with observeForever in onInit, so it is not tied to the lifecycle and must be
        // removed by hand in onDestroy.
        Observer { miniAppCloseModel ->

            if (isEnabled(LogType.I)) {
                logI("Received close event: current=($miniAppId, $extraId), target=(${miniAppCloseModel?.miniAppId}, ${miniAppCloseModel?.extraId})")
            }

            //判断id是否相同，如果相同finish
            if (miniAppId == miniAppCloseModel?.miniAppId && (TextUtils.isEmpty(extraId) || extraId == miniAppCloseModel?.extraId)) {
                // An empty extraId matches any target extraId: container (A, "") finishes on event
                // (A, "x"), while (A, "y") ignores it. An activity that is already finishing
                // returns early, so finish is not called again.
                if (isFinishing) {
                    return@Observer
                }
                finish()
            }
        }
    }

    abstract fun addPageFragment(bundle: Bundle)

    /**
     * May return null; callers use it for the page path, page id, web view and web view size.
     */
    abstract fun getCurrentFragment(): GZLContainerBaseFragment?

    abstract fun isFirstPageInContainer(): Boolean

    abstract fun popCurrentPage()

    open fun popCurrentPageFromPlaceholder() {
        popCurrentPage()
    }

    /**
     * Steps: if the current page is marked as loaded, notify onNavigateBack(1) and clear that
     * mark; for a GZLContainerActivity, schedule deletion of the render view after 1000 ms;
     * schedule diff-layer teardown; then pop the page.
     */
    private fun back() {
        val miniApp = this.miniApp
        miniApp?.let {
            val currentFragment = getCurrentFragment()
            if (it.getPageLoadState(currentFragment?.fragmentPagePath)) {
                this.miniApp?.onNavigateBack(1)
                this.miniApp?.setPageLoadState(getCurrentFragment()?.fragmentPagePath, false)
            }
        }

        if (this is GZLContainerActivity) {
            this.miniApp?.deleteRenderViewDelay(
                getCurrentFragment()?.fragmentPageId,
                1000
            )
        }

        // 页面销毁时，销毁页面的 DiffLayerPage
        destroyDiffViews()

        // The pop comes last, so the getCurrentFragment calls above still resolve to the page
        // being left.
        popCurrentPage()
    }

    /**
     * The create listener may fire at any time, so the binding is posted to the main looper and
     * dropped if the activity is already finishing or destroyed.
     */
    private fun bindMiniAppCreated(miniApp: MiniApp?) {
        mainHandler.post {
            if (!isFinishing && !isDestroyed) {
                bindMiniAppCreatedOnMainThread(miniApp)
            }
        }
    }

    /**
     * Rebinds the ids and the MiniApp to the newly created instance, then watches the risk
     * reminder (state 1 sets the warning flow and shows the dialog). A cached init bundle is
     * replayed through onInit and then removed, so it is not applied twice.
     */
    private fun bindMiniAppCreatedOnMainThread(miniApp: MiniApp?) {
        this.miniApp = miniApp
        miniAppId = miniApp?.miniAppId
        extraId = miniApp?.extraId
        miniApp?.currentActivity = this
        miniApp?.let { app ->
            app.miniAppUiStateManager.riskReminder?.let { reminder ->
                reminder.state?.observe(this) { state ->
                    if (state == 1) {
                        reminder.setSafeWarnFlow(true)
                        checkAndShowSelfDialog(app)
                    }
                }
            }

            app.initCacheBundle?.let { bundle ->
                onInit(bundle)
                app.removeInitCacheBundle()
            }
        }
    }

    /**
     * A result of true stores whether the checkbox was ticked for this miniAppId and accepts; any
     * other result, null included, rejects.
     */
    private fun checkAndShowSelfDialog(miniApp: MiniApp) {
        val reminder = miniApp.miniAppUiStateManager.riskReminder
        val dialog = GZLSafeDialog(this, miniApp)
        dialog.setResultListener { result ->
            if (result == true) {
                val miniAppId = miniApp.miniAppId
                reminder.setIsReeminderShown(
                    miniAppId,
                    dialog.isCheckboxChecked()
                )
                reminder.accept()
            } else {
                reminder.reject()
            }
        }
        dialog.show()
    }

    /**
     * Only for GZLContainerActivity. After 300 ms it looks up the diff-layer page by the MiniApp
     * ids, as they stand when the delayed task runs, and the current fragment's page id, taken
     * when this is called, and destroys it.
     */
    private fun destroyDiffViews() {
        if (this is GZLContainerActivity) {
            val diffPageId = getCurrentFragment()?.fragmentPageId
            mainHandler.postDelayed({
                val diffLayerPage = DiffLayerBasicEventHandler.getInstance().getDiffLayerPageManager(this.miniApp?.miniAppId, this.miniApp?.extraId)?.getDiffLayerPage(diffPageId)
                diffLayerPage?.destroy()
            }, 300)
        }
    }

    /**
     * 通过字符串获取屏幕方向
     *
     * @param orientation 屏幕方向
     * @return 对应的 ActivityInfo 屏幕方向
     */
    private fun getOrientationByString(orientation: String?): Int {
        // Null or unknown strings keep the portrait default; "landscape_reverse" gives
        // REVERSE_LANDSCAPE, and both "auto" and "auto_reverse" give UNSPECIFIED.
        var orientationInt = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        when (orientation) {
            "portrait" -> orientationInt = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            "landscape" -> orientationInt = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

            "landscape_reverse" -> orientationInt =
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE

            "auto", "auto_reverse" -> orientationInt = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        return orientationInt
    }

    /**
     * 发送屏幕方向改变的事件
     *
     * @param newConfig [Configuration]
     */
    private fun sendOrientationChangeEvent(newConfig: Configuration?) {
        // Any configuration that is not ORIENTATION_PORTRAIT, a null configuration included, is
        // reported as "landscape".
        val orientationStr =
            if ((newConfig?.orientation == Configuration.ORIENTATION_PORTRAIT)) "portrait" else "landscape"
        val data = HashMap<String, Int>()
        // If the screen size is unavailable, the map stays empty but the event is still sent.
        val wh = GZLMiniAppUtil.getScreenWHDp(this)
        val currentActivity = getCurrentFragment()
        wh?.let {
            data["screenWidth"] = it[0]
            data["screenHeight"] = it[1]

            val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
            val dp = DPUtils.px2dip(this, statusBarHeight)
            val navigationStyle =
                currentActivity?.pageViewModel?.pageConfig?.value?.navigationStyle
            val navigationBarHeight =
                if (TextUtils.equals(navigationStyle, "custom")) 0 else DPUtils.px2dip(
                    this,
                    resources.getDimensionPixelSize(R.dimen.mini_app_navbar_height)
                )
            val tabBarHeight =
                if (this !is GZLContainerActivity || !this.isTabContainer) 0 else DPUtils.px2dip(
                    this,
                    resources.getDimensionPixelSize(R.dimen.mini_app_tabbar_height)
                )
            data["windowWidth"] = it[0]
            // Window height is the screen height minus the status, navigation and tab bars in dp.
            // The navigation bar counts as 0 for the "custom" style and the tab bar as 0 outside a
            // tab container; for example, 800 − 24 − 48 − 0 = 728.
            data["windowHeight"] = it[1] - dp - navigationBarHeight - tabBarHeight
        }
        // The event is sent to the MiniApp under the current page's id, then forwarded to that
        // page's web view.
        this.miniApp?.onOrientationChange(
            currentActivity?.pageViewModel?.pageId,
            orientationStr,
            data
        )
        currentActivity?.webViewPage?.onOrientationChange(orientationStr)
    }

    /**
     * 设置页面动画
     */
    private fun setPageAnim() {
        // devType falls back to 1 when the extra is missing.
        val devType = intent?.getIntExtra("devType", 1)
        when (pageAnim) {
            AnimType.openMiniApp -> {
                val animationType =
                    intent.getIntExtra("animationType", 0)
                // An animationType extra of 1 picks the gradient entry; any other value uses the
                // device-type animation.
                if (1 == animationType) {
                    PageAnimUtil.openMiniAppByGradient(this)
                } else {
                    val miniApp = this.miniApp
                    PageAnimUtil.openMiniApp(this, devType, miniApp?.openMiniAppByNTMAni)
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
                // Types not listed get an entry animation only if they are custom, and then always
                // slide in from the bottom.
                if (isCustomPateAnim) {
                    PageAnimUtil.openMiniAppByCustomAnimType(AnimType.slideInBottom, this)
                }
            }
        }
    }

    /**
     * Tears the app down through exitMiniApp and then plays the close animation, unless a custom
     * one will run in finish(). It does not call finish itself; the activity finishes when
     * closeObserve, if onInit registered it, receives the close event posted by exitMiniApp.
     */
    internal fun closeApp(){
        if (appClosed.compareAndSet(false, true)) {
            if (isEnabled(LogType.I)) {
                logI("***** closeApp() *****")
            }
            exitMiniApp()
            if (!isCustomPateAnim) {
                PageAnimUtil.closeMiniApp(
                    this,
                    this.miniApp?.devType,
                    this.miniApp?.openMiniAppByNTMAni,
                    this.miniApp?.extraBundle?.getInt(
                        "animationType",
                        0
                    ) ?: 0
                )
            }

            // If the first page never finished loading, the exit is also tracked as a close before
            // draw.
            if (this.miniApp != null && !this.miniApp!!.isFirstPageLoaded) {
                GZLMiniAppTrackUtils.miniAppCloseBeforeDraw(miniAppId)
                this.miniApp?.tracker?.onCloseBeforeDraw()
            }
        } else {
            if (isEnabled(LogType.W)) {
                logW("closeApp() is called multiple times, ignore")
            }
        }
    }

    /**
     * The instance is fetched before it is removed, so that the curMiniApp identity check and the
     * exit tracking still see it; the tracking receives null if no instance was registered.
     */
    fun exitMiniApp() {
        containerStackUtils?.destroy()

        val removedMiniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)

        miniAppId?.let {
            GZLPreFetchDataManager.clearCache(it)
        }

        //发送小程序关闭事件
        ThingLiveBus.of(
            MiniAppCloseEvent::class.java
        ).onEvent().send(
            MiniAppCloseModel(
                miniAppId, extraId
            )
        )

        // Reference comparison: curMiniApp is cleared only when it is this very instance.
        if (GZLMiniAppManager.getInstance().curMiniApp === removedMiniApp) {
            GZLMiniAppManager.getInstance().curMiniApp = null
        }

        //删除小程序实例
        GZLMiniAppManager.getInstance().removeMiniApp(
            miniAppId, extraId, null
        )

        GZLMiniAppTrackUtils.exit(removedMiniApp)
    }

    override fun finish() {
        super.finish()
        // pageAnim is non-null whenever isCustomPateAnim is true, so the assertion holds here.
        if (isCustomPateAnim) {
            PageAnimUtil.closeMiniAppByCustomAnimType(pageAnim!!, this)
        }
    }

    /**
     * 获取当前页面 WebView 的大小
     * @return
     */
    fun getWebViewSize(): Size? {
        val currentFragment = getCurrentFragment()
        return if (currentFragment != null) {
            currentFragment.getWebViewSize()
        } else null

    }

    override fun isCurrentMiniAppFragment(miniAppId: String?): Boolean {
        return isCurrentMiniAppFragment(miniAppId, null)
    }

    /**
     * The base class never claims a fragment; subclasses override this.
     */
    override fun isCurrentMiniAppFragment(miniAppId: String?, extraId: String?): Boolean {
        return false
    }

    /**
     * 首页尚未加载完成且仍处于保持时间内时返回 true，此时点击返回不做任何操作
     * @return true|false
     */
    fun isFirstPageInHoldTime(): Boolean {
        // With startTime 10 000 and now 11 500, 1 500 is below the hold time (default 2000), so
        // this returns true. It returns false once the first page has loaded or while startTime is
        // unset.
        if (this.miniApp != null && !this.miniApp!!.isFirstPageLoaded && startTime != null && startTime!! > 0) {
            val pastTime = System.currentTimeMillis() - startTime!!
            return pastTime < GZLMiniAppReleaseRule.getHomePageHoldTime(2000)!!
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        this.miniApp?.onActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * Scans all attached fragments. Only the first visible web fragment that asks to handle back
     * gets onBackEvent, because of the break, and true means the back press was consumed.
     */
    open fun isBackEventHandler(): Boolean {
        var result = false
        val fragmentList = supportFragmentManager.fragments
        for (fragment in fragmentList) {
            if (fragment is GZLContainerWebBaseFragment) {
                if (fragment.isPageVisible && fragment.isBackEventHandler() == true) {
                    this.miniApp?.onBackEvent(fragment.fragmentPageId)
                    if (isEnabled(LogType.I)) {
                        logI("onBackPressed event is handled by JS")
                    }
                    result = true
                    break
                }
            }
        }
        return result
    }

    override fun onBackPressed() {
        //如果点击可监听返回事件，则不销毁小程序
        if (isFirstPageInHoldTime()) {
            if (isEnabled(LogType.D)) {
                logD("Ignore onBackPressed")
            }
            return
        }

        if (isBackEventHandler()) {
            return
        }

        // Set before the close-or-pop choice, so onDestroy knows this path already did the
        // teardown.
        hasBackCalled = true

        val miniApp = this.miniApp
        if (miniApp != null && miniApp.miniAppType == 0) {
            // For miniAppType 0 only, a stack of one page or fewer closes the whole app; with
            // three pages back() pops one. Other types, or a null stack, always pop.
            if (containerStackUtils != null && containerStackUtils!!.size() <= 1) {
                closeApp()
                return
            }
        }
        back()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Captured before super.onConfigurationChanged; an unset orientation counts as 1, the
        // value of ORIENTATION_PORTRAIT.
        val orientationLastConfig = parentVM.orientation.value ?: 1

        val isDarkMode = parentVM.darkMode.value

        super.onConfigurationChanged(newConfig)

        // A dark-mode flip since onCreate finishes the activity on the next main-loop turn and
        // skips the orientation event.
        if (isDarkMode != null && isDarkMode != GZLWrapper.isAppCurrentDark()) {
            if (isEnabled(LogType.W)) {
                logW("Finish activity due to dark mode changes")
            }
            mainHandler.post {
                finish()
            }
            return
        }

        // Written only on change, because LiveData notifies observers on every setValue, even when
        // the value is the same.
        if (orientationLastConfig != newConfig.orientation) {
            parentVM.orientation.value = newConfig.orientation
        }

        //延迟发送屏幕方向改变的事件
        ThreadPoolManager.runOnMainThreadDelayed(
            { sendOrientationChangeEvent(newConfig) }, 10
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The ids, the MiniApp and the entry animation are set before super.onCreate; the
        // dark-mode baseline is recorded afterwards for onConfigurationChanged.
        miniAppId = intent.getStringExtra("miniAppId")
        extraId = intent.getStringExtra("extraId")
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        this.miniApp = miniApp
        setPageAnim()
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        parentVM.darkMode.value = GZLWrapper.isAppCurrentDark()

        //监听打开小程序事件，如果异常直接关闭
        ThingLiveBus.of(
            LoadingPageShowErrorEvent::class.java
        ).onEvent().apply {
            observe(this@GZLContainerBaseActivity) { miniAppPageShowErrorEvent ->
                if (isFinishing) {
                    return@observe
                }
                // An event with an empty miniAppId closes every container that receives it;
                // otherwise only the container with the same miniAppId closes.
                if (miniAppPageShowErrorEvent?.miniAppId.isNullOrEmpty() || miniAppPageShowErrorEvent?.miniAppId == miniAppId) {
                    if (isEnabled(LogType.W)) {
                        logW("Launch failed, close container: miniAppId=$miniAppId, code=${miniAppPageShowErrorEvent?.checkResult?.errorCode}")
                    }
                    // Marks the app as prepared with the intent's uniqueCode, removes the
                    // instance, shows the error detail if there is one, then finishes.
                    GZLMiniAppManager.getInstance()
                        .setMiniAppPrepared(
                            miniAppId, extraId, intent.getStringExtra("uniqueCode")
                        )
                    GZLMiniAppManager.getInstance()
                        .removeMiniApp(miniAppId, extraId)
                    val errorDetail =
                        miniAppPageShowErrorEvent?.checkResult?.getErrorDetail(this@GZLContainerBaseActivity)
                    if (!errorDetail.isNullOrEmpty()) {
                        Toast.makeText(this@GZLContainerBaseActivity, errorDetail, Toast.LENGTH_SHORT).show()
                    }
                    finish()
                }
            }
        }

        isFirstIn = intent.getBooleanExtra("isFirstIn", false)
        routerEventName = intent.getStringExtra("routerEventName")

        // 加载页显示时，等待 MiniApp 创建完成后再绑定
        if (GZLEntryLoadingManager.getInstance().isLoadingPageShow()) {
            // Waits on extraId when it is non-empty, otherwise on miniAppId; for example, extraId
            // "" and miniAppId "m1" gives the key "m1".
            val waitExtraId = if (extraId.isNullOrEmpty().not()) extraId else miniAppId
            if (!waitExtraId.isNullOrEmpty()) {
                GZLMiniAppManager.getInstance().addMiniAppCreateListener(waitExtraId) { app -> bindMiniAppCreated(
                    app
                ) }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        if (isEnabled(LogType.I)) {
            logI("***** onDestroy() *****")
        }
        // Unregisters the deferred route listener so the MiniApp no longer holds a reference to
        // this activity.
        functionLogicJSLoadedListener?.let {
            this.miniApp?.removeFunctionLogicJSLoadedListener(it)
            functionLogicJSLoadedListener = null
        }

        PerformanceWindowManager.closePerformanceWindow(this)

        // observeForever observers are never removed by the lifecycle, so this removal is
        // required.
        ThingLiveBus.of(
            MiniAppCloseEvent::class.java
        ).onEvent().removeObserver(closeObserve)

        // 返回事件已处理过，这里 return
        if (hasBackCalled) {
            if (isEnabled(LogType.W)) {
                logW("onBackPressed() is already called, skip onDestroy()")
            }
            return
        }

        // 页面销毁时，销毁页面的 DiffLayerPage
        destroyDiffViews()
        // 因 relaunch 而结束页面时不关闭小程序
        if (finishingDueToRelaunch) {
            if (isEnabled(LogType.W)) {
                logW("Page is finishing due to relaunch, don't close MiniApp")
            }
            return
        }

        /**
         * 没有小程序或额外参数，或配置了 restartMiniApp 时，不调用关闭接口
         */
        val isIgnoreFirstPageFinishing =
            if (this.miniApp == null || this.miniApp!!.extraBundle == null) true else this.miniApp!!.extraBundle.getBoolean(
                "restartMiniApp", false
            )
        val shouldClose = !isIgnoreFirstPageFinishing

        // 第一个页面要退出的时候，关闭小程序
        if (isEnabled(LogType.I)) {
            logI("First page of MiniApp ${this.miniApp?.miniAppId} is finishing, restartMiniApp=${!shouldClose}")
        }
        if (shouldClose) {
            closeApp()
        }
    }

    /**
     * Copied from the page-finish event just before finish(), so onDestroy can tell a relaunch
     * apart from a real exit.
     */
    private var finishingDueToRelaunch = false

    fun sendRouterChangeEvent(
        pageId: String? = null,
        pagePath: String? = null,
        routerEventName: String? = null,
        pageType: String? = null
    ) {
        // Each null argument falls back to the init bundle, the stored event name or getPageType.
        // An empty event name sends nothing, and an unknown name sends nothing but still marks the
        // route event as sent when the initial values were used.
        val childId = pageId ?: (initBundle.getString("pageId"))
        val childPath = pagePath ?: (initBundle.getString("pagePath"))
        val eventName = routerEventName ?: this.routerEventName
        val childPageType = pageType ?: this.pageType
        if (!TextUtils.isEmpty(eventName)) {
            if (TextUtils.equals(eventName, "onNavigateTo")) {
                if (!isFirstIn) {
                    //功能页面的路由回调，要在功能页逻辑JS加载完成之后触发
                    if (GZLFunctionalUtils.isFunctionPageRoute(childPath)) {
                        val listener = OnFunctionLogicJSLoadedListener {
                            this.miniApp?.onNavigateTo(
                                childId, childPath, childPageType, this.miniApp?.getRenderType(childPath)
                            )
                        }
                        functionLogicJSLoadedListener = listener
                        this.miniApp?.addFunctionLogicJSLoadedListener(
                            listener
                        )
                    } else {
                        this.miniApp?.onNavigateTo(
                            childId, childPath, childPageType, this.miniApp?.getRenderType(childPath)
                        )
                    }
                }
            } else if (TextUtils.equals(
                    eventName, "onRedirectTo"
                )
            ) {
                this.miniApp?.onRedirectTo(
                    childId, childPath, childPageType, this.miniApp?.getRenderType(childPath)
                )
            } else if (TextUtils.equals(
                    eventName, "onReLaunch"
                )
            ) {
                this.miniApp?.onReLaunch(childId, childPath, this.miniApp?.getRenderType(childPath))
            }
            if (pageId == null && pagePath == null) {
                // 使用初始参数发送后记录已发送
                isSendRouteEvent = true
            }
        }
    }

    /**
     * 设置屏幕方向
     *
     * @param pageOrientation 设置页面的orientation属性
     */
    override fun setPageOrientation(pageOrientation: String?) {
        // Ignored on pad or split screen, and for a null or empty value.
        if (GZLPadUtil.isPadOrSplit() || TextUtils.isEmpty(pageOrientation)) {
            return
        }
        //auto 延迟发送屏幕方向改变的事件
        if (TextUtils.equals("auto", pageOrientation)) {
            // For "auto" the requested orientation becomes UNSPECIFIED; the current configuration
            // is reported after 10 ms.
            ThreadPoolManager.runOnMainThreadDelayed(
                { sendOrientationChangeEvent(resources?.configuration) }, 10
            )
        }
        //横竖屏类型Int
        val requestedOrientation = getOrientationByString(pageOrientation)
        // The requested orientation is assigned only when it differs, and the string is always
        // recorded in parentVM.
        if (requestedOrientation != this.requestedOrientation) {
            this.requestedOrientation = requestedOrientation
        }
        parentVM.pageOrientation = pageOrientation
    }

    /**
     * Returns at once after its first run. Otherwise it rebinds the MiniApp, reads the safe
     * insets, wires the page-finish and app-close observers, hides the action bar, sets up the
     * decor view on Android Q and later, opens the performance window and starts FPS tracking on
     * render finish.
     */
    open fun onInit(bundle: Bundle) {
        if (!inited.compareAndSet(false, true)) {
            // 避免重复初始化
            if (isEnabled(LogType.W)) {
                logW("onInit skipped: already inited, miniAppId=$miniAppId")
            }
            return
        }
        this.miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        //获取屏幕高度安全区域
        GZLConstantEnv.getInstance().initSafeInsets(this);

        //小程序内的页面关闭事件
        ThingLiveBus.of(
            MiniAppPageFinishEvent::class.java
        ).onEvent().apply {
            observe(this@GZLContainerBaseActivity) { miniAppPageFinishEvent ->
                val activityHashCode = this@GZLContainerBaseActivity.hashCode()
                val exceptActivityCode = miniAppPageFinishEvent.exceptActivityCode
                if (exceptActivityCode != null && activityHashCode == exceptActivityCode) {
                    return@observe
                }
                // Same id rule as closeObserve, but matched against the event's deviceId: an empty
                // extraId accepts any value.
                if (miniAppId == miniAppPageFinishEvent.miniAppId && (TextUtils.isEmpty(
                        extraId
                    ) || extraId == miniAppPageFinishEvent.deviceId)
                ) {
                    if (isFinishing) {
                        return@observe
                    }
                    finishingDueToRelaunch = miniAppPageFinishEvent.isRelaunch
                    finish()
                }
            }
        }

        //监听关闭小程序事件
        ThingLiveBus.of(MiniAppCloseEvent::class.java)
            .onEvent()
            .observeForever(closeObserve)

        //隐藏actionbar
        val bar = supportActionBar
        bar?.hide()

        if (isEnabled(LogType.D)) {
            logD("GZLContainerBaseActivity onCreate, miniApp = ${this.miniApp}, miniAppId=$miniAppId, extraId=$extraId")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DecorViewUtil.setupDecorView(window.decorView)
        }

        PerformanceWindowManager.openPerformanceWindow(this)

        parentVM.pageStatus.observe(this) { gzlPageStatus ->
            when (gzlPageStatus) {

                //页面渲染完成，开始统计FPS
                GZLPageStatus.PAGE_RENDER_FINISH -> {
                    fpsMonitor.start()
                }

                else -> {}
            }
        }
    }
    /**
     * Runs at most once per activity; it marks the MiniApp as opened and shows the booth view on
     * the main thread.
     */
    fun showBoothView() {
        if (isPageShowed) {
            return
        }
        isPageShowed = true
        this.miniApp?.setOpened(true)
        ThreadPoolManager.runOnMainThread {
            GZLBoothManager.showBoothView(
                this, this@GZLContainerBaseActivity.layoutContainer, this.miniApp
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops sampling while the activity is not visible; restarting depends on the page-status
        // observer firing again.
        fpsMonitor.stop()
    }

    override fun startPullDownRefresh(miniAppId: String?) {
        // Moved onto the UI thread; nothing happens while scrollManagerImp is null.
        runOnUiThread { scrollManagerImp?.startPullDownRefresh(miniAppId) }
    }

    override fun stopPullDownRefresh(miniAppId: String?) {
        runOnUiThread { scrollManagerImp?.stopPullDownRefresh(miniAppId) }
    }

    override fun onFPSCalculated(fps: Long) {
        // Samples with no page path are dropped; the rest are recorded per page under the app's
        // id, version and channel.
        val path = initBundle.getString("pagePath")
        if (path.isNullOrEmpty()) {
            return
        }
        this.miniApp?.let { instance ->
            GZLExperienceManager.instance(
                instance.miniAppId,
                instance.miniAppVersion,
                instance.channelId
            )
                .collectFPS(path, fps)
        }


    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val miniApp = this.miniApp
        if (miniApp != null) {
            // Forwarded only when a MiniApp is bound.
            miniApp.onRequestPermissionsResult(
                this, requestCode, permissions, grantResults
            )
        }
    }

    override fun onResume() {
        // The instance is rebound and made current before super.onResume, so resume-time work sees
        // this activity.
        this.miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        this.miniApp?.currentActivity = this
        val app = this.miniApp
        if (app != null) {
            app.onActivityResume(this)
        }
        super.onResume()
    }
}
