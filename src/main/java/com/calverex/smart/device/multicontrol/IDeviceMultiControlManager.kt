/*
 * Contract for multi-control groups. It lists devices that support them, fetches data point names
 * and supported data points, and reads group bindings. It also enables and disables groups, moves
 * devices between groups and rewrites a group expression. Every call is asynchronous and reports
 * through a nullable Business.ResultListener, and most calls take a gid.
 */
package com.calverex.smart.device.multicontrol

import androidx.annotation.Keep
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.multicontrol.bean.ControlDeviceDpBean
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean
import com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean
import java.util.ArrayList

@Keep
interface IDeviceMultiControlManager {

    fun getSupportMultiControlGroupDeviceList(
        gid: Long,
        listener: Business.ResultListener<ArrayList<PanelLinkageDeviceBean>>?
    )

    fun getDeviceDpI18N(
        deviceId: String?,
        gid: Long,
        listener: Business.ResultListener<ArrayList<DeviceDpInfoBean>>?
    )

    fun getDeviceSupportMultiControlDps(
        deviceId: String?,
        listener: Business.ResultListener<ControlDeviceDpBean>?
    )

    fun getBoundMultiControlGroupInfo(
        deviceId: String?,
        sourceDevId: String?,
        sourceDpId: String?,
        sourceDpType: String?,
        gid: Long,
        listener: Business.ResultListener<MenuSwitchDetailBean>?
    )

    fun queryMultiControlGroupInfo(
        deviceId: String?,
        gid: Long,
        listener: Business.ResultListener<DeviceSyncControlBean>?
    )

    /**
     * Overload of the query above: it also takes a dpId and yields a PanelMultiGroupLinkBean
     * instead of a DeviceSyncControlBean. Kotlin picks the overload by the argument list.
     */
    fun queryMultiControlGroupInfo(
        deviceId: String?,
        dpId: Int,
        gid: Long,
        listener: Business.ResultListener<PanelMultiGroupLinkBean>?
    )

    /**
     * Groups are addressed here by numeric multiControlId rather than by device id, and the result
     * is a String.
     */
    fun enableMultiControlGroup(
        mcGroupId: Long,
        gid: Long,
        listener: Business.ResultListener<String>?
    )

    fun disableMultiControlGroup(
        mcGroupId: Long,
        gid: Long,
        listener: Business.ResultListener<String>?
    )

    /**
     * Takes neither a gid nor a device id, only the listener.
     */
    fun getPidListOfSupportBLE1(listener: Business.ResultListener<ArrayList<String>>?)

    /**
     * deviceIds is a single String, and fromMcId and toMcId are two group ids given in that order.
     */
    fun updateDeviceSyncControlGroup(
        gid: Long,
        deviceIds: String?,
        fromMcId: Long,
        toMcId: Long,
        listener: Business.ResultListener<Boolean>?
    )

    /**
     * The group definition goes in as one groupExpr string and comes back as a GroupMultiExprBean.
     */
    fun updateMultiControlGroup(
        param: String?,
        gid: Long,
        listener: Business.ResultListener<GroupMultiExprBean>?
    )

    fun onDestroy()
}
