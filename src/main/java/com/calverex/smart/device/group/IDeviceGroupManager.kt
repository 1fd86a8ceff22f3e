/*
 * Declares group management for Zigbee and SIG mesh groups. It covers looking up a mesh group's
 * local id, creating a standard Zigbee group from device ids, and listing or changing the devices
 * in a group. Every call answers through a Business.ResultListener except
 * queryStandardGroupDeviceList, which uses IThingResultCallback. The companion constants give the
 * type and action integers used by the Zigbee-or-mesh methods, and onDestroy releases the
 * instance.
 */
package com.calverex.smart.device.group

import androidx.annotation.Keep
import com.calverex.smart.android.device.bean.GroupDeviceRespBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.device.bean.GroupRespBean
import com.calverex.smart.sdk.bean.GroupDeviceBean

/**
 * </P>
 * The class support zigbee group for management
 *
 * 切记: 在onDestroy类中调用[onDestroy]方法释放内存
 *
 *  IDeviceGroupManager is common interface for Group management.
 * However, sub interface may have different extend for different business.
 */
@Keep
interface IDeviceGroupManager {

    /**
     * 获取组信息 mesh组有效
     * @param meshId mesh id
     * @param type mesh组类型，和iot平台存储类型一致
     * @param listener Business.ResultListener<String>
     */
    fun getMeshGroupLocalId(meshId: String, type: String, listener: Business.ResultListener<String>)

    fun createZigbeeStandardGroup(gId: Long, groupName: String, productId: String, meshId: String, devIds: List<String>, listener: Business.ResultListener<GroupRespBean>)

    fun queryStandardGroupDeviceList(gid: Long, productId: String, groupId: Long, meshId: String, listener: IThingResultCallback<List<GroupDeviceBean>>)

    fun queryZigbeeOrSigMeshGroupDeviceList(type: Int, gid: Long, devId: String, meshId: String, categoryCode: String, codeList: List<String>, pccList: List<String>, listener: Business.ResultListener<ArrayList<GroupDeviceRespBean>>)

    fun updateZigbeeOrSigMeshGroupDeviceList(type: Int, gid: Long, devId: String, devIdList: List<String>, categoryCode: String, action: Int, allUpdate: Boolean, listener: Business.ResultListener<Boolean>)

    /**
     * 销毁IDeviceGroupManager实例,释放资源
     */
    fun onDestroy()

    companion object {

        // Actions and types are both plain Ints that share the values 0 and 1. The compiler
        // therefore does not catch swapped type and action arguments in
        // updateZigbeeOrSigMeshGroupDeviceList.
        const val ACTION_ADD: Int = 0
        const val ACTION_DELETE: Int = 1

        const val TYPE_ZIGBEE: Int = 0
        const val TYPE_MESH: Int = 1
    }
}
