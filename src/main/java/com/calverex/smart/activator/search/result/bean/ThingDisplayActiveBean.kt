/*
 * Holds the display state of one row in the device search-result list and answers questions about
 * how that device can be activated. A row is built from a scanned device, from an activation-limit
 * record, from a device that is already added, or as a bare title row. Each constructor sets
 * uniqueId and a starting state. Most queries compare scanDeviceBean.supprotActivatorTypeList
 * against fixed mode lists, and title rows answer false to most of them. The deviceState setter
 * clears progress for most states and, once a row is complete, ignores every later state change.
 */
package com.calverex.smart.activator.search.result.bean

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.isSupportObtainWifiListBeforeActive
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum
import java.io.Serializable

/**
 *
 * view model of the list item
 */
class ThingDisplayActiveBean : Serializable {
    /**
     * The setter zeroes process for the listed states before it checks the lock, so it clears
     * progress even on a completed row whose state then stays COMPLETE. PROCESSING and WARNING are
     * not in the list, so they keep the current progress.
     */
    var deviceState: ThingDeviceStateEnum = ThingDeviceStateEnum.DEVICE_ADD_STATE
        set(value) {
            // 清空进度
            if (value == ThingDeviceStateEnum.DEVICE_FAIL_STATE
                || value == ThingDeviceStateEnum.DEVICE_RETRY_STATE
                || value == ThingDeviceStateEnum.DEVICE_COMPLETE_STATE
                || value == ThingDeviceStateEnum.DEVICE_ADD_STATE
                || value == ThingDeviceStateEnum.DEVICE_PROCESS_STATE
                || value == ThingDeviceStateEnum.DEVICE_WIFI_RETRY_STATE
                || value == ThingDeviceStateEnum.DEVICE_LOADING_STATE
            ) {
                process = 0f
            }
            // 生命周内中不能变更状态
            if (field == ThingDeviceStateEnum.DEVICE_COMPLETE_STATE) {
                // A completed row is locked for its lifetime. For example, setting FAIL after
                // COMPLETE leaves the state at COMPLETE, and only process changes.
                return
            }
            field = value
        }

    /**
     * 描述激活进度
     */
    var process: Float = 0f

    var deviceName: String? = null

    var deviceRoomName: String? = null

    var deviceIcon: String? = null

    /**
     * Stays -1 until a caller assigns the row's index; nothing in this class sets it.
     */
    var positionInList: Int = -1


    /**
     * unique ID
     */
    var uniqueId: String

    /**
     * Set to true by changeToMultBle when the mode list is replaced; not in the shown equality or
     * toString logic beyond being printed.
     */
    var isLightningBefore = false

    var is4GAttempted = false;

    var is4GFirstActivating = false;

    /**
     * Supplies the supported-mode list that nearly every query reads. Rows built from a limit
     * record or as a title keep this empty default bean.
     */
    var scanDeviceBean: ThingActivatorScanDeviceBean = ThingActivatorScanDeviceBean()

    var deviceItemType: DeviceItemType = DeviceItemType.NORMAL_ITEM_TYPE

    /**
     * 默认120
     */
    var timeOut: Int = 120

    /** When the device was last found: a row made for it is new (the com/tuya search's check again after a minute). */
    var lastFindTime: Long = System.currentTimeMillis()

    /** The device was found again now. */
    fun updateFindTime() {
        lastFindTime = System.currentTimeMillis()
    }

    /**
     * Filled from the limit record's id or from the added device's devId; scanned rows leave it
     * null.
     */
    var successDevId: String? = null

    var errorMsg: String? = null

    /**
     * Compared by isStrongBindError as an exact string. Only the limit-record constructor fills it
     * here.
     */
    var errorCode: String? = null

    var errorDesc: String? = null

    // 重试时是否开启检测
    var isStartDoubleCheck = false

    /**
     * 是否支持产品替换
     */
    var supportProductReplace: Boolean = false;

    /**
     * 优先配网产品Id
     */
    var priorBindPid: String? = null

    /**
     * Assigned only by the two-argument DeviceBean constructor; every other constructor leaves it
     * null.
     */
    var successDeviceMoreInfoBean: SuccessDeviceMoreInfoBean? = null


    /**
     * Returns true when priorBindPid is neither null nor empty. The value comes from
     * scanDeviceBean.priorProductId in the scanned-device constructor.
     */
    fun isPidBindLast(): Boolean {
        return !TextUtils.isEmpty(priorBindPid)
    }


    /**
     * Each constant carries an int itemType value. The two title types (0 and 1) are the ones
     * isTitleItem treats as non-device rows.
     */
    enum class DeviceItemType constructor(val itemType: Int) {
        SUCCESS_TITLE_ITEM_TYPE(0),
        NORMAL_TITLE_ITEM_TYPE(1),
        NORMAL_ITEM_TYPE(3),
        PAIRING_ASSISTANT_ENTRY_ITEM_TYPE(4);

    }

    /**
     * Defaults to BLE_WIRED; isBleWiredDeviceUseBleWifi is true only after a caller selects
     * BLE_WIFI.
     */
    var selectedActiveModeEnum: ThingDeviceActiveModeEnum? = ThingDeviceActiveModeEnum.BLE_WIRED

    // 需要走异步激活的设备
    private val ASYNC_ACTIVE_MODE_LIST = arrayListOf(
        ThingDeviceActiveModeEnum.SINGLE_BLE,
        ThingDeviceActiveModeEnum.BLE_WIFI,
        ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
        ThingDeviceActiveModeEnum.BT_QRCODE,
        ThingDeviceActiveModeEnum.BLE_CAT1,
        ThingDeviceActiveModeEnum.MESH_GW,
        ThingDeviceActiveModeEnum.MESH_SUB,
        ThingDeviceActiveModeEnum.MULT_MODE,
        ThingDeviceActiveModeEnum.MULT_BLE,
        ThingDeviceActiveModeEnum.SIGMESH_SUB,
        ThingDeviceActiveModeEnum.ZIGBEE_SUB,
        ThingDeviceActiveModeEnum.BEACON,
        ThingDeviceActiveModeEnum.MATTER_DISCOVERY,
        ThingDeviceActiveModeEnum.BLE_WIRED,
        ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE
    )

    // 已经激活成功的列表
    private val ALREAD_ACTIVE_SUCCESS_MODE_LIST = arrayListOf(
        ThingDeviceActiveModeEnum.EZ,
        ThingDeviceActiveModeEnum.EZ_NO_BIND,
        ThingDeviceActiveModeEnum.FREE_PASS,
        ThingDeviceActiveModeEnum.GW_ROUTER,
        ThingDeviceActiveModeEnum.SUB
    )

    // 需要Wifi的设备类型
    private val NEED_WIFI_DEIVCE_TYPE_LIST = arrayListOf(
        ThingDeviceActiveModeEnum.MESH_GW,
        ThingDeviceActiveModeEnum.BLE_WIFI,
        ThingDeviceActiveModeEnum.MULT_MODE,
        ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE
    )

    /**
     * isNeedToken answers true when any supported mode appears here, so one match anywhere in the
     * device's list is enough.
     */
    private val NEED_CREATE_TOKEN_DEVICE_TYPE_LIST = arrayListOf(
        ThingDeviceActiveModeEnum.MULT_MODE,
        ThingDeviceActiveModeEnum.MULT_BLE,
        ThingDeviceActiveModeEnum.LIGHTNING,
        ThingDeviceActiveModeEnum.BLE_CAT1,
        ThingDeviceActiveModeEnum.BLE_WIFI,
        ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
        ThingDeviceActiveModeEnum.WN,
        ThingDeviceActiveModeEnum.MATTER_DISCOVERY
    )

    /**
     * Title rows answer false in isAlreadyActiveSuccess, isASyncDevice, isOnlySupport, isPlugPlay
     * and isSupport, and so in isMultiModeDevice as well.
     */
    private fun isTitleItem(): Boolean {
        return deviceItemType == DeviceItemType.SUCCESS_TITLE_ITEM_TYPE || deviceItemType == DeviceItemType.NORMAL_TITLE_ITEM_TYPE
    }

    /**
     * Replacing the list with a single MULT_BLE drops LIGHTNING. After this call,
     * isSupport(MULT_BLE) and isOnlySupport(MULT_BLE) become true.
     */
    fun changeToMultBle() {
        isLightningBefore = true
        scanDeviceBean.supprotActivatorTypeList = mutableListOf(ThingDeviceActiveModeEnum.MULT_BLE)
    }

    /**
     * 设备是否已经添加
     */
    fun isAlreadyActiveSuccess(): Boolean {
        if (isTitleItem()) {
            return false
        }
        // Any overlap counts. For example, a list of [BLE_WIFI, EZ] is treated as already active
        // because EZ is in the success list.
        return ALREAD_ACTIVE_SUCCESS_MODE_LIST.intersect(scanDeviceBean.supprotActivatorTypeList)
            .isNotEmpty()
    }


    fun isASyncDevice(): Boolean {
        if (isTitleItem()) {
            return false
        }
        val ability = scanDeviceBean.supprotActivatorTypeList

        // The empty check must come before ability[0] is read. LIGHTNING or SUB anywhere in the
        // list rules out async activation, whatever the first entry is.
        if (ability.isNullOrEmpty()
            || scanDeviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.LIGHTNING)
            || scanDeviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.SUB)
        ) {
            return false
        }

        // Only the first mode decides. [BLE_WIFI, EZ] gives true, while [EZ, BLE_WIFI] gives
        // false.
        return ASYNC_ACTIVE_MODE_LIST.contains(ability[0])
    }

    /**
     * PROCESS means the row is ready to activate, while PROCESSING (checked in isActiving) means
     * activation is under way.
     */
    fun isActivatable(): Boolean {
        return ThingDeviceStateEnum.DEVICE_PROCESS_STATE == deviceState
    }

    fun isActiveSuccess(): Boolean {
        return ThingDeviceStateEnum.DEVICE_COMPLETE_STATE == deviceState
    }

    /**
     * LOADING and WARNING also count as activating, so isLoading rows are a subset of these.
     */
    fun isActiving(): Boolean {
        return ThingDeviceStateEnum.DEVICE_PROCESSING_STATE == deviceState
                || ThingDeviceStateEnum.DEVICE_LOADING_STATE == deviceState
                || ThingDeviceStateEnum.WARNING_STATE == deviceState
    }

    /**
     * Both a fresh row and a retry row can be added again; FAIL does not count.
     */
    fun isAddible(): Boolean {
        return ThingDeviceStateEnum.DEVICE_ADD_STATE == deviceState
                || ThingDeviceStateEnum.DEVICE_RETRY_STATE == deviceState
    }

    /**
     * 是否为BleWired 选择ble+WiFi的类型
     */
    fun isBleWiredDeviceUseBleWifi(): Boolean {
        return null != selectedActiveModeEnum && selectedActiveModeEnum == ThingDeviceActiveModeEnum.BLE_WIFI

    }

    /**
     * Unlike isASyncDevice, this matches a Bluetooth mode at any position in the list, not only
     * the first.
     */
    fun isBlueToothTypeDevice(): Boolean {
        val blueToothList = arrayListOf(
            ThingDeviceActiveModeEnum.SINGLE_BLE,
            ThingDeviceActiveModeEnum.BLE_CAT1,
            ThingDeviceActiveModeEnum.BLE_WIFI,
            ThingDeviceActiveModeEnum.MULT_MODE,
            ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
            ThingDeviceActiveModeEnum.MULT_BLE,
            ThingDeviceActiveModeEnum.SIGMESH_SUB,
            ThingDeviceActiveModeEnum.MESH_SUB,
            ThingDeviceActiveModeEnum.MESH_GW,
            ThingDeviceActiveModeEnum.ZIGBEE_SUB,
            ThingDeviceActiveModeEnum.BEACON
        )
        val ability = scanDeviceBean.supprotActivatorTypeList

        // LIGHTNING or SUB anywhere overrides Bluetooth modes. For example, [SINGLE_BLE, SUB]
        // gives false.
        if (ability.contains(ThingDeviceActiveModeEnum.LIGHTNING) || ability.contains(
                ThingDeviceActiveModeEnum.SUB
            )
        ) {
            return false
        }

        return blueToothList.intersect(scanDeviceBean.supprotActivatorTypeList).isNotEmpty()
    }

    fun isFailure(): Boolean {
        return ThingDeviceStateEnum.DEVICE_FAIL_STATE == deviceState
    }

    fun isLoading(): Boolean {
        return ThingDeviceStateEnum.DEVICE_LOADING_STATE == deviceState
    }

    /**
     * Every Matter query below starts with this check, so a null or unset matterDeviceType only
     * matters once MATTER_DISCOVERY is present.
     */
    fun isMatterDevice(): Boolean {
        return scanDeviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.MATTER_DISCOVERY)
    }

    fun isMatterWifiDevice(): Boolean {
        return isMatterDevice() && scanDeviceBean.matterDeviceType == MatterDeviceTypeEnum.WIFI
    }

    fun isMatterThreadSub(): Boolean {
        return isMatterDevice() && scanDeviceBean.matterDeviceType != null &&
                scanDeviceBean.matterDeviceType == MatterDeviceTypeEnum.THREAD
    }

    fun isMatterThreadBleDevice(): Boolean {
        // This requires a Matter Thread device whose matterInfoExtra.featureInfo is non-null and
        // whose isFlagValueEnable(3) check passes. Plain isMatterThreadSub skips the flag test.
        return isMatterDevice() && scanDeviceBean.matterDeviceType != null
                &&
                scanDeviceBean.matterDeviceType == MatterDeviceTypeEnum.THREAD && scanDeviceBean.matterInfoExtra?.featureInfo != null && scanDeviceBean.matterInfoExtra?.featureInfo!!.isFlagValueEnable(
            3
        )
    }

    /**
     * This goes through isSupport, so a LIGHTNING list or a title row yields false even if
     * MULT_MODE is listed.
     */
    fun isMultiModeDevice(): Boolean {
        return isSupport(ThingDeviceActiveModeEnum.MULT_MODE) || isSupport(
            ThingDeviceActiveModeEnum.BLE_WIFI
        )
    }

    fun isNeedToken(): Boolean {
        return scanDeviceBean.supprotActivatorTypeList.intersect(NEED_CREATE_TOKEN_DEVICE_TYPE_LIST)
            .isNotEmpty()
    }

    /**
     * Like isASyncDevice, only the first mode is checked against the Wi-Fi list. A Matter device
     * of Wi-Fi type qualifies regardless of order.
     */
    fun isNeedWifiDevice(): Boolean {
        val ability = scanDeviceBean.supprotActivatorTypeList

        if (ability.contains(ThingDeviceActiveModeEnum.LIGHTNING) || ability.contains(
                ThingDeviceActiveModeEnum.SUB
            )
        ) {
            return false
        }

        if (ability.isNullOrEmpty()) {
            return false
        }
        return NEED_WIFI_DEIVCE_TYPE_LIST.contains(ability[0]) || isMatterWifiDevice()
    }

    /**
     * This is true only for a one-element list equal to activeMode. [MULT_BLE] matches MULT_BLE,
     * but [MULT_BLE, SUB] does not.
     */
    fun isOnlySupport(activeMode: ThingDeviceActiveModeEnum) =
        if (isTitleItem()) {
            false
        } else {
            scanDeviceBean.supprotActivatorTypeList.size == 1 && scanDeviceBean.supprotActivatorTypeList.contains(
                activeMode
            )
        }

    /**
     * MULT_MODE at any position makes the row plug-and-play; this does not apply the LIGHTNING
     * override that isSupport uses.
     */
    fun isPlugPlay(): Boolean {
        if (isTitleItem()) {
            return false
        }
        return this.scanDeviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.MULT_MODE)
    }

    fun isRetryState(): Boolean {
        return ThingDeviceStateEnum.DEVICE_RETRY_STATE == deviceState
    }

    /**
     * This is true only while the row is loading and the shared helper reports the scanned device
     * can fetch a Wi-Fi list before activation.
     */
    fun isSearchWifi(): Boolean {
        return isLoading() && isSupportObtainWifiListBeforeActive(scanDeviceBean)
    }

    /**
     * Any overlap with the three mesh modes counts; title rows are not excluded here.
     */
    fun isSigMeshSubOrMeshSubOrMeshGW(): Boolean {
        val meshTypeList = arrayListOf(
            ThingDeviceActiveModeEnum.SIGMESH_SUB,
            ThingDeviceActiveModeEnum.MESH_SUB,
            ThingDeviceActiveModeEnum.MESH_GW
        )
        val ability = scanDeviceBean.supprotActivatorTypeList
        return meshTypeList.intersect(ability).isNotEmpty()
    }

    /**
     * A non-empty errorCode must equal "DEVICE_ALREADY_BIND" exactly; other codes return false.
     */
    fun isStrongBindError(): Boolean {
        return !TextUtils.isEmpty(errorCode) && errorCode == "DEVICE_ALREADY_BIND"
    }

    /**
     * When LIGHTNING is present, it hides every other mode. For example, [LIGHTNING, MULT_MODE]
     * makes isSupport(MULT_MODE) false but isSupport(LIGHTNING) true.
     */
    fun isSupport(activeMode: ThingDeviceActiveModeEnum) = if (isTitleItem()) {
        false
    } else if (scanDeviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.LIGHTNING)) {
        activeMode == ThingDeviceActiveModeEnum.LIGHTNING
    } else {
        scanDeviceBean.supprotActivatorTypeList.contains(activeMode)
    }


    /**
     * selectedActiveModeEnum, supportProductReplace and priorBindPid are not included in this
     * text.
     */
    override fun toString(): String {
        return "ThingDisplayActiveBean(deviceState=$deviceState, process=$process, deviceName=$deviceName, deviceRoomName=$deviceRoomName, deviceIcon=$deviceIcon, positionInList=$positionInList, uniqueId='$uniqueId', isLightningBefore=$isLightningBefore, scanDeviceBean=$scanDeviceBean, deviceItemType=$deviceItemType, timeOut=$timeOut, successDevId=$successDevId, errorMsg=$errorMsg, errorCode=$errorCode, errorDesc=$errorDesc, isStartDoubleCheck=$isStartDoubleCheck, is4GAttempted=$is4GAttempted, is4GFirstActivating=$is4GFirstActivating, successDeviceMoreInfoBean=$successDeviceMoreInfoBean)"
    }


    /**
     * This builds a row from a scan result and starts it in DEVICE_ADD_STATE by the field default.
     * errorMsg is set to an empty string rather than null.
     */
    constructor(scanDeviceBean: ThingActivatorScanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean
        uniqueId = scanDeviceBean.uniqueId
        this.deviceName = scanDeviceBean.name
        this.deviceIcon = scanDeviceBean.icon
        this.errorMsg = ""
        this.supportProductReplace = scanDeviceBean.supportProductReplace
        this.priorBindPid = scanDeviceBean.priorProductId
        // This branch applies only to product-replace devices. Without a prior product id they
        // start in SCAN_STATE; with one they stay in ADD.
        if (this.supportProductReplace ){
            this.deviceState = ThingDeviceStateEnum.DEVICE_ADD_STATE
            if (TextUtils.isEmpty(this.priorBindPid)){
                this.deviceState = ThingDeviceStateEnum.SCAN_STATE
            }
        }
    }

    /**
     * A limit record becomes a failed row. Its scanDeviceBean stays the empty default, so mode
     * queries see no supported modes.
     */
    constructor(limitBean: ThingDeviceActiveLimitBean) {
        this.successDevId = limitBean.id
        this.uniqueId = limitBean.uniqueId
        this.deviceName = limitBean.name
        this.deviceIcon = limitBean.iconUrl
        this.errorCode = limitBean.errorCode
        this.deviceState = ThingDeviceStateEnum.DEVICE_FAIL_STATE
        this.deviceItemType = DeviceItemType.NORMAL_ITEM_TYPE

        // The record's message is copied into errorDesc only when relyCloud is exactly true; a
        // null value leaves errorDesc null.
        if (limitBean.relyCloud != null && limitBean.relyCloud == true) {
            this.errorDesc = limitBean.errorMsg
        }

    }


    /**
     * Title rows share the fixed id "title" and start as FAIL, which keeps isAddible and
     * isActiving false for them.
     */
    constructor(itemType: DeviceItemType) {
        this.deviceItemType = itemType
        uniqueId = "title"
        this.deviceState = ThingDeviceStateEnum.DEVICE_FAIL_STATE
    }


    /**
     * This builds a row for a device that is already added. It synthesizes a scan bean whose only
     * mode is SUB, so async, Bluetooth and Wi-Fi queries return false.
     */
    constructor(deviceBean: DeviceBean) {
        uniqueId = deviceBean.devId
        this.deviceName = deviceBean.name
        this.deviceIcon = deviceBean.iconUrl
        this.errorMsg = ""
        this.deviceState = ThingDeviceStateEnum.DEVICE_COMPLETE_STATE

        // add success
        val supportList = arrayListOf(ThingActivatorScanType.SUB)
        val activeType = arrayListOf(ThingDeviceActiveModeEnum.SUB)
        this.scanDeviceBean =
            ThingActivatorScanDeviceBean(deviceBean.devId, deviceName, deviceIcon, supportList, activeType)
        successDevId = deviceBean.devId
        // This must follow the COMPLETE assignment because that setter call resets process to 0.
        // Setting it afterwards leaves the row at 100.
        process = 100f
    }

    /**
     * This delegates to the DeviceBean constructor first, so state, ids and progress are already
     * set before the guide info is attached.
     */
    constructor(
        deviceBean: DeviceBean,
        guideBean: SuccessDeviceMoreInfoBean?
    ) : this(deviceBean) {
        successDeviceMoreInfoBean = guideBean
    }
}
