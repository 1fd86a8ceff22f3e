/*
 * The group use case's way into the device SDK: the current home (relationId); the device, group,
 * home and room data the group screens read; the devices that can join a group and the group's
 * creation in the home; and the SDK's instances of one group (Wi-Fi, Zigbee, mesh) and of a mesh.
 */
package com.tuya.group_usecase_api.relation

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup
import com.tuya.smart.android.device.bean.GroupDeviceRespBean
import com.tuya.smart.group.usecase.ext.toGroupDeviceBeanList
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.api.TuyaBlueMesh
import com.tuya.smart.home.sdk.api.TuyaGroup
import com.tuya.smart.home.sdk.api.TuyaHome
import com.tuya.smart.home.sdk.api.TuyaHomeDataManager
import com.tuya.smart.home.sdk.api.TuyaSigMesh
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.interior.device.bean.GroupRespBean
import com.tuya.smart.sdk.api.ITuyaGroup
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sdk.bean.GroupDeviceBean

object TyGroupCoreKit {
    @JvmStatic
    var relationId: Long = 0

    val homeName: String?
        get() = TuyaHomeSdk.getDataInstance().getHomeBean(relationId)?.name

    val sigMeshInstance: TuyaSigMesh = TuyaSigMesh()

    /** The SDK's cache, which keeps the groups the cloud makes. */
    val tuyaGroupCache: TuyaHomeDataManager?
        get() = TuyaHomeSdk.getDataInstance()

    fun getRoomName(devId: String?): String? = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId)?.name

    fun getDeviceBean(devId: String?): DeviceBean? = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)

    fun getGroupBean(groupId: Long): GroupBean? = TuyaHomeSdk.getDataInstance().getGroupBean(groupId)

    /** The group's devices that the SDK knows. */
    fun getGroupDeviceList(groupId: Long): List<DeviceBean> =
        getGroupBean(groupId)?.devIds?.mapNotNull { getDeviceBean(it) } ?: emptyList()

    /** The current home's devices of the mesh. */
    fun getMeshDeviceList(meshId: String?): List<DeviceBean>? =
        TuyaHomeSdk.getDataInstance().getHomeDeviceList(relationId).filter { it.meshId == meshId }

    fun queryDeviceListToAddGroup(groupId: Long, productId: String?, callback: ITuyaResultCallback<List<GroupDeviceBean>>) =
        queryZigbeeDeviceListToAddGroup(groupId, productId, null, callback)

    /** The devices of the product (of the gateway's mesh, when given) that can join the group; its members checked. */
    fun queryZigbeeDeviceListToAddGroup(groupId: Long, productId: String?, meshId: String?, callback: ITuyaResultCallback<List<GroupDeviceBean>>) {
        TuyaHome(relationId).queryGroupDeviceList(groupId, productId, meshId, object : ITuyaResultCallback<List<GroupDeviceRespBean>> {
            override fun onSuccess(result: List<GroupDeviceRespBean>?) = callback.onSuccess(result.toGroupDeviceBeanList())

            override fun onError(errorCode: String?, errorMessage: String?) = callback.onError(errorCode, errorMessage)
        })
    }

    /** Makes a Wi-Fi group of the devices; the callback hears its id. */
    fun createGroup(productId: String?, name: String?, devIds: List<String>, callback: ITuyaResultCallback<Long>) {
        TuyaHome(relationId).createGroup(productId, name, devIds, null, null, 0, object : ITuyaResultCallback<GroupRespBean> {
            override fun onSuccess(result: GroupRespBean) = callback.onSuccess(result.id)

            override fun onError(errorCode: String?, errorMessage: String?) = callback.onError(errorCode, errorMessage)
        })
    }

    /** Makes an empty Zigbee group on the gateway's mesh; the callback hears its ids. */
    fun createZigbeeGroup(productId: String?, meshId: String?, name: String?, callback: ITuyaResultCallback<CloudZigbeeGroupCreateBean>) {
        TuyaHome(relationId).createGroup(productId, name, emptyList(), meshId, null, 2, object : ITuyaResultCallback<GroupRespBean> {
            override fun onSuccess(result: GroupRespBean) = callback.onSuccess(CloudZigbeeGroupCreateBean().apply {
                groupId = result.id
                localId = result.localId
            })

            override fun onError(errorCode: String?, errorMessage: String?) = callback.onError(errorCode, errorMessage)
        })
    }

    fun newGroupInstance(groupId: Long): ITuyaGroup = TuyaHomeSdk.newGroupInstance(groupId)

    fun newZigbeeGroupInstance(groupId: Long): ITuyaZigbeeGroup? = TuyaGroup(groupId)

    fun newBlueMeshDeviceInstance(meshId: String): ITuyaBlueMeshDevice? = TuyaBlueMesh(relationId, meshId)

    fun newBlueMeshGroupInstance(groupId: Long): ITuyaBlueMeshGroup? = TuyaGroup(groupId)

    fun newSigMeshGroupInstance(groupId: Long): ITuyaBlueMeshGroup? = TuyaGroup(groupId)
}
