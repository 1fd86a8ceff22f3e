/*
 * A standard Wi-Fi group, whose device list the cloud keeps: the devices of its product that can
 * join (members checked), the group made with the picked devices, and its new device list saved.
 */
package com.tuya.smart.group.usecase.groupmodel.model

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.builder.GroupBuilder
import com.tuya.group_usecase_api.core.result.CommonGroupResult
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.group_usecase_api.relation.TyGroupCoreKit
import com.tuya.smart.group.usecase.ext.toGroupDeviceDetail
import com.tuya.smart.group.usecase.groupmodel.AbstractGroupModel
import com.tuya.smart.group.usecase.model.GroupStandardWifiDeviceListModel
import com.tuya.smart.group.usecase.utils.statEvent
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.GroupDeviceBean

/**
 * Kotlin reaches queryDevicesCallback and the other slots through the base class's getters and
 * setters.
 */
class StandardWifiModel(val builder: GroupBuilder) : AbstractGroupModel(builder) {
    /**
     * This object owns the network requests and is released in onDestroy.
     */
    private val standardModel = GroupStandardWifiDeviceListModel()

    override fun queryDevices(callback: ITuyaDataCallback<List<GroupDeviceDetailBean>>) {
        queryDevicesCallback = callback
        // Both queries send the same request and differ only in the slot they use.
        // builder.groupId, which is -1 for a new group, is the value that reaches the cloud.
        standardModel.queryWifiGroupDeviceList(TyGroupCoreKit.relationId, builder.productId, builder.groupId, devices { queryDevicesCallback })
    }

    override fun queryDevicesByGroup(callback: ITuyaDataCallback<List<GroupDeviceDetailBean>>) {
        queryDevicesByGroupCallback = callback
        standardModel.queryWifiGroupDeviceList(TyGroupCoreKit.relationId, builder.productId, builder.groupId, devices { queryDevicesByGroupCallback })
    }

    /**
     * The target is a lambda so the slot is read when the answer arrives rather than when the
     * request is sent. Once onDestroy has nulled the slot, target() returns null and the answer
     * goes nowhere.
     */
    private fun devices(target: () -> ITuyaDataCallback<List<GroupDeviceDetailBean>>?) = object : ITuyaResultCallback<List<GroupDeviceBean>> {
        override fun onSuccess(result: List<GroupDeviceBean>?) {
            target()?.onSuccess(result.toGroupDeviceDetail())
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            target()?.onError(errorCode, errorMessage)
        }
    }

    override fun createGroup(callback: ITuyaDataCallback<IGroupResult>) {
        // statEvent runs before the request, so for a new group it records the group id still in
        // the builder, such as -1, rather than the id created.
        statEvent(builder)
        createGroupCallback = callback
        // The whole picked list is sent. addBeans and removeBeans reach only the statistics.
        standardModel.createWifiGroup(TyGroupCoreKit.relationId, builder.groupName, builder.productId,
            builder.allSelectedBeans.map { it.devId }, object : ITuyaResultCallback<Long> {
                override fun onSuccess(result: Long) {
                    // Writing the new id back makes the presenter's isEdit true, so a second save
                    // on the same page calls saveGroup on this group instead of creating another.
                    builder.groupId = result
                    createGroupCallback?.onSuccess(CommonGroupResult(result))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    createGroupCallback?.onError(errorCode, errorMessage)
                }
            })
    }

    override fun saveGroup(callback: ITuyaDataCallback<IGroupResult>) {
        statEvent(builder)
        saveGroupCallback = callback
        // This request carries every picked device as the group's new list, not just the changes,
        // together with builder.groupId.
        standardModel.saveDevicesToWifiGroup(TyGroupCoreKit.relationId, builder.allSelectedBeans.map { it.devId }, builder.groupId,
            object : ITuyaResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    // The Boolean is not read, and the group id the builder already holds is
                    // reported.
                    saveGroupCallback?.onSuccess(CommonGroupResult(builder.groupId))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    saveGroupCallback?.onError(errorCode, errorMessage)
                }
            })
    }

    override fun onDestroy() {
        // super runs first, so the slots are already empty by the time the requests are released.
        super.onDestroy()
        standardModel.onDestroy()
    }
}
