/*
 * Runs device discovery and activation for a search-result screen and republishes the outcomes as
 * flows and LiveData for the UI. startScan passes a shared scan callback to
 * TyActivatorScanDeviceManager; the callback filters found devices before emitting them.
 * startActive attaches a listener to the builder and runs it on a new active manager.
 * Bluetooth-family modes share one manager slot, and other modes are kept in a per-mode map, so
 * cancelActive and cancelAllActive can stop them. The flag isSigMeshSubActiveNow links the two
 * paths: while a SIGMESH_SUB activation runs, the scan callback hides SIGMESH_SUB devices.
 */
package com.tuya.smart.activator.search.result.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit as TYActivatorCoreKit
import com.tuya.smart.activator.core.kit.TyDeviceActivator
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager as ITyActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean as TyActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean as TyActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey as TyActivatorScanKey
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean as TyDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean as TyDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder as TyActivatorScanBuilder
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder as TyDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.callback.IbtConnectListener
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback as TyActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum as TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.kit.listener.ITyPskDeviceActiveListener
import com.tuya.smart.activator.core.kit.scan.TyActivatorScanDeviceManager
import com.tuya.smart.activator.search.result.enums.TyDeviceActiveState
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean as TyDisplayActiveBean
import com.tuya.smart.activator.search.result.util.d
import com.tuya.smart.activator.search.result.util.e
import com.tuya.smart.activator.search.result.util.ScanState
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import unnamed.log

class SearchActiveViewModel(application: Application): AndroidViewModel(application) {

    companion object {
        const val TIMEOUT = 120L
        /**
         * <p>
         * 蓝牙激活超时时间
         */
        const val BLUETOOTH_SCAN_TIMEOUT = 20L
    }

    /**
     * Set when a SIGMESH_SUB activation starts and cleared in that activation's onFinish; while
     * true, deviceFound drops every device that supports SIGMESH_SUB.
     */
    private var isSigMeshSubActiveNow: Boolean = false

    /**
     * Single slot for the current Bluetooth-family activation; starting another Bluetooth mode
     * overwrites it, so only the most recent one can be stopped through this field.
     */
    private var mBlueDeviceActiveManager: ITyActiveManager? = null
    /**
     * Key returned by the main startScan and handed to stopScan; scanFinish sets it back to null.
     */
    private var mScanKey: TyActivatorScanKey? = null
    /**
     * Key of the confirmation search started by startActiveDoubleCheck, kept apart from mScanKey
     * so stopScan does not touch it.
     */
    var mDoubleCheckScanKey: TyActivatorScanKey? = null

    /**
     * replay = 100 keeps the last 100 found devices, so a collector that subscribes late still
     * receives them; anything older is not replayed.
     */
    private val _mScanDevice = MutableSharedFlow<TyDisplayActiveBean>(replay = 100)
    val scanDevice: SharedFlow<TyDisplayActiveBean> = _mScanDevice

    private val _mUpdateDevice = MutableLiveData<TyDisplayActiveBean>()
    /**
     * Exposes the same mutable object as the private field, so outside code can also set values on
     * it.
     */
    val updateDevice: MutableLiveData<TyDisplayActiveBean> =  _mUpdateDevice

    /**
     * Receives unique ids of devices reported again, both from the main scan and from the
     * double-check search.
     */
    private val _mDoubleCheckDevice = MutableLiveData<String>()
    val doubleCheckDevice: MutableLiveData<String> = _mDoubleCheckDevice

    /**
     * No replay and no buffer, so a success pair emitted while nobody collects is dropped rather
     * than delivered later.
     */
    private val _mActiveSucceedDevice = MutableSharedFlow<Pair<TyDeviceActiveModeEnum, DeviceBean>>()
    val activeSucceedDevice: SharedFlow<Pair<TyDeviceActiveModeEnum, DeviceBean>> = _mActiveSucceedDevice

    private val _mScanState = MutableLiveData<ScanState>()
    val scanState: MutableLiveData<ScanState> = _mScanState

    private val _mActiveState = MutableLiveData<TyDeviceActiveState>()
    val activeState: MutableLiveData<TyDeviceActiveState> =  _mActiveState


    /**
     * 配网发生错误回调
     */
    private val _mActiveFailureDevice = MutableSharedFlow<TyDeviceActiveErrorBean>()
    /**
     * Fed by onActiveError and by a double-check search that ends without seeing its device.
     */
    val activeFailureDevice: MutableSharedFlow<TyDeviceActiveErrorBean> = _mActiveFailureDevice

    private val _mActiveLimitedDevice =
        MutableLiveData<Pair<TyDeviceActiveModeEnum, TyDeviceActiveLimitBean>>()
    val activeLimitedDevice: MutableLiveData<Pair<TyDeviceActiveModeEnum, TyDeviceActiveLimitBean>> =
        _mActiveLimitedDevice

    val closePageLiveData = MutableLiveData<Boolean>()

    /**
     * Pairs the uuid with the sl value from onPskDeviceWifiReady; posted only when the uuid is
     * non-null.
     */
    private val _mPskNotifier = MutableLiveData<Pair<String, Int>>()
    val mPskFlowNotifier: MutableLiveData<Pair<String, Int>> = _mPskNotifier

    /**
     * Non-Bluetooth managers keyed by mode; a later startActive with the same mode replaces the
     * stored entry.
     */
    private val mITyActiveMap = mutableMapOf<TyDeviceActiveModeEnum, ITyActiveManager>()

    /**
     * 区分蓝牙激活与非蓝牙激活
     */
    private val mBlueToothActiveModeList: ArrayList<TyDeviceActiveModeEnum> = arrayListOf(
        TyDeviceActiveModeEnum.BLE_CAT1,
        TyDeviceActiveModeEnum.BLE_WIFI,
        TyDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
        TyDeviceActiveModeEnum.MULT_MODE,
        TyDeviceActiveModeEnum.MULT_BLE,
        TyDeviceActiveModeEnum.MESH_SUB,
        TyDeviceActiveModeEnum.MESH_GW,
        TyDeviceActiveModeEnum.SIGMESH_SUB,
        TyDeviceActiveModeEnum.SINGLE_BLE,
        TyDeviceActiveModeEnum.ZIGBEE_SUB
    )
    /**
     * Set by each startScan; an empty list turns off the support-mode filter in deviceFound.
     */
    private var mSearchSupportTypeList: List<TyDeviceActiveModeEnum> = listOf()

    private fun isBlueToothActive(activeMode: TyDeviceActiveModeEnum): Boolean {
        return mBlueToothActiveModeList.contains(activeMode)
    }
    var linkmode = -1

    private val mScanDeviceCallback = object : TyActivatorScanCallback {
        // A device is dropped in three cases: its modes share nothing with a non-empty support
        // list (list [BLE_WIFI] and device [SINGLE_BLE] gives an empty intersection, so it is
        // dropped); a SIGMESH_SUB activation is running and the device supports SIGMESH_SUB; or it
        // supports ZIGBEE_SUB.
        override fun deviceFound(deviceBean: TyActivatorScanDeviceBean) {
            d("deviceFound -------:  $deviceBean")
            //产品支持的配网模式里是否有 扫描到的配网模式 取交集  为空则过滤掉
            if (mSearchSupportTypeList.isNotEmpty() && deviceBean.supprotActivatorTypeList.intersect(
                    mSearchSupportTypeList
                ).isEmpty()
            ) {
                return
            }
            if (isSigMeshSubActiveNow && deviceBean.supprotActivatorTypeList.contains(
                    TyDeviceActiveModeEnum.SIGMESH_SUB
                )
            ) {
                return
            }
            // Applies even when the support list is empty, so ZIGBEE_SUB devices never reach
            // scanDevice.
            if (deviceBean.supprotActivatorTypeList.contains(
                    TyDeviceActiveModeEnum.ZIGBEE_SUB
                )
            ) {
                return
            }
            val tyDisplayActiveBean = TyDisplayActiveBean(deviceBean)
            // emit is a suspend function, so it is launched in viewModelScope and the scan
            // callback returns at once.
            viewModelScope.launch {
                _mScanDevice.emit(tyDisplayActiveBean)
            }
        }

        override fun deviceRepeat(deviceBean: TyActivatorScanDeviceBean) {
            // Repeats bypass the filters above; only the unique id is forwarded.
            _mDoubleCheckDevice.postValue(deviceBean.uniqueId)
        }

        override fun deviceUpdate(deviceBean: TyActivatorScanDeviceBean) {
            d("deviceUpdate -------:  $deviceBean")
            val tyDisplayActiveBean = TyDisplayActiveBean(deviceBean)
            // Goes through postValue, so several updates posted before the main thread runs may
            // collapse into the last one.
            _mUpdateDevice.postValue(tyDisplayActiveBean)
        }

        override fun scanFailure(failureBean: TyActivatorScanFailureBean) {
            // Unlike scanFinish, a failure leaves mScanKey set.
            _mScanState.postValue(ScanState.FAILURE_SCAN)
        }

        override fun scanFinish() {
            _mScanState.postValue(ScanState.FINISH_SCAN)
            mScanKey = null
        }
    }

    /**
     * Emits from a coroutine because the success flow has no buffer and emit must suspend until
     * collectors take the pair.
     */
    internal fun onDeviceActiveSuccess(
        activeMode: TyDeviceActiveModeEnum,
        deviceBean: DeviceBean
    ) {
        viewModelScope.launch {
            log("onDeviceActiveSuccess ----- :viewModelScope launch")
            _mActiveSucceedDevice.emit(Pair(activeMode, deviceBean))
        }
    }

    /**
     * 取消某配网模式的激活
     */
    fun cancelActive(activeMode: TyDeviceActiveModeEnum) {
        d("cancelActive ----- , activeMode = $activeMode")
        when {
            isBlueToothActive(activeMode) -> {
                mBlueDeviceActiveManager?.stopActive()
                mBlueDeviceActiveManager = null
            }
            else -> {
                // The entry is removed first, so the map no longer holds the manager once it is
                // stopped; an unknown mode removes nothing and stops nothing.
                val tyActiveManager = mITyActiveMap.remove(activeMode)
                tyActiveManager?.stopActive()
            }
        }
    }

    /**
     * 取消所有激活
     */
    fun cancelAllActive(){
        d("cancelAllActive---- ${mITyActiveMap}")
        mBlueDeviceActiveManager?.stopActive()
        mBlueDeviceActiveManager=null
        if(mITyActiveMap.isEmpty())
            return
        mITyActiveMap.values.forEach {
            it.stopActive()
        }
        mITyActiveMap.clear()
    }

    /**
     * 重新激活当前正在配网模式
     */
    fun resetActivating(builder: TyDeviceActiveBuilder) {
        // Cancelling first stops and removes the old manager; otherwise startActive would
        // overwrite the map entry or slot and leave the old manager running.
        cancelActive(builder.activeModel)
        startActive(builder)
    }

    /**
     * 激活
     */
    fun startActive(builder: TyDeviceActiveBuilder) {
        d("startActive ---- ,builder = $builder")
        // Returning here means no listener is attached and no manager is created or stored.
        if (builder.activeModel == null) {
            e("startActive, the TyDeviceActiveBuilder#activeModel get null, skip.")
            return
        }
        if (builder.activeModel == TyDeviceActiveModeEnum.SIGMESH_SUB) {
            isSigMeshSubActiveNow = true
        }
        builder.setListener(object : InnerActiveCallback() {

            override fun onActiveSuccess(deviceBean: DeviceBean) {
                d("success ---- ${deviceBean.name},${deviceBean.nodeId},${deviceBean.devId}")
                // A Bluetooth connect follows every success, and both its success and its error
                // forward the same success pair, so the connect result never changes what is
                // reported. DEVICE_ACTIVE_SUCCESS is posted at once and can arrive before the
                // pair.
                TYActivatorCoreKit.getBtConfig().doBTConnect(
                    deviceBean,
                    object : IbtConnectListener {
                        override fun success() {
                            onDeviceActiveSuccess(builder.activeModel, deviceBean)
                        }

                        override fun error(code: String, msg: String) {
                            onDeviceActiveSuccess(builder.activeModel, deviceBean)
                        }
                    })
                _mActiveState.postValue(
                    TyDeviceActiveState.DEVICE_ACTIVE_SUCCESS
                )
            }

            override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                d("error ---- $errorBean")
                // Both early returns skip the failure flow and leave activeState untouched, so the
                // UI sees no error for these codes.
                if (errorBean.errCode == "114") {
                    //手动取消配网
                    e("is manual cancel,dont auto goNextDeviceActivate : id = ${errorBean.id}, activeModel = ${builder.activeModel}")
                    return
                }
                if (errorBean.errCode == "207006") {
                    e("is multmode double start error")
                    return
                }

                // The failure bean goes out from a coroutine, while the error state is posted
                // right away, so the two can reach observers in either order.
                viewModelScope.launch {
                    _mActiveFailureDevice.emit(errorBean)
                }
                _mActiveState.postValue(
                    TyDeviceActiveState.DEVICE_ACTIVE_ERROR
                )
            }

            override fun onFinish() {
                // Only a SIGMESH_SUB activation clears the flag, so finishing another mode keeps
                // SIGMESH_SUB devices hidden from the scan.
                if (isSigMeshSubActiveNow && builder.activeModel == TyDeviceActiveModeEnum.SIGMESH_SUB) {
                    isSigMeshSubActiveNow = false
                }

                _mActiveState.postValue(
                    TyDeviceActiveState.DEVICE_ACTIVE_FINISH
                )
            }

            override fun onFind(devId: String) {
                _mActiveState.postValue(
                    TyDeviceActiveState.DEVICE_FIND
                )
            }

            override fun onBind(devId: String) {
                _mActiveState.postValue(
                    TyDeviceActiveState.DEVICE_BIND
                )
            }

            override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
                d("limit ---- $limitBean")
                _mActiveLimitedDevice.postValue(Pair(builder.activeModel, limitBean))
                _mActiveState.postValue(
                    TyDeviceActiveState.DEVICE_ACTIVE_LIMIT
                )
            }

            override fun onPskDeviceWifiReady(uuid: String?, sl: Int) {
                log("onPskDeviceWifiReady, uuid: $uuid, sl: $sl")
                uuid?.let {
                    _mPskNotifier.postValue(Pair(it, sl))
                }
            }
        })
        // Bluetooth modes replace the single slot without stopping the manager already there;
        // other modes are started first and then stored by mode.
        if (isBlueToothActive(builder.activeModel)) {
            mBlueDeviceActiveManager = TyDeviceActivator.newTyActiveManager()
            mBlueDeviceActiveManager?.startActive(builder)
        } else {
            val tyActiveManager = TyDeviceActivator.newTyActiveManager()
            tyActiveManager.startActive(builder)
            if (builder.activeModel != null) {
                mITyActiveMap[builder.activeModel] = tyActiveManager
            }
        }
    }

    /**
     * If lastFindTime is more than 60000 ms old, a new single-type Bluetooth search runs and
     * activation waits for the target to show up. Otherwise activation starts at once. For
     * example, a device last found 90 seconds ago triggers the search, and one found 20 seconds
     * ago goes straight to startActive.
     */
    fun startActiveDoubleCheck(
        builder: TyDeviceActiveBuilder,
        displayActiveBean: TyDisplayActiveBean
    ) {

        if (System.currentTimeMillis() - displayActiveBean.lastFindTime > 60000) {
            d("startActiveDoubleCheck ------ , ${displayActiveBean}")
            // Captured by the callbacks below; it keeps startActive to one call per search and
            // tells scanFinish whether the target was seen.
            var isFindThisDevice = false
            mDoubleCheckScanKey =
                TyActivatorScanDeviceManager.startBlueToothDeviceSearch(25000L,
                    arrayListOf(ScanType.SINGLE),
                    object : TyActivatorScanCallback {
                        override fun deviceFound(deviceBean: TyActivatorScanDeviceBean) {
                            d("---------  deviceFound:$deviceBean")
                        }

                        // Only repeats are checked, not deviceFound. The first repeat whose
                        // uniqueId matches the builder's device starts activation. Later matches
                        // of that device and repeats of other devices go to doubleCheckDevice.
                        override fun deviceRepeat(deviceBean: TyActivatorScanDeviceBean) {
                            if (TextUtils.equals(
                                    builder.thingActivatorScanDeviceBean.uniqueId,
                                    deviceBean.uniqueId
                                )
                            ) {
                                if (!isFindThisDevice) {
                                    isFindThisDevice = true
                                    startActive(builder)
                                    return
                                }
                            }
                            _mDoubleCheckDevice.postValue(deviceBean.uniqueId)
                        }


                        override fun deviceUpdate(deviceBean: TyActivatorScanDeviceBean) {
                        }

                        override fun scanFailure(failureBean: TyActivatorScanFailureBean) {
                            d("---------  scanFailure:$failureBean")
                        }

                        // If the target was never seen, a failure bean with canRetry = false is
                        // emitted for the displayed device's id and the builder's mode;
                        // activeState is not changed.
                        override fun scanFinish() {
                            d("-------scanFinish------")
                            if (!isFindThisDevice) {
                                viewModelScope.launch {
                                    val tyDeviceActiveErrorBean =
                                        TyDeviceActiveErrorBean().apply {
                                            id = displayActiveBean.uniqueId
                                            mode = builder.activeModel
                                            errCode = "device_double_scan_check_failure"
                                            canRetry = false
                                        }
                                    _mActiveFailureDevice.emit(tyDeviceActiveErrorBean)
                                }
                            }
                        }

                    })
        } else {
            d("doublecheck ---- startActive")
            startActive(builder)
        }
    }

    /**
     * The filter list is stored before the scan starts, so the shared callback already uses it for
     * the first device found.
     */
    fun startScan(
        scanBuilder: TyActivatorScanBuilder,
        searchSupportTypeList: List<TyDeviceActiveModeEnum> = listOf()
    ) {
        d("startScan::scanBuilder=$scanBuilder,searchSupportTypeList=$searchSupportTypeList")
        mSearchSupportTypeList = searchSupportTypeList
        // The new key replaces any earlier one, so stopScan afterwards targets only this scan.
        mScanKey = TyActivatorScanDeviceManager.startScan(scanBuilder, mScanDeviceCallback)
        _mScanState.postValue(ScanState.START_SCAN)
    }

    /**
     * 停止扫描
     */
    fun stopScan() {
        // Passes whatever key is stored, which is null after scanFinish has run.
        TyActivatorScanDeviceManager.stopScan(mScanKey)
    }


    /**
     * No-op base for the listener, so startActive overrides only what it needs; as a nested class
     * rather than an inner one, it holds no reference to the view model.
     */
    open class InnerActiveCallback : ITyPskDeviceActiveListener {
        override fun onActiveSuccess(deviceBean: DeviceBean) {
        }

        override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
        }

        override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
        }

        override fun onFind(devId: String) {
        }

        override fun onBind(devId: String) {
        }

        override fun onFinish() {
        }

        override fun onPskDeviceWifiReady(uuid: String?, sl: Int) {
        }
    }

}
