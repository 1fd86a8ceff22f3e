/*
 * Runs the device-pairing list screen. It watches the view model's streams for device updates,
 * successes, new scan results, limit hits, failures and double checks, and applies each result to
 * the matching row in the view. A tap or "add all" goes through startActiveDevice or
 * startActiveByDevice, then preActive (guards plus token or mesh-network setup), then
 * realActiveDevice, which picks a pairing mode and starts it in the view model. Every outcome then
 * calls goNextDeviceActivate, which queues whatever is still activatable. The flags
 * isShowedWifiInput, needWifiDevice and isStartAllDevice work together across the Wi-Fi prompt
 * round trip. mLimitedMap keeps limit records so the feedback dialog can read them later.
 */
package com.tuya.smart.activator.search.result.ui.control

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexboxLayoutManager
import com.tuya.smart.activator.core.kit.TyDeviceActivator
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean as TyActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean as TyDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder as TyDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode as TyDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum as TyDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit as TyActivatorDeviceCoreKit
import com.tuya.smart.activator.plug.mesosphere.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.search.result.R
import com.tuya.smart.activator.search.result.databinding.ActivatorEditDeviceInfoDialogViewBinding
import com.tuya.smart.activator.search.result.plug.api.bean.ActivatorSearchResultQuitBean
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean as TyDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum as TyDeviceStateEnum
import com.tuya.smart.activator.search.result.service.ModuleManager
import com.calverex.smart.activator.search.result.ui.adapter.BindRoomItemAdapter
import com.tuya.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.tuya.smart.activator.search.result.util.RelationBean
import com.tuya.smart.activator.search.result.util.d
import com.tuya.smart.activator.search.result.util.e
import com.tuya.smart.activator.search.result.util.getRoomList
import com.tuya.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.tuya.smart.activator.ui.kit.utils.getString
import com.tuya.smart.activator_skt_api.TYSktActivator
import com.tuya.smart.activator_skt_api.callback.IResultResponse
import com.calverex.smart.android.network.ThingSmartNetWork as TuyaSmartNetWork
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.router.UrlRouter
import com.calverex.smart.sdk.bean.BlueMeshBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.SigMeshBean
import com.tuya.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast as TYToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.dialog.ThingCommonDialog as TYCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog as ITYCommonDialog
import com.calverex.smart.sdk.api.IMeshDevListener
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * mContext must also be a LifecycleOwner that provides lifecycleScope, because init casts it and
 * collects on that scope. A context that is not one fails during construction.
 */
class SearchDeviceListPresenter(val mContext: Context,
                                private val mSearchActiveViewModel: SearchActiveViewModel,
                                val mView: ISearchDeviceListView,
                                private val mGatewayId: String?) {
    //是否展示输入界面
    internal var isShowedWifiInput = false
    /**
     * Looked up once at construction, so later changes to the gateway record are not seen here.
     * When it is null, getGatewayIsSupportPlugPlay returns false and the gateway-limit messages
     * are formatted with a null name.
     */
    private var mGatewayBean: DeviceBean? = TyActivatorDeviceCoreKit.dataInstance.getDev(mGatewayId)

    //是否有点击过全部配网
    internal var isStartAllDevice = false

    //记住当前需要wifi处理的设备
    internal var needWifiDevice: TyDisplayActiveBean? = null

    // room relation bean data
    var mDeviceRelationMap: MutableMap<String, RelationBean> = mutableMapOf()

    /**
     * Created on first use in closePage on the main looper. onDestroy removes its pending finish
     * callbacks so the page is not quit after teardown.
     */
    private var dismissHandler: Handler? = null

    /**
     * Filled from limit events, keyed by device uuid, and read by failureJump through the row's
     * uniqueId to build the feedback request. Nothing in this class removes entries.
     */
    private var mLimitedMap: MutableMap<String, TyDeviceActiveLimitBean> = mutableMapOf()

    /**
     * All subscriptions are registered at construction. LiveData observers and lifecycleScope
     * collectors stop with the owner, so no manual unsubscription is needed.
     */
    init {
        // An update is applied only to the first row whose uniqueId matches. Updates for devices
        // not in the list are logged and dropped.
        mSearchActiveViewModel.updateDevice.observe(mContext as LifecycleOwner) { bean ->
            val list = mView.allData.filter {
                TextUtils.equals(bean.uniqueId, it.uniqueId)
            }
            if (list.isEmpty()) {
                d("updateDevice ---- , not has same device in list !!!!")
                return@observe
            }
            val data = list[0]
            d("updateDevice ---- ," + (data.isActiving() || data.isActivatable()))
            d("updateDevice ---- ," + bean.isAlreadyActiveSuccess())
            // The fresh scan bean is copied before the state checks so that whichever effect runs
            // next shows the latest scan data.
            data.scanDeviceBean = bean.scanDeviceBean
            // A row that is queued or pairing, whose device reports it is already active, is shown
            // as a success straight away. An async row that was mid-pairing also has its session
            // cancelled using its first supported mode, since that session has nothing left to do.
            if (data.isActiving() || data.isActivatable()) {
                if (bean.isAlreadyActiveSuccess()) {
                    mView.itemSuccessEffect(data)
                    if (data.isActiving() && data.isASyncDevice()) {
                        mSearchActiveViewModel.cancelActive(data.scanDeviceBean.supprotActivatorTypeList[0])
                    }
                } else {
                    mView.updateData(data)
                }
            } else {
                mView.updateData(data)
            }

            // Each update, handled or not, may free a slot, so the queue is re-checked.
            goNextDeviceActivate()
        }
        // Success handler: the row the device added stands for is marked successful, then the
        // queue advances (SuccessFlowCollector).
        mContext.lifecycleScope.launch {
            mSearchActiveViewModel.activeSucceedDevice.collect(SuccessFlowCollector(this@SearchDeviceListPresenter))
        }
        // Each device found joins the list, started at once while "add all" runs (FindDeviceFlowCollector).
        mContext.lifecycleScope.launch {
            mSearchActiveViewModel.scanDevice.collect(FindDeviceFlowCollector(this@SearchDeviceListPresenter))
        }

        // Each emission pairs the mode that hit a limit with the limit record. A record with a
        // non-empty uuid is kept for failureJump, and the failure is shown without the retry
        // option.
        mSearchActiveViewModel.activeLimitedDevice.observe(mContext as LifecycleOwner) {
            var failCode = it.second.errorCode
            if (!TextUtils.isEmpty(it.second.uuid)) {
                mLimitedMap.put(it.second.uuid!!, it.second)
            }
            failureDisplayLogic(failCode, it.first, it.second.uuid, false, null)
        }
        mContext.lifecycleScope.launch {
            mSearchActiveViewModel.activeFailureDevice.collect(FailureFlowCollector(this@SearchDeviceListPresenter))
        }

        // The emission is a device uniqueId. Only available rows that can pair over BLE have their
        // find time refreshed, so a device seen again during a double check is not treated as
        // stale.
        mSearchActiveViewModel.doubleCheckDevice.observe(mContext as LifecycleOwner) {
            val list = mView.allAvailableData.filter {
                it.isSupport(TyDeviceActiveModeEnum.BLE_WIFI)
                        || it.isSupport(TyDeviceActiveModeEnum.MULT_MODE)
                        || it.isSupport(TyDeviceActiveModeEnum.MULT_BLE)
                        || it.isSupport(TyDeviceActiveModeEnum.SINGLE_BLE)
                        || it.isSupport(TyDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST)
                        || it.isSupport(TyDeviceActiveModeEnum.BLE_CAT1)
            }
            list.forEach { data ->
                if (TextUtils.equals(it, data.uniqueId)) {
                    //更新数据
                    data.updateFindTime()
                }
            }
        }
    }

    /**
     * 失败有流程需要走时的集中处理
     */
    internal fun failureDisplayLogic(failCode: String?, activeModel: TyDeviceActiveModeEnum?,
                                    uuid: String?, retry: Boolean,
                                    msg: String?) {
        // Maps a failure code to row state. Group modes (LIGHTNING, SUB) fail or retry the whole
        // group; every other mode fails just the row whose uniqueId equals uuid.
        e("failureDisplayLogic ----- , errorcode = $failCode" + ",activeMode = " + activeModel)
        // Default text for codes that no branch below recognises.
        var failureMsg = getString(R.string.ty_activator_add_device_timeout)

        when (activeModel) {
            // A LIGHTNING failure affects every LIGHTNING row. Plug-and-play rows are not failed:
            // they are put back to pending and re-run in another mode. The rest are failed with
            // the timeout text.
            TyDeviceActiveModeEnum.LIGHTNING -> {
                getAllTypeDevice(activeModel).forEach {
                    if (it.isPlugPlay()) {
                        //降级为MULT_BLE重新配网
                        it.errorCode = failCode
                        it.errorMsg = getString(R.string.ty_activator_pairing_device_pending)
                        // Replacing the supported list leaves only MULT_BLE, so realActiveDevice
                        // finds neither LIGHTNING nor SUB, takes index 0 (MULT_BLE) and sends the
                        // row to the double-check path.
                        it.scanDeviceBean.supprotActivatorTypeList = mutableListOf(TyDeviceActiveModeEnum.MULT_BLE)
                        mView.itemStartEffect(listOf(it))
                        startActiveDevice(it)
                    } else {
                        it.errorMsg = failureMsg
                        it.errorCode = failCode
                        mView.itemFailureEffect(arrayListOf(it))
                    }
                }

            }
            // A SUB session covers all SUB rows, so every one gets the same error. When the error
            // is SUB_DEV_OVER_LIMIT, the message includes the gateway name.
            TyDeviceActiveModeEnum.SUB -> {
                val bleMeshList = getAllTypeDevice(TyDeviceActiveModeEnum.SUB)
                if (TextUtils.equals(failCode, TyDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode)) {
                    failureMsg = java.lang.String.format(getString(R.string.ty_activator_zigbeesub_limit_tip), mGatewayBean?.name)
                }
                bleMeshList.forEach {
                    it.errorMsg = failureMsg
                    it.errorCode = failCode
                }
                mView.itemFailureEffect(bleMeshList)
            }
            else -> {
                // The service message is used only for custom_failure_error_code, and only when it
                // is non-null. Every other code either has its own localized text or falls back to
                // the timeout text.
                var reallyFailureMsg: String? = msg
                if (failCode == TyDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode) {
                    reallyFailureMsg = getString(R.string.ty_activator_wifi_password_error)
                    // A wrong password also clears the stored Wi-Fi state and cancels queued rows
                    // that need Wi-Fi, so they are not retried with the same credentials.
                    clearWifiInfo()
                } else if (failCode == TyDeviceActiveErrorCode.NOT_FOUND_ROUTER.errorCode) {
                    reallyFailureMsg = getString(R.string.ty_activator_not_find_wifi)
                } else if (failCode == TyDeviceActiveErrorCode.CANNOT_NOT_CONNECT_ROUTER.errorCode) {
                    reallyFailureMsg = getString(R.string.config_ble_wifi_connot_connect_router)
                } else if (failCode == "GUEST_NOT_SUPPORT_STRONG_BIND") {
                    reallyFailureMsg = getString(R.string.ty_activator_pair_not_complete_account)
                } else if (failCode == "DEVICE_ALREADY_BIND") {
                    reallyFailureMsg = getString(R.string.ty_activator_pair_bind_other)
                } else if (failCode == "207026") {
                    // This numeric code shows the same gateway-limit text, with the gateway name,
                    // that the SUB branch uses for SUB_DEV_OVER_LIMIT.
                    reallyFailureMsg = java.lang.String.format(getString(R.string.ty_activator_zigbeesub_limit_tip), mGatewayBean?.name)
                } else if (failCode == "device_double_scan_check_failure") {
                    reallyFailureMsg = getString(R.string.ty_activator_pair_weak_signal)
                } else if (failCode == "custom_failure_error_code") {
                    if (reallyFailureMsg == null) {
                        reallyFailureMsg = failureMsg
                    }
                } else {
                    reallyFailureMsg = failureMsg
                }
                // Rows are matched by exact uniqueId. TextUtils.equals treats two nulls as equal,
                // so a null uuid matches only rows whose uniqueId is also null.
                val failData = mView.allData.filter {
                    TextUtils.equals(uuid, it.uniqueId)
                }
                failData.forEach {
                    it.errorMsg = reallyFailureMsg
                    it.errorCode = failCode
                }
                // SIGMESH_SUB rows are always shown as failed, even when the failure says a retry
                // is possible.
                if (retry && activeModel != TyDeviceActiveModeEnum.SIGMESH_SUB) {
                    mView.itemRetryEffect(failData)
                } else {
                    mView.itemFailureEffect(failData)
                }
            }
        }

        // Every branch ends by advancing the queue, so one failure never stalls the rows that come
        // after it.
        goNextDeviceActivate()
    }

    private fun clearWifiInfo() {
        // Resetting the flag means the next device that needs Wi-Fi opens the prompt again,
        // instead of being cancelled by startActiveDevice.
        isShowedWifiInput = false
        mView.resetWifiInfo()
        // The saved password is stored under a fixed prefix plus the Wi-Fi name, the same key
        // saveWifiInfo writes.
        TYSecurityPreferenceGlobalUtil.remove("TY_WIFI_PASSWD" + mView.wifiName())
        // Queued rows that need Wi-Fi are cancelled. If the user chose skip on the double-check
        // prompt, MULT_MODE rows stay queued because they can still pair without Wi-Fi.
        var list = mView.allAvailableData.filter {
            it.isActivatable() && it.isNeedWifiDevice()
        }
        if (mView.isClickSkip) {
            list = list.filter { !it.isSupport(TyDeviceActiveModeEnum.MULT_MODE) }
        }
        mView.itemCancelEffect(list)
    }

    private fun closePage() {
        // Rows that are still addible but whose device already reports activation are released on
        // exit. SUB rows are removed one by one; the rest are reset in a batch under the view's
        // token, and only when a token is present.
        val successList = mView.allAvailableData.filter { it.isAddible() }.filter {
            it.isAlreadyActiveSuccess()
        }
        successList.filter { it.isSupport(TyDeviceActiveModeEnum.SUB) }.forEach {
            d("sub device reset ： ${it.scanDeviceBean.name}")
            TyDeviceActivator.removeSubDevice(it.scanDeviceBean)
        }


        val searchScanBean = successList.filter {
            !it.isSupport(TyDeviceActiveModeEnum.SUB)
        }.map {
            it.scanDeviceBean
        }
        if (!TextUtils.isEmpty(mView.token)) {
            TyDeviceActivator.resetDeviceList(listOf(mView.token!!), searchScanBean)
        }
        // Guest accounts with any row failed for a guest or already-bound reason are routed to the
        // complete-user-information page. The page is then closed without the sig-mesh wait below.
        if (TYSktActivator.getBizOperate().isTourist) {
            val touristFailureList = mView.allData.filter {
                (it.errorCode == "GUEST_NOT_SUPPORT_STRONG_BIND"
                        || it.errorCode == "DEVICE_ALREADY_BIND")
            }
            if (touristFailureList.isNotEmpty()) {
                //存在游客模式失败的设备, 提示完善账号才可以
                UrlRouter.execute(
                        UrlRouter.makeBuilder(mContext, "complete_user_information")
                )
                finishActivity()
                return
            }
        }
        // If any SIGMESH_SUB row succeeded, quitting waits behind a loading dialog. It finishes
        // when the mesh listener reports onFinished, and in any case after a 3000 ms fallback.
        val sigMeshList = mView.successData.filter {
            it.isSupport(TyDeviceActiveModeEnum.SIGMESH_SUB)
        }
        if (sigMeshList.isNotEmpty()) {
            val hidePorgress = ProgressUtils.showLoadingDialog(mContext)
            if (dismissHandler == null) {
                dismissHandler = Handler(Looper.getMainLooper())
            }
            dismissHandler?.postDelayed(
                    {
                        if (hidePorgress != null && hidePorgress.window != null) {
                            hidePorgress.dismiss()
                        }
                        finishActivity()
                    },
                    3000
            )
            // Only the first cached sig-mesh network of the current space is restarted and
            // listened to. If the cache is empty, the page finishes at once; the 3000 ms fallback
            // already posted still runs later.
            val sigmeshList = TYSktActivator.getBizOperate().getSigMeshDeviceListFromCache(
                    TYSktActivator.getBizOperate().spaceId
            )
            if (sigmeshList.isNotEmpty()) {
                TyActivatorDeviceCoreKit.getSigMeshClient().startClient(sigmeshList[0])
                val sigMeshDeviceInstance = TyActivatorDeviceCoreKit.newSigMeshDeviceInstance(sigmeshList[0].meshId)
                sigMeshDeviceInstance.registerMeshDevListener(object : IMeshDevListener {
                    override fun onFinished(meshId: String?, devId: String?, devType: Int) {
                        if (hidePorgress != null && hidePorgress.window != null) {
                            hidePorgress.dismiss()
                        }
                        finishActivity()

                    }

                    // On a mesh error, another 3000 ms delayed finish is posted rather than
                    // closing immediately.
                    override fun onError(meshId: String?, devId: String?, code: String?, err: String?) {
                        dismissHandler?.postDelayed(
                                {
                                    if (hidePorgress != null && hidePorgress.window != null) {
                                        hidePorgress.dismiss()
                                    }
                                    finishActivity()
                                },
                                3000
                        )
                    }
                })
            } else {
                finishActivity()
            }
        } else {
            finishActivity()
        }
    }


    internal fun finishActivity() {
        // The quit result is always marked successful and carries the view's success rows, whether
        // or not any device was added.
        val bean = ActivatorSearchResultQuitBean(finished = true, list = mView.successData)
        ModuleManager.quit(mContext, bean)
        //refresh room list
        if (mDeviceRelationMap.isNotEmpty()) {
            TuyaDeviceActivatorImpl.refreshRoomData()
        }
    }

    /**
     * Filters allData, not allAvailableData, so rows in any state are returned, including failed
     * and succeeded ones.
     */
    private fun getAllTypeDevice(activeModel: TyDeviceActiveModeEnum): List<TyDisplayActiveBean> {
        return mView.allData.filter {
            it.isSupport(activeModel)
        }
    }


    /**
     * 获取到data list中当前对应的列表item
     */
    internal fun getCurrentDataInList(deviceBean: DeviceBean, activeModel: TyDeviceActiveModeEnum): TyDisplayActiveBean? {
        // Returns the first matching row, or null when none match. Which DeviceBean field is
        // compared with the row's uniqueId depends on the mode.
        when (activeModel) {
            // SUB rows match by nodeId or devId, then ZIGBEE_SUB rows by nodeId only. A bean with
            // nodeId "A1" matches a SUB row with uniqueId "A1" before any ZIGBEE_SUB row is
            // checked.
            TyDeviceActiveModeEnum.SUB -> {
                val meshList = getAllTypeDevice(TyDeviceActiveModeEnum.SUB)
                meshList.forEach {
                    d("SUB , deviceNodeId = " + deviceBean.nodeId + ",itemData uniqueId = " + it.uniqueId)
                    if (TextUtils.equals(deviceBean.nodeId, it.uniqueId)
                            || TextUtils.equals(deviceBean.devId, it.uniqueId)) {
                        return it
                    }
                }
                val zigbeeSubList: List<TyDisplayActiveBean> = getAllTypeDevice(TyDeviceActiveModeEnum.ZIGBEE_SUB)
                zigbeeSubList.forEach {
                    d("ZIGBEE_SUB , deviceNodeId = " + deviceBean.nodeId + ",itemData uniqueId = " + it.uniqueId)
                    if (TextUtils.equals(deviceBean.nodeId, it.uniqueId)) {
                        return it
                    }
                }
            }
            TyDeviceActiveModeEnum.WN -> {
                val wnList = getAllTypeDevice(activeModel)
                wnList.forEach {
                    if (TextUtils.equals(deviceBean.uuid, it.uniqueId)
                            || TextUtils.equals(deviceBean.devId, it.uniqueId)) {
                        return it
                    }
                }
            }
            // The DeviceBean is ignored here: the first MESH_GW row that is pairing is taken as
            // the one that succeeded.
            TyDeviceActiveModeEnum.MESH_GW -> {
                val meshList = getAllTypeDevice(activeModel)
                meshList.forEach {
                    if (it.isActiving()) {
                        return it
                    }
                }
            }
            else -> {
                val mesList = mView.allData
                // Non-Wi-Fi Bluetooth or sig mesh devices match the scan bean's uniqueId against
                // the mac. Zigbee sub-devices match by nodeId. Everything else matches by uuid,
                // all across the full list.
                if ((deviceBean.isBlueMesh && !deviceBean.isBlueMeshWifi) ||
                        (deviceBean.isSigMesh && !deviceBean.isSigMeshWifi)) {
                    //mesh设备
                    mesList.forEach {
                        if (TextUtils.equals(it.scanDeviceBean.uniqueId, deviceBean.mac)) {
                            d("isSigmeshSub , uniqueId = " + it.scanDeviceBean.uniqueId)
                            return it
                        } else {
                            d("isSigmeshSub, not find in current list data !!!")
                        }
                    }
                } else if (deviceBean.isZigBeeSubDev) {
                    mesList.forEach {
                        d("isZigBeeSubDev , deviceNodeId = " + deviceBean.nodeId + ",itemData uniqueId = " + it.uniqueId)
                        if (TextUtils.equals(deviceBean.nodeId, it.uniqueId)) {
                            return it
                        }
                    }
                } else {
                    mesList.forEach {
                        if (TextUtils.equals(deviceBean.uuid, it.uniqueId)) {
                            return it
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * The first row decides the growth rule. SIGMESH_SUB adds 30 s per row beyond 3, others add 15
     * s per row beyond 5, starting from 120 s and capped at 600 s. Examples: 5 sig-mesh rows give
     * 120+2*30=180; 10 mesh rows give 120+5*15=195; the cap is hit at 19 sig-mesh rows or 37 mesh
     * rows. The list must not be empty.
     */
    private fun getSigmeshOrMeshTimeOut(dataList: List<TyDisplayActiveBean>): Int {
        var baseTime = 120L
        if (dataList[0].isSupport(TyDeviceActiveModeEnum.SIGMESH_SUB)) {
            if (dataList.size > 3) {
                baseTime += (dataList.size - 3) * 30
            }
        } else {
            if (dataList.size > 5) {
                baseTime += (dataList.size - 5) * 15
            }
        }
        if (baseTime > 600) {
            baseTime = 600
        }
        return baseTime.toInt()
    }

    /**
     * 激活完之后的下一个设备配网流程
     */
    internal fun goNextDeviceActivate() {
        // Every activatable non-async row is started at once, but only the first async row is.
        // preActive then also blocks that async row while another async row is pairing, so async
        // devices pair strictly one at a time.
        val activeList = mView.allAvailableData.filter { it.isActivatable() }
        val deviceList = activeList.filter {
            !it.isASyncDevice()
        }
        deviceList.forEach {
            d("start syncDeviceList device list : $it")
            startActiveDevice(it)
        }
        val deviceSyncList = activeList.filter { it.isASyncDevice() }
        if (deviceSyncList.isNotEmpty()) {
            startActiveDevice(deviceSyncList[0])
        }
    }

    /**
     * 是否同步设备当前正在进行添加过程
     */
    private fun hasDeviceActiveNow(): Boolean {
        // Checks the whole list, including non-available rows, for an async device that is still
        // pairing.
        return mView.allData.any { it.isASyncDevice() && it.isActiving() }
    }

    internal fun hasWifiInfo(): Boolean {
        // A non-empty Wi-Fi name is enough; the password is not checked.
        return !TextUtils.isEmpty(mView.wifiName())
    }

    /**
     * 弹出输入弹框
     */
    internal fun openWifiInput(isSkip: Boolean) {
        // Setting the flag before the prompt means a later startActiveDevice for a Wi-Fi row
        // cancels it instead of opening a second prompt.
        isShowedWifiInput = true
        mView.requestWifiInfo(isSkip)
    }


    private fun preActive(activeItem: TyDisplayActiveBean) {
        // The SIGMESH_SUB group is pairing together, so every queued or addible row in it is
        // switched to started before the guards. This happens even when this particular row then
        // returns early.
        if (activeItem.isSupport(TyDeviceActiveModeEnum.SIGMESH_SUB)) {
            val dataList: List<TyDisplayActiveBean> = getAllTypeDevice(TyDeviceActiveModeEnum.SIGMESH_SUB)
            val needActiveList = dataList.filter {
                it.isActivatable() || it.isAddible()
            }
            mView.itemStartEffect(needActiveList)
        }

        //去除锁定状态及成功状态
        if (activeItem.isActiving() || activeItem.isActiveSuccess()
                || activeItem.deviceState == TyDeviceStateEnum.DEVICE_FAIL_STATE) {
            d("${activeItem.deviceName} is activing,please dont start more!!")
            return
        }
        d("presenter --- startActiveDevice : $activeItem")

        // Only one async device may pair at a time.
        if (activeItem.isASyncDevice() && hasDeviceActiveNow()) {
            d("has syncDevice activing !!!," + activeItem.deviceName)
            return
        }

        //部分zigbee蓝牙网关, 需要自行处理下
        if (activeItem.isSupport(TyDeviceActiveModeEnum.ZIGBEE_SUB)
                && !activeItem.isSupport(TyDeviceActiveModeEnum.SUB)
                && getGatewayIsSupportPlugPlay() && hasDeviceActiveNow()) {
            d("has syncDevice activing !!!," + activeItem.deviceName)
            return
        }


        // WN rows are serialized too: if any WN row is pairing, this one waits for
        // goNextDeviceActivate to pick it up later.
        if (activeItem.isSupport(TyDeviceActiveModeEnum.WN)) {
            val wnList = getAllTypeDevice(TyDeviceActiveModeEnum.WN).filter {
                it.isActiving()
            }
            if (wnList.isNotEmpty()) {
                return
            }
        }

        // Rows that need a token get one for the current space first. Rows that need a mesh get
        // their mesh network queried or created first. If either request fails, only this row is
        // failed, not its group.
        if (activeItem.isNeedToken()) {
            d("current device is need create token !,activeMode = ${activeItem.uniqueId}")
            TYSktActivator.getBizOperate().getTokenByRelation(TYSktActivator.getBizOperate().spaceId,
                    object : IResultResponse<String> {
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            mView.itemFailureEffect(listOf(activeItem))
                        }

                        override fun onSuccess(result: String) {
                            val deviceActiveBuilder = TyDeviceActiveBuilder()
                                    .setToken(result)
                            realActiveDevice(activeItem, deviceActiveBuilder)
                        }
                    })
        } else if (activeItem.isSigMeshSubOrMeshSubOrMeshGW()) {
            if (activeItem.isSupport(TyDeviceActiveModeEnum.SIGMESH_SUB)) {
                TYSktActivator.getBizOperate().queryAndCreateSigMeshNetwork(TYSktActivator.getBizOperate().spaceId,
                        object : IResultResponse<SigMeshBean> {
                            override fun onError(errorCode: String?, errorMessage: String?) {
                                mView.itemFailureEffect(listOf(activeItem))
                            }

                            override fun onSuccess(result: SigMeshBean) {
                                // The running mesh client is stopped before activation with the
                                // new network bean.
                                TyActivatorDeviceCoreKit.getSigMeshClient().stopClient()
                                val deviceActiveBuilder = TyDeviceActiveBuilder()
                                        .setCurrentMeshBean(result)
                                realActiveDevice(activeItem, deviceActiveBuilder)
                            }
                        })
            } else {
                TYSktActivator.getBizOperate().queryAndCreateMeshNetwork(TYSktActivator.getBizOperate().spaceId,
                        object : IResultResponse<BlueMeshBean> {
                            override fun onError(errorCode: String?, errorMessage: String?) {
                                mView.itemFailureEffect(listOf(activeItem))
                            }

                            override fun onSuccess(result: BlueMeshBean) {
                                TyActivatorDeviceCoreKit.getBlueMeshClient().stopClient()
                                val deviceActiveBuilder = TyDeviceActiveBuilder()
                                        .setCurrentMeshBean(result)
                                realActiveDevice(activeItem, deviceActiveBuilder)
                            }
                        })
            }
        } else {
            val deviceActiveBuilder = TyDeviceActiveBuilder()
            realActiveDevice(activeItem, deviceActiveBuilder)
        }
    }


    private fun realActiveDevice(activeItem: TyDisplayActiveBean, deviceActiveBuilder: TyDeviceActiveBuilder) {
        d("presenter --- realActiveDevice, $activeItem")
        val activeScanBean = activeItem.scanDeviceBean

        //优先选择LIGHTNING, 其次SUB, 否则取第一个
        var currentActiveMode = activeScanBean.supprotActivatorTypeList
                .findLast { it == TyDeviceActiveModeEnum.LIGHTNING }
        if (currentActiveMode == null) {
            currentActiveMode = activeScanBean.supprotActivatorTypeList
                    .findLast { it == TyDeviceActiveModeEnum.SUB }
            if (currentActiveMode == null) {
                currentActiveMode = activeScanBean.supprotActivatorTypeList[0]
            }
        }
        // Without a Wi-Fi name, a MULT_MODE device drops to MULT_BLE and no credentials are set.
        // Otherwise the current name and password go into the builder.
        if (TextUtils.isEmpty(mView.wifiName())) {
            //降级ble
            if (currentActiveMode == TyDeviceActiveModeEnum.MULT_MODE) {
                currentActiveMode = TyDeviceActiveModeEnum.MULT_BLE
            }
        } else {
            deviceActiveBuilder
                    .setSsid(mView.wifiName())
                    .setPassword(mView.wifiPassword())
        }
        d("gateway zigbeesubEnable = " + mGatewayBean?.zigBeeBleSubEnableStatus)
        // A gateway without plug-and-play cannot take ZIGBEE_SUB, so such rows pair through the
        // SUB session instead.
        if (currentActiveMode == TyDeviceActiveModeEnum.ZIGBEE_SUB && !getGatewayIsSupportPlugPlay()) {
            d("currentMode from zigbee_sub change to sub !!!,gateway zigbeesubEnable = "
                    + mGatewayBean?.zigBeeBleSubEnableStatus)
            currentActiveMode = TyDeviceActiveModeEnum.SUB

        }
        if (!TextUtils.isEmpty(mGatewayId)) {
            deviceActiveBuilder.setGwId(mGatewayId)
        }
        deviceActiveBuilder.apply {
            setContext(mContext)
            setThingActivatorScanDeviceBean(activeScanBean)
            // Default timeout of 120 s. The MESH_SUB, SIGMESH_SUB and LIGHTNING branches override
            // it below.
            setTimeOut(120 * 1000L)
            setActiveModel(currentActiveMode)
            setRelationId(TYSktActivator.getBizOperate().spaceId)
        }
        d("presenter --- realActiveDevice, $currentActiveMode")
        when (currentActiveMode) {
            // One MESH_SUB session covers every MESH_SUB row in any state. Its timeout grows with
            // the row count through getSigmeshOrMeshTimeOut, and the same seconds go to the view's
            // progress.
            TyDeviceActiveModeEnum.MESH_SUB -> {
                val meshList = getAllTypeDevice(currentActiveMode)
                if (meshList.isEmpty()) {
                    return
                }
                val meshDeviceBeans = mutableListOf<TyActivatorScanDeviceBean>()
                meshList.forEach {
                    meshDeviceBeans.add(it.scanDeviceBean)
                }
                deviceActiveBuilder.setMeshSearchBeans(meshDeviceBeans)
                val time = getSigmeshOrMeshTimeOut(meshList)
                deviceActiveBuilder.setTimeOut(time * 1000L)
                mSearchActiveViewModel.startActive(deviceActiveBuilder)

                mView.itemProcessEffect(meshList, time)
            }
            TyDeviceActiveModeEnum.SIGMESH_SUB -> {
                // Unlike MESH_SUB, only queued SIGMESH_SUB rows join the session. If none are
                // queued, nothing starts.
                val meshList = getAllTypeDevice(currentActiveMode)
                val needActiveList = meshList.filter {
                    it.isActivatable()
                }
                if (needActiveList.isEmpty()) {
                    return
                }
                val meshDeviceBeans = mutableListOf<TyActivatorScanDeviceBean>()
                needActiveList.forEach {
                    meshDeviceBeans.add(it.scanDeviceBean)
                }

                deviceActiveBuilder.setMeshSearchBeans(meshDeviceBeans)
                val time = getSigmeshOrMeshTimeOut(needActiveList)
                deviceActiveBuilder.setTimeOut(time * 1000L)
                mSearchActiveViewModel.startActive(deviceActiveBuilder)
                mView.itemProcessEffect(needActiveList, time)
            }
            TyDeviceActiveModeEnum.SUB -> {
                val subList: MutableList<TyDisplayActiveBean> = mutableListOf()
                // A SUB-only row pairs alone. Otherwise all SUB rows, plus ZIGBEE_SUB-only rows
                // when the gateway is not plug-and-play, are batched into one session. Their
                // zigbee mode is switched back to the older sub-device model first.
                if (activeItem.isOnlySupport(TyDeviceActiveModeEnum.SUB)) {
                    subList.add(activeItem)
                } else {
                    val addSubList: List<TyDisplayActiveBean> = getAllTypeDevice(TyDeviceActiveModeEnum.SUB)
                    if (!getGatewayIsSupportPlugPlay()) {
                        val zigbeeSubItems = getAllTypeDevice(TyDeviceActiveModeEnum.ZIGBEE_SUB).filter {
                            //非即插即用网关， 一个网关即是zigbeesub又是sub的产品, 只更改为sub
                            !it.isSupport(TyDeviceActiveModeEnum.SUB)
                        }
                        subList.addAll(zigbeeSubItems)
                    }
                    subList.addAll(addSubList)
                    if (subList.isEmpty()) {
                        return
                    }
                    resetZigbeeSub2OldActiveMode(subList)
                }
                mView.itemProcessEffect(subList)

                val subListScand = subList.map {
                    it.scanDeviceBean
                }
                deviceActiveBuilder.setSubSearchBeans(subListScand)
                mSearchActiveViewModel.startActive(deviceActiveBuilder)
            }

            // All LIGHTNING rows are sent as one batch with their own timeout value.
            TyDeviceActiveModeEnum.LIGHTNING -> {
                val plugBleMeshList = getAllTypeDevice(currentActiveMode)
                if (plugBleMeshList.isEmpty()) {
                    return
                }
                val meshDeviceBeans = mutableListOf<TyActivatorScanDeviceBean>()
                plugBleMeshList.forEach {
                    meshDeviceBeans.add(it.scanDeviceBean)
                }

                deviceActiveBuilder.apply {
                    setTimeOut(120L)
                    setLightningSearchBeans(meshDeviceBeans)
                }
                mSearchActiveViewModel.startActive(deviceActiveBuilder)
                mView.itemProcessEffect(plugBleMeshList)
            }

            // BLE-based modes go through the view model's double-check start, which also takes the
            // row. The doubleCheckDevice stream in init refreshes these rows while that check
            // runs.
            TyDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
            TyDeviceActiveModeEnum.BLE_WIFI, TyDeviceActiveModeEnum.BLE_CAT1,
            TyDeviceActiveModeEnum.MULT_BLE, TyDeviceActiveModeEnum.SPP_WIFI,
            TyDeviceActiveModeEnum.SINGLE_BLE -> {
                mSearchActiveViewModel.startActiveDoubleCheck(deviceActiveBuilder, activeItem)
                mView.itemProcessEffect(arrayListOf(activeItem))
            }

            else -> {
                mSearchActiveViewModel.startActive(deviceActiveBuilder)
                mView.itemProcessEffect(arrayListOf(activeItem))
            }
        }
    }

    /**
     * 重置zigbee子设备active配网模式，变成旧版子设备配网
     */
    private fun resetZigbeeSub2OldActiveMode(bleMeshList: List<TyDisplayActiveBean>) {
        // Asks the core kit to switch these scan beans back to the older sub-device model, using
        // an empty callback.
        val scanList = bleMeshList.map {
            it.scanDeviceBean
        }
        TyActivatorDeviceCoreKit.changeZigBeeSubToOldModel(scanList,
                ResetZigbeeSubResultCallback())
    }

    /**
     * Saves the password under the Wi-Fi name for the next pairing, and only for rows that need
     * Wi-Fi. For MULT_MODE rows it is saved only when the device's wifiEnableState is not 1.
     */
    internal fun saveWifiInfo(activeItem: TyDisplayActiveBean, activeModel: TyDeviceActiveModeEnum,
                             deviceBean: DeviceBean) {
        //存储wifi密码, 用以下次配网
        if (activeItem.isNeedWifiDevice()) {
            if (activeItem.isSupport(TyDeviceActiveModeEnum.MULT_MODE)) {
                //ble配网的设备
                if (deviceBean.wifiEnableState != 1) {
                    TYSecurityPreferenceGlobalUtil.set("TY_WIFI_PASSWD" + mView.wifiName(), mView.wifiPassword())
                }
            } else {

                TYSecurityPreferenceGlobalUtil.set("TY_WIFI_PASSWD" + mView.wifiName(), mView.wifiPassword())
            }
        }
    }

    private fun showMeshCancelDialog(deviceName: String?, meshSubList: List<TyDisplayActiveBean>,
                                     activeModel: TyDeviceActiveModeEnum) {
        // The list needs at least two rows. The dialog names a row other than the tapped one, the
        // first or else the second, so the user sees which other devices would also stop.
        var otherDeviceName = meshSubList[0].deviceName
        if (TextUtils.equals(otherDeviceName, deviceName)) {
            otherDeviceName = meshSubList[1].deviceName
        }
        val finalDeviceName = otherDeviceName
        // With more than two rows the text gives the other device's name plus the total count;
        // with exactly two it names the other device only.
        val txtContent = if (meshSubList.size > 2) {
            String.format(mContext.getString(R.string.ty_activator_activate_stop_dialog_content_muti_device),
                    finalDeviceName, meshSubList.size)
        } else {
            String.format(mContext.getString(R.string.ty_activator_activate_stop_dialog_content_one_device),
                    finalDeviceName)
        }
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, String.format(mContext.getString(R.string.ty_activator_activate_stop_dialog_title), deviceName),
                txtContent, object : FamilyDialogUtils.ConfirmAndCancelListener {
            // On confirm the whole group is cancelled together with its session, then the queue
            // moves on.
            override fun onConfirmClick() {
                mView.itemCancelEffect(meshSubList)
                mSearchActiveViewModel.cancelActive(activeModel)
                goNextDeviceActivate()
            }

            override fun onCancelClick() {
            }
        })
    }

    fun cancelActiveDevice(bean: TyDisplayActiveBean) {
        // Unlike realActiveDevice, there is no SUB preference here: the mode is LIGHTNING if
        // supported, otherwise the first listed. So a row listing [ZIGBEE_SUB, SUB] takes the
        // ZIGBEE_SUB branch.
        var currentActiveMode = bean.scanDeviceBean.supprotActivatorTypeList
                .findLast { it == TyDeviceActiveModeEnum.LIGHTNING }
        if (currentActiveMode == null) {
            currentActiveMode = bean.scanDeviceBean.supprotActivatorTypeList[0]
        }
        when (currentActiveMode) {
            TyDeviceActiveModeEnum.LIGHTNING -> {
                d("lightning devices cancel click : " + bean.deviceName)
                val meshList = getAllTypeDevice(currentActiveMode)
                // A LIGHTNING or SIGMESH_SUB session is shared by its group, so with more than one
                // row the user must confirm cancelling all of them. A lone row is cancelled
                // directly.
                if (meshList.size > 1) {
                    showMeshCancelDialog(bean.deviceName, meshList, currentActiveMode)
                } else {
                    mView.itemCancelEffect(meshList)
                    mSearchActiveViewModel.cancelActive(currentActiveMode)
                }
            }
            TyDeviceActiveModeEnum.MESH_SUB -> {
                // A MESH_SUB row that has not started yet is just un-queued. Otherwise only the
                // MESH_SUB rows that are pairing form the group.
                if (bean.isActivatable()) {
                    mView.itemCancelEffect(listOf(bean))
                    return
                }
                val meshList = getAllTypeDevice(currentActiveMode).filter {
                    it.isActiving()
                }
                if (meshList.size > 1) {
                    showMeshCancelDialog(bean.deviceName, meshList, currentActiveMode)
                } else {
                    mView.itemCancelEffect(meshList)
                    mSearchActiveViewModel.cancelActive(currentActiveMode)
                }
            }

            // Only a plug-and-play gateway's ZIGBEE_SUB pairing can be cancelled.
            // Non-plug-and-play ZIGBEE_SUB and all SUB rows return early here, skipping
            // goNextDeviceActivate.
            TyDeviceActiveModeEnum.ZIGBEE_SUB -> {
                if (getGatewayIsSupportPlugPlay()) {
                    mView.itemCancelEffect(arrayListOf(bean))
                    mSearchActiveViewModel.cancelActive(currentActiveMode)
                } else {
                    d("zigbee by sub devices cannot cancel active !")
                    return
                }
            }
            TyDeviceActiveModeEnum.SUB -> {
                d("sub devices cannot cancel active !")
                return
            }
            TyDeviceActiveModeEnum.SIGMESH_SUB -> {
                val meshList = getAllTypeDevice(currentActiveMode)
                if (meshList.size > 1) {
                    showMeshCancelDialog(bean.deviceName, meshList, currentActiveMode)
                } else {
                    mView.itemCancelEffect(meshList)
                    mSearchActiveViewModel.cancelActive(currentActiveMode)
                }
            }

            else -> {
                // Other modes cancel the session only if this row is pairing, but the row is
                // always marked cancelled.
                if (bean.isActiving()) {
                    mSearchActiveViewModel.cancelActive(currentActiveMode)
                }
                mView.itemCancelEffect(arrayListOf(bean))
            }
        }
        goNextDeviceActivate()
    }

    fun failureJump(bean: TyDisplayActiveBean) {
        val builder = StringBuilder()

        // Builds the troubleshooting text for the failed row's code. DEVICE_ALREADY_BIND instead
        // shows a feedback dialog and returns.
        val errorCode = bean.errorCode
        if (errorCode == TyDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode ||
                errorCode == "207026") {
            builder.append(getString(R.string.ty_activator_pair_zigbee_limit_message))
        } else if (errorCode == TyDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode) {
            //密码错误时不追加排查内容
        } else if (errorCode == TyDeviceActiveErrorCode.NOT_FOUND_ROUTER.errorCode) {
            builder.append(mContext.getString(R.string.ty_activator_add_after_troubleshotting))
            builder.append(":\n")
            builder.append("·")
            builder.append(mContext.getString(R.string.ty_activator_check_wifi_name_correct))
            builder.append("\n")
            builder.append("·")
            builder.append(mContext.getString(R.string.ty_activator_check_wifi_signal_strength))
        } else if (errorCode == TyDeviceActiveErrorCode.CANNOT_NOT_CONNECT_ROUTER.errorCode) {
            builder.append(mContext.getString(R.string.ty_activator_add_after_troubleshotting))
            builder.append(":\n")
            builder.append("·")
            builder.append(mContext.getString(R.string.ty_activator_check_connect_external_network))
            builder.append("\n")
            builder.append("·")
            builder.append(mContext.getString(R.string.ty_activator_check_wifi_unobstructed))
        } else if (errorCode == "GUEST_NOT_SUPPORT_STRONG_BIND") {
            builder.append(mContext.getString(R.string.ty_activator_pair_complete_account_message))
        } else if (errorCode == "DEVICE_ALREADY_BIND") {
            //弹出反馈弹框
            val custom = mView.allData.filter {
                (!it.isActiveSuccess() && it.deviceState != TyDeviceStateEnum.DEVICE_FAIL_STATE)
            }
            val hasOther = custom.isNotEmpty()
            val confirmTxt = getString(R.string.submit)
            val cancelTxt = if (hasOther) {
                getString(R.string.config_nearby_back_alert_no)
            } else {
                getString(R.string.cancel)
            }
            if (hasOther) {
                builder.append(getString(R.string.ty_activator_pairing_unbind_alert_message2))
            } else {
                builder.append(getString(R.string.ty_activator_pairing_unbind_alert_message1))
            }
            TYCommonDialog.Builder(mContext).setTitle(getString(R.string.config_fail_feedback))
                    .setMessageGravity(Gravity.START)
                    .setMessage(builder.toString())
                    .setPositiveButton(confirmTxt, object : ITYCommonDialog.OnClickListener {
                        override fun onClick(dialog: ITYCommonDialog, which: Int) {
                            // Submitting does nothing unless a limit record was stored for this
                            // row. With one, the feedback page opens with that record's ids, and
                            // every queued or pairing row is cancelled together with all sessions.
                            val limited = mLimitedMap.get(bean.uniqueId)
                            limited?.let {
                                val bundle = Bundle()
                                bundle.putString("hdId", it.id)
                                bundle.putString("extra_from", "choose_feedback")
                                bundle.putInt("hdType", 8)
                                bundle.putString("uuid", it.uuid)
                                bundle.putString("deviceName", bean.deviceName)
                                bundle.putString("region", TuyaSmartNetWork.getRegion())
                                UrlRouter.execute(
                                        UrlRouter.makeBuilder(mContext, "add_feedback").putExtras(bundle)
                                )
                                val processList = mView.allData.filter {
                                    it.isActiving() || it.isActivatable()
                                }
                                mView.itemCancelEffect(processList)
                                mSearchActiveViewModel.cancelAllActive()
                            }
                        }
                    })
                    .setNegativeButton(cancelTxt)
                    .setDismissOnTouchOutside(true)
                    .show()
            return
        } else if (errorCode == "device_double_scan_check_failure") {
            builder.append(mContext.getString(R.string.ty_activator_add_after_troubleshotting))
            builder.append(":\n")
            builder.append("·")
            builder.append(mContext.getString(R.string.ty_activator_check_device_powered_on))
            builder.append("\n")
            builder.append("·")
            builder.append(mContext.getString(R.string.ty_activator_check_device_nearby))
        } else {
            builder.append(mContext.getString(R.string.ty_activator_add_after_troubleshotting))
            builder.append(":\n")
            builder.append("·")
            builder.append(mContext.getString(R.string.ty_activator_pair_timeout_check_network))
            builder.append("\n")
            builder.append("·")
            builder.append(mContext.getString(R.string.ty_activator_check_device_nearby))
            builder.append("\n")
            builder.append("·")
            builder.append(mContext.getString(R.string.ty_activator_check_device_powered_on))
        }
        // The row's own error text is the title when set, else the generic timeout text.
        TYCommonDialog.Builder(mContext).setTitle(if (TextUtils.isEmpty(bean.errorMsg)) {
            getString(R.string.ty_activator_add_device_timeout)
        } else {
            bean.errorMsg
        })
                .setMessageGravity(Gravity.START)
                .setMessage(builder.toString())
                .setPositiveButton(mContext.getString(R.string.ty_alert_confirm))
                .setDismissOnTouchOutside(true)
                .show()
    }

    fun getGatewayIsSupportPlugPlay(): Boolean {
        // True only when the gateway's zigBeeBleSubEnableStatus equals 2. Without a gateway it is
        // false, so ZIGBEE_SUB rows then pair as SUB.
        return mGatewayBean?.let {
            it.zigBeeBleSubEnableStatus == 2
        } ?: false
    }

    fun itemTimeOut(tyDisplayActiveBean: TyDisplayActiveBean) {
        d("presenter --- itemTimeOut ----," + tyDisplayActiveBean.deviceState)
        // A timed-out double check still has a running session, which is cancelled by the row's
        // first mode.
        if (tyDisplayActiveBean.isStartDoubleCheck) {
            mSearchActiveViewModel.cancelActive(tyDisplayActiveBean.scanDeviceBean.supprotActivatorTypeList[0])
        }

        // Only a row still in the processing state is failed, so a late timeout never overrides a
        // success or failure already shown.
        if (tyDisplayActiveBean.deviceState == TyDeviceStateEnum.DEVICE_PROCESSING_STATE) {
            mView.itemFailureEffect(listOf(tyDisplayActiveBean))
        }
        goNextDeviceActivate()
    }

    /**
     * 全部配网完成
     */
    fun onClickDoneLogic() {
        // Any row not in the failed state, successes included, makes the user confirm before the
        // page closes.
        val result = mView.allData.filter {
            it.deviceState != TyDeviceStateEnum.DEVICE_FAIL_STATE
        }
        if (result.isNotEmpty()) {
            //弹框警告
            TYCommonDialog.Builder(mContext).setTitle(getString(R.string.ty_activator_pairing_confirm_alert_title))
                    .setMessage(getString(R.string.ty_activator_pairing_confirm_alert_message))
                    .setPositiveButton(getString(R.string.ty_confirm), object : ITYCommonDialog.OnClickListener {
                        override fun onClick(dialog: ITYCommonDialog, which: Int) {
                            closePage()
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel))
                    .show()
        } else {
            closePage()
        }
    }

    fun onDestroy() {
        // Stops all pairing and drops delayed finish callbacks so nothing quits the page after
        // teardown.
        mSearchActiveViewModel.cancelAllActive()
        dismissHandler?.removeCallbacksAndMessages(null)
        dismissHandler = null
    }


    fun restartActiveNeedWifiDevice() {
        // Resumes after the Wi-Fi prompt. It does nothing unless one row was waiting for Wi-Fi or
        // "add all" was pressed.
        if (needWifiDevice == null && !isStartAllDevice) {
            return
        }
        // From here on, rows still missing Wi-Fi are cancelled by startActiveDevice rather than
        // prompting again.
        isShowedWifiInput = true
        if (!hasWifiInfo()) {
            //依然没有输入wifi信息, 此处处理需要二次确认的设备
            if (needWifiDevice != null) {
                //处理取消单个,则面板内容取消显示
                if (needWifiDevice!!.isSupport(TyDeviceActiveModeEnum.MULT_MODE)) {
                    if (mView.isClickSkip) {
                        //激活
                        startActiveDevice(needWifiDevice!!)
                    } else {
                        mView.itemCancelEffect(listOf(needWifiDevice!!))
                    }
                }
            } else {
                // For "add all" with no Wi-Fi, rows that do not need Wi-Fi are started, and
                // MULT_MODE rows too when skip was chosen. The queue then runs.
                if (mView.isClickSkip) {
                    //激活
                    val doubleCheckList = mView.allAvailableData.filter {
                        it.isSupport(TyDeviceActiveModeEnum.MULT_MODE)
                    }
                    mView.itemStartEffect(doubleCheckList)
                }
                val dataList = mView.allAvailableData.filter {
                    !it.isNeedWifiDevice()
                }
                mView.itemStartEffect(dataList)
            }
            //走下一个流程
            goNextDeviceActivate()
            return
        }
        // With Wi-Fi now set, the waiting row restarts, or "add all" runs again with credentials.
        if (needWifiDevice != null) {
            startActiveDevice(needWifiDevice!!)
        } else {
            startAllDevice()
        }
    }

    fun startActiveByDevice(bean: TyDisplayActiveBean) {
        // User tap on one row. Unlike startActiveDevice, it prompts for Wi-Fi even if the prompt
        // was shown before, and only skip on a MULT_MODE row bypasses it.
        if (bean.isNeedWifiDevice() && !hasWifiInfo()) {
            if (bean.isSupport(TyDeviceActiveModeEnum.MULT_MODE) && mView.isClickSkip) {
                //配网双检测弹框的跳过按钮, 不再展示wifi弹框
                mView.itemStartEffect(listOf(bean))
            } else {
                needWifiDevice = bean
                openWifiInput(bean.isSupport(TyDeviceActiveModeEnum.MULT_MODE))
                return
            }
        } else {
            //锁定, 避免二次点击
            mView.itemStartEffect(listOf(bean))
        }
        preActive(bean)
    }

    fun startActiveDevice(bean: TyDisplayActiveBean?) {
        if (null == bean) {
            e("startActiveDevice is null bean !!!")
            return
        }
        // Any earlier waiting row is dropped; only the row that last opened the prompt is resumed
        // by restartActiveNeedWifiDevice.
        needWifiDevice = null
        if (bean.isNeedWifiDevice() && !hasWifiInfo()) {
            if (bean.isSupport(TyDeviceActiveModeEnum.MULT_MODE)) {
                if (mView.isClickSkip) {
                    mView.itemStartEffect(arrayListOf(bean))
                } else {
                    // Once the prompt has been shown, a Wi-Fi row without credentials is cancelled
                    // instead of prompting again. So in one batch only the first such row opens
                    // the prompt.
                    if (isShowedWifiInput) {
                        mView.itemCancelEffect(arrayListOf(bean))
                        return
                    }
                    needWifiDevice = bean
                    openWifiInput(true)
                    return
                }
            } else {
                //需要wifi,但是未输入
                if (isShowedWifiInput) {
                    mView.itemCancelEffect(arrayListOf(bean))
                    return
                } else {
                    needWifiDevice = bean
                    openWifiInput(false)
                    return
                }
            }

        } else {
            //锁定, 避免二次点击
            mView.itemStartEffect(arrayListOf(bean))
        }
        preActive(bean)
    }


    /**
     * Marks "add all" so restartActiveNeedWifiDevice resumes the batch after the prompt.
     */
    fun startAllDevice() {
        isStartAllDevice = true
        val allData = mView.allAvailableData
        val wifiDialogDeviceList = allData.filter {
            it.isAddible()
        }
        val needWifiList = wifiDialogDeviceList.filter {
            it.isNeedWifiDevice() && !it.isSupport(TyDeviceActiveModeEnum.MULT_MODE)
        }
        val needDoubleCheckList = wifiDialogDeviceList.filter {
            it.isSupport(TyDeviceActiveModeEnum.MULT_MODE)
        }
        // Starts immediately when Wi-Fi is known, or when no row needs Wi-Fi and any MULT_MODE
        // rows may skip it. For example, two MULT_MODE rows with skip chosen and no Wi-Fi still
        // start. Otherwise the prompt opens, in double-check form if any addible row is MULT_MODE.
        if ((needWifiList.isEmpty() && (needDoubleCheckList.isEmpty() || mView.isClickSkip)) || hasWifiInfo()) {
            //全部状态变更为处理中
            mView.itemStartEffect(wifiDialogDeviceList)
            goNextDeviceActivate()
        } else {
            val needDoubleStatus = wifiDialogDeviceList.any {
                it.isSupport(TyDeviceActiveModeEnum.MULT_MODE)
            }
            openWifiInput(needDoubleStatus)
        }
    }


    fun startAllDeviceToast() {
        //判断是否可以停止全部配网了
        //如果在第二次点击进来的时候, 全部配网中不包含配网中/可配网设备, 则通知成功
        val nowHasProcessing = mView.allData.filter {
            it.isActivatable() || it.isActiving()
        }
        val waitActivatorList = mView.allAvailableData.filter {
            it.isAddible()
        }
        // Shows nothing while rows are still addible. Once none are, it either ends the "add all"
        // state with a finished toast or reports that "add all" is already running.
        if (waitActivatorList.isEmpty()) {
            if (nowHasProcessing.isEmpty()) {
                isStartAllDevice = false
                TYToast.show(mContext, getString(R.string.ty_activator_add_all_finish))
            } else {
                TYToast.show(mContext, getString(R.string.ty_activator_has_clicked_add_all))
            }

        }
    }

    fun editDeviceInfo(tyDisplayActiveBean: TyDisplayActiveBean) {
        // The edit dialog works on the device created by pairing, so it shows the save-failure
        // toast and stops if that device is missing.
        val devBean = TyActivatorDeviceCoreKit.dataInstance.getDev(tyDisplayActiveBean.successDevId)
        if (devBean == null) {
            TYToast.show(mContext, mContext.getString(R.string.group_save_fail))
            return
        }

        val viewBinding = ActivatorEditDeviceInfoDialogViewBinding.inflate(LayoutInflater.from(mContext))
        val selectedBean = Ref.ObjectRef<RelationBean?>()
        val list: MutableList<RelationBean>? = getRoomList().toMutableList()

        //配置是否默认选择第一个, 没有就不传
        val id = MicroContext.getApplication().getResources().getIdentifier(
                "is_default_choose_first_sub_relation", "bool", mContext.packageName
        )
        var isDefaultSelected = false;
        if (id != 0) {
            isDefaultSelected = MicroContext.getApplication().getResources().getBoolean(id);
        }

        // The room picker is shown only when rooms exist and the module enables relation editing.
        // A room chosen earlier for this device, matched by bean id, is preselected.
        if (list != null && list.isNotEmpty() && ModuleManager.getModuleEnterParam()!!.enableSubRelationEdit) {
            viewBinding.tvRoomBind.visibility = View.VISIBLE
            viewBinding.roomRv.visibility = View.VISIBLE

            if (mDeviceRelationMap.get(devBean.devId) != null) {
                list.forEach {
                    it.isChoose = (mDeviceRelationMap.get(devBean.devId)?.bean?.id == it.bean.id)
                }
            } else {
                //没有选中的关系, 则默认选择第一个; 内部可配置控制
                if (isDefaultSelected && list.isNotEmpty()) {
                    list[0].isChoose = true;
                }
            }
            val roomAdapter = BindRoomItemAdapter(mContext, list)
            // Each click replaces the captured choice. The listener reads it through the lambda at
            // confirm time, so it gets the last click and not a value copied when the dialog
            // opened.
            roomAdapter.setOnItemClickListener {
                selectedBean.element = it
            }
            viewBinding.roomRv.layoutManager = FlexboxLayoutManager(mContext)
            viewBinding.roomRv.adapter = roomAdapter
        } else {
            viewBinding.tvRoomBind.visibility = View.GONE
            viewBinding.roomRv.visibility = View.GONE
        }
        // Name editing follows the module flag, and the field is prefilled with the device's
        // current name.
        viewBinding.devieNameEt.setEnable(ModuleManager.getModuleEnterParam()!!.enableDeviceNameEdit)
        viewBinding.devieNameEt.setEditTextStr(devBean.name)
        TYCommonDialog.Builder(mContext)
                .setTitle(getString(R.string.ty_activator_pairing_edit_alert_title))
                .setDismissOnTouchOutside(false)
                .setCustomView(viewBinding.root)
                .setDismissOnAction(false)
                .setPositiveButton(getString(R.string.action_done),
                        EditDeviceInfoClickListener(viewBinding.root, this@SearchDeviceListPresenter, devBean, selectedBean, tyDisplayActiveBean))
                .setNegativeButton(getString(R.string.action_cancel), DismissClickListener())
                .show()
    }

}
