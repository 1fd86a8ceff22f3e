/*
 * A mesh group's device steps: the next free local group id of a mesh (from 8001, hex; a mesh
 * holds 255 groups), and the devices added to and removed from a mesh group one after another,
 * each step heard with how many are done, then the devices that failed.
 */
package com.tuya.smart.group.usecase.model

import com.tuya.group_usecase_api.bean.MeshGroupFailBean
import com.tuya.group_usecase_api.relation.TyGroupCoreKit
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.group.usecase.callback.IMeshGetEnableGroupCallback
import com.tuya.smart.group.usecase.callback.IMeshOperateGroupListener
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean

open class MeshGroupDeviceListModel {
    private var destroyed = false

    fun getEnableGroupId(meshId: String?, callback: IMeshGetEnableGroupCallback) {
        val used = TuyaHomeSdk.getDataInstance().getHomeBean(TyGroupCoreKit.relationId)?.groupList
            ?.filter { it.meshId == meshId }?.mapNotNull { it.localId?.toIntOrNull(16) }?.toSet() ?: emptySet()
        val free = (0x8001..0x80FF).firstOrNull { it !in used }
            ?: return callback.onFail("GROUP_FULL", "The mesh holds no more groups")
        callback.onSuccess(Integer.toHexString(free))
    }

    fun operateDevice(meshGroup: ITuyaBlueMeshGroup?, addBeans: List<DeviceBean>, removeBeans: List<DeviceBean>, listener: IMeshOperateGroupListener) {
        val steps = addBeans.map { it to true } + removeBeans.map { it to false }
        val failList = ArrayList<MeshGroupFailBean>()
        fun step(index: Int) {
            if (destroyed) return
            if (index == steps.size) return listener.operateFinish(failList)
            val (bean, add) = steps[index]
            val done = object : IResultCallback {
                override fun onSuccess() {
                    listener.operateSuccess(bean, index + 1)
                    step(index + 1)
                }

                override fun onError(code: String?, error: String?) {
                    failList.add(MeshGroupFailBean(bean, add))
                    listener.operateFail(bean, index + 1)
                    step(index + 1)
                }
            }
            when {
                meshGroup == null -> done.onError("NO_GROUP", "no mesh group")
                add -> meshGroup.addDevice(bean.devId, done)
                else -> meshGroup.removeDevice(bean.devId, done)
            }
        }
        step(0)
    }

    fun onDestroy() {
        destroyed = true
    }
}
