/*
 * The panel tab's entrance (AbsPanelTabEntranceService.createPanelTabEntrance): a page that shows
 * a device's or group's panel, or a mini app, in its container. A panel's UI is its device's
 * (PanelBean), else its product's, else the cloud's (PanelBusiness.getPanelInfo); the tab that
 * serves the UI's type (ThingPanelTabFactory) makes the panel's fragment, shown until another is
 * shifted to and told when the tab is entered or left. Loading shows until the panel has rendered;
 * a source with no panel shows the error, and a tap on it tries again.
 */
package com.calverex.smart.paneltab.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calverex.smart.android.network.Business
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panelcaller.bean.PanelBean
import com.calverex.smart.panelcaller.bean.PanelInfoReqBean
import com.calverex.smart.panelcaller.business.PanelBusiness
import com.calverex.smart.paneltab.api.IContainerFragment
import com.calverex.smart.paneltab.api.IPanelTabFragLifecycle
import com.calverex.smart.paneltab.api.IThingPanelTabEntranceView
import com.calverex.smart.paneltab.factory.ThingPanelTabFactory
import com.calverex.smart.paneltab.viewmodel.PanelSourceDataBean
import com.calverex.smart.paneltab.viewmodel.PanelTabResultBean
import com.calverex.smart.sdk.bean.UiInfo

class ThingPanelTabEntranceFragment : Fragment(), IThingPanelTabEntranceView {
    private lateinit var root: FrameLayout
    private lateinit var panelContainer: FrameLayout
    private var loadingView: View? = null
    private var emptyView: View? = null
    private var exceptionView: View? = null
    /**
     * Set by setCustomLoadingView; when it is null, showLoading falls back to a plain ProgressBar.
     */
    private var loadingFactory: ((Context) -> View)? = null
    /**
     * The panel or mini app now in the container, which receives the tab's enter and leave calls.
     */
    private var current: IContainerFragment? = null
    /**
     * Whether the tab is entered; show uses it to hand onLeave and onEnter to the outgoing and
     * incoming panels only while the tab is entered.
     */
    private var entered = false
    /**
     * Counts shifts: each shift bumps it, and a cloud answer is used only if the count still
     * equals the one taken when the answer was asked for. For example, shift A asks at 1 and shift
     * B then bumps the count to 2, so A's late answer sees 1 ≠ 2 and is dropped.
     */
    private var request = 0

    /**
     * Shared by every panel and mini app made here; the loading view stays until one of them
     * reports render success or an error replaces it.
     */
    private val renderLifecycle = object : IPanelTabFragLifecycle {
        override fun onRenderSuccess() {
            hideLoading()
        }
    }

    /**
     * Must run before any shift or overlay call, since those use the lateinit root and container.
     * The container's generated id lets child fragment transactions target it, and overlays are
     * added to root on top of it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = FrameLayout(requireContext())
        panelContainer = FrameLayout(requireContext()).apply { id = View.generateViewId() }
        root.addView(panelContainer, FrameLayout.LayoutParams(-1, -1))
        return root
    }

    override fun shiftPanel(deviceId: String?, groupId: Long, initialParams: Bundle?, contextParams: Bundle?, isTab: Boolean) {
        // Bumped before anything else, so any cloud answer still pending from an earlier shift is
        // ignored.
        request++
        hideException()
        showLoading()
        panelSource(deviceId, groupId) { result ->
            val source = result.params
            // A failed lookup or a missing source shows the error, and a tap reruns the whole
            // shift with the same arguments, which bumps request again.
            if (!result.isSuccess || source == null) {
                showError(result.errorCode ?: ERROR_NO_PANEL, result.errorMsg.orEmpty()) {
                    shiftPanel(deviceId, groupId, initialParams, contextParams, isTab)
                }
                return@panelSource
            }
            // Later puts win: context params override initial ones, and devId, groupId and isTab
            // override both.
            val params = Bundle().apply {
                initialParams?.let { putAll(it) }
                contextParams?.let { putAll(it) }
                putString("devId", deviceId)
                putLong("groupId", groupId)
                putBoolean("isTab", isTab)
            }
            // A null UI type becomes the empty string for the factory lookup.
            val type = source.uiInfo.type.orEmpty()
            val panel = ThingPanelTabFactory.getPanelTabFragInstance(type, source.uiInfo.ui, 0)
                ?.createOrGetPanelFragment(deviceId, groupId, source.uiInfo, params, renderLifecycle)
            // A null from the factory or from its tab falls to show's error path, and a retry
            // there reruns this shift.
            show(panel, "no panel of type $type") { shiftPanel(deviceId, groupId, initialParams, contextParams, isTab) }
        }
    }

    override fun shiftMiniApp(entryCode: String, initialParams: Bundle?) {
        request++
        hideException()
        showLoading()
        val miniApp = ThingPanelTabFactory.getHybirdContainerTabFragmnet(entryCode)
            .createContainerFragment(entryCode, initialParams, renderLifecycle)
        show(miniApp, "no mini app $entryCode") { shiftMiniApp(entryCode, initialParams) }
    }

    /** The panel's UI: the device's, else its (or the group's) product's, else the cloud's for that product. */
    private fun panelSource(deviceId: String?, groupId: Long, done: (PanelTabResultBean) -> Unit) {
        val data = ThingHomeSdk.getDataInstance()
        val device = deviceId?.let { data.getDeviceBean(it) }
        // The group is consulted only when the device is missing or has no product id; with
        // neither, done is called at once with ERROR_NO_SOURCE.
        val pid = device?.productId ?: data.getGroupBean(groupId)?.productId
            ?: return done(PanelTabResultBean(false, ERROR_NO_SOURCE, "no device $deviceId or group $groupId"))
        val found: (UiInfo) -> Unit = { done(PanelTabResultBean(true, params = PanelSourceDataBean(deviceId, groupId, it))) }
        val uiInfo = device?.let { PanelBean(it, null).revealUiInfo() } ?: data.getProductBean(pid)?.uiInfo
        // A local hit calls done synchronously, before shiftPanel returns, so it needs no request
        // check.
        if (uiInfo != null) return found(uiInfo)
        // The cloud answer is discarded if the fragment is no longer added or if another shift
        // began after this request was sent.
        val ask = request
        PanelBusiness().getPanelInfo(PanelInfoReqBean(pid, null, null), Business.answer<UiInfo>(
            { if (isAdded && ask == request) found(it) }, { code, message -> if (isAdded && ask == request) done(PanelTabResultBean(false, code, message)) }))
    }

    private fun show(panel: IContainerFragment?, missing: String, retry: () -> Unit) {
        if (panel == null) return showError(ERROR_NO_PANEL, missing, retry)
        // The old panel leaves before the new one enters, and neither panel gets these calls while
        // the tab is left.
        if (entered) current?.onLeave()
        current = panel
        // commitNow places the new fragment before onEnter runs, and allowing state loss lets a
        // shift go through after the state is saved.
        childFragmentManager.beginTransaction().replace(panelContainer.id, panel.getContainerFrag()).commitNowAllowingStateLoss()
        if (entered) panel.onEnter()
    }

    private fun showError(code: String, message: String, retry: () -> Unit) {
        hideLoading()
        // The retry returns true, so the exception view stays removed after the tap; showException
        // redisplays it only when the callback returns false.
        showException(code, message) { retry(); true }
    }

    override fun onEnter() {
        entered = true
        current?.onEnter()
    }

    override fun onLeave() {
        entered = false
        current?.onLeave()
    }

    override fun getEntranceFragment(): Fragment = this

    override fun showLoading() {
        // Drops any earlier loading view first, so repeated calls leave just one on screen.
        hideLoading()
        loadingView = (loadingFactory?.invoke(requireContext()) ?: ProgressBar(requireContext())).also { root.addView(it, centered()) }
    }

    override fun hideLoading() {
        loadingView?.let { root.removeView(it) }
        loadingView = null
    }

    override fun showEmptyDrawable(drawable: Drawable) {
        hideEmptyDrawable()
        emptyView = ImageView(requireContext()).apply { setImageDrawable(drawable) }.also { root.addView(it, centered()) }
    }

    override fun hideEmptyDrawable() {
        emptyView?.let { root.removeView(it) }
        emptyView = null
    }

    override fun showException(errorCode: String, errorMsg: String, retryCallback: () -> Boolean) {
        hideException()
        exceptionView = TextView(requireContext()).apply {
            text = "$errorMsg ($errorCode)"
            setOnClickListener {
                hideException()
                if (!retryCallback()) showException(errorCode, errorMsg, retryCallback)
            }
        }.also { root.addView(it, centered()) }
    }

    override fun hideException() {
        exceptionView?.let { root.removeView(it) }
        exceptionView = null
    }

    override fun setCustomLoadingView(viewFactory: (Context) -> View) {
        loadingFactory = viewFactory
    }

    private fun centered() = FrameLayout.LayoutParams(-2, -2, Gravity.CENTER)

    companion object {
        const val ERROR_NO_SOURCE = "PANEL_SOURCE_NOT_FOUND"
        const val ERROR_NO_PANEL = "PANEL_NOT_FOUND"

        @JvmStatic
        fun newInstance(): ThingPanelTabEntranceFragment = ThingPanelTabEntranceFragment()
    }
}
