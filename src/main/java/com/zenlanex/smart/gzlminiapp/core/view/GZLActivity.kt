/*
 * Hosts one mini-app page inside a GZLInnerFragment. onCreate reads the page id, path and type
 * from the intent, applies the page orientation before inflating the layout, pushes itself on the
 * per-app page stack, then attaches the fragment and reveals the container or hands it to the
 * entry loading view. For device panels (devType 3) it also observes panel-close events, starts
 * the AI add-ons and asks the panel service to check guides. Guide, policy and child-certification
 * callbacks that arrive while the activity is not resumed are held in fields and started in
 * onResume. onDestroy undoes the listener, stack, observer and add-on registrations made in
 * onCreate.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.ICacheActivityBundle
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPanelCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPanelCloseModel
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageBean
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.windowlayout.GZLWindowLayoutManager
import com.zenlanex.smart.gzlminiapp.databinding.ActivitySinglePage2Binding
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.ai.assistant.data.RNMiniAppAIBarSource
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType
import com.calverex.smart.panel.common.api.PanelCommonService
import com.calverex.smart.panel.common.api.PanelGuideSupport
import com.calverex.smart.panel.common.api.addon.AIAgentAddOn
import com.calverex.smart.panel.common.api.addon.AIAgentBarAddOn
import com.calverex.smart.panel.common.api.addon.AddOnEnv

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
open class GZLActivity : GZLBaseActivity(), ICacheActivityBundle,
  ISafeSizeScreenOnChangeListener, PanelGuideSupport,
  PanelCommonService.AuthorizeCallback, Loggable by Tag("GZLActivity") {

  /**
   * Created on first use and may be null, so every call goes through ?. and the panel features are
   * skipped when it is absent.
   */
  private val panelCommonService by lazy { panelCommonServiceFactory() }
  private val aiAssistantEnableService by lazy { aiAssistantEnableServiceFactory() }
  private lateinit var binding: ActivitySinglePage2Binding
  /**
   * The authorize flow that was started last, either directly from a callback or from onResume;
   * onNeedCheckGuide forwards to it.
   */
  private var currentPanelPolicyAuthorize: PanelCommonService.PanelPolicyAuthorize? = null

  /**
   * Set in onCreate; getCurrentFragment and getPageBeanList read it and report no page while it is
   * null.
   */
  @Volatile open var fragment: GZLInnerFragment? = null
  @Suppress("UNCHECKED_CAST")
  private val closePanelEventObserver by lazy {
    // Held as one lazy instance so that onDestroy removes the same observer object that onCreate
    // registered with observeForever.
    CloseEventObserver(this, 0) as Observer<MiniAppPanelCloseModel>
  }

  /** The panel's close event (CloseEventObserver kind 0). */
  fun onClosePanelEvent(model: MiniAppPanelCloseModel?) {
    // Keeps repeated close events from calling finish again on an activity that is already
    // finishing.
    if (!isFinishing) {
      finish()
    }
  }

  override fun getCurrentFragment(): GZLInnerFragment? {
    return fragment
  }

  private var pageId: String? = null
  private var pagePath: String? = null
  /**
   * These three fields hold callbacks that arrived while not resumed; onResume starts each one
   * once and clears it.
   */
  private var panelGuider: PanelCommonService.PanelGuider? = null
  private var panelPolicyAuthorize: PanelCommonService.PanelPolicyAuthorize? = null
  private var panelChildCertification: PanelCommonService.PanelPolicyAuthorize? = null
  private fun checkPanelGuideIfNeeded() {

    if (shouldCheckPanelGuide()) {
      panelCommonService?.notifyPanelCreated(this)
    }
  }

  fun getPageId(): String? {
    return this.pageId
  }

  override fun getPageBeanList(): List<PageBean> {
    val fragment = this.fragment
      ?: return emptyList<PageBean>()
    // This single-page host gives exactly one entry, or the empty list above before the fragment
    // exists.
    val pageBeanList: MutableList<PageBean> = ArrayList(1)
    pageBeanList.add(PageBean(fragment.fragmentPageId, fragment.fragmentBundle, fragment.fragmentWebView, fragment.fragmentWebViewParent))
    return pageBeanList
  }

  override fun getPageName(): String {
    // For example, pagePath "pages/index" gives "GZLActivity.pages/index", and a null path gives
    // "GZLActivity.null".
    return "GZLActivity.$pagePath"
  }

  override fun getTabBundle(): Bundle? {
    return null
  }

  override fun finish() {
    // Pairs with putPageType in onCreate, so the half-page manager drops this activity before it
    // finishes.
    miniApp?.halfPageManager?.removePageType(this)
    super.finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)

    pageId = intent.getStringExtra("pageId")
    pagePath = intent.getStringExtra("pagePath")
    val pageType = intent.getStringExtra("pageType")
    this.pageType = pageType
    val fragment = GZLInnerFragment()
    this.fragment = fragment

    // Reads pagePath, so it must follow the intent reads above, and it sets the orientation before
    // any content view exists.
    initThemeBeforeView()

    binding = ActivitySinglePage2Binding.inflate(layoutInflater)
    binding.apply {
      // The default wrapHalfPageView returns the root unchanged; subclasses can wrap it.
      setContentView(wrapHalfPageView(binding.root))
    }
    val stackUtil = MiniAppStackUtil.instance(miniAppId, extraId)
    // Keyed by miniAppId and extraId; onDestroy pops this entry again.
    stackUtil.push(pageId, pagePath, this)

    // 首个页面直接展示 loading
    val loadingManager = GZLEntryLoadingManager.getInstance()
    // Loading is shown only when the entry loading manager's flag is set and this is the first
    // page on the stack; otherwise the container is made visible at once.
    if (loadingManager.isLoadingPageShow && stackUtil.isFirstPage(this)) {
      GZLEntryLoadingManager.getInstance()
        .showLoadingView(
          binding.loadingContainer.root,
          binding.miniappContainer,
          miniAppId,
          extraId)
    } else {
      binding.miniappContainer.visibility = View.VISIBLE
    }

    val bundle = NavigatorSpecImp.getBundle(miniAppId, extraId, pageId, pagePath)
    // The base class's pageConfig travels to the fragment in its arguments under "pageConfig".
    bundle.putSerializable("pageConfig", pageConfig)
    fragment.arguments = bundle
    layoutContainer = binding.miniappContainer
    val fragmentManager = supportFragmentManager
    val transaction = fragmentManager.beginTransaction()
    transaction.replace(R.id.miniapp_container, fragment, null)
    transaction.commit()

    // The extra is cleared to "" so that a later onCreate that reads this same intent does not
    // close the other pages a second time.
    if ("closeOthers" == intent?.getStringExtra("closeOthers")) {
      intent.putExtra("closeOthers", "")
      MiniAppStackUtil.instance(miniAppId, extraId)
        .finishOtherActivityByEvent(hashCode(), intent.getBooleanExtra("isReLaunch", false))
    }
    setHalPageAttributes()
    miniApp?.halfPageManager?.putPageType(this)
    GZLWindowLayoutManager.instance().create(miniAppId, extraId)
    // Delivers onSafeSizeScreenChange; onDestroy unregisters it first.
    LargeScreen.registerSafeSizeOnChange(this)
    StatusBarUtil.setNavBarLightModeAndPaddingByMiniAppId(this, mPanelTopView, miniAppId)

    if (isDevicePanel) {
      // Only device panels subscribe, so a panel-close event finishes only device-panel
      // activities.
      ThingLiveBus.of(MiniAppPanelCloseEvent::class.java).onEvent().observeForever(closePanelEventObserver)
      // 没有生命周期的支持，这里用标记，从逻辑上在onDestory中是否需要反注册监听
      needUnregisterClosePanelEvent = true
    }

    // 初始化addOn
    val miniAppId = this.miniAppId
    val extraBundle = miniApp?.extraBundle
    // Add-ons need both the mini-app id and its extra bundle; without either, none are created.
    if (miniAppId != null && extraBundle != null) {
      // The environment id is plain concatenation, so "app1" plus "dev9" gives "app1dev9", and a
      // null extraId gives "app1null".
      val addOnEnv = AddOnEnv.MiniApp(miniAppId + extraId, this.isDevicePanel)
      // The == true check treats a missing service as unsupported, so the bar add-on is created
      // only for device panels with AI bar support.
      if (isDevicePanel && aiAssistantEnableService?.isSupportAIBarView(RNMiniAppAIBarSource(miniAppId)) == true) {
        val addOns  = listOf(AIAgentBarAddOn::class.java)
        panelCommonService?.initPanelAddons(this, addOnEnv, extraBundle, R.id.panel_plugins_container_bar, addOns)
      }
      // AIAgentAddOn goes into its own container whenever the add-on prerequisites hold, whatever
      // the panel type.
      panelCommonService?.initPanelAddons(this, addOnEnv, extraBundle, R.id.panel_plugins_container, listOf(AIAgentAddOn::class.java))
    }
    checkPanelGuideIfNeeded()
  }

  override fun onResume() {
    super.onResume()
    // Each field is cleared before its flow starts, so a deferred callback runs only once even
    // across later resumes.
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

  override fun onDestroy() {
    LargeScreen.unregisterSafeSizeOnChange(this)
    super.onDestroy()
    // Runs after super.onDestroy and undoes the push made in onCreate.
    MiniAppStackUtil.instance(miniAppId, extraId).pop(this)
    // Set only for device panels in onCreate, so removeObserver runs only where observeForever was
    // called.
    if (needUnregisterClosePanelEvent) {
      ThingLiveBus.of(MiniAppPanelCloseEvent::class.java).onEvent().removeObserver(closePanelEventObserver)
    }
    panelCommonService?.destroyPanelAddons(this)
  }

  private var needUnregisterClosePanelEvent = false
  /**
   * require in [PanelGuideSupport] ,to provide device id
   * so that to check whether panel is need to guide
   */
  override fun provideDeviceId() = extraId ?: ""

  override fun provideProductId(): String {
    // A null product id is reported as "".
    return GZLWrapper.getPanelProductId(extraId, null) ?: ""
  }

  /**
   * is need to check panel guide first
   */
  open fun shouldCheckPanelGuide() = isDevicePanel

  /**
   * devType defaults to 1 when the extra is absent; only the value 3 marks a device panel.
   */
  private val isDevicePanel: Boolean get() = intent.getIntExtra("devType", 1) == 3

  private fun initThemeBeforeView() {
    MiniAppThemeUtil.setStatusBarByPageConfig(this, miniAppId)
    val functionalKeyByPath = GZLFunctionalUtils.getFunctionalKeyByPath(pagePath)
    var realPageConfig: MiniAppPageConfig? = null
    // When the path yields no functional key, functionalPageKey is null and the lookup below is
    // skipped.
    val functionalPageKey = if (functionalKeyByPath.isNullOrEmpty()) null
      else GZLFunctionalUtils.getFunctionPageKey(pagePath, functionalKeyByPath)
    realPageConfig = functionalPageKey?.takeIf { it.isNotEmpty() }?.let { pageKey ->
      functionalKeyByPath?.let { key ->
        val miniFunctionInfo = miniApp?.getMiniFunctionApp(key)
        val functionPages = miniFunctionInfo?.functionConfig?.pages
        // Matches by substring, so the first pages entry whose key contains pageKey wins, in the
        // map's iteration order.
        functionPages?.entries?.find { it.key.contains(pageKey) }?.value
      }
    }
    // Falls back to the main app config, looked up by the real page path.
    if (realPageConfig == null) {
      // 取当前页面的配置
      realPageConfig = miniApp?.config?.pages?.get(GZLMiniAppUtil.getRealPagePath(pagePath))
    }

    // Only the orientation is applied; with no config found, the orientation stays unchanged.
    realPageConfig?.run {
      // 设置Activity方向
      setPageOrientation(pageOrientation)
    }
  }

  override fun onNeedCheckGuide() {
    // Both providers fall back to "", so the !! never throws; nothing happens until a policy flow
    // has started.
    currentPanelPolicyAuthorize?.checkGuide(provideDeviceId()!!, provideProductId()!!, this)
  }

  override fun onSafeSizeScreenChange(size: IntArray, size2: IntArray) {
    // When the mini app's retain flag is true the page closes on a safe-size change; otherwise the
    // window layout manager recomputes the window info.
    if (miniApp?.isRetainOnScreenChange == true) {
      finish()
    } else {
      GZLWindowLayoutManager.instance().windowInfoChange(miniAppId, extraId)
    }
  }

  override fun onPanelGuideAvailable(
    deviceId: String,
    pid: String,
    guide: PanelCommonService.PanelGuider,
  ) {
    // A guide is started only while resumed; otherwise it is kept in the field and started in onResume.
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
      // Started only while resumed; otherwise kept for onResume.
      guide.startGuide(this)
    } else {
      panelGuider = guide
    }
  }

  override fun onPanelPolicyAgreeAvailable(
    deviceId: String,
    pid: String,
    guide: PanelCommonService.PanelPolicyAuthorize,
  ) {
    // Same deferral as the guide, but the flow is recorded as current only once it actually
    // starts.
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
      currentPanelPolicyAuthorize = guide
      guide.startAiPolicyAuthorize(this)
    } else {
      panelPolicyAuthorize = guide
    }
  }

  override fun onPanelChildCertificationAvailable(
    deviceId: String,
    pid: String,
    guide: PanelCommonService.PanelPolicyAuthorize,
  ) {
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
      currentPanelPolicyAuthorize = guide
      guide.startChildCertification(this)
    } else {
      panelChildCertification = guide
    }
  }

  /**
   * A no-op hook that onCreate calls after the fragment commit.
   */
  open fun setHalPageAttributes() {
  }

  open fun wrapHalfPageView(contentView: View): View {
    return contentView
  }
}
