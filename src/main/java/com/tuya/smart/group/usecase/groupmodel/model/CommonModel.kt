/*
 * Loads candidate devices, creates groups and saves group membership for a group-editing flow. It
 * picks one of three paths: a plain device-list path, a Zigbee gateway path for Zigbee or
 * is433SubDev sub-devices, and a standard-mode path for products or groups flagged as standard.
 * queryDevices or queryDevicesByGroup should run first, because they copy meshId into the shared
 * builder and set isStandardMode and isEditZigbeeGroup, which createGroup, saveGroup and
 * updateGroupDeviceList read to choose their branch. Zigbee edits run in two stages: gateway add
 * or remove calls report which devices failed, then updateGroupDeviceList writes the adjusted
 * membership to the cloud.
 */
package com.tuya.smart.group.usecase.groupmodel.model

import android.text.TextUtils
import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.builder.GroupBuilder
import com.tuya.group_usecase_api.core.result.CommonGroupResult
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.group_usecase_api.core.result.ZigbeeGroupResult
import com.tuya.group_usecase_api.relation.TyGroupCoreKit
import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.group.usecase.business.StandardBusiness
import com.tuya.smart.group.usecase.ext.toGroupDeviceDetail
import com.tuya.smart.group.usecase.groupmodel.AbstractGroupModel
import com.tuya.smart.group.usecase.model.GroupStandardWifiDeviceListModel
import com.tuya.smart.group.usecase.utils.statEvent
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.interior.device.bean.GroupRespBean
import com.tuya.smart.interior.event.GroupUpdateEventModel
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean
import com.tuya.smart.sdk.bean.GroupDeviceBean
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean

/**
 * builder is the mutable state shared across calls: its groupId, localId and meshId are
 * overwritten as queries and creation proceed, and later steps read them back.
 */
class CommonModel(val builder: GroupBuilder) : AbstractGroupModel(builder) {

    /**
     * Set to true only by the two query methods and never reset in this class, so a reused
     * instance stays in standard mode. It routes createGroup and updateGroupDeviceList to the
     * standard APIs.
     */
    private var isStandardMode = false

    /**
     * Set to true by queryDevicesByGroup when it loads a group of type 2. saveGroup then sends
     * incremental gateway add and remove calls instead of replacing the whole device list.
     */
    var isEditZigbeeGroup = false

    /**
     * Created lazily, so it is only built once a standard-mode path first needs it.
     */
    private val standardModel by lazy {
        GroupStandardWifiDeviceListModel()
    }

    private var standardBusiness = StandardBusiness()

    /**
     * Releases the base model first, then the business object used for standard group creation.
     */
    override fun onDestroy() {
        super.onDestroy()
        standardBusiness.onDestroy()
    }

    /**
     * Finds candidates for a new group built around builder.devId. If the device is unknown, it
     * reports an error with an empty code right away. Otherwise the result always reaches the
     * stored queryDevicesCallback rather than the parameter.
     */
    override fun queryDevices(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {
        setQueryDevicesCallback(callback)

        val deviceBean = TyGroupCoreKit.getDeviceBean(builder.devId)
            ?: return callback.onError("", "device is null")

        // Stored here because createGroup and the gateway helpers later read builder.meshId rather
        // than querying the device again.
        builder.meshId = deviceBean.meshId

        // Sub-devices need a mesh-aware query. A null productBean makes the isSupportSGroup check
        // false, so such devices take the non-standard Zigbee query.
        if (deviceBean.isZigBeeSubDev || deviceBean.is433SubDev) {
            //sub device
            if (deviceBean.productBean?.isSupportSGroup == true) {
                //standard mode
                isStandardMode = true

                val relationId = TyGroupCoreKit.relationId ?: return
                // -1L sits in the group-id slot where queryDevicesByGroup passes builder.groupId,
                // since no group exists yet at this point.
                standardModel.queryStandardGroupDeviceList(
                    relationId,
                    deviceBean.productId,
                    -1L,
                    builder.meshId,
                    object : ITuyaResultCallback<List<out GroupDeviceBean?>> {
                        override fun onSuccess(result: List<out GroupDeviceBean?>?) {
                            // toGroupDeviceDetail is applied to a possibly null list, and its
                            // output is handed on unchanged.
                            queryDevicesCallback?.onSuccess(result.toGroupDeviceDetail())
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            queryDevicesCallback?.onError(errorCode, errorMessage)
                        }
                    }
                )
            } else {
                TyGroupCoreKit.queryZigbeeDeviceListToAddGroup(
                    builder.groupId,
                    builder.productId,
                    builder.meshId,
                    object : ITuyaResultCallback<List<GroupDeviceBean>> {
                        override fun onSuccess(result: List<GroupDeviceBean>?) {
                            queryDevicesCallback?.onSuccess(result.toGroupDeviceDetail())
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            queryDevicesCallback?.onError(errorCode, errorMessage)
                        }
                    })
            }
            // This return keeps sub-devices from also running the plain list query below.
            return
        }

        // Devices that are not sub-devices use the plain query, which takes no meshId.
        TyGroupCoreKit.queryDeviceListToAddGroup(
            builder.groupId,
            builder.productId,
            object : ITuyaResultCallback<List<GroupDeviceBean>> {
                override fun onSuccess(result: List<GroupDeviceBean>?) {
                    queryDevicesCallback?.onSuccess(result.toGroupDeviceDetail())
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    queryDevicesCallback?.onError(errorCode, errorMessage)
                }
            })
    }

    /**
     * Loads the devices for editing the existing group builder.groupId. Unlike queryDevices, it
     * decides the path from the group bean rather than from the device bean.
     */
    override fun queryDevicesByGroup(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {
        setQueryDevicesByGroupCallback(callback)

        val groupBean = TyGroupCoreKit.getGroupBean(builder.groupId)
            ?: return callback.onError("", "group is null")

        // The group's meshId replaces any value left by an earlier queryDevices call.
        builder.meshId = groupBean.meshId

        // Only groupType 2 takes the Zigbee path. Any other value falls through to the plain
        // query, and isEditZigbeeGroup stays as it was.
        if (groupBean.groupType == 2) {
            // zigbee group
            isEditZigbeeGroup = true

            if (groupBean.isStandard) {
                isStandardMode = true

                val relationId = TyGroupCoreKit.relationId ?: return
                standardModel.queryStandardGroupDeviceList(
                    relationId,
                    groupBean.productId,
                    builder.groupId,
                    builder.meshId,
                    object : ITuyaResultCallback<List<out GroupDeviceBean?>> {
                        override fun onSuccess(result: List<out GroupDeviceBean?>?) {
                            queryDevicesByGroupCallback?.onSuccess(result.toGroupDeviceDetail())
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            queryDevicesByGroupCallback?.onError(errorCode, errorMessage)
                        }
                    }
                )
            } else {
                // This branch passes builder.productId, while the standard branch above passes
                // groupBean.productId.
                TyGroupCoreKit.queryZigbeeDeviceListToAddGroup(
                    builder.groupId,
                    builder.productId,
                    builder.meshId,
                    object : ITuyaResultCallback<List<GroupDeviceBean>> {
                        override fun onSuccess(result: List<GroupDeviceBean>?) {
                            queryDevicesByGroupCallback?.onSuccess(result.toGroupDeviceDetail())
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            queryDevicesByGroupCallback?.onError(errorCode, errorMessage)
                        }
                    })
            }
        } else {
            TyGroupCoreKit.queryDeviceListToAddGroup(
                builder.groupId,
                builder.productId,
                object : ITuyaResultCallback<List<GroupDeviceBean>> {
                    override fun onSuccess(result: List<GroupDeviceBean>?) {
                        queryDevicesByGroupCallback?.onSuccess(result.toGroupDeviceDetail())
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        queryDevicesByGroupCallback?.onError(errorCode, errorMessage)
                    }
                })
        }
    }

    /**
     * Creates the group and, on the sub-device paths, then adds the selected devices through the
     * gateway. It relies on isStandardMode having been set by queryDevices on the same instance.
     */
    override fun createGroup(callback: ITuyaDataCallback<IGroupResult>) {
        builder.statEvent()
        setCreateGroupCallback(callback)

        val deviceBean = TyGroupCoreKit.getDeviceBean(builder.devId)
            ?: return callback.onError("", "device is null")

        // The device ids are taken from addBeans once, before any asynchronous call. Later changes
        // to addBeans do not affect this creation.
        val devIds = builder.addBeans.map { bean -> bean.devId }

        if (deviceBean.isZigBeeSubDev || deviceBean.is433SubDev) {

            // In standard mode the group is created with an empty device list. Devices are then
            // added by onlyAddDeviceToZigbeeGroup once the new id and localId are known.
            if (isStandardMode) {
                //create standard zigbee group

                standardBusiness.createZigbeeStandardGroup(
                    TyGroupCoreKit.relationId ?: -1,
                    builder.groupName,
                    builder.productId,
                    builder.meshId,
                    arrayListOf(),
                    object : Business.ResultListener<GroupRespBean> {
                        // On a non-null result: stamp resptime from the response (-1 without one),
                        // add the group to the cache, post a GroupUpdateEventModel with an empty
                        // device list, then add the devices.
                        override fun onSuccess(
                            bizResponse: BusinessResponse?,
                            bizResult: GroupRespBean?,
                            apiName: String?,
                        ) = bizResult?.run {
                            resptime = bizResponse?.t ?: -1L
                            TyGroupCoreKit.tuyaGroupCache?.addGroup(this)
                            val groupUpdateEventModel = GroupUpdateEventModel(
                                TyGroupCoreKit.relationId ?: -1,
                                this.id,
                                0
                            )
                            groupUpdateEventModel.devIds = ArrayList()
                            //更新组事件
                            TuyaSmartSdk.getEventBus().post(groupUpdateEventModel)

                            // groupId and localId must be written before the add step.
                            // addGateWayZigbeeGroup and updateGroupDeviceList read
                            // builder.groupId, not a parameter.
                            builder.groupId = this.id
                            builder.localId = this.localId

                            //add devices to group
                            onlyAddDeviceToZigbeeGroup(
                                builder.localId,
                                devIds,
                                createGroupCallback
                            )
                        } ?: Unit

                        // The error code and message come from bizResponse. When the response is
                        // null, both reach the callback as null.
                        override fun onFailure(
                            bizResponse: BusinessResponse?,
                            bizResult: GroupRespBean?,
                            apiName: String?
                        ) {
                            createGroupCallback?.onError(
                                bizResponse?.errorCode,
                                bizResponse?.errorMsg
                            )
                        }
                    })
            } else {
                // The non-standard Zigbee group is created from the anchor device's productId and
                // meshId, not from the builder's.
                TyGroupCoreKit.createZigbeeGroup(
                    deviceBean.productId,
                    deviceBean.meshId,
                    builder.groupName,
                    object : ITuyaResultCallback<CloudZigbeeGroupCreateBean> {
                        override fun onSuccess(result: CloudZigbeeGroupCreateBean?) {
                            // A null result leaves groupId -1 and localId empty, and the add step
                            // still runs with those values.
                            builder.groupId = result?.groupId ?: -1
                            builder.localId = result?.localId ?: ""

                            onlyAddDeviceToZigbeeGroup(
                                builder.localId,
                                devIds,
                                createGroupCallback
                            )
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            createGroupCallback?.onError(errorCode, errorMessage)
                        }
                    })
            }
            return
        }

        // Plain groups are created with their devices in a single call, so no gateway step
        // follows. A null id is reported as -1.
        TyGroupCoreKit.createGroup(
            deviceBean.productId,
            builder.groupName, devIds, object : ITuyaResultCallback<Long> {
                override fun onSuccess(result: Long?) {
                    builder.groupId = result ?: -1
                    createGroupCallback?.onSuccess(CommonGroupResult(builder.groupId))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    createGroupCallback?.onError(errorCode, errorMessage)
                }
            })
    }

    /**
     * Saves the edits to the group. Zigbee groups send only the differences through the gateway.
     * Other groups replace the whole device list with allSelectedBeans.
     */
    override fun saveGroup(callback: ITuyaDataCallback<IGroupResult>) {
        builder.statEvent()
        setSaveGroupCallback(callback)

        if (isEditZigbeeGroup) {
            val groupBean = TyGroupCoreKit.getGroupBean(builder.groupId)
                ?: return

            // localId comes from the cached group bean rather than the builder. Without it, the
            // gateway calls cannot target the group.
            val localId = groupBean.localId
            if (TextUtils.isEmpty(localId)) {
                return callback.onError("", "localId  is empty")
            }

            val addDevIds = builder.addBeans.map { bean -> bean.devId }
            val removeDevIds = builder.removeBeans.map { bean -> bean.devId }

            // Exactly one branch runs for each non-empty combination. When both lists are empty,
            // no branch runs and the saved callback is not called.
            if (addDevIds.isNotEmpty() && removeDevIds.isEmpty()) {
                // only add devices
                onlyAddDeviceToZigbeeGroup(localId, addDevIds, saveGroupCallback)
            } else if (removeDevIds.isNotEmpty() && addDevIds.isEmpty()) {
                // only delete devices
                val meshId = builder.meshId
                onlyDelDeviceToZigbeeGroup(
                    meshId, localId, removeDevIds, saveGroupCallback
                )
            } else if (addDevIds.isNotEmpty() && removeDevIds.isNotEmpty()) {
                // add devices and delete devices
                val meshId = builder.meshId
                addAndDelDeviceToZigbeeGroup(
                    meshId, localId, addDevIds, removeDevIds, saveGroupCallback
                )
            }
        } else {
            // Replacing the list sends every selected device, so add and remove lists are not
            // needed here.
            val devIds = builder.allSelectedBeans.map { bean -> bean.devId }
            TyGroupCoreKit.newGroupInstance(builder.groupId).updateDeviceList(
                devIds,
                object : IResultCallback {
                    override fun onError(code: String, error: String) {
                        saveGroupCallback?.onError(code, error)
                    }

                    override fun onSuccess() {
                        saveGroupCallback?.onSuccess(CommonGroupResult(builder.groupId))
                    }
                })
        }
    }

    /**
     * Adds the devices through the gateway, then saves the selection minus any failed adds.
     * Example: selected [a,b,c], c fails to join, so [a,b] is saved and the result lists addFail
     * [c] with null error codes.
     */
    private fun onlyAddDeviceToZigbeeGroup(
        localId: String,
        devIds: List<String>,
        callback: ITuyaDataCallback<IGroupResult>?
    ) {
        addGateWayZigbeeGroup(localId, devIds, object : ITuyaDataCallback<Pair<ArrayList<String>, Map<String, Int>>?> {
            override fun onSuccess(result: Pair<ArrayList<String>, Map<String, Int>>?) {
                // A null result means every add succeeded, so the fail list is empty and the full
                // selection is saved.
                updateGroupDeviceList(
                    result?.first ?: arrayListOf(),
                    arrayListOf(),
                    null,
                    callback
                )
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * Removes the devices through the gateway, then saves the membership. Example: selected [a],
     * removing [b,c] where b fails gives a saved list of [a,b].
     */
    private fun onlyDelDeviceToZigbeeGroup(
        meshId: String,
        localId: String,
        devIds: List<String>,
        callback: ITuyaDataCallback<IGroupResult>?
    ) {
        delDeviceToGroup(
            meshId, localId, devIds,
            object : ITuyaDataCallback<Pair<ArrayList<String>, Map<String, Int>>?> {
                override fun onSuccess(result: Pair<ArrayList<String>, Map<String, Int>>?) {
                    //删除失败的设备仍留在组里
                    updateGroupDeviceList(
                        arrayListOf(),
                        result?.first ?: arrayListOf(),
                        null,
                        callback
                    )
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback?.onError(errorCode, errorMessage)
                }
            })
    }

    /**
     * Deletes first and adds only after the delete call answers. The lambdas capture the delete
     * result so that both outcomes can be combined.
     */
    private fun addAndDelDeviceToZigbeeGroup(
        meshId: String,
        localId: String,
        addDevIds: List<String>,
        removeDevIds: List<String>,
        callback: ITuyaDataCallback<IGroupResult>?
    ) {

        delDeviceToGroup(meshId, localId, removeDevIds, object : ITuyaDataCallback<Pair<ArrayList<String>, Map<String, Int>>?> {
            override fun onSuccess(delResult: Pair<ArrayList<String>, Map<String, Int>>?) {

                val delFailList = delResult?.first ?: arrayListOf()

                addGateWayZigbeeGroup(
                    localId, addDevIds,
                    object : ITuyaDataCallback<Pair<ArrayList<String>, Map<String, Int>>?> {
                        override fun onSuccess(addResult: Pair<ArrayList<String>, Map<String, Int>>?) {

                            val addFailList = addResult?.first ?: arrayListOf()

                            // Both error maps merge into one. Delete codes are written last, so
                            // they win when the same device id appears in both.
                            val errorCodes: MutableMap<String, Int> = HashMap()
                            errorCodes.putAll(addResult?.second ?: HashMap())
                            errorCodes.putAll(delResult?.second ?: HashMap())
                            updateGroupDeviceList(
                                addFailList,
                                delFailList,
                                errorCodes,
                                callback
                            )
                        }

                        // If the add call errors, the membership is saved as if no add failed.
                        // Only the delete failures and their codes are kept.
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            //库里出现了添加逻辑失败，同时会返回删除失败的提示
                            updateGroupDeviceList(
                                arrayListOf(),
                                delFailList,
                                delResult?.second,
                                callback
                            )
                        }
                    })
            }

            // A delete error stops the whole operation before any add is attempted.
            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * 单纯添加设备至zigbee组
     * 回调添加失败列表和错误码，全部成功时回调 null
     */
    private fun addGateWayZigbeeGroup(
        localId: String?,
        devIds: List<String>,
        callback: ITuyaDataCallback<Pair<ArrayList<String>, Map<String, Int>>?>?
    ) {
        // Uses builder.groupId and builder.meshId, so these must already hold the target group's
        // values. If newZigbeeGroupInstance returns null, nothing is sent and no callback fires.
        TyGroupCoreKit.newZigbeeGroupInstance(builder.groupId)?.addDeviceToGroup(builder.meshId,
            devIds,
            localId,
            object : ITuyaResultCallback<ZigbeeGroupCreateResultBean?> {
                override fun onSuccess(bean: ZigbeeGroupCreateResultBean?) {
                    bean ?: return

                    val failList = ArrayList<String>()
                    // The null check guards the failure list from the result bean. Only a
                    // non-empty list is copied into failList.
                    if (bean.failure != null && bean.failure.size > 0) {
                        failList.addAll(bean.failure)
                    }

                    if (failList.isNotEmpty()) {
                        // A partial failure is still delivered through onSuccess, as a pair of
                        // failed ids and the bean's error codes.
                        callback?.onSuccess(failList to bean.errorCode)
                    } else {
                        //成功
                        callback?.onSuccess(null)
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback?.onError(errorCode, errorMessage)
                }
            })
    }

    /**
     * 单纯从zigbee组删除设备
     * 回调删除失败列表和错误码，全部成功时回调 null
     */
    private fun delDeviceToGroup(
        meshId: String,
        localId: String,
        removeDevIds: List<String>,
        callback: ITuyaDataCallback<Pair<ArrayList<String>, Map<String, Int>>?>?
    ) {
        // Unlike the add helper, this takes meshId as a parameter, while the group is still chosen
        // by builder.groupId.
        TyGroupCoreKit.newZigbeeGroupInstance(builder.groupId)?.delDeviceToGroup(
            meshId,
            removeDevIds,
            localId,
            object: ITuyaResultCallback<ZigbeeGroupCreateResultBean?> {
                override fun onSuccess(bean: ZigbeeGroupCreateResultBean?) {
                    bean ?: return

                    val failList = ArrayList<String>()
                    if (bean.failure != null && bean.failure.size > 0) {
                        failList.addAll(bean.failure)
                    }

                    if (failList.isNotEmpty()) {
                        callback?.onSuccess(failList to bean.errorCode)
                    } else {
                        //成功
                        callback?.onSuccess(null)
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback?.onError(errorCode, errorMessage)
                }
            })
    }

    /**
     * Builds the final membership from allSelectedBeans: failed adds are removed and failed
     * deletes are appended. Example: selected [a,b], add failed [b], delete failed [c] gives
     * [a,c]. It returns without a callback when relationId is null.
     */
    private fun updateGroupDeviceList(
        addFailList: List<String>,
        delFailList: List<String>,
        errorCodes: Map<String, Int>?,
        callback: ITuyaDataCallback<IGroupResult>?
    ) {
        val relationId = TyGroupCoreKit.relationId
            ?: return
        val allSelectedBeans = builder.allSelectedBeans
        val list = allSelectedBeans.map { bean -> bean.devId }.toMutableList()
        addFailList.forEach {
            if (list.contains(it)) {
                // remove drops only the first matching occurrence of the id.
                list.remove(it)
            }
        }
        delFailList.forEach {
            //如果在删除列表里的，还是要添加到选定摇篮里的
            list.add(it)
        }

        // Standard groups save through the standard model. Other Zigbee groups use the group
        // instance. Both report a ZigbeeGroupResult that carries the fail lists and error codes.
        if (isStandardMode) {

            standardModel.saveDevicesToWifiGroup(
                TyGroupCoreKit.relationId ?: 0,
                list,
                builder.groupId,
                object : ITuyaResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean?) {
                        callback?.onSuccess(ZigbeeGroupResult(addFailList, delFailList, errorCodes, builder.groupId))
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        callback?.onError(errorCode, errorMessage)
                    }
                })
        } else {
            // When no Zigbee group instance is returned, the update is skipped and the callback is
            // not called.
            val group = TyGroupCoreKit.newZigbeeGroupInstance(builder.groupId) ?: return
            group.updateGroupDeviceList(relationId, list, object : IResultCallback {
                override fun onSuccess() {
                    callback?.onSuccess(ZigbeeGroupResult(
                        addFailList, delFailList, errorCodes, builder.groupId
                    ))
                }

                override fun onError(code: String?, error: String?) {
                    callback?.onError(code, error)
                }
            })
        }
    }
}
