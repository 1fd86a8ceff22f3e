/*
 * The two-way linked control's cloud calls (IDeviceDoubleControlManager): the devices a main
 * device can link and those it has linked, the link saved or dropped, and how a slave's data
 * points follow the main device's.
 */
package com.calverex.smart.device.multicontrol

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.multicontrol.bean.DevLinkBean
import com.calverex.smart.device.multicontrol.bean.LinkInfoBean
import java.util.ArrayList

/**
 * Every method works the same way: it builds its parameters with params and hands them to the one
 * shared Business along with the caller's listener. The answer is parsed into the named bean
 * class, a list of it, or a Boolean.
 */
class DeviceDoubleControlManager : IDeviceDoubleControlManager {
    /**
     * One Business is shared by every request this manager makes; onDestroy passes straight on to
     * it.
     */
    private val business = Business()

    /**
     * Builds the request for api at version "1.0", sets gid, then adds each pair as post data in
     * the order given. A null value is passed on as it is. For example, params("x", 5, "devId" to
     * "a") sends api x with gid 5 and devId=a.
     */
    private fun params(api: String, gid: Long, vararg values: Pair<String, Any?>) = ApiParams(api, "1.0").apply {
        setGid(gid)
        values.forEach { (key, value) -> putPostData(key, value) }
    }

    /**
     * The answer is parsed as a list of DevLinkBean, the same bean the linked list below uses.
     */
    override fun queryEnableLinkDeviceList(deviceId: String?, gid: Long, listener: Business.ResultListener<ArrayList<DevLinkBean>>?) =
        business.asyncArrayList(params("thing.m.double.control.enable.list", gid, "devId" to deviceId), DevLinkBean::class.java, listener)

    override fun queryLinkedDeviceList(deviceId: String?, gid: Long, listener: Business.ResultListener<ArrayList<DevLinkBean>>?) =
        business.asyncArrayList(params("thing.m.double.control.linked.list", gid, "devId" to deviceId), DevLinkBean::class.java, listener)

    /**
     * Both device ids are sent under their own keys; the answer fills LinkInfoBean.relations.
     */
    override fun queryDpOfLinkedRelation(mainDeviceId: String?, linkedDeviceId: String?, gid: Long, listener: Business.ResultListener<LinkInfoBean>?) =
        business.asyncRequest(params("thing.m.double.control.dp.relation.get", gid, "mainDevId" to mainDeviceId, "linkedDevId" to linkedDeviceId),
            LinkInfoBean::class.java, listener)

    /**
     * dpJson is sent as the caller's string, not built here, so its format is the caller's to
     * keep.
     */
    override fun updateDpOfLinkedRelation(mainDeviceId: String?, linkedDeviceId: String?, gid: Long, dpJson: String?, listener: Business.ResultListener<Boolean>?) =
        business.asyncRequestBoolean(params("thing.m.double.control.dp.relation.update", gid, "mainDevId" to mainDeviceId,
            "linkedDevId" to linkedDeviceId, "dpJson" to dpJson), listener)

    /**
     * Only the devId of each bean is sent: beans with a null devId are dropped, and a null list
     * sends an empty one. For example, beans with ids a, null and b send ["a", "b"].
     */
    override fun linkDevice(deviceId: String?, gid: Long, linkBeans: List<DevLinkBean>?, listener: Business.ResultListener<Boolean>?) =
        business.asyncRequestBoolean(params("thing.m.double.control.link", gid, "devId" to deviceId,
            "linkDevIds" to linkBeans.orEmpty().mapNotNull { it.devId }), listener)

    /**
     * deviceIds is one string sent unchanged, so any joining of several ids is done by the caller.
     */
    override fun deleteLinkedDevice(deviceIds: String?, gid: Long, listener: Business.ResultListener<Boolean>?) =
        business.asyncRequestBoolean(params("thing.m.double.control.delete", gid, "devIds" to deviceIds), listener)

    override fun onDestroy() = business.onDestroy()
}
