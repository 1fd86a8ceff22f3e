/*
 * Top-level helpers for the search-result screens: listing the rooms of the current space as
 * selectable entries, starting a mesh client that reports when a device comes online, and logging
 * under one shared tag. The room list and the mesh code both read the space id from
 * TYSktActivator.bizOperate, so they act on whatever space is current when they are called.
 */
package com.tuya.smart.activator.search.result.util

import android.os.Handler
import android.os.Looper
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit as TyActivatorDeviceCoreKit
import com.tuya.smart.activator.search.result.R
import com.tuya.smart.activator.ui.kit.inter.IMeshUpdateListener
import com.tuya.smart.activator_skt_api.TYSktActivator
import com.tuya.smart.api.MicroContext
import unnamed.logD
import unnamed.logE
import unnamed.logI

const val CUSTOM_FAILURE_ERROR_CODE = "custom_failure_error_code"
const val DEVICE_DOUBLE_SCAN_CHECK_FAILURE = "device_double_scan_check_failure"

/**
 * 获取房间列表
 */
fun getRoomList(): List<RelationBean> {
    // When this boolean resource is false, no lookup is made and the list is empty. A null lookup
    // result also gives an empty list, and every entry starts unchosen.
    return if (!MicroContext.getApplication().resources.getBoolean(R.bool.is_support_home_manager)) {
        arrayListOf()
    } else {
        TYSktActivator.bizOperate.getSubRelationList(TYSktActivator.bizOperate.spaceId)
            ?.map { RelationBean(it, false) }?.toList() ?: arrayListOf()
    }
}

var mTimeOutHandler = Handler(Looper.getMainLooper())

/**
 * 创建sig mesh网络
 */
fun createSigmeshNetwork(result: () -> Unit) {
    val space = TYSktActivator.bizOperate.spaceId
    val sigmeshList = TYSktActivator.bizOperate.getSigMeshDeviceListFromCache(space)
    // Only the first cached mesh is started. With an empty cache the callback is never invoked.
    if (sigmeshList.isNotEmpty()) {
        TyActivatorDeviceCoreKit.getSigMeshClient().startClient(sigmeshList[0])
        TyActivatorDeviceCoreKit.newSigMeshDeviceInstance(sigmeshList[0].meshId)
            .registerMeshDevListener(object : IMeshUpdateListener {
                override fun onStatusChanged(
                    onlines: MutableList<String>?,
                    offlines: MutableList<String>?,
                    fromGwId: String?
                ) {
                    // This runs on every status change that has at least one online id, so result
                    // may fire more than once.
                    if (onlines != null && onlines.isNotEmpty()) {
                        result.invoke()
                    }
                }
            })
    }

}

private const val TAG = "activator-search-result"

fun d(msg: String) {
    logD(msg, TAG)
}

fun e(msg: String) {
    logE(msg, TAG)
}

fun i(msg: String) {
    logI(msg, TAG)
}
