/*
 * Decides whether the energy menu entry is visible and opens the energy panel from it.
 * checkVisibility2 asks EnergyBusiness for the entrance flag and the pid, stores the pid and then
 * loads the ProductBean. openDetailPage needs both values to launch the universal panel. If they
 * are still missing on the first tap, it saves the context, forces one visibility check and lets
 * the product callback reopen the page. A lifecycle observer on the launching activity turns the
 * return from the panel into one run of a home logic block.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.ext.getActivity
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.menu.api.MenuVisibilityListener
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.homepage.toolbar.R
import com.calverex.smart.intelligence.api.SmartServiceHelper
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.uispecs.component.toast.ThingToast

class EnergyDataSource : RoleAwareDataSource(), IEnergyDataSource {

    /**
     * Set only by a successful entrance check and passed unchanged to the panel.
     */
    private var pid: String? = null

    /**
     * Loaded by getProductInfo for pid; its i18nTime must be present before the panel can open.
     */
    private var product: ProductBean? = null

    /**
     * A single lazily created instance, so adding it again on later taps does not register a
     * second observer on the same lifecycle.
     */
    private val lifecycleListener by lazy {
        createLifecycleListener(this)
    }

    private val energyBusiness by lazy {
        createEnergyBusiness()
    }

    /**
     * Context of a tap that came before the product was loaded; it is kept until the load opens
     * the page, and cleared on any load error.
     */
    private var tempContext: Context? = null

    // 是否允许去检测权限，及获取ProductBean
    private var shouldTryLoadPid = true

    // 是否由DataSource主动触发拉取能源的pid
    private var autoOpenPanel = false

    /**
     * Set when the panel is launched and cleared by the observer's next onResume, so only the
     * first resume after the panel acts on it.
     */
    private var backFromPanel: Boolean = false

    /**
     * Called on any entrance or product error, so a later successful load does not open the panel
     * by itself.
     */
    private fun clearTempVar() {
        tempContext = null
        autoOpenPanel = false
    }

    override fun checkVisibility2(
        homeId: Long,
        bundle: Bundle?,
        listener: MenuVisibilityListener?
    ) {
        energyBusiness.checkEntrance(homeId, object : EnergyResultListener {
            override fun onSuccess(entrance: Boolean, pid: String) {
                L.d(TAG, "checkVisibility: visible:$entrance, pid:$pid")

                this@EnergyDataSource.pid = pid
                // Visible if intelligence is supported or the server grants the entrance: entrance
                // false with intelligence support still gives true.
                listener?.visible(SmartServiceHelper.isSupportIntelligence() || entrance)
                // check加载出有权限后需要尝试去获取一下数据
                getProductInfo(pid)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(TAG, "checkVisibility error: $errorCode, $errorMessage")
                clearTempVar()
            }
        })
    }

    override fun openDetailPage(context: Context) {
        // && binds tighter than ||, so the panel branch runs when both pid and product are loaded,
        // or once an automatic load has been tried. Because shouldTryLoadPid is never set back to
        // true, the else branch runs at most once per instance.
        if (product != null && pid != null || !shouldTryLoadPid) {
            // The toast only explains the failure: with product null the timestamp below is also
            // null, so no panel opens.
            if (product == null && !NetworkUtil.networkAvailable(context)) {
                ThingToast.show(context, context.getString(R.string.thing_network_request_fail_dialog_tip))
            }
            backFromPanel = SmartServiceHelper.isSupportIntelligence();

            val panelCallerService = serviceOf<AbsPanelCallerService>()
            val timeStamp = this.product?.i18nTime
            val activity = context.getActivity()

            // All three are required: the service launches the panel, an activity hosts it, and
            // the product's i18nTime is passed as a Long. If any is missing, the tap does nothing
            // beyond the toast.
            if (panelCallerService != null && timeStamp != null && activity != null) {
                // 退出面板时检查是否需要跳到能源管理界面
                activity?.let {
                    if (it is LifecycleOwner) {
                        it.lifecycle.addObserver(lifecycleListener)
                    }
                }

                backFromPanel = SmartServiceHelper.isSupportIntelligence();

                panelCallerService.goUniversalPanel(
                    activity,
                    product?.getUiInfo(),
                    pid,
                    timeStamp.toLong(),
                    null,
                    null
                )
            }
        } else {
            // Remember the tap and allow only one forced load; getProductInfo reopens the page
            // with this context when the product arrives.
            tempContext = context
            shouldTryLoadPid = false
            autoOpenPanel = true

            // 通过主动拉取pid获取product
            serviceOf<AbsFamilyService>()?.currentHomeId?.let {
                // 通过checkEntrance获取的pid
                checkVisibility(it, null, null)
            }
        }
    }

    /**
     * Runs after every successful entrance check, not only after taps, so a later tap usually
     * finds the product already cached.
     */
    private fun getProductInfo(pid: String) {
        energyBusiness.getInfo(pid, true, object : EnergyResultListener {

            override fun onSuccess(product: ProductBean) {
                L.d(TAG, "getProductInfo success")

                this@EnergyDataSource.product = product
                // Only a tap that triggered the load reopens the page, once; ordinary visibility
                // checks just cache the product. Since shouldTryLoadPid is already false, the
                // reopened call takes the panel branch.
                if (autoOpenPanel) {
                    tempContext?.let {
                        clearTempVar()
                        openDetailPage(it)
                    }
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(TAG, "getProductInfo error: $errorCode, $errorMessage")
                clearTempVar()
            }
        })
    }

    companion object {
        private const val TAG = "EnergyMenuItem"

        @JvmStatic
        fun createLifecycleListener(source: EnergyDataSource): SimpleLifecycleWrapper {
            return object : SimpleLifecycleWrapper() {
                override fun onResume(owner: LifecycleOwner) {
                    if (source.backFromPanel) {
                        serviceOf<AbsHomeCommonLogicService>()
                            ?.executeBlock("home_back_from_energy_rn_panel")
                    }
                    // Reset on every resume, so the home block runs at most once per panel visit.
                    source.backFromPanel = false
                }
            }
        }

        @JvmStatic
        fun createEnergyBusiness(): EnergyBusiness {
            return EnergyBusiness()
        }
    }
}
