/*
 * The group use case's way into the device SDK: the current home (relationId) and the device,
 * home and room data the group screens read.
 */
package com.tuya.group_usecase_api.relation

import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean

object TyGroupCoreKit {
    @JvmStatic
    var relationId: Long = 0

    val homeName: String?
        get() = TuyaHomeSdk.getDataInstance().getHomeBean(relationId)?.name

    fun getRoomName(devId: String?): String? = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId)?.name

    fun getDeviceBean(devId: String?): DeviceBean? = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
}
