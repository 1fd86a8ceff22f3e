/*
 * The multi-control groups' cloud calls (IDeviceMultiControlManager): the home's devices that
 * support them, a device's data points (their names, and those a group can link), a data point's
 * group, a group saved (made when its id is 0) and its switch.
 */
package com.calverex.smart.device.multicontrol

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.multicontrol.bean.ControlDeviceDpBean
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean
import com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean
import java.util.ArrayList

/**
 * Each method builds its parameters with params and passes them, with the caller's listener, to
 * one shared Business. The answer is parsed into the bean class named in the call, a list of it, a
 * String or a Boolean.
 */
class DeviceMultiControlManager : IDeviceMultiControlManager {
    private val business = Business()

    /**
     * Builds the request for api at version "1.0", sets gid, and adds each pair as post data in
     * order; null values are passed on unchanged. For example, params("x", 0) sends only api x
     * with gid 0.
     */
    private fun params(api: String, gid: Long, vararg values: Pair<String, Any?>) = ApiParams(api, "1.0").apply {
        setGid(gid)
        values.forEach { (key, value) -> putPostData(key, value) }
    }

    /**
     * Only the home's gid is sent, with no post data.
     */
    override fun getSupportMultiControlGroupDeviceList(gid: Long, listener: Business.ResultListener<ArrayList<PanelLinkageDeviceBean>>?) =
        business.asyncArrayList(params("thing.m.multi.control.device.list", gid), PanelLinkageDeviceBean::class.java, listener)

    override fun getDeviceDpI18N(deviceId: String?, gid: Long, listener: Business.ResultListener<ArrayList<DeviceDpInfoBean>>?) =
        business.asyncArrayList(params("thing.m.device.dp.i18n.list", gid, "devId" to deviceId), DeviceDpInfoBean::class.java, listener)

    /**
     * This method takes no home id, so its request carries gid 0.
     */
    override fun getDeviceSupportMultiControlDps(deviceId: String?, listener: Business.ResultListener<ControlDeviceDpBean>?) =
        business.asyncRequest(params("thing.m.multi.control.dp.list", 0, "devId" to deviceId), ControlDeviceDpBean::class.java, listener)

    /**
     * All four source fields are sent under their own keys, nulls included, along with the target
     * devId.
     */
    override fun getBoundMultiControlGroupInfo(deviceId: String?, sourceDevId: String?, sourceDpId: String?, sourceDpType: String?, gid: Long,
                                               listener: Business.ResultListener<MenuSwitchDetailBean>?) =
        business.asyncRequest(params("thing.m.multi.control.bound.info", gid, "devId" to deviceId, "sourceDevId" to sourceDevId,
            "sourceDpId" to sourceDpId, "sourceDpType" to sourceDpType), MenuSwitchDetailBean::class.java, listener)

    /**
     * This overload and the next use the same api. This one sends only devId and parses the answer
     * as DeviceSyncControlBean.
     */
    override fun queryMultiControlGroupInfo(deviceId: String?, gid: Long, listener: Business.ResultListener<DeviceSyncControlBean>?) =
        business.asyncRequest(params("thing.m.multi.control.group.get", gid, "devId" to deviceId), DeviceSyncControlBean::class.java, listener)

    /**
     * dpId is added to the post data here, and the answer is parsed as PanelMultiGroupLinkBean
     * instead.
     */
    override fun queryMultiControlGroupInfo(deviceId: String?, dpId: Int, gid: Long, listener: Business.ResultListener<PanelMultiGroupLinkBean>?) =
        business.asyncRequest(params("thing.m.multi.control.group.get", gid, "devId" to deviceId, "dpId" to dpId),
            PanelMultiGroupLinkBean::class.java, listener)

    /**
     * Enable and disable send the same mcGroupId parameter to different apis; both answers come
     * back as a plain String.
     */
    override fun enableMultiControlGroup(mcGroupId: Long, gid: Long, listener: Business.ResultListener<String>?) =
        business.asyncRequest(params("thing.m.multi.control.group.enable", gid, "mcGroupId" to mcGroupId), String::class.java, listener)

    override fun disableMultiControlGroup(mcGroupId: Long, gid: Long, listener: Business.ResultListener<String>?) =
        business.asyncRequest(params("thing.m.multi.control.group.disable", gid, "mcGroupId" to mcGroupId), String::class.java, listener)

    /**
     * This method takes no home id, so its request carries gid 0; the answer is a list of strings.
     */
    override fun getPidListOfSupportBLE1(listener: Business.ResultListener<ArrayList<String>>?) =
        business.asyncArrayList(params("thing.m.multi.control.ble1.pids", 0), String::class.java, listener)

    /**
     * devIds is one string sent unchanged, together with both multi-control group ids.
     */
    override fun updateDeviceSyncControlGroup(gid: Long, deviceIds: String?, fromMcId: Long, toMcId: Long, listener: Business.ResultListener<Boolean>?) =
        business.asyncRequestBoolean(params("thing.m.multi.control.sync.update", gid, "devIds" to deviceIds, "fromMcId" to fromMcId, "toMcId" to toMcId), listener)

    /**
     * The caller's string is sent under the key groupExpr, and the answer is parsed into
     * GroupMultiExprBean.
     */
    override fun updateMultiControlGroup(param: String?, gid: Long, listener: Business.ResultListener<GroupMultiExprBean>?) =
        business.asyncRequest(params("thing.m.multi.control.group.update", gid, "groupExpr" to param), GroupMultiExprBean::class.java, listener)

    override fun onDestroy() = business.onDestroy()
}
