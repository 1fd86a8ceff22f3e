/*
 * The current home as the pairing pages read it from the device SDK: its id (the space devices are
 * bound to), its devices and its rooms (the sub-relations a device can be put in).
 */
package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean

object SDKOperateManager {

    /** A room of the current home: its id and name. */
    class SubRelation(val id: Long, val name: String?)

    fun getSpaceId(): Long =
        MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)?.currentHomeId ?: 0L

    @JvmStatic
    fun getDeviceList(): List<DeviceBean> = ThingHomeSdk.getDataInstance().getHomeDeviceList(getSpaceId())

    @JvmStatic
    fun getSubRelationList(): List<SubRelation>? =
        ThingHomeSdk.getDataInstance().getHomeBean(getSpaceId())?.rooms?.map { SubRelation(it.roomId, it.name) }
}
