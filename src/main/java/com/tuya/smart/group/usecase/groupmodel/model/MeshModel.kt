/*
 * Creates and edits Bluetooth mesh device groups, reporting every outcome through the callback
 * fields held by the base model. Creating a group first asks the device-list model for a free
 * local group id. It then adds the group on the mesh device, stores the returned group id in the
 * builder and hands off to saveGroup, which applies the builder's added and removed devices and
 * reports progress. The device queries read the mesh's device list and keep only non-virtual
 * devices whose vendor id matches. For an existing group, members come first, marked checked. The
 * builder is shared mutable state: createGroup and queryDevicesByGroup write its localId, groupId
 * and vendorId, and later calls read them.
 */
package com.tuya.smart.group.usecase.groupmodel.model

import android.text.TextUtils
import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.builder.GroupBuilder
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.group_usecase_api.core.result.MeshGroupResult
import com.tuya.group_usecase_api.core.result.ProcessGroupResult
import com.tuya.group_usecase_api.bean.MeshGroupFailBean
import com.tuya.group_usecase_api.relation.TyGroupCoreKit
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup
import com.tuya.smart.group.usecase.callback.IMeshGetEnableGroupCallback
import com.tuya.smart.group.usecase.callback.IMeshOperateGroupListener
import com.tuya.smart.group.usecase.groupmodel.AbstractGroupModel
import com.tuya.smart.group.usecase.model.MeshGroupDeviceListModel
import com.tuya.smart.group.usecase.utils.statEvent
import com.tuya.smart.group.usecase.utils.MeshUtils
import com.tuya.smart.group.usecase.ext.toGroupDeviceDetail
import com.tuya.smart.group.usecase.ext.toGroupDeviceDetail2
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.api.bluemesh.IAddGroupCallback
import com.tuya.smart.sdk.bean.DeviceBean

open class MeshModel(val builder: GroupBuilder) : AbstractGroupModel(builder) {

    /**
     * Built on first use through the open factory, so a subclass can supply another model; the
     * same instance serves both createGroup and saveGroup.
     */
    private val mMeshGroupDeviceListModel by lazy {
        getMeshGroupDeviceListModel()
    }

    override fun createGroup(callback: ITuyaDataCallback<IGroupResult?>) {
        statEvent(builder)
        // Stored before the asynchronous call because the failure paths report through this field,
        // not the parameter.
        createGroupCallback = callback
        mMeshGroupDeviceListModel.getEnableGroupId(
            builder.meshId,
            object : IMeshGetEnableGroupCallback {
                override fun onFail(errorCode: String?, error: String?) {
                    createGroupCallback?.onError(errorCode, error)
                }

                override fun onSuccess(groupId: String?) {
                    builder.localId = groupId
                    getMeshDevice(builder.meshId)?.addGroup(
                        builder.groupName,
                        builder.vendorId,
                        builder.localId,
                        object : IAddGroupCallback {
                            override fun onSuccess(groupId: Long) {
                                builder.groupId = groupId
                                // The same callback is passed on, so the caller of createGroup
                                // receives ProcessGroupResult progress and then a MeshGroupResult
                                // rather than a separate creation result.
                                saveGroup(callback)
                            }

                            override fun onError(errorCode: String?, errorMsg: String?) {
                                createGroupCallback?.onError(errorCode, errorMsg)
                            }
                        })
                }
            })
    }

    open fun filterDevice(bean: DeviceBean, vendorId: String): Boolean {
        if (bean.isVirtual) {
            //去掉虚拟设备
            return false
        }
        return canAddToGroup(bean, vendorId)
    }

    // Vendor ids match when their characters at positions 3, 0 and 1 are equal
    private fun canAddToGroup(bean: DeviceBean, vendorId: String): Boolean {
        try {
            // Example: the ids "12A3" and "12B3" both give "312" and so match, even though they
            // differ at index 2. Any id shorter than four characters throws on indexing and ends
            // in the catch below.
            var productIdVenderID = MeshUtils.getDeviceMainVenderId(bean.category)
            if (!TextUtils.isEmpty(productIdVenderID) && !TextUtils.isEmpty(vendorId)) {
                var head1 = String.format(
                    "%c%c%c",
                    productIdVenderID[3],
                    productIdVenderID[0],
                    productIdVenderID[1]
                )
                var head2 = String.format("%c%c%c", vendorId[3], vendorId[0], vendorId[1])
                return TextUtils.equals(head1, head2)
            } else return false

        } catch (e: Exception) {
            // Any exception, including a too-short id, makes the device not addable.
            return false
        }
    }


    /**
     * Open, so a subclass can return a different device instance; createGroup calls it anew on
     * every creation.
     */
    open fun getMeshDevice(meshId: String): ITuyaBlueMeshDevice? {
        return TyGroupCoreKit.newBlueMeshDeviceInstance(meshId)
    }

    override fun queryDevices(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {
        queryDevicesCallback = callback
        // A null device list becomes an empty result rather than an error.
        val deviceList = TyGroupCoreKit.getMeshDeviceList(builder.meshId)?.filter {
            filterDevice(it, builder.vendorId)
        }?.toList()
        val result = (deviceList ?: arrayListOf()).toGroupDeviceDetail2()
        queryDevicesCallback?.onSuccess(result)
    }

    override fun queryDevicesByGroup(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {
        queryDevicesCallback = callback
        val groupBean = TyGroupCoreKit.getGroupBean(builder.groupId)
        // When the group has a category, the builder's vendorId is overwritten with that
        // category's main vendor id, so filtering uses the group's vendor. Without a category, the
        // existing value stays.
        groupBean?.category?.let {
            builder.vendorId = MeshUtils.getDeviceMainVenderId(groupBean?.category)
        }
        val meshList = TyGroupCoreKit.getMeshDeviceList(builder.meshId)?.filter {
            filterDevice(it, builder.vendorId)
        }?.toMutableList() ?: mutableListOf()
        val groupList = TyGroupCoreKit.getGroupDeviceList(builder.groupId)

        val checkedList = mutableListOf<DeviceBean>()
        // The loop iterates this copy so meshList can shrink inside it. Each filtered mesh device
        // whose devId appears in the group moves to checkedList. Group members missing from the
        // filtered mesh list are left out.
        val removeList = meshList.toMutableList()

        removeList.forEach { deviceBean ->
            groupList.forEach {
                if (it.devId == deviceBean.devId) {
                    checkedList.add(deviceBean)
                    meshList.remove(deviceBean)
                }
            }
        }
        val groupDeviceList = checkedList.toGroupDeviceDetail(true)
        val noCheckGroupDeviceList = meshList.toGroupDeviceDetail(false)
        // Checked members come first, followed by the unchecked candidates.
        val result: MutableList<GroupDeviceDetailBean> = arrayListOf()
        result.addAll(groupDeviceList)
        result.addAll(noCheckGroupDeviceList)
        queryDevicesCallback?.onSuccess(result)
    }

    open fun getMeshGroupDeviceListModel() = MeshGroupDeviceListModel()

    override fun saveGroup(callback: ITuyaDataCallback<IGroupResult?>) {
        statEvent(builder)
        saveGroupCallback = callback

        // The total counts additions and removals together. The single result object is updated in
        // place, so every progress callback delivers the same instance with a new process value.
        val totalNum = builder.addBeans.size + builder.removeBeans.size
        var result = ProcessGroupResult(totalNum)
        val meshGroup = getMeshGroupInstance(builder.groupId)
        mMeshGroupDeviceListModel.operateDevice(
            meshGroup,
            builder.addBeans,
            builder.removeBeans,
            object : IMeshOperateGroupListener {
                override fun operateSuccess(bean: DeviceBean?, process: Int) {
                    result.process = process
                    saveGroupCallback?.onSuccess(result)
                }

                // Failures report progress through onSuccess too; the failed devices appear only
                // in the list that operateFinish delivers.
                override fun operateFail(bean: DeviceBean?, process: Int) {
                    result.process = process
                    saveGroupCallback?.onSuccess(result)
                }

                // The final callback. Its different result type, carrying the failure list and
                // group id, is what separates completion from progress.
                override fun operateFinish(errorFailList: ArrayList<MeshGroupFailBean?>?) {
                    saveGroupCallback?.onSuccess(
                        MeshGroupResult(
                            errorFailList,
                            builder.groupId
                        )
                    )
                }
            })
    }

    /**
     * Open, so a subclass can return a different group instance for the operations in saveGroup.
     */
    open fun getMeshGroupInstance(groupId: Long): ITuyaBlueMeshGroup? {
        return TyGroupCoreKit.newBlueMeshGroupInstance(groupId)
    }
}
