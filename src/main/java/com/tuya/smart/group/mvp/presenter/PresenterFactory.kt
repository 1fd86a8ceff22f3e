/*
 * Chooses the group-list presenter for a GroupListActivity from a target string and its launch
 * Bundle. generatePresenter switches on the target. Some targets read a group, device or mesh id
 * from the bundle and look up the matching bean through TyGroupCoreKit, so the choice depends on
 * the live group or device data. A lookup that finds nothing falls back to CommonPresenter, except
 * for zigbee_pair, which falls back to ZigbeeControllerGroupPresenter.
 */
package com.tuya.smart.group.mvp.presenter

import android.annotation.SuppressLint
import android.os.Bundle
import com.tuya.group_usecase_api.relation.TyGroupCoreKit
import com.tuya.smart.group.activity.GroupListActivity
import com.tuya.smart.group.mvp.contract.present.IGroupListPresenter
import com.tuya.smart.group.mvp.contract.view.IGroupListView
import com.tuya.smart.sdk.bean.DeviceBean

@SuppressLint("TuyaCheckDestroy")
object PresenterFactory {
    /**
     * Always returns a presenter and never null. A null target, a null bundle or an unknown target
     * yields CommonPresenter.
     */
    fun generatePresenter(
        target: String?,
        bundle: Bundle?,
        activity: GroupListActivity,
        iView: IGroupListView
    ): IGroupListPresenter {
        if (target == null || bundle == null) {
            return CommonPresenter(activity, iView)
        }
        return when (target) {
            "add_general_group", "edit_general_group" -> {
                val groupId: Long
                val devId: String
                val deviceBean: DeviceBean?
                if (target == "edit_general_group") {
                    // Bundle.getLong returns 0 when the key is absent, so a missing id still goes
                    // to a group lookup.
                    groupId = bundle.getLong(EXTRA_GROUP_ID)
                    val groupBean = TyGroupCoreKit.getGroupBean(groupId)
                        ?: return CommonPresenter(activity, iView)
                    // Only type 4 changes the outcome here. Any other group that is found gets
                    // CommonPresenter.
                    if (groupBean.groupType == 4) {
                        return BeaconGroupListPresenter(activity, iView)
                    }
                    CommonPresenter(activity, iView)
                } else {
                    // A missing EXTRA_DEV_ID becomes DEFAULT_ID, which is looked up like any other
                    // id and normally finds no device.
                    devId = bundle.getString(EXTRA_DEV_ID, DEFAULT_ID)
                    deviceBean = TyGroupCoreKit.getDeviceBean(devId)
                        ?: return CommonPresenter(activity, iView)
                    if (deviceBean.isBeacon) {
                        return BeaconGroupListPresenter(activity, iView)
                    }
                    CommonPresenter(activity, iView)
                }
            }
            "add_wifi_standard_group", "edit_wifi_standard_group" -> StandardWifiListPresenter(activity, iView)
            "add_sigmesh_standard", "edit_sigmesh_standard" -> StandardSigMeshPresenter(activity, iView)
            "meshGroupAdd", "meshGroupEdit" -> meshGroupPresenter(bundle, activity, iView)
            "meshLocalGroup" -> {
                // This branch reads the DEV_ID key, unlike the add branch, which reads
                // EXTRA_DEV_ID. The device is only checked for existence.
                val devId = bundle.getString(DEV_ID, DEFAULT_ID)
                if (TyGroupCoreKit.getDeviceBean(devId) == null) {
                    return CommonPresenter(activity, iView)
                }
                MeshLocalGroupListPresenter(activity, iView)
            }
            "group", "zigbee_pair" -> groupPresenter(target, bundle, activity, iView)
            else -> CommonPresenter(activity, iView)
        }
    }

    private fun meshGroupPresenter(
        bundle: Bundle,
        activity: GroupListActivity,
        iView: IGroupListView
    ): IGroupListPresenter {
        // If sigMeshInstance is null, the ?. call leaves sigMeshBean null, so
        // MeshGroupListPresenter is chosen.
        val sigMeshInstance = TyGroupCoreKit.sigMeshInstance
        val sigMeshBean = sigMeshInstance?.getSigMeshBean(bundle.getString(MESH_ID))
        if (sigMeshBean == null) {
            return MeshGroupListPresenter(activity, iView)
        }
        return SigMeshGroupListPresenter(activity, iView)
    }

    private fun groupPresenter(
        target: String,
        bundle: Bundle,
        activity: GroupListActivity,
        iView: IGroupListView
    ): IGroupListPresenter {
        // The group and zigbee_pair targets share this path. The target matters only when no group
        // is found or the group type is unmatched.
        val groupId = bundle.getLong(EXTRA_GROUP_ID)
        val groupBean = TyGroupCoreKit.getGroupBean(groupId)
        if (groupBean == null) {
            return if (target == "group") {
                CommonPresenter(activity, iView)
            } else {
                ZigbeeControllerGroupPresenter(activity, iView)
            }
        }
        // Types 0 and 3 split on isStandard. For example, a standard type 3 group gives
        // StandardSigMeshPresenter, and a non-standard one gives SigMeshGroupListPresenter.
        return when (groupBean.groupType) {
            0 -> {
                if (groupBean.isStandard) {
                    return StandardWifiListPresenter(activity, iView)
                }
                CommonPresenter(activity, iView)
            }
            1 -> MeshGroupListPresenter(activity, iView)
            3 -> {
                if (groupBean.isStandard) {
                    return StandardSigMeshPresenter(activity, iView)
                }
                SigMeshGroupListPresenter(activity, iView)
            }
            4 -> BeaconGroupListPresenter(activity, iView)
            else -> {
                if (target == "group") {
                    CommonPresenter(activity, iView)
                } else {
                    ZigbeeControllerGroupPresenter(activity, iView)
                }
            }
        }
    }
}
