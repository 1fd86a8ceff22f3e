/*
 * These extension functions turn nullable device lists into GroupDeviceDetailBean or
 * GroupDeviceBean lists for group screens. The detail beans take their home name and room name
 * from TyGroupCoreKit. A null receiver gives an empty list instead of null. The variants differ
 * mainly in where the device comes from and how online state is decided: the device is either
 * taken directly or looked up by devId.
 */
package com.tuya.smart.group.usecase.ext

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.relation.TyGroupCoreKit
import com.tuya.smart.android.device.bean.GroupDeviceRespBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupDeviceBean

fun List<GroupDeviceBean?>?.toGroupDeviceDetail() = this?.filterNotNull()?.map {
    GroupDeviceDetailBean().apply {
        isChecked = it.isChecked
        deviceBean = it.deviceBean
        productId = it.productId
        // A device counts as online when either the group entry or its underlying deviceBean
        // reports online. A missing deviceBean counts as offline.
        isOnline = it.isOnline || it.deviceBean?.isOnline == true
        belongHomeName = TyGroupCoreKit.homeName
        belongRoomName = TyGroupCoreKit.getRoomName(it.deviceBean?.devId)
    }
}?.toList() ?: arrayListOf()


fun List<DeviceBean>?.toGroupDeviceDetail2() = this?.map {
    GroupDeviceDetailBean().apply {
        deviceBean = it
        productId = it.productId
        isOnline = it.isOnline
        belongHomeName = TyGroupCoreKit.homeName
        belongRoomName = TyGroupCoreKit.getRoomName(it.devId)
    }
}?.toList() ?: arrayListOf()

fun List<GroupDeviceRespBean>?.toMeshGroupDeviceDetail() = this?.map {
    GroupDeviceDetailBean().apply {
        isChecked = it.isChecked
        deviceBean = TyGroupCoreKit.getDeviceBean(it.devId)
        productId = it.productId
        // The looked-up deviceBean may be missing, and the safe call then counts it as offline. In
        // that case the result falls back to isDevOnline, so a missing device with isDevOnline
        // true is still online.
        isOnline = deviceBean?.isOnline == true || it.isDevOnline
        belongHomeName = TyGroupCoreKit.homeName
        belongRoomName = TyGroupCoreKit.getRoomName(it.devId)
    }
}?.toList() ?: arrayListOf()

fun List<GroupDeviceRespBean>?.toZigbeeGroupDeviceDetail() = this?.map {
    GroupDeviceDetailBean().apply {
        isChecked = it.isChecked
        deviceBean = TyGroupCoreKit.getDeviceBean(it.devId)
        productId = it.productId
        // Zigbee devices need both the gateway and the device online. For example, a gateway that
        // is offline with a device that is online gives false.
        isOnline = it.isGwOnline && it.isDevOnline
        belongHomeName = TyGroupCoreKit.homeName
        belongRoomName = TyGroupCoreKit.getRoomName(it.devId)
    }
}?.toList() ?: arrayListOf()

/**
 * This builds the same beans as toGroupDeviceDetail2, except that every entry also gets the one
 * isChecked value passed in.
 */
fun List<DeviceBean>?.toGroupDeviceDetail(isCheck: Boolean) = this?.map {
    GroupDeviceDetailBean().apply {
        isChecked = isCheck
        deviceBean = it
        productId = it.productId
        isOnline = it.isOnline
        belongHomeName = TyGroupCoreKit.homeName
        belongRoomName = TyGroupCoreKit.getRoomName(it.devId)
    }
}?.toList() ?: arrayListOf()

fun List<GroupDeviceRespBean>?.toGroupDeviceBeanList() = this?.map {
    GroupDeviceBean().apply {
        deviceBean = TyGroupCoreKit.getDeviceBean(it.devId)
        isChecked = it.isChecked
        productId = it.productId
        // Online state here comes only from the response, unlike the mesh variant, which also
        // checks the cached deviceBean.
        isOnline = it.isDevOnline
    }
}?.toList() ?: arrayListOf()
