/*
 * Provides one process-wide facade for association control that splits calls between two back
 * ends. Two-way (double) control calls go to a DeviceDoubleControlDataModel, and multi-control
 * linkage calls go to a DeviceMultiControlDataModel. Each method passes its arguments and callback
 * on unchanged and returns whatever the delegate returns, so results arrive through the callbacks.
 * The constructor is private, so callers reach the facade only through instance(). Neither
 * delegate is built until its first call.
 */
package com.calverex.smart.device.control.sdk

import androidx.annotation.Keep
import com.calverex.smart.device.control.sdk.api.IDeviceControlManager
import com.calverex.smart.device.control.sdk.api.IDeviceDoubleControlManager
import com.calverex.smart.device.control.sdk.api.IDeviceMultiControlManager
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlDPRelationResp
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlGroupResp
import com.calverex.smart.device.control.sdk.api.bean.DeviceDpParamsReq
import com.calverex.smart.device.control.sdk.api.bean.DeviceMultiControlDpInfoResp
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlNonCallback
import com.calverex.smart.device.control.sdk.datamodel.DeviceDoubleControlDataModel
import com.calverex.smart.device.control.sdk.datamodel.DeviceMultiControlDataModel
import com.calverex.smart.device.multicontrol.bean.DevLinkBean
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean
import kotlin.jvm.JvmStatic

/**
 * Implements IDeviceControlManager purely by delegation, and because all callers share one
 * instance, they also share the same two data model objects.
 */
@Keep
class AssociationControlManager private constructor() : IDeviceControlManager {

    /**
     * The companion holds the single shared instance, which is created on demand rather than when
     * the class loads.
     */
    companion object {
        private const val TAG = "AssociationControlManager"

        /**
         * Volatile means that a thread reading a non-null value outside the lock sees a fully
         * constructed manager.
         */
        @Volatile
        private var mInstance: AssociationControlManager? = null

        @JvmStatic
        fun instance(): AssociationControlManager = mInstance ?: synchronized(this) {
            // Checks again inside the lock. If another thread finished creating the manager while
            // this one waited, that manager is returned; otherwise a new one is stored through
            // also and returned.
            mInstance ?: AssociationControlManager().also { mInstance = it }
        }
    }

    /**
     * by lazy defaults to synchronized initialization, so concurrent first calls from different
     * threads still build only one DeviceDoubleControlDataModel. It is created only when a
     * double-control method is first called.
     */
    private val doubleControlManager: IDeviceDoubleControlManager by lazy { DeviceDoubleControlDataModel() }

    /**
     * Built on the first multi-control call, separately from the double-control model, so a caller
     * that uses only one feature never constructs the other.
     */
    private val multiControlManager: IDeviceMultiControlManager by lazy { DeviceMultiControlDataModel() }

    /**
     * 是否支持双向多控：控制端，被控端均需满足条件
     */
    override fun checkSupportDoubleControl(devId: String): Boolean = doubleControlManager.checkSupportDoubleControl(devId)

    /**
     * 是否支持多控多联：控制端需满足条件
     */
    override fun checkSupportMultiControl(devId: String): Boolean = multiControlManager.checkSupportMultiControl(devId)

    /**
     * 双向多控主设备：获取DP联动可用的从设备列表
     */
    override fun getDoubleControlAvailableSlaveDevices(
        mainDevId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<List<DevLinkBean>>
    ) = doubleControlManager.getDoubleControlAvailableSlaveDevices(mainDevId, spaceId, callback)

    /**
     * 双向多控：从设备获取DP联动可选择的dp枚举值映射
     */
    override fun getDoubleControlDPRelation(
        mainDevId: String,
        slaveDevId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<DeviceDoubleControlDPRelationResp>
    ) = doubleControlManager.getDoubleControlDPRelation(mainDevId, slaveDevId, spaceId, callback)

    /**
     * 双向多控：查询组设备信息
     */
    override fun getDoubleControlGroup(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<DeviceDoubleControlGroupResp>
    ) = doubleControlManager.getDoubleControlGroup(devId, spaceId, callback)

    /**
     * 详情->设备开关->菜单点击包含一键启用一键关闭的开关->查询一个开关联动可选的dp
     */
    override fun getAvailableMultiControlDp(
        devId: String,
        targetDevId: String,
        targetDpId: Int,
        spaceId: Long,
        callback: IDeviceControlCallback<MenuSwitchDetailBean>
    ) = multiControlManager.getAvailableMultiControlDp(devId, targetDevId, targetDpId, spaceId, callback)

    /**
     * 双向多控：获取本地化DP信息
     */
    override fun getLocalizedDpInfo(devId: String, spaceId: Long, callback: IDeviceControlCallback<List<DeviceDpInfoBean>>) =
        doubleControlManager.getLocalizedDpInfo(devId, spaceId, callback)

    /**
     *  详情->设备名称下的icon点击->设备联动
     */
    override fun getMultiControlDevices(devId: String, spaceId: Long, callback: IDeviceControlCallback<List<PanelLinkageDeviceBean>>) =
        multiControlManager.getMultiControlDevices(devId, spaceId, callback)

    /**
     * 详情->设备开关->设备开关列表
     */
    override fun getMultiControlDp(devId: String, callback: IDeviceControlCallback<List<DeviceMultiControlDpInfoResp>>) =
        multiControlManager.getMultiControlDp(devId, callback)

    /**
     * 详情->设备开关->菜单点击->查询一个开关的联动详情
     */
    override fun getMultiControlGroup(devId: String, dpId: Int, callback: IDeviceControlCallback<PanelMultiGroupLinkBean>) =
        multiControlManager.getMultiControlGroup(devId, dpId, callback)

    /**
     * 双向多控：移除双向多控从设备
     */
    override fun removeDoubleControlSlaveDevice(devId: String, spaceId: Long, callback: IDeviceControlNonCallback) =
        doubleControlManager.removeDoubleControlSlaveDevice(devId, spaceId, callback)

    /**
     * 更新双向多控
     */
    override fun updateDoubleControl(
        mainDevId: String,
        slaveDeviceIds: List<String>,
        spaceId: Long,
        callback: IDeviceControlNonCallback
    ) = doubleControlManager.updateDoubleControl(mainDevId, slaveDeviceIds, spaceId, callback)

    /**
     * 更新双向多控DP关联信息
     */
    override fun updateDoubleControlDpRelation(
        mainDevId: String,
        slaveDevId: String,
        relations: Map<String, String>,
        spaceId: Long,
        callback: IDeviceControlNonCallback
    ) = doubleControlManager.updateDoubleControlDpRelation(mainDevId, slaveDevId, relations, spaceId, callback)

    /**
     * 详情->设备开关->菜单点击->保存一个开关的联动详情
     */
    override fun updateMultiControlGroup(
        mcGroupId: Long,
        name: String,
        spaceId: Long,
        deviceDpParams: List<DeviceDpParamsReq>,
        callback: IDeviceControlCallback<GroupMultiExprBean>
    ) = multiControlManager.updateMultiControlGroup(mcGroupId, name, spaceId, deviceDpParams, callback)

    /**
     * 详情->设备开关->桌面联动开关
     */
    override fun updateMultiControlGroupStatus(
        mcGroupId: Long,
        enable: Boolean,
        callback: IDeviceControlCallback<Boolean>
    ) = multiControlManager.updateMultiControlGroupStatus(mcGroupId, enable, callback)
}
