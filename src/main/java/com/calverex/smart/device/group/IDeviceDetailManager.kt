/*
 * Declares the device-detail queries. They cover share source info for a device or group, removing
 * a shared group, remote-control and share support checks, third-party control entries, product
 * instruction lookup and mall recommendations. Results arrive through typed
 * Business.ResultListener callbacks, and onDestroy must be called when the owner is destroyed.
 */
package com.calverex.smart.device.group

import androidx.annotation.Keep
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.detail.bean.InstructionBean
import com.calverex.smart.device.detail.bean.RecommendGoodsBean
import com.calverex.smart.device.detail.bean.ShareInfoBean
import com.calverex.smart.device.detail.bean.ThirdControlInnerBean

/**
 * 切记: 在onDestroy类中调用[onDestroy]方法释放内存
 *
 *  IDeviceDetailManager is common interface for DeviceDetail.
 * However, sub interface may have different extend for different business.
 */
@Keep
interface IDeviceDetailManager {


    fun getShareDevSourceInfo(deviceId: String, listener: Business.ResultListener<ShareInfoBean>)

    /**
     * Groups are addressed by a Long id, while devices use a String id.
     */
    fun getShareGroupSourceInfo(groupId: Long, listener: Business.ResultListener<ShareInfoBean>)

    fun removeShareGroup(groupId: Long, listener: Business.ResultListener<Boolean>)

    fun isSupportRemoteControlByDeviceId(
        deviceId: String,
        listener: Business.ResultListener<Boolean>
    )

    /**
     * Unlike the remote-control check, share support is reported as an Int, not a Boolean.
     */
    fun isSupportShareByDeviceId(
        deviceId: String,
        listener: Business.ResultListener<Int>
    )

    fun getThirdControlList(listener: Business.ResultListener<java.util.ArrayList<ThirdControlInnerBean>>)

    fun isContainProductSpecification(productId: String, listener: Business.ResultListener<InstructionBean>)

    fun isSupportMall(countryCode: String, productId: String, listener: Business.ResultListener<RecommendGoodsBean>)
    /**
     * 销毁IDeviceDetailManager实例,释放资源
     */
    fun onDestroy()
}
