/*
 * Describes the storage and record settings entry, whose visibility is fixed by the constructor
 * flag. isSupportRecord computes that flag from the camera and, for sub-devices, from its parent
 * base station.
 */
package com.calverex.smart.ipc.panelmore.func

import com.calverex.smart.camera.base.func.DevFunc
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName

/**
 * 存储设置 (录制设置 SD Storage)
 */
class FuncRecordSetting(mMsgClick: Int, private val isSupport: Boolean) : DevFunc(mMsgClick) {
    override fun isSupport(): Boolean {
        return isSupport
    }



    override fun dynamicTypeName(): String {
        return DynamicSettingItemName.RECORD.getName()
    }

    override fun getNameResId(): Int {
        return R.string.ipc_record_setting
    }
    companion object {
        @JvmStatic
        fun isSupportRecord(
            devId: String?,
            camera: IThingMqttCameraDeviceManager?,
            parentCamera: IThingMqttCameraDeviceManager?
        ): Boolean {

            // Without a camera nothing is supported, whatever the parent reports.
            if (camera == null) {
                return false
            }
            
            // 摄像机是否支持 SD卡存储
            val isSpportSd: Boolean = FuncSDSetting.isSupportSDCard(camera)

            // 子设备时取父设备(基站)是否支持存储
            val isSupportStationSD = if (parentCamera != null && DeviceInfoUtils.isSubDevice(devId)) {
                FuncStationSDSetting.isSupportStationStorage(parentCamera)
            } else {
                isSpportSd
            }

            // 摄像机是否支持录制开关
            val isSupportRecord = camera.querySupportByDPCode("record_switch")

            // Both storage and the record_switch data point are required. For example, SD
            // supported but no record_switch gives false.
            return isSupportStationSD && isSupportRecord
        }
    }
}
