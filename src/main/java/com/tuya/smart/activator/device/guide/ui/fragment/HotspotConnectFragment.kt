/*
 * Guides the user to join a device's Wi-Fi hotspot (AP mode), then hands off to the next
 * configuration step. On view creation it sets the toolbar, the tip text and the list of suitable
 * hotspot names, and starts a scan through the activity-scoped HotspotConnectViewModel. Scan
 * results arrive through the scanDevice observer and open or extend a single reused
 * ActivatorFindBlueDialog. Each time the user returns to the page after a pause, checkWifiState
 * looks for an AP connection. Every exit path goes through jumpNext, which builds an
 * ActivatorDeviceGuideQuitBean from the ViewModel's credentials and passes it to
 * ActivatorDeviceGuideServiceManager.quit.
 */
package com.tuya.smart.activator.device.guide.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean as TyActivatorScanDeviceBean
import com.tuya.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentHotspotConnectBinding
import com.tuya.smart.activator.device.guide.impl.ActivatorDeviceGuideServiceManager
import com.tuya.smart.activator.device.guide.plug.api.bean.ActivatorDeviceGuideQuitBean
import com.tuya.smart.activator.device.guide.viewmodel.HotspotConnectViewModel
import com.tuya.smart.activator.search.result.plug.api.enums.SearchResultNavEnum
import com.tuya.smart.activator.ui.kit.analysis.TyActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.dialog.ActivatorFindBlueDialog
import com.calverex.smart.activator.ui.kit.extension.getSuitableAPList
import com.calverex.smart.activator.ui.kit.utils.BindDeviceUtils
import com.calverex.smart.activator.device.guide.ui.presenter.HotspotConnectPresenter
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.adapter.TextAdapter
import com.calverex.stencil.base.fragment.BaseFragment
import unnamed.activatorLog

class HotspotConnectFragment : BaseFragment() {

    companion object {
        fun newInstance(): HotspotConnectFragment {
            return HotspotConnectFragment()
        }
    }

    private lateinit var binding: ActivatorFragmentHotspotConnectBinding

    /**
     * Scoped to the host activity, so ssid, pass, token, uuid and the scan state outlive this
     * fragment's view.
     */
    private val activityViewModel by activityViewModels<HotspotConnectViewModel>()

    /**
     * Created lazily on the first usable scan result and then reused; later results are added to
     * it rather than opening a new dialog.
     */
    private var blueDialog: ActivatorFindBlueDialog? = null

    private val presenter = HotspotConnectPresenter()

    /**
     * 首次显示
     */
    private var firstShow: Boolean = true

    override fun getPageName(): String {
        return HotspotConnectFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivatorFragmentHotspotConnectBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // destroy may run more than once, since jumpNext and the dialog's dismiss listener also
        // call it.
        activityViewModel.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Cleared on the first pause, so onResume skips the Wi-Fi check when the page first
        // appears and runs it on every later return, such as coming back from the settings screen
        // that btnNext opens.
        firstShow = false
    }

    override fun onResume() {
        super.onResume()

        if (!firstShow) {
            checkWifiState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initView()
        initListener()
    }

    private fun initListener() {
        binding.apply {
            // Proceeds without a device list, so the quit bean keeps the LOADING search type.
            tvIgnore.setOnClickListener {
                presenter.ignoreBuried()
                jumpNext()
            }

            btnNext.setOnClickListener {
                // The user joins the hotspot in system settings; returning to the app triggers
                // onResume and then checkWifiState.
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                requireActivity().startActivity(intent)
            }
        }

        // Removed by the dialog's dismiss listener, after which no further scan results reach
        // showBlueDialog.
        activityViewModel.scanDevice.observe(viewLifecycleOwner) {
            showBlueDialog(it.scanDeviceBean)
        }
    }

    private fun initToolbar() {
        binding.toolbar.apply {
            addLeftAction(
                ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.CLOSE.resId) {
                    // Closes the host activity directly, without passing a bean to
                    // ActivatorDeviceGuideServiceManager.quit.
                    finishActivity()
                }
            ).hideTitleBarLine()
        }
    }

    /** 首次进入页面:
     * 1.设置提示内容
     * 2.获取wifi列表
     * 3.初始化RecyclerView
     * 4.扫描蓝牙
     */
    private fun initView() {
        setContentTip()
        initAdapter()
        activityViewModel.startScanEnable()
        presenter.initScan()
    }



    /**
     * 检测wifi状态。
     * 检测是否是ap热点。如果是：跳转下一页。
     */
    private fun checkWifiState() {
        // A null or empty current SSID counts as having no Wi-Fi.
        val noWifi = TextUtils.isEmpty(Wifi.currentSsid)
        // Execution continues after jumpNext, so the labels below are still updated even after
        // moving on.
        if (!noWifi && BindDeviceUtils.isAPMode(requireContext())) {
            jumpNext()
        }
        // After the user has been away once, the skip option is shown and the main button is
        // relabelled as reconnect; PSK mode also gives the skip option its own next-step text.
        binding.tvIgnore.isVisible = true
        if (activityViewModel.pskEnable) {
            binding.tvIgnore.text =
                getString(R.string.ty_activator_linkmode_ap_psk_btn_next)
        }
        binding.btnNext.text = getString(R.string.config_reconnect)
    }


    private fun jumpNext(list: List<TyActivatorScanDeviceBean>? = null) {
        // Stops the ViewModel's work before leaving the page.
        activityViewModel.destroy()

        // The default bean has the LOADING search type and carries no device list.
        var bean = ActivatorDeviceGuideQuitBean(
            mode = ConfigModeEnum.AP.type,
            ssid = activityViewModel.ssid,
            pass = activityViewModel.pass,
            token = activityViewModel.token,
            uuid = activityViewModel.uuid,
            timeout = activityViewModel.surplusTime,
            navType = SearchResultNavEnum.LOADING.type,
            pskEnable = activityViewModel.pskEnable,
            sl = activityViewModel.sl
        )

        // A null or empty list keeps the LOADING bean. A list of, say, two devices from the dialog
        // replaces it with a LIST-type bean that carries those two devices.
        if (list?.isNotEmpty() == true) {
            bean = ActivatorDeviceGuideQuitBean(
                mode = ConfigModeEnum.AP.type,
                ssid = activityViewModel.ssid,
                pass = activityViewModel.pass,
                token = activityViewModel.token,
                uuid = activityViewModel.uuid,
                timeout = activityViewModel.surplusTime,
                navType = SearchResultNavEnum.LIST.type,
                pskEnable = activityViewModel.pskEnable,
                sl = activityViewModel.sl,
                scanDeviceBeans = list
            )
        }

        ActivatorDeviceGuideServiceManager.quit(requireActivity(), bean)
    }


    /**
     * 设置页面提示内容
     */
    private fun setContentTip() {
        activatorLog("PSK is enable: ${activityViewModel.pskEnable}", "HotspotConnectFragment")
        var tipOne: String? = null
        var tipTwo: String? = null
        // Only PSK mode replaces the title; both branches use the same second tip.
        if (activityViewModel.pskEnable) {
            binding.tvTitle.text = this@HotspotConnectFragment.getString(R.string.ty_activator_linkmode_ap_psk_title)

            tipOne = this@HotspotConnectFragment.getString(R.string.ty_activator_linkmode_ap_psk_caption_connect)
            tipTwo = getString(R.string.ty_activator_linkmode_ap_psk_caption_back_app)
        } else {
            tipOne = this@HotspotConnectFragment.getString(R.string.ty_activator_linkmode_AP_hotspot_caption_connect)
            tipTwo = getString(R.string.ty_activator_linkmode_ap_psk_caption_back_app)
        }
        // The numbered prefixes mark the two steps in order.
        binding.tvTipOne.text = "➊ $tipOne"
        binding.tvTipTwo.text = "➋ $tipTwo"
    }


    private fun getSuitableApList(): List<String> {
        // In PSK mode the list has a single entry, the ViewModel's ssid, or an empty string when
        // it is null.
        return if (activityViewModel.pskEnable) {
            listOf(activityViewModel.ssid ?: "")
        } else getSuitableAPList(requireContext())
    }

    private fun initAdapter() {
        val adapter = TextAdapter(requireActivity())
        adapter.setLayoutResId(R.layout.activator_item_hotspot_connect)
        adapter.setData(getSuitableApList())

        binding.rv.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
    }


    private fun showBlueDialog(deviceBean: TyActivatorScanDeviceBean) {
        // A result missing either its icon or its name is dropped entirely; it neither opens the
        // dialog nor is added to it.
        if (deviceBean.icon.isNullOrBlank() || deviceBean.name.isNullOrBlank()) return

        if (blueDialog == null) {
            blueDialog = ActivatorFindBlueDialog.Builder(requireActivity())
                .setDeviceBean(deviceBean)
                .setGetConnectClickListener(object : ActivatorFindBlueDialog.GetConnectClickListener {
                    override fun onGetConnect(dialog: Dialog, list: List<TyActivatorScanDeviceBean>) {
                        // Passing the chosen devices makes jumpNext send a LIST-type bean; the
                        // list size is also reported to the analytics uploader.
                        jumpNext(list)
                        TyActivatorEventPointsUploadKit
                            .getInstance().apHotSpotPageScanDeviceNumUpload(list.size, true)
                        dialog.dismiss()
                    }

                }).createDialog()
        }

        blueDialog?.let {
            if (!it.isShowing) {
                // Dismissing the dialog ends the flow of scan results and the ViewModel's work, so
                // it is not reopened by later results.
                it.setOnDismissListener {
                    activityViewModel.scanDevice.removeObservers(viewLifecycleOwner)
                    activityViewModel.destroy()
                }
                it.show()
            } else {
                // While the dialog is already showing, each further valid result is appended to
                // it.
                it.addDeviceBean(deviceBean)
            }
        }
    }


}
