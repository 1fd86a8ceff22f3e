package com.calverex.smart.device.accessories

import androidx.annotation.Keep
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.accessories.bean.AccessoryBean
import java.util.ArrayList

/**
 * @description: 智能设备 配件服务管理类
 */
@Keep
interface IDeviceAccessoriesManager {

    /**
     * 查询设备所关联的配件及其配件信息列表
     * @param deviceId 设备ID
     * @param listener 回调
     */
    fun queryDeviceFittingList(deviceId: String, listener: Business.ResultListener<ArrayList<AccessoryBean>>)

    /**
     * 删除设备关联的配件
     * @param deviceId 设备ID
     * @param mac 配件mac
     * @param bizType 配件类型
     */
    fun deleteDeviceFitting(deviceId: String, mac: String, bizType: Int, listener: Business.ResultListener<Boolean>)

    /**
     * 普通页面的onDestroy生命周期方法
     */
    fun onDestroy()
}
