/*
 * Creates and edits a SIG mesh device group. createGroup first makes a cloud group with no devices
 * through the standard Wi-Fi list model, stores the returned id on the builder, and then applies
 * the builder's add and remove lists to the mesh group. saveGroup runs only that mesh step, on the
 * id already held by the builder. Progress reaches the caller through onSuccess: a
 * ProcessGroupResult after each device and a MeshGroupResult at the end. Each method stores its
 * callback in a base-class field before starting, so a repeated call replaces the earlier
 * listener.
 */
package com.tuya.smart.group.usecase.groupmodel.model

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.bean.MeshGroupFailBean
import com.tuya.group_usecase_api.builder.GroupBuilder
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.group_usecase_api.core.result.MeshGroupResult
import com.tuya.group_usecase_api.core.result.ProcessGroupResult
import com.tuya.group_usecase_api.relation.TyGroupCoreKit
import com.tuya.smart.group.usecase.callback.IMeshOperateGroupListener
import com.tuya.smart.group.usecase.groupmodel.AbstractGroupModel
import com.tuya.smart.group.usecase.ext.toGroupDeviceDetail
import com.tuya.smart.group.usecase.model.GroupStandardWifiDeviceListModel
import com.tuya.smart.group.usecase.model.MeshGroupDeviceListModel
import com.tuya.smart.group.usecase.utils.statEvent
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupDeviceBean

class StandardSigMeshModel(var builder: GroupBuilder) : AbstractGroupModel(builder) {

    /**
     * Created on first use; createGroup and both query methods share this one instance.
     */
    private val standardModel: GroupStandardWifiDeviceListModel by lazy {
        GroupStandardWifiDeviceListModel()
    }

    private val mMeshGroupDeviceListModel by lazy {
        MeshGroupDeviceListModel()
    }

    override fun createGroup(callback: ITuyaDataCallback<IGroupResult>) {
        // Records the statistics event before any network work, so it is sent even if the relation
        // id is missing.
        statEvent(builder)
        createGroupCallback=callback

        // With no relation id the method returns here, and the stored callback is never invoked.
        val relationId = TyGroupCoreKit.relationId ?: return
        // The group is created with an empty device list; devices are attached afterwards through
        // the mesh operation below.
        standardModel.createWifiGroup(relationId, builder.groupName,builder.productId,ArrayList(), object : ITuyaResultCallback<Long>{
            override fun onError(errorCode: String?, errorMessage: String?) {
                createGroupCallback?.onError(errorCode, errorMessage)

            }
            override fun onSuccess(result: Long?) {
                // A null id becomes 0L, and the mesh group instance below is then built for id 0.
                builder.groupId=result?:0L
                // Adds and removes are counted together. For example, 3 adds and 2 removes give a
                // total of 5.
                val total = builder.addBeans.size + builder.removeBeans.size

                val processResult = ProcessGroupResult(total)
                val meshGroup = TyGroupCoreKit.newSigMeshGroupInstance(builder.groupId)
                mMeshGroupDeviceListModel.operateDevice(meshGroup,builder.addBeans,builder.removeBeans,object :
                    IMeshOperateGroupListener {
                    // A per-device failure does not reach onError; like a success, it only updates
                    // and re-sends the same progress object.
                    override fun operateFail(bean: DeviceBean?, index: Int) {
                        processResult.process=index
                        createGroupCallback?.onSuccess(processResult)
                    }

                    override fun operateFinish(failList: java.util.ArrayList<MeshGroupFailBean>?) {
                        // Called at the end with the failure list and the group id, so the caller
                        // can tell the final result from progress updates.
                        createGroupCallback?.onSuccess(MeshGroupResult(failList, builder.groupId))
                    }

                    override fun operateSuccess(bean: DeviceBean?, index: Int) {
                        processResult.process=index
                        createGroupCallback?.onSuccess(processResult)
                    }
                })
            }
        })
    }



    override fun onDestroy() {
        super.onDestroy()
        // Releases the mesh device model after the base class cleanup.
        mMeshGroupDeviceListModel.onDestroy()
    }

    override fun queryDevices(callback: ITuyaDataCallback<List<GroupDeviceDetailBean>?>) {
        queryDevicesCallback=callback
        val relationId = TyGroupCoreKit.relationId ?: return
        standardModel.queryWifiGroupDeviceList(
            relationId,
            builder.productId,
            builder.groupId,
            object :
                ITuyaResultCallback<List<GroupDeviceBean?>?> {
                override fun onError(bizCode: String?, bizMsg: String?) {
                    queryDevicesCallback?.onError(bizCode, bizMsg)
                }

                override fun onSuccess(result: List<GroupDeviceBean?>?) {
                    // Converts the nullable list of nullable beans into detail beans before
                    // passing them on.
                    val list = result.toGroupDeviceDetail()
                    queryDevicesCallback?.onSuccess(list)
                }
            })
    }

    /**
     * Sends the same request as queryDevices, but keeps its callback in a separate field, so a
     * call to one does not replace the other's listener.
     */
    override fun queryDevicesByGroup(callback: ITuyaDataCallback<List<GroupDeviceDetailBean>?>) {
        queryDevicesByGroupCallback=callback
        val relationId = TyGroupCoreKit.relationId ?: return
        standardModel.queryWifiGroupDeviceList(
            relationId,
            builder.productId,
            builder.groupId,
            object :
                ITuyaResultCallback<List<GroupDeviceBean?>?> {
                override fun onError(bizCode: String?, bizMsg: String?) {
                    queryDevicesByGroupCallback?.onError(bizCode, bizMsg)
                }

                override fun onSuccess(result: List<GroupDeviceBean?>?) {
                    val list = result.toGroupDeviceDetail()
                    queryDevicesByGroupCallback?.onSuccess(list)
                }
            })
    }

    override fun saveGroup(callback: ITuyaDataCallback<IGroupResult?>) {
        statEvent(builder)
        saveGroupCallback=callback

        // Unlike createGroup, this step has no relation id check and uses the builder's existing
        // groupId directly.
        val total = builder.addBeans.size + builder.removeBeans.size

        val processResult = ProcessGroupResult(total)
        val meshGroup = TyGroupCoreKit.newSigMeshGroupInstance(builder.groupId)
        mMeshGroupDeviceListModel.operateDevice(meshGroup,builder.addBeans,builder.removeBeans,object :IMeshOperateGroupListener{
            override fun operateFail(bean: DeviceBean?, index: Int) {
                // The index from the mesh model becomes the progress value, measured against the
                // total from above.
                processResult.process=index
                saveGroupCallback?.onSuccess(processResult)
            }

            override fun operateFinish(failList: java.util.ArrayList<MeshGroupFailBean>?) {
                saveGroupCallback?.onSuccess(MeshGroupResult(failList, builder.groupId))
            }

            override fun operateSuccess(bean: DeviceBean?, index: Int) {
                processResult.process=index
                saveGroupCallback?.onSuccess(processResult)
            }

        })

    }

}
