/*
 * Hosts a mini app that is launched from a URL inside a fragment, using a skeleton loading view
 * and then a web view page. onViewCreated shows loading and calls openMiniApp. openMiniApp parses
 * the URL into a cached bundle, creates a MiniApp through GZLMiniAppManager and runs
 * GZLMainEntranceCheck. When that check succeeds, its callback styles the bars, pushes the page
 * onto MiniAppStackUtil and adds the view. Restart, relaunch and redirect events from ThingLiveBus
 * act only on a matching miniAppId and extraId. Resumed state combined with the user-visible hint
 * drives onEnter and onLeave, which set or clear the manager's curMiniApp.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.GZLMainEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppExternalRestartEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppExternalRestartModel
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToModel
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchModel
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MemoryUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType

@TrackPageType(pageType = PageType.MINI_APP)
@Track(childrenDefaultEnabled = false)
class GZLThirdPartyFragment : GZLBaseFragment(), LifecycleObserver,
    Loggable by Tag("GZLThirdPartyFragment(#{id})") {

    /**
     * requireNotNull throws IllegalArgumentException when the arguments lack ARG_URL, so the
     * fragment must be built through create.
     */
    private val url by lazy {
        requireNotNull(arguments?.getString(ARG_URL))
    }
    /**
     * Null whenever create received a null miniAppArgs, because that key is then never written.
     */
    private val miniAppArgs: Bundle? by lazy {
        arguments?.getBundle(ARG_MINI_APP_ARGS)
    }

    /**
     * Parsed launch arguments, filled once by initArgument; openMiniApp skips parsing while this
     * is non-null, so retries and restarts reuse the first bundle and its miniLaunchTime.
     */
    var bundle: Bundle? = null

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_MINI_APP_ARGS = "miniAppArgs"

        fun create(url: String, miniAppArgs: Bundle?): GZLThirdPartyFragment {
            return GZLThirdPartyFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                    if (miniAppArgs != null) {
                        putBundle(ARG_MINI_APP_ARGS, miniAppArgs)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initPageViewModel()
        super.onCreate(savedInstanceState)
        //添加重试事件观察者
        ThingLiveBus.of(MiniAppExternalRestartEvent::class.java).onEvent()
            .observe(this, Observer<MiniAppExternalRestartModel> {
                // An empty extraId here accepts any event extraId: with extraId "" an event for
                // ("id", "a") matches, while extraId "b" rejects it; the relaunch and redirect
                // observers below use the same rule.
                if (miniAppId == it.miniAppId && (TextUtils.isEmpty(
                        extraId
                    ) || extraId == it.extraId)
                ) {

                    // Clearing isPageLoadFinished is needed before showMiniAppLoading, which
                    // otherwise returns early once a page has finished.
                    swipeLayout?.removeView(webViewPage?.webView)
                    webViewPage = null
                    isPageLoadFinished = false
                    hasWebViewAdded = false
                    // Removing the old instance from the manager first lets openMiniApp register a
                    // freshly created MiniApp under the same ids.
                    GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, extraId)
                    showMiniAppLoading()

                    // The old page is torn down, loading shown, and the mini app reopened.
                    openMiniApp(url, miniAppArgs)
                }
            })

        //添加relaunch事件,页面路由替换
        ThingLiveBus.of(TabMiniAppRelaunchEvent::class.java).onEvent()
            .observe(this, Observer<TabMiniAppRelaunchModel> {
                if (miniAppId == it.miniAppId && (TextUtils.isEmpty(
                        extraId
                    ) || extraId == it.extraId)
                ) {
                    // refresh stores the event's pageId and pagePath into pageViewModel, so the
                    // miniApp call below reads the new values.
                    refresh(it.pageId, it.pagePath)
                    miniApp?.onReLaunch(pageViewModel.pageId, pageViewModel.pagePath)
                    // Calls the base implementation, not this class's override that hides the back
                    // button.
                    super.initLeftButton()
                }
            })

        //添加redirectTo事件,页面路由切换
        ThingLiveBus.of(TabMiniAppRedirectToEvent::class.java).onEvent()
            .observe(this, Observer<TabMiniAppRedirectToModel> {
                if (miniAppId == it.miniAppId && (TextUtils.isEmpty(
                        extraId
                    ) || extraId == it.extraId)
                ) {
                    refresh(it.pageId, it.pagePath)
                    miniApp?.onRedirectTo(pageViewModel.pageId, pageViewModel.pagePath, pageType)
                    super.initLeftButton()
                }
            })

        // Read later by initArgument, which runs from onViewCreated after this, and copied into
        // the bundle as "miniLaunchTime".
        launchTime = System.currentTimeMillis()
    }

    /**
     * Hides the progress indicator, home button and back button, leaving only the left-aligned
     * title.
     */
    override fun initLeftButton() {
        progressLoading?.visibility = View.GONE
        hideHomeButton(null)
        gzlToolbar?.setTitleLeft()
        gzlToolbar?.hideBackButton()
    }


    /**
     * True after the first onViewCreated; because onCreateView reuses rootView, a later view
     * creation must not reopen the mini app.
     */
    var isViewCreated = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (isViewCreated) {
            // The previous viewLifecycleOwner is gone, so the pageConfig observer has to be
            // registered again for the new one.
            observeNavigator()
            return
        }
        isViewCreated = true
        super.onViewCreated(view, savedInstanceState)

        showMiniAppLoading()
        openMiniApp(url, miniAppArgs)
        gzlToolbar?.setOnHomeClickListener(ThirdPartyClickListener(this, 0))
        observeNavigator()
        // Added only on first creation and removed in onDestroy, so handleResume and handlePause
        // are registered once.
        lifecycle.addObserver(this)
    }

    /** The title bar's home button (ThirdPartyClickListener kind 0). */
    fun onHomeClick() {
        // Reloads the entry page under a new page id from productPageId("refreshHome"), then
        // reports a relaunch with those values.
        refresh(miniApp?.productPageId("refreshHome"), miniApp?.config?.entryPagePath)
        miniApp?.onReLaunch(pageViewModel.pageId, pageViewModel.pagePath)
        initLeftButton()
    }

    /** The error's retry button (ThirdPartyClickListener kind 1): the mini app opened again. */
    fun onRetryClick() {
        hideExceptionUi()
        showMiniAppLoading()
        clearDataBeforeRetry()
        openMiniApp(url, miniAppArgs)
    }

    /**
     * Refreshes state from the bundle and manager before comparing, so the answer reflects the
     * manager's current instance.
     */
    override fun isCurrentMiniAppFragment(miniAppId: String?): Boolean {
        refreshMiniAppState()
        return this.miniApp?.miniAppId == miniAppId
    }
    override fun isCurrentMiniAppFragment(miniAppId: String?, extraId: String?): Boolean {
        refreshMiniAppState()
        return this.miniApp?.miniAppId == miniAppId && this.miniApp?.extraId == extraId
    }

    /**
     * Re-reads miniAppId and path from bundle; with a null bundle both become null. The MiniApp is
     * fetched from the manager by id and extraId.
     */
    internal fun refreshMiniAppState() {
        miniAppId = bundle?.getString("miniAppId", "")
        pageViewModel.pagePath = bundle?.getString("path", "")

        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)

        // An empty path falls back to the entry page and is written back, so later reads such as
        // trackPage in onResume get that value.
        if (TextUtils.isEmpty(pageViewModel.pagePath)) {
            pageViewModel.pagePath = miniApp?.config?.entryPagePath
            bundle?.putString("path", pageViewModel.pagePath)
        }

        miniApp?.setCurrentActivity(activity)
    }

    /**
     * Mutates the supplied bundle, which may be the fragment's miniAppArgs, or a new one, adding
     * the parameters parsed from the URL.
     */
    private fun initArgument(url: String, bundle: Bundle?): Bundle {
        var args: Bundle? = bundle
        if (args == null) {
            args = Bundle()
        }
        GZLMiniAppUtil.parseMiniAppParamsByUrl(url, args)
        if (GZLDebugUtil.isPreChange(args.getString("miniAppId")) == true) {
            GZLLog.i("TAB-PRE", "initArgument isPreChange")
            ToastUtils.show(R.string.gzl_miniapp_dtools_go_pre)
            args.putString("miniapp_pre_token", "experience")
        }
        // Stored as a string; it is 0 if onCreate has not yet set launchTime.
        args.putString("miniLaunchTime", launchTime.toString())
        this.bundle = args
        return args
    }

    var isPageLoadFinished = false
    var skeletonUtil: SkeletonUtil? = null

    /**
     * Returns early after the page has loaded or while the skeleton is already showing, so the
     * animation is never restarted; SkeletonUtil is created once and reused.
     */
    override fun showMiniAppLoading() {
        if (isPageLoadFinished) {
            return
        }
        if (skeletonLoadingView?.visibility == View.VISIBLE) {
            return
        }
        skeletonLoadingView?.visibility = View.VISIBLE
        if (skeletonUtil == null) {
            skeletonUtil = SkeletonUtil(skeletonLoadingView)
        }
        skeletonUtil?.start(miniAppId)
    }

    override fun hideMiniAppLoading() {
        // Posting defers the hide to a later main-thread message rather than running it inside the
        // caller.
        mainHandler.post(DelayedLayoutRunnable(this, 3))
    }

    /** The skeleton loading view hidden (DelayedLayoutRunnable kind 3). */
    fun hideMiniAppLoadingNow() {
        skeletonLoadingView?.visibility = View.GONE
        skeletonUtil?.stop()
    }

    private fun observeNavigator() {
        // Bound to viewLifecycleOwner, so the observer ends with the view and must be re-added for
        // each new view.
        pageViewModel.pageConfig.observe(viewLifecycleOwner) {
            setNavigationBarStyle(!isTitleSet)
            setStatusBarStyle()
        }
    }

    //重试前移除旧的webView
    private fun clearDataBeforeRetry() {
        // Unlike the restart handler, this keeps the MiniApp registered with the manager;
        // openMiniApp then replaces the reference.
        if (webViewPage?.webView != null) {
            swipeLayout?.removeView(webViewPage?.webView)
            webViewPage = null
            isPageLoadFinished = false
            hasWebViewAdded = false
        }
    }

    //替换当前页面并重新加载小程序视图
    private fun refresh(pageId: String?, pagePath: String?) {
        // Page ids are stored before the teardown, so addMiniAppView builds for the new page even
        // if the removal throws.
        pageViewModel.pageId = pageId
        pageViewModel.pagePath = pagePath
        try {
            // Only a FrameLayout at index 0 is taken out; any other first child stays in
            // swipeLayout.
            if (swipeLayout?.getChildAt(0) is FrameLayout) {
                swipeLayout?.removeViewAt(0)
            }
            webViewPage = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        addMiniAppView()
    }

    /**
     * A null uniqueCode returns before anything is shown, which leaves the loading skeleton in
     * place.
     */
    internal fun showErrorTips(checkResult: GZLCheckResult<Any>?, uniqueCode: String?) {
        if (uniqueCode == null) {
            return
        }
        hideMiniAppLoading()
        showExceptionUi(
            true,
            null,
            checkResult?.getErrorDetail(activity),
            getString(R.string.gzl_miniapp_retry),
            ThirdPartyClickListener(this, 1)
        )
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun openMiniApp(url: String, args: Bundle?) {
        MemoryUtil.pointMiniAppStart()
        if (bundle == null) {
            bundle = initArgument(url, args)
        }
        // Must be set before createMiniApp, which passes it to setWindowEnv.
        isFullScreen = true

        val miniApp = createMiniApp()
        this.miniApp = miniApp
        // On failure the skeleton stays visible and no error UI is shown.
        if (miniApp == null) {
            GZLLog.e("launch step", "openMiniApp error, miniApp==null")
            return
        }

        //触发检测任务链
        val build = BaseEntranceCheck.CheckBuilder.newBuilder(miniApp)
        // onCheck returns a CheckAction at once and reports the final outcome later through the
        // callback.
        val checkResult = GZLMainEntranceCheck().onCheck(
            build, object : IGZLResultCallback<GZLCheckResult<Any>> {
                override fun callback(result: GZLCheckResult<Any>?) {
                    GZLLog.i("launch step", "----tab check finish ----")
                    // The callback may arrive after the fragment has been detached or its activity
                    // is finishing; UI work then is skipped.
                    if (isDetached || isRemoving || activity == null || requireActivity().isFinishing) {
                        return
                    }
                    GZLLog.i(
                        "launch step",
                        "----tab check finish result: " + result?.isSuccess
                    )
                    // Runs before the post so miniAppId, pagePath and miniApp are current when the
                    // main-thread block reads them.
                    refreshMiniAppState()
                    mainHandler.post {
                        //检测结果回调，检测失败正常显页面错误提示
                        if (result != null && !result.isSuccess) {
                            // The failed instance is removed from the manager, so a retry creates
                            // a fresh one.
                            showErrorTips(result, miniApp.extraId)
                            GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, extraId)
                            return@post
                        }
                        //检测通过后，修改小程序页样式等
                        setPageConfig()
                        isFragmentEnter = true
                        initNavigationBar()
                        setNavigationBarStyle(!isTitleSet)
                        setStatusBarStyle()
                        //检测通过后保存productPageId
                        pageViewModel.pageId = miniApp.iProductPageId
                        MiniAppStackUtil.instance(miniAppId, extraId)
                            .push(pageViewModel.pageId, pageViewModel.pagePath, activity)
                        addMiniAppView()
                        initLeftButton()
                    }
                }
            })
        // Any action other than SUCCESS or WAITING posts a generic failed result without waiting
        // for the callback.
        if (checkResult != CheckAction.SUCCESS && checkResult != CheckAction.WAITING) {
            mainHandler.post {
                showErrorTips(GZLCheckResult(false), miniApp.extraId)
            }
        }
    }

    /**
     * Configures a new MiniApp from the cached bundle; it returns null only when the manager
     * itself returns null.
     */
    private fun createMiniApp(): MiniApp? {
        val retMiniApp = GZLMiniAppManager.getInstance().createMiniApp(true)
            ?.apply {
                setCurrentActivity(activity)

                // With a null bundle these reads yield null rather than the "" defaults.
                miniAppId = this@GZLThirdPartyFragment.bundle?.getString("miniAppId", "")
                channelId = this@GZLThirdPartyFragment.bundle?.getString("aiPtChannel", "")
                extraId = this@GZLThirdPartyFragment.extraId
                extraBundle = this@GZLThirdPartyFragment.bundle

                miniAppType = 1
                // devType is 1 both when the key is absent and when bundle is null.
                devType = this@GZLThirdPartyFragment.bundle?.getInt("devType", 1) ?: 1

                setFirstActivityCreated(true)
                onActivityResume(activity)

                setWindowEnv(isFullScreen)
            }
            ?: return null
        return retMiniApp
    }

    var launchTime: Long = 0

    /**
     * False until setUserVisibleHint is first called; until then visibility depends only on the
     * resumed state.
     */
    private var checkUserVisibleHint = false

    @Suppress("OVERRIDE_DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        checkUserVisibleHint = true
        updateMiniAppVisibility()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on attach, before onCreate and view creation.
        GZLConstantEnv.getInstance().initEnv(context)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the mini app receives results of activities it started through this
        // fragment.
        miniApp?.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onPageDrawFinished(data: Long) {
    }

    override fun onPageFinished() {
        super.onPageFinished()
        GZLLog.i("launch step", "--tab page " + "load finish--")
        // Set before hiding, so a later showMiniAppLoading call stays a no-op until a restart or
        // retry clears it.
        isPageLoadFinished = true
        hideMiniAppLoading()
        miniApp?.setOpened(true)
    }

    override fun onResume() {
        super.onResume()
        // Uses the path from bundle, which refreshMiniAppState may have filled with the entry
        // page.
        trackPage(miniAppId, bundle?.getString("path", ""))
    }

    private fun updateMiniAppVisibility() {
        // Visible means resumed and, once a hint has been received, a true hint: resumed with hint
        // false gives false and calls onLeave if it was visible.
        val checkUserVisibleHintAndVisible =
            lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && (!checkUserVisibleHint || userVisibleHint)
        // Only changes fire onEnter or onLeave, so repeated resumes or hints with the same result
        // do nothing.
        if (isMiniAppVisible != checkUserVisibleHintAndVisible) {
            isMiniAppVisible = checkUserVisibleHintAndVisible
            if (isMiniAppVisible) {
                onEnter()
            } else {
                onLeave()
            }
        }
    }

    /**
     * Starts false, so the first resume that meets the visibility condition calls onEnter.
     */
    private var isMiniAppVisible: Boolean = false

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun handleResume() {
        // isFragmentEnter turns true only after a successful check or onEnter, so a failed launch
        // never becomes curMiniApp here.
        if (isFragmentEnter) {
            GZLMiniAppManager.getInstance().curMiniApp = miniApp
        }
        updateMiniAppVisibility()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun handlePause() {
        // During ON_PAUSE the lifecycle state is already below RESUMED, so this computes false and
        // calls onLeave.
        updateMiniAppVisibility()
    }

    fun onEnter() {
        isFragmentEnter = true
        setStatusBarStyle()
        GZLMiniAppManager.getInstance().curMiniApp = miniApp
        miniApp?.appOnShow(null)
    }

    fun onLeave() {
        isFragmentEnter = false
        // Clears the manager's current app while this fragment is hidden; onEnter restores it.
        GZLMiniAppManager.getInstance().curMiniApp = null
        miniApp?.appOnHide()
    }

    override fun onDetach() {
        super.onDetach()
        // Pops the entry pushed by the successful check callback in openMiniApp.
        MiniAppStackUtil.instance(miniAppId, extraId).pop(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the instance keyed by miniAppId and extraId, as the restart handler and failed
        // checks also do.
        GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, extraId)

        //fragment销毁自己移除观察者
        lifecycle.removeObserver(this)
    }

    override fun setNavigationBarStyle(updateTitle: Boolean?) {
        // Does nothing until pageConfig holds a value; the observer in observeNavigator calls this
        // again once it does.
        val pageConfig = pageViewModel.pageConfig.value
        if (pageConfig != null) {
            MiniAppThemeUtil.setNavigationBarStyle(
                miniApp,
                pageConfig,
                gzlToolbar,
                updateTitle
            )
        }
    }

    var mainContainer: ViewGroup? = null

    override fun setStatusBarStyle() {
        // The status bar is styled only when all four conditions hold at once.
        if (controlStatusBar && isFragmentEnter && activity != null && isAdded) {
            StatusBarUtil.setStatusBarModeByMiniAppId(activity, miniAppId)
        }
    }

    private var controlStatusBar = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The first view is kept and returned again on later calls, so web view state survives
        // view recreation.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
        }
        //把旧的rootView从父布局移除
        (rootView?.parent as? ViewGroup)?.removeView(rootView)
        mainContainer = container
        return rootView
    }
}
