/*
 * Contract for double-control links between devices under a given gid. It lists candidate and
 * already linked devices, reads and updates the data points of a main and linked device pair, and
 * creates and deletes links. Results arrive asynchronously through nullable
 * Business.ResultListener callbacks.
 */
package com.calverex.smart.device.multicontrol

import androidx.annotation.Keep
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.multicontrol.bean.DevLinkBean
import com.calverex.smart.device.multicontrol.bean.LinkInfoBean
import java.util.ArrayList

@Keep
interface IDeviceDoubleControlManager {

    fun queryEnableLinkDeviceList(deviceId: String?, gid: Long, listener: Business.ResultListener<ArrayList<DevLinkBean>>?)

    fun queryLinkedDeviceList(deviceId: String?, gid: Long, listener: Business.ResultListener<ArrayList<DevLinkBean>>?)

    fun queryDpOfLinkedRelation(mainDeviceId: String?, linkedDeviceId: String?, gid: Long, listener: Business.ResultListener<LinkInfoBean>?)

    /**
     * The data point settings go in as one JSON string, dpJson, rather than as typed beans.
     */
    fun updateDpOfLinkedRelation(mainDeviceId: String?, linkedDeviceId: String?, gid: Long, dpJson: String?, listener: Business.ResultListener<Boolean>?)

    fun linkDevice(deviceId: String?, gid: Long, linkBeans: List<DevLinkBean>?, listener: Business.ResultListener<Boolean>?)

    fun deleteLinkedDevice(deviceIds: String?, gid: Long, listener: Business.ResultListener<Boolean>?)

    fun onDestroy()
}
