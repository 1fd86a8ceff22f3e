/*
 * Drives the loading screen shown while a device is searched for or activated during pairing. On
 * view creation it copies pairing parameters from the arguments into the fragment-scoped view
 * model. Then, depending on the shared activity view model's link mode, it either starts a scan
 * (EZ, BT, WN, ZIGSUB, SUB433) or starts activation directly. Scan results and activation state,
 * success, failure and limit events arrive through the activity view model as LiveData and as
 * flows collected on a MainScope; each one advances the step indicator or navigates to the device
 * list or failure screen, with data passed in the fragment arguments. A PSK notification switches
 * to watching Wi-Fi changes, which either resumes activation or hands off to a Wi-Fi guide and
 * finishes the activity.
 */
package com.tuya.smart.activator.search.result.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.whenResumed
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean as TyActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean as TyDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean as TyDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType as TyActivatorScanType
import com.tuya.smart.activator.device.guide.plug.api.bean.ActivatorDeviceGuideBean
import com.tuya.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.tuya.smart.activator.search.result.R
import com.tuya.smart.activator.search.result.databinding.ActivatorFragmentSearchLoadingBinding
import com.tuya.smart.activator.search.result.enums.TyDeviceActiveState
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean as TyDisplayActiveBean
import com.tuya.smart.activator.search.result.ui.control.SearchLoadingPresenter
import com.tuya.smart.activator.search.result.util.ScanState
import com.tuya.smart.activator.search.result.util.d
import com.tuya.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.tuya.smart.activator.search.result.viewmodel.SearchLoadingViewModel
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.constant.getBlueScanDefaultTypeList
import com.tuya.smart.activator.ui.kit.extension.nav
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.android.ble.api.ScanType
import com.tuya.smart.api.MicroContext
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import java.io.Serializable
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.logInfo
import unnamed.logVerbose

/**
 *
 * 搜索结果加载界面
 */
class SearchLoadingFragment : BaseFragment() {

    /**
     * The page name reported to the base fragment is the runtime simple class name, so subclasses
     * report their own name.
     */
    override fun getPageName(): String = this.javaClass.simpleName

    /**
     * Assigned in onCreateView; lifecycle callbacks and launched coroutines dereference it
     * afterwards, so they rely on the view having been created.
     */
    private lateinit var binding: ActivatorFragmentSearchLoadingBinding

    /**
     * Shared with the hosting activity, so scan and activation state outlive this fragment; its
     * linkmode selects nearly every branch here.
     */
    private val activityViewModel: SearchActiveViewModel by activityViewModels()

    /**
     * Fragment-scoped holder of the pairing parameters copied from arguments and of the scan and
     * active builders.
     */
    private val viewModel by viewModels<SearchLoadingViewModel>()

    /**
     * Created in initView during onViewCreated; onResume and onDestroyView use it, so both rely on
     * initView having already run.
     */
    private lateinit var presenter: SearchLoadingPresenter

    /**
     * One scope per view for all collectors and delayed UI steps; cancelling it in onDestroyView
     * drops every pending delay and navigation.
     */
    private var scope = MainScope()

    /**
     * Makes processWifiLogic act only on the first Wi-Fi event; nothing resets it.
     */
    private var hasWifiAlreadyChanged = false

    /**
     * Set only in the direct startActive branch, so onDestroyView cancels activation only for
     * non-scan link modes.
     */
    private var hasActive = false

    /**
     * Registered only after a PSK notification; connect success and network change both lead to
     * the same one-shot check, and failures are ignored.
     */
    private val mWifiCallback = object : Wifi.WifiCallback {
        override fun onWifiConnectSuccess(ssid: String) {
            processWifiLogic()
        }

        override fun onWifiChanged(ssid: String) {
            processWifiLogic()
        }

        override fun onWifiConnectFail(ssid: String) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivatorFragmentSearchLoadingBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    /**
     * Coroutines are cancelled here so delayed step updates cannot run against a destroyed view,
     * and the Wi-Fi callback is removed so it no longer calls back into this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.destroyPermissionUI()
        scope.cancel()
        Wifi.removeWifiCallback(mWifiCallback)
        if (hasActive) {
            activityViewModel.cancelAllActive()
        }
    }

    override fun onPause() {
        super.onPause()
        // The marquee animates only while the fragment is resumed; onResume restarts it.
        binding.marquee.stopPlay()
    }

    override fun onResume() {
        super.onResume()
        binding.marquee.startPlay()
        // For Bluetooth, permission or GPS may have been enabled while the app was paused; on
        // return, if the scan has not started and both checks now pass, the presenter's dialog is
        // dismissed and the scan begins.
        if (activityViewModel.linkmode == ConfigModeEnum.BT.type) {
            if (!presenter.startBt && PermissionUtil.checkGpsAndLocationPermission(requireActivity())) {
                presenter.dismissDialog()
                startBtScan()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scope = MainScope()
        // initBundle runs before initView so the view model already holds the bundle values when
        // initView starts scanning or activation.
        setToolbar()
        initBundle()
        initObserver()
        initView()
        initBackPressed()
    }

    private fun initBundle() {
        // With null arguments nothing is copied and the view model keeps its own defaults.
        arguments?.apply {
            viewModel.apply {
                ssid = getString("config_ssid")
                password = getString("config_pass")
                token = getString("config_token")
                uuid = getString("config_uuid")
                gwid = getString("config_gwid")
                // The safe cast yields null for a missing or differently typed entry instead of
                // throwing.
                scanDeviceBean = getSerializable("config_scan_bean") as? TyActivatorScanDeviceBean
                hgwBean = getParcelable("config_gwinfo")
                // activeModel comes from the activity's link mode, not from the bundle.
                activeModel = getActiveModel(activityViewModel.linkmode)
                pskEnable = getBoolean("config_psk_support")
                // -1 is returned when the "config_psk_sl" key is absent.
                sl = getInt("config_psk_sl", -1)
            }
        }
    }


    private fun initObserver() {
        activityViewModel.apply {
            // Observed with viewLifecycleOwner, so delivery stops once the view is destroyed.
            activeState.observe(viewLifecycleOwner) { state ->
                dispatchActiveState(state)
            }

            // whenResumed suspends handling until the fragment is resumed, so a success emitted
            // while paused is acted on after returning; only the pair's second element feeds the
            // display bean.
            scope.launch {
                activeSucceedDevice.collect {
                    whenResumed {
                        updateToStepThree(TyDisplayActiveBean(it.second))
                    }
                }
            }

            scope.launch {
                activeFailureDevice.collect {
                    whenResumed {
                        dispatchActiveError(it)
                    }
                }
            }
            activeLimitedDevice.observe(viewLifecycleOwner) {
                // Assumes the pair's second element is always a TyDeviceActiveLimitBean; any other
                // type throws ClassCastException here.
                val limitBean = it.second as TyDeviceActiveLimitBean
                val tyDisplayActiveBean =
                    TyDisplayActiveBean(TyDisplayActiveBean.DeviceItemType.NORMAL_ITEM_TYPE)
                tyDisplayActiveBean.uniqueId = limitBean.uuid.orEmpty()
                tyDisplayActiveBean.deviceIcon = limitBean.iconUrl
                tyDisplayActiveBean.deviceName = limitBean.name
                tyDisplayActiveBean.errorCode = limitBean.errorCode
                tyDisplayActiveBean.errorMsg = limitBean.errorMsg
                // Two known error codes get local strings; any other code keeps limitBean.errorMsg
                // unchanged.
                if (tyDisplayActiveBean.errorCode == "DEVICE_ALREADY_BIND") {
                    tyDisplayActiveBean.errorMsg =
                        getString(R.string.ty_activator_pair_bind_other)
                } else if (tyDisplayActiveBean.errorCode == "GUEST_NOT_SUPPORT_STRONG_BIND") {
                    tyDisplayActiveBean.errorMsg =
                        getString(R.string.ty_activator_pair_not_complete_account)
                }
                updateToStepThree(tyDisplayActiveBean)
            }

            // A PSK notification enables PSK, overrides uuid only when the first element is
            // non-null, takes sl from the second, and starts watching Wi-Fi.
            mPskFlowNotifier.observe(viewLifecycleOwner) {
                logInfo("enter into psk3.0 logic.")
                viewModel.pskEnable = true
                it.first?.let { uuid ->
                    viewModel.uuid = uuid as String
                }
                viewModel.sl = it.second
                listenWifiState()
            }
        }
    }

    private fun listenWifiState() {
        // Wifi.init runs again on every notification before the callback is added.
        Wifi.init(MicroContext.getApplication())
        Wifi.addWifiCallback(mWifiCallback)
    }

    private fun processWifiLogic() {
        // The flag is set before launching, so further Wi-Fi events during the five-second wait
        // are dropped; isAdded skips events after detachment.
        if (this.isAdded && !hasWifiAlreadyChanged) {
            hasWifiAlreadyChanged = true
            scope.launch {
                // 等待5秒后比较当前wifi与配网wifi
                delay(5 * 1000L)
                val curSsid = Wifi.getCurrentSsid()
                val preSsid = viewModel.ssid
                logInfo("delay finished, curSsid: $curSsid, preSsid:$preSsid")

                // Activation resumes only if both SSIDs are non-empty and equal: preSsid "home"
                // and curSsid "home" calls resetActivator, while curSsid "" or "office" opens the
                // guide.
                if (!TextUtils.isEmpty(preSsid) && !TextUtils.isEmpty(curSsid) && TextUtils.equals(
                        curSsid,
                        preSsid
                    )
                ) {
                    resetActivator()
                } else {
                    navigateToWifiConnectionGuide()
                }
            }
        }
    }

    private fun resetActivator() {
        logVerbose("SearchLoadingFragment ---- continueActive")
        // Progress text restarts before the same active builder is handed back to the activity
        // view model.
        presenter.startProgress(binding.tvProgress)
        val builder = viewModel.tyDeviceActiveBuilder
        activityViewModel.resetActivating(builder)
    }

    private fun navigateToWifiConnectionGuide() {
        // Passes the stored ssid, password, token, uuid and sl to the guide in AP mode, then
        // finishes the activity so this screen does not remain behind it.
        ActivatorMesophereKit.launch(
            requireActivity(),
            ActivatorDeviceGuideBean(
                ConfigModeEnum.AP.type,
                viewModel.ssid,
                viewModel.password,
                viewModel.token,
                viewModel.uuid,
                null,
                true,
                viewModel.sl
            )
        )
        requireActivity().finish()
    }

    private fun setScanDeviceObserver() {
        // Shared by all four scan paths; progress starts as soon as scanning begins.
        presenter.startProgress(binding.tvProgress)
        val fragment = this
        scope.launch {
            // Collection itself runs only while resumed; each emitted device navigates to the list
            // page with a one-element list after 500 ms.
            whenResumed {
                activityViewModel.scanDevice.collect {
                    // Wi-Fi info is saved only when the found device's scan types include EZ.
                    if (it.scanDeviceBean.scanDeviceTypeList.contains(TyActivatorScanType.EZ)) {
                        presenter.saveWifiInfo()
                    }
                    nav(fragment).navigateAction(
                        R.id.fragment_search_device_list,
                        fragment.arguments?.apply {
                            // The arguments bundle is modified in place, so the config keys
                            // already in it travel along with the list; null arguments pass null.
                            putSerializable("search_device_display_list", arrayListOf(it))
                        },
                        delay = 500
                    )
                }
            }
        }

        activityViewModel.scanState.observe(viewLifecycleOwner) {
            // Both a finished scan and a failed scan route to the failure page; other scan states
            // are ignored.
            if (it == ScanState.FINISH_SCAN || it == ScanState.FAILURE_SCAN) {
                nav(fragment).navigateAction(
                    R.id.action_loading_to_search_failure,
                    arguments,
                    delay = 500
                )
            }
        }
    }

    private fun initView() {
        // Built before the branch because both the scan and the direct-activation paths use it.
        presenter = SearchLoadingPresenter(scope, viewModel, activityViewModel, this)

        // ez、ble、wn、子设备走扫描流程
        if (activityViewModel.linkmode == ConfigModeEnum.EZ.type
            || activityViewModel.linkmode == ConfigModeEnum.BT.type
            || activityViewModel.linkmode == ConfigModeEnum.WN.type
            || activityViewModel.linkmode == ConfigModeEnum.ZIGSUB.type
            || activityViewModel.linkmode == ConfigModeEnum.SUB433.type
        ) {
            checkLinkMode()
        } else {
            // 其他配网走 startActive 方法
            d("SearchLoadingFragment ---- startActive")
            presenter.startProgress(binding.tvProgress)
            activityViewModel.startActive(viewModel.tyDeviceActiveBuilder)
            hasActive = true
        }

        presenter.startMarqueeAnimation(binding.marquee)

        binding.progress.setImageAndStart(R.drawable.config_progress_image_top1)
        binding.stepGroup.apply {
            setStepData(viewModel.stepGroupData)
        }

        // 蓝牙配网、WN配网隐藏进度条
        if (activityViewModel.linkmode == ConfigModeEnum.BT.type
            || activityViewModel.linkmode == ConfigModeEnum.WN.type
        ) {
            binding.stepGroup.visibility = View.INVISIBLE
        }
    }

    private fun setToolbar() {
        // The close icon and system back both only post true to closePageLiveData, leaving the
        // actual closing to its observer.
        binding.toolbar
            .addLeftAction(
                ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.CLOSE.resId) {
                    activityViewModel.closePageLiveData.postValue(true)
                }
            )
            .hideTitleBarLine()
    }

    private fun initBackPressed() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activityViewModel.closePageLiveData.postValue(true)
                }
            }
        )
    }

    private fun updateToStepOne() {
        // Steps 1, 3 and 5 are the only values passed to setCurrentStep, by find, bind and success
        // respectively.
        updateStep(1)
        binding.apply {
            progress.setImageAndStart(R.drawable.config_progress_image_top2)
        }
    }

    private fun updateToStepTwo() {
        scope.launch {
            // Bind waits 1000 ms and success 1500 ms, so close events keep their order: bind at 0
            // s and success at 0.2 s show step 3 at 1.0 s and step 5 at 1.7 s.
            delay(1000)
            updateStep(3)
            binding.apply {
                progress.setImageAndStart(R.drawable.config_progress_image_top3)
            }
        }
    }

    private fun updateToStepThree(displayActiveBean: TyDisplayActiveBean) {
        scope.launch {
            delay(1500)
            updateStep(5)
            binding.apply {
                progress.setImageAndStart(R.drawable.config_progress_image_top3)
            }
            presenter.saveWifiInfo()
            // 逐级向上查找 NavController，找不到则不跳转
            var fragment: Fragment? = this@SearchLoadingFragment
            var controller: NavController? = null
            while (fragment != null) {
                if (fragment is NavHostFragment) {
                    controller = fragment.navController
                    break
                }
                val primaryNavigationFragment = fragment.parentFragmentManager.primaryNavigationFragment
                if (primaryNavigationFragment is NavHostFragment) {
                    controller = primaryNavigationFragment.navController
                    break
                }
                fragment = fragment.parentFragment
            }
            controller?.navigateAction(
                R.id.fragment_search_device_list,
                arguments?.apply {
                    // The single display bean is wrapped in a mutable list and stored under the
                    // same key used by the scan path.
                    mutableListOf(displayActiveBean).let {
                        logInfo("updateToStepThree::putSerializable list -- $it")
                        putSerializable("search_device_display_list", it as Serializable)
                    }
                }
            )
        }
    }

    private fun updateStep(step: Int) {
        binding.apply {
            stepGroup.apply {
                setCurrentStep(step)
            }
        }
    }

    /**
     * Only DEVICE_FIND and DEVICE_BIND move the UI; other states are only logged.
     */
    private fun dispatchActiveState(activeState: TyDeviceActiveState) {
        logInfo("dispatchActiveState::$activeState")
        when (activeState) {
            TyDeviceActiveState.DEVICE_FIND -> updateToStepOne()
            TyDeviceActiveState.DEVICE_BIND -> updateToStepTwo()
            else -> logInfo("dispatchActiveState do not it")
        }
    }

    private fun dispatchActiveError(errorBean: TyDeviceActiveErrorBean) {
        if (activityViewModel.linkmode == ConfigModeEnum.EZ.type) {
            // EZ failures increment a counter kept on ActivatorContext rather than in this
            // fragment.
            ActivatorContext.ezConfigFailureCount += 1
        }
        // Failure code, message, ssid and gwid are written into the arguments bundle before
        // navigating after 500 ms.
        nav(this).navigateAction(R.id.action_loading_to_search_failure, arguments?.apply {
            putString("config_failure_code", errorBean.errCode)
            putString("config_failure_msg", errorBean.errMsg)
            putString("config_ssid", viewModel.ssid)
            putSerializable("config_gwid", viewModel.gwid)
        }, delay = 500)
    }

    /**
     * Only the five scan link modes reach here from initView; any other value starts nothing.
     */
    private fun checkLinkMode() {
        val linkMode = activityViewModel.linkmode
        if (linkMode == ConfigModeEnum.EZ.type) {
            startEzScan()
        } else if (linkMode == ConfigModeEnum.BT.type) {
            checkPermission()
        } else if (linkMode == ConfigModeEnum.WN.type) {
            startWnScan()
        } else if (linkMode == ConfigModeEnum.ZIGSUB.type || linkMode == ConfigModeEnum.SUB433.type) {  //子设备
            startSubScan()
        }
    }

    private fun checkPermission() {
        // Permission ladder: both checks pass, scan now; location permission missing, request it
        // and scan in the callback; system GPS off, ask and scan in the callback.
        if (PermissionUtil.checkGpsAndLocationPermission(requireActivity())) {
            startBtScan()
        } else if (!PermissionUtil.checkLocationPermission(requireActivity())) {
            presenter.requestLocationPermission {
                startBtScan()
            }
        } else if (!PermissionUtil.checkSystemGPSLocation(requireActivity())) {
            presenter.checkLocation {
                startBtScan()
            }
        }
    }

    private fun startEzScan() {
        // 初始化scan，EZ配网下允许同时搜索多种设备
        viewModel.tyActivatorScanBuilder.apply {
            setBlueScanDeviceTypeList(arrayListOf(ScanType.SINGLE))
            setScanTypeList(arrayListOf(TyActivatorScanType.EZ, TyActivatorScanType.BLUETOOTH))
        }.let {
            activityViewModel.startScan(it, viewModel.supportTypeList())
        }
        setScanDeviceObserver()
    }

    private fun startBtScan() {
        // startBt lives on the presenter and is shared with onResume, so whichever path gets there
        // first starts the one Bluetooth scan.
        if (!presenter.startBt) {
            // startBt 保证蓝牙扫描只启动一次
            presenter.startBt = true
            viewModel.tyActivatorScanBuilder.apply {
                setBlueScanDeviceTypeList(getBlueScanDefaultTypeList())
                setScanTypeList(arrayListOf(TyActivatorScanType.BLUETOOTH))
            }.let {
                activityViewModel.startScan(it)
            }
            setScanDeviceObserver()
            // Bluetooth scanning also shows the presenter-driven no-device tip card.
            presenter.showBlueNotFindTip(
                binding.cardBlueFindTip.cdNoDeviceFind,
                binding.cardBlueFindTip.tvNoDeviceFind
            )
        }
    }

    private fun startSubScan() {
        // Sub-device modes scan with the SUB type only.
        viewModel.tyActivatorScanBuilder.apply {
            setBlueScanDeviceTypeList(arrayListOf(ScanType.SINGLE))
            setScanTypeList(arrayListOf(TyActivatorScanType.SUB))
        }.let {
            activityViewModel.startScan(it)
        }
        setScanDeviceObserver()
    }

    private fun startWnScan() {
        // WN mode scans for local gateways only.
        viewModel.tyActivatorScanBuilder.apply {
            setBlueScanDeviceTypeList(arrayListOf(ScanType.SINGLE))
            setScanTypeList(arrayListOf(TyActivatorScanType.LOCAL_GATEWAY))
        }.let {
            activityViewModel.startScan(it)
        }
        setScanDeviceObserver()
    }
}
