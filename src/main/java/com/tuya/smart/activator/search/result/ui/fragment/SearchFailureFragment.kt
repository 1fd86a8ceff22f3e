/*
 * Shows the failure screen after a device search fails, with troubleshooting tips chosen by the
 * activation link mode held in the activity-scoped SearchActiveViewModel. When the view is
 * created, it reads the failure arguments, builds the tip list, styles the retry and switch
 * buttons, uploads an event and attaches click handlers. The retry and switch actions return
 * control through ModuleManager.quit with an ActivatorSearchResultQuitBean and then close the
 * activity, while help pages open through UrlRouter. An async service lookup fills
 * manualServiceUrl and reveals the report-problem entry. getStepTips also sets gatewayActive,
 * which clickRetry reads later for gateway sub-device modes.
 */
package com.tuya.smart.activator.search.result.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.tuya.smart.activator.search.result.R
import com.tuya.smart.activator.search.result.business.CommonServiceBusiness
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentSearchFailureBinding
import com.tuya.smart.activator.search.result.plug.api.bean.ActivatorSearchResultQuitBean
import com.tuya.smart.activator.search.result.service.ModuleManager
import com.tuya.smart.activator.search.result.ui.adapter.ActivatorFailureAdapter
import com.tuya.smart.activator.search.result.ui.adapter.OnItemClickListener
import com.tuya.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.tuya.smart.activator.ui.kit.analysis.TyActivatorEventPointsUploadKit
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.data.dataFetch.DataFetchManager
import com.calverex.smart.activator.ui.kit.utils.CacheUtil
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo
import com.tuya.smart.activator_skt_api.TYSktActivator
import com.tuya.smart.activator_skt_api.callback.IResultResponse
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.sdk.TuyaSdk
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import androidx.core.content.ContextCompat as ResourceUtils
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment

import unnamed.logDebug
import unnamed.logInfo
import unnamed.logVerbose

/*
* description：扫描设备失败
*
 */

class SearchFailureFragment : BaseFragment() {
    /**
     * Set in onCreateView. Every other method reaches views through it, so none may run before the
     * view is inflated.
     */
    private lateinit var binding: ActivatorFragmentSearchFailureBinding

    private val TAG = SearchFailureFragment::class.java.simpleName
    /**
     * Meta key passed to getDeviceListByMetaKey in supportWifiAccessories. It selects the devices
     * in the current space that carry it.
     */
    private val SUPPORT_ASSIST_ACTIVE = "supportAssistActive"
    /**
     * Shared with the hosting activity, so linkmode is whatever the earlier search steps stored
     * there. Every branch in this class switches on it.
     */
    private val activityViewModel by activityViewModels<SearchActiveViewModel>()
    /**
     * Filled from arguments in initBundle. For the NB mode, getStepTips shows it in place of the
     * default tip when it is non-empty.
     */
    private var failureMsg = ""
    private var failureCode: String = "-1"
    private var ssid = ""
    /**
     * Written only by getStepTips for ZIGSUB and SUB433 modes. clickRetry depends on it, so
     * initData must have run before a retry click can quit for those modes.
     */
    private var gatewayActive = false
    /**
     * Stays null until the common-service request succeeds. Until then, the report-problem click
     * does nothing.
     */
    private var manualServiceUrl: String? = null
    private val EZ_CONFIG_FAILURE_COUNTS_ONE = 1
    /**
     * Replaced by the result of getStepTips in initData. Then updateStepView may append one more
     * entry before handing the list to the adapter.
     */
    private var stepTexts: ArrayList<String> = arrayListOf()

    companion object {
        private const val PARAM_CONFIG_FAILURE_CODE: String = "config_failure_code"
        private const val PARAM_CONFIG_FAILURE_MSG: String = "config_failure_msg"
    }

    /**
     * One handler shared by the retry, switch-mode and report-problem views, dispatched on the
     * clicked view's id.
     */
    private val mViewClickListener: View.OnClickListener = View.OnClickListener { it ->
        when (it.id) {
            R.id.retry_step_bt -> {
                clickRetry() // 点击重试

            }
            R.id.switch_config_way_bt -> {
                // The switch button only acts in EZ mode. In any other mode the click is ignored
                // and the activity stays open.
                if (activityViewModel.linkmode == ConfigModeEnum.EZ.type) {
                    // Prefers AP step reset when the data provider has one. The quit bean then
                    // carries AP as the mode to go back to.
                    if (ResetDataRepo.dataProvider().isHasStepReset(ConfigModeEnum.AP.type)) {
                        ModuleManager.quit(
                            requireActivity(),
                            ActivatorSearchResultQuitBean(ConfigModeEnum.AP.type, null, true)
                        )
                    } else {
                        // Without AP step-reset data, it falls back to an older AP help page URL
                        // and opens it only when the URL is non-empty.
                        val skipUrl =
                            ResetDataRepo.dataProvider().getOldH5Url(ConfigModeEnum.AP.type)
                        if (!TextUtils.isEmpty(skipUrl)) {
                            gotoStepHelp(skipUrl, true, "")
                        }
                    }
                    // Runs after either branch, so the activity closes even when no URL was found.
                    finishActivity()
                }
            }
            R.id.tv_report_problem -> {
                // The URL is written by the async service callback. If that has not yet succeeded,
                // the click is a no-op.
                manualServiceUrl?.let { it2 ->
                    gotoStepHelp(
                        it2,
                        false,
                        ""
                    )
                }
            }
        }
    }

    /**
     * Called from the service success callback. The report entry only becomes visible, and only
     * gets its listener, when the app's package name matches one of four hard-coded values;
     * otherwise it keeps its layout visibility.
     */
    private fun checkFeedBackShow() {
        val packageName = CacheUtil.getPackageName(TuyaSdk.getApplication())
        if (TextUtils.equals(packageName, "com.tuya.smart") ||
            TextUtils.equals(packageName, "com.tuya.smartlife") ||
            TextUtils.equals(packageName, "com.tuya.smartiot") ||
            TextUtils.equals(packageName, "com.tuya.smartlifeiot")
        ) {
            binding.tvReportProblem.visibility = View.VISIBLE
            binding.tvReportProblem.setOnClickListener(mViewClickListener)
        }
    }

    /**
     * Hands the current link mode back to the module through ModuleManager.quit so the flow can
     * restart, and then always closes this activity.
     */
    private fun clickRetry() {
        logDebug("clickRetry::model" + activityViewModel.linkmode)
        // An unknown link mode returns early, so nothing is quit and the activity is not closed.
        ConfigModeEnum.getFromType(activityViewModel.linkmode) ?: return

        if (activityViewModel.linkmode == ConfigModeEnum.EZ.type ||
            activityViewModel.linkmode == ConfigModeEnum.AP.type
        ) {
            ModuleManager.quit(
                requireActivity(),
                ActivatorSearchResultQuitBean(activityViewModel.linkmode, true)
            )
        } else if (activityViewModel.linkmode == ConfigModeEnum.WA.type || activityViewModel.linkmode == ConfigModeEnum.NB.type) {
            ModuleManager.quit(
                requireActivity(),
                ActivatorSearchResultQuitBean(activityViewModel.linkmode, true)
            )
        } else if (activityViewModel.linkmode == ConfigModeEnum.ZIGSUB.type || activityViewModel.linkmode == ConfigModeEnum.SUB433.type) {
            // For gateway sub-device modes, it quits only when getStepTips found the gateway
            // active. Otherwise it just falls through to finishActivity.
            if (gatewayActive) {
                ModuleManager.quit(
                    requireActivity(),
                    ActivatorSearchResultQuitBean(activityViewModel.linkmode, true)
                )
            }
        } else if (activityViewModel.linkmode == ConfigModeEnum.BT_QRCODE.type) {
            // BT_QRCODE does not call quit. The activity is still closed below.
            logInfo("BT_QRCODE go to activator home page!", TAG)
        } else {
            ModuleManager.quit(
                requireActivity(),
                ActivatorSearchResultQuitBean(activityViewModel.linkmode, true)
            )
        }
        // Reached for every known mode, so a retry always leaves this screen.
        finishActivity()
    }

    @SuppressLint("StringFormatInvalid")
    private fun getStepTips(): ArrayList<String> {
        val stepsTip = arrayListOf<String>()
        var ssidOfGateway: String? = null
        // Default heading, overwritten only in the BT branch.
        binding.tvResponse.text = getString(R.string.ty_activator_add_device_timeout)
        // 根据模式显示不同的提示
        if (activityViewModel.linkmode == ConfigModeEnum.EZ.type) {
            stepsTip.add(getString(R.string.ty_activator_ez_failure1))
            stepsTip.add(getString(R.string.ty_activator_ez_failure2))
            stepsTip.add(getString(R.string.ty_activator_ezAp_failure))
        } else if (activityViewModel.linkmode == ConfigModeEnum.AP.type) {
            stepsTip.add(getString(R.string.ty_activator_ap_failure1))
            stepsTip.add(getString(R.string.ty_activator_ap_failure2))
            stepsTip.add(getString(R.string.ty_activator_confirm_wifi_2_4g_hz))
            stepsTip.add(getString(R.string.ty_activator_ezAp_failure))
            // The extra tip appends the ssid read in initBundle, so initBundle must run before
            // this method.
            if (arguments?.getBoolean("config_psk_support") == true) {
                stepsTip.add(
                    getString(R.string.ty_activator_ap_failure_psk_wifi_connect)
                            + " " + ssid
                )
            }

        } else if (activityViewModel.linkmode == ConfigModeEnum.ZIGSUB.type || activityViewModel.linkmode == ConfigModeEnum.SUB433.type) {
            // The gateway id comes from arguments and defaults to an empty string. It is looked up
            // in the current gateway list to decide which tips to show.
            ssidOfGateway = arguments?.getString("config_gwid", "")

            // 判断是不是激活态网关
            val gatewayList = DataFetchManager.getCurrentAllGatewayList()
            gatewayActive = DataFetchManager.isActiveGateway(gatewayList, ssidOfGateway)
            // 网关激活态:
            if (gatewayActive) {
                val ssidName =
                    DataFetchManager.getGateWayNameById(gatewayList, ssidOfGateway)
                stepsTip.add(getString(R.string.ty_activator_check_device_powered_on))
                val gatewayTip =
                    String.format(getString(R.string.ty_activator_check_gateway_near_router), ssidName)
                stepsTip.add(gatewayTip)
                stepsTip.add(getString(R.string.ty_activator_4g_config_failure2))
            } else {
                stepsTip.add(getString(R.string.ty_activator_switch_gateway))
                stepsTip.add(getString(R.string.ty_activator_check_gateway_online))
            }
        } else if (activityViewModel.linkmode == ConfigModeEnum.QC.type) {
            stepsTip.add(getString(R.string.ty_activator_qrcodeSub_failure))
            stepsTip.add(getString(R.string.ty_activator_ez_failure2))
            stepsTip.add(getString(R.string.ty_activator_ezAp_failure))
            stepsTip.add(getString(R.string.ty_activator_qrcode_failure3))
            stepsTip.add(getString(R.string.ty_activator_qrcode_failure4))
        } else if (activityViewModel.linkmode == ConfigModeEnum.NB.type) {
            // NB shows the caller-supplied failure message as its single tip and uses the generic
            // string only when none was passed.
            if (failureMsg.isNotEmpty()) {
                stepsTip.add(failureMsg)
            } else {
                stepsTip.add(getString(R.string.ty_activator_gprsNB_failure))
            }
        } else if (activityViewModel.linkmode == ConfigModeEnum.WN.type) {
            stepsTip.add(getString(R.string.ty_activator_keep_device_connect_router))
            stepsTip.add(getString(R.string.ty_activator_qrcodeSub_failure))
        } else if (activityViewModel.linkmode == ConfigModeEnum.GPRS.type) {
            stepsTip.add(getString(R.string.ty_activator_gprsNB_failure))
        } else if (activityViewModel.linkmode == ConfigModeEnum.BT.type) {
            // Bluetooth search replaces the heading with a "device not found" text.
            binding.tvResponse.text = getString(R.string.ty_activator_find_not_device)
            stepsTip.add(getString(R.string.ty_activator_qrcodeSub_failure))
            stepsTip.add(getString(R.string.ty_activator_check_device_nearby))
        } else if (activityViewModel.linkmode == ConfigModeEnum.QRCODE.type) {
            stepsTip.add(getString(R.string.ty_activator_check_device_online))
            stepsTip.add(getString(R.string.ty_activator_check_qrcode_or_device_number))
        } else if (activityViewModel.linkmode == ConfigModeEnum.QC_NO_WIFI.type) {
            stepsTip.add(getString(R.string.ty_activator_check_device_online))
            stepsTip.add(getString(R.string.ty_activator_qrcode_failure3))
        } else if (activityViewModel.linkmode == ConfigModeEnum.WA.type) {
            // The assist-device hint is added only when the current space has no device with the
            // assist meta key.
            if (!supportWifiAccessories()) {
                stepsTip.add(getString(R.string.ty_activator_accessory_ensure_contain_assist_device))
            }
            // The target category name feeds the format arguments of the next two strings and may
            // be null.
            val targetInfo = ActivatorContext.getTargetActivatorCategory()
            val categoryName = targetInfo?.name

            stepsTip.add(
                getString(R.string.ty_activator_accessory_assist_device_online)
            )
            stepsTip.add(
                getString(
                    R.string.ty_activator_accessory_reset_ensure,
                    categoryName
                )
            )
            stepsTip.add(
                getString(
                    R.string.ty_activator_accessory_assist_device_near,
                    categoryName
                )
            )
        } else if (activityViewModel.linkmode == ConfigModeEnum.BT_QRCODE.type) {
            stepsTip.add(getString(R.string.ty_activator_qrcodeSub_failure))
            stepsTip.add(getString(R.string.ty_activator_check_device_nearby))
            stepsTip.add(getString(R.string.ty_activator_check_qrcode_or_device_number))
        } else if (activityViewModel.linkmode == ConfigModeEnum.BLE_WIFI.type) {
            stepsTip.add(getString(R.string.ty_activator_feedback_ble_sub_title))
        } else {
            stepsTip.add(getString(R.string.ty_activator_gprsNB_failure))
        }
        return stepsTip
    }

    /**
     * Only BLE_WIFI relabels the retry button. Every other mode keeps the layout's text.
     */
    private fun getSwitchConfigWay() {
        if (activityViewModel.linkmode == ConfigModeEnum.BLE_WIFI.type) {
            binding.retryStepBt.text = getString(R.string.ty_ez_status_failed_know)
        }
    }

    /**
     * Opens a web page through the router's "tuyaweb" target. An empty URL returns without
     * navigating.
     */
    private fun gotoStepHelp(url: String, isRetry: Boolean, title: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        // Keys the router reads: Uri is the page, Login and Toolbar are always true, and
        // extra_from_retry records whether this came from the switch-mode path.
        val bundle = Bundle()
        bundle.putString("Uri", url)
        bundle.putBoolean("Login", true)
        bundle.putBoolean("Toolbar", true)
        bundle.putBoolean("extra_from_retry", isRetry)
        // Title is omitted when empty. Every caller in this class passes an empty title.
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("Title", title)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(requireActivity(), "tuyaweb", bundle))
    }

    /**
     * Must run before initData, since the tips use failureMsg and ssid. Missing arguments leave
     * the defaults "-1" and empty strings.
     */
    private fun initBundle() {
        arguments?.let {
            failureCode = it.getString(PARAM_CONFIG_FAILURE_CODE, "-1")
            failureMsg = it.getString(PARAM_CONFIG_FAILURE_MSG, "")
            ssid = it.getString("config_ssid", "")
        }

    }

    /**
     * Attaches the shared handler to the retry and switch buttons. The report entry gets its
     * listener only in checkFeedBackShow.
     */
    private fun initListener() {
        binding.retryStepBt.setOnClickListener(mViewClickListener)
        binding.switchConfigWayBt.setOnClickListener(mViewClickListener)
    }

    /**
     * The close icon only finishes the activity and does not call ModuleManager.quit.
     */
    private fun initToolbar() {
        binding.toolbar.addLeftAction(ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.CLOSE.resId) {
            finishActivity()
        })
    }

    /**
     * Asynchronous: the report-problem entry appears later, once the service URL arrives. An error
     * leaves it hidden and the URL null.
     */
    private fun isNeedShowManualService() {
        CommonServiceBusiness().getCommonService(object : IResultResponse<String?> {
            override fun onSuccess(result: String?) {
                // A successful but null result still reaches checkFeedBackShow. The report click
                // then stays a no-op because of the null check.
                manualServiceUrl = result
                checkFeedBackShow()
            }

            override fun onError(code: String?, error: String?) {

            }
        })
    }

    /**
     * Looks for devices in the current space that carry the assist meta key.
     */
    private fun supportWifiAccessories(): Boolean {
        val spaceId: Long = TYSktActivator.getBizOperate().spaceId
        val devices = TYSktActivator.getBizOperate()
            .getDeviceListByMetaKey(spaceId, SUPPORT_ASSIST_ACTIVE)
        // A null list and an empty list both count as no support, so the method returns false for
        // either.
        return !(devices == null || devices.isEmpty())
    }

    /**
     * Shows stepTexts in the list. For EZ or AP it first appends a "more questions" line, so three
     * EZ tips become four rows.
     */
    private fun updateStepView() {
        if (activityViewModel.linkmode == ConfigModeEnum.EZ.type ||
            activityViewModel.linkmode == ConfigModeEnum.AP.type
        ) {
            stepTexts.add(getString(R.string.ty_activator_more_question))
        }
        binding.rvStep.layoutManager = LinearLayoutManager(requireContext())
        // Any row click opens the same FAQ page from preferences, whatever the position. If that
        // value is empty, gotoStepHelp returns without navigating.
        val adapter = ActivatorFailureAdapter(requireActivity(), object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                val url = PreferencesUtil.getString("common_config_faq")
                logVerbose("common_config_faq:url is $url", TAG)
                gotoStepHelp(url, false, "")
            }
        })
        binding.rvStep.adapter = adapter
        // Passes the same list instance held in stepTexts.
        adapter.submitList(stepTexts)
    }

    /**
     * 添加设备超时
     */
    private fun uploadTimeoutErrorMsg() {
        // Sends one fixed event id with no extra data. onViewCreated calls this once per view
        // creation.
        TyActivatorEventPointsUploadKit.getInstance()
            .eventUpload("ty_gs4e2zoxcrouo3bw1x1xf4dgpkgya0f9")
    }

    /**
     * Uses the runtime class's simple name as the page name.
     */
    override fun getPageName(): String {
        return this.javaClass.simpleName
    }

    @SuppressLint("StringFormatInvalid", "ResourceAsColor")
    fun initData() {
        isNeedShowManualService()
        // 如果重试多次，显示切新的配网模式视图
        stepTexts = getStepTips()

        if (activityViewModel.linkmode == ConfigModeEnum.EZ.type) {
            val configTarget = ActivatorContext.getTargetActivatorCategory()
            val linkModeTypes = configTarget?.linkModeTypes
            // The switch-mode button appears only when the AP/EZ dialog is disabled and the target
            // supports both EZ and AP.
            if (!ActivatorContext.isApEzDialogEnable
                && linkModeTypes != null
                && linkModeTypes.contains(ConfigModeEnum.EZ.type)
                && linkModeTypes.contains(ConfigModeEnum.AP.type)
            ) {
                binding.switchConfigWayBt.visibility = View.VISIBLE
            }

            // After more than one EZ failure with the dialog disabled, the retry and switch
            // buttons swap to the alternate drawable and colour pair.
            if (ActivatorContext.ezConfigFailureCount > EZ_CONFIG_FAILURE_COUNTS_ONE) {
                if (!ActivatorContext.isApEzDialogEnable) {
                    binding.retryStepBt.setBackgroundResource(R.drawable.shape_config_failure_b3)
                    binding.retryStepBt.setTextColor(
                        ResourceUtils.getColor(
                            requireContext(),
                            R.color.ty_theme_color_b3_n1
                        )
                    )
                    binding.switchConfigWayBt.setBackgroundResource(R.drawable.shape_config_failure_m1)
                    binding.switchConfigWayBt.setTextColor(
                        ResourceUtils.getColor(
                            requireContext(),
                            R.color.ty_theme_color_m1_n1
                        )
                    )
                }
                // The retry hint text changes only when the target's link-mode list contains the
                // integer 2.
                if (linkModeTypes != null && linkModeTypes.contains(2)) {
                    binding.tvRetry.setText(R.string.ty_activator_failure_switch_tips)
                }
            }
        }
        // Called after the EZ styling, so the BLE_WIFI label is set last.
        getSwitchConfigWay()
        updateStepView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached to the container here; the fragment framework attaches the returned root.
        binding = ActivatorFragmentSearchFailureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar() // 初始化toolbar
        // initBundle comes before initData because the tips read argument values. initListener
        // comes last, after the buttons have been styled.
        initBundle() // 初始化参数
        initData() // 初始化和配网模式相关的数据
        uploadTimeoutErrorMsg() // 添加设备超时进行点位上报
        initListener() // 初始化视图事件监听
    }

}
