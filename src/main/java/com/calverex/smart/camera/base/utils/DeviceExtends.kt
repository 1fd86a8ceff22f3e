/*
 * Extension helpers on a nullable DeviceBean that read camera capabilities and state through DP
 * codes. Most return a neutral value for a null device. sdCardState picks its data source by
 * storage model: the parent camera for binocular sub-cameras, the storage DPs for provider 3, and
 * sd_status otherwise. getDPCurrentValue is the common reader, and it prefers offline-cached
 * values.
 */
package com.calverex.smart.camera.base.utils

import android.text.TextUtils
import com.calverex.device.tiny.business.manager.ReflectUtils
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo
import com.calverex.smart.camera.devicecontrol.operate.DPOfflineManager
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant
import com.calverex.smart.sdk.bean.DeviceBean

fun DeviceBean?.cameraConfigInfo(): ICameraConfigInfo? {
    if (this == null) return null
    return ThingIPCSdk.getCameraInstance()?.getCameraConfig(devId)
}

fun DeviceBean?.sdCardState(): Int {
    // A null device yields 5, the same fallback used when storage data is missing below.
    this ?: return 5
    if(isBinocularSubCamera()) {
        //获取双目主摄
        return DeviceInfoUtils.getDeviceBean(parentId).sdCardState()
    }
    //优先判断摄像机存储模型
    return when(sdkProvider()) {
        3 -> {
            //如果有中台存储的DP点，则按照中台存储判断。
            if(isDPsSupport("current_storage", "supported_storage")) {
                //取当前存储号位和支持存储号位的交集
                val currentStorage = getDPCurrentValue("current_storage", Int::class.java) ?: 0
                val supportStorage = getDPCurrentValue("supported_storage", Int::class.java) ?: 0
                // The two values are bit masks. For example, current 2 and supported 6 give 2 & 6
                // = 2, so storage_status is read. Current 1 and supported 6 give 0, so the result
                // is 5.
                val hasIntersection = (currentStorage and supportStorage) != 0
                if(hasIntersection) {
                    getDPCurrentValue("storage_status", Int::class.java) ?: 1
                } else {
                    5
                }
            } else {
                5
            }
        }
        //其他协议，走SD卡状态DP点
        else -> {
            getDPCurrentValue("sd_status", Int::class.java) ?: 5
        }
    }
}

fun DeviceBean?.isOnlineOrParentOnline(): Boolean {
    this ?: return false
    if(!TextUtils.isEmpty(parentDevId)) {
        // A child device reports its parent's online flag. Any null along the lookup chain gives
        // false.
        return ThingIPCSdk.getHomeProxy()?.dataInstance?.getDeviceBean(parentDevId)?.getIsOnline() == true
    } else {
        // Without a parent id, the isOnline field is read by reflection rather than through a
        // getter.
        return ReflectUtils.getFieldValue(this, "isOnline")
    }
}

fun DeviceBean?.sdkProvider() = CameraConstant.getSdkProvider(this)

fun DeviceBean?.isSleeping() = getDPCurrentValue("basic_private", Boolean::class.java) == true
/**
 * 判断是不是双目摄像机。
 */
fun DeviceBean?.isBinocular() = this?.productBean?.category == "smsxj"

/**
 * 判断当前设备是否是双目的子摄
 */
fun DeviceBean?.isBinocularSubCamera() = DeviceInfoUtils.getDeviceBean(this?.parentDevId)?.isBinocular() == true

/**
 * 判断设备是否支持某个DP点。
 * @param dpCode DP码位
 */
fun DeviceBean?.isDPSupport(dpCode: String?) = DpStaticHelper.isDPSupport(this?.devId, dpCode)

/**
 * 判断设备的DP点是否都支持。
 */
fun DeviceBean?.isDPsSupport(vararg dpCodes: String): Boolean {
    //一个DP不支持，就不做处理了。
    dpCodes.forEach {
        // Stops at the first unsupported code. An empty argument list returns true.
        if (!this.isDPSupport(it)) {
            return false
        }
    }
    return true
}

/**
 * 获取设备DP值。
 * 优先解析离线缓存器的值，不存在时候，再取DP当前值。
 * @param dpCode DP码位
 * @param tClass 值的类型
 */
@Suppress("UNCHECKED_CAST")
fun <T> DeviceBean?.getDPCurrentValue(dpCode: String?, tClass: Class<T>): T? {
    this ?: return null
    val cacheValue = DPOfflineManager.getCurrentCacheValue(devId, dpCode)
    // A cached value that fails to parse falls through to the live current value.
    if (cacheValue != null) {
        val parsedValue = DpStaticHelper.parseObject(devId, dpCode, cacheValue, tClass)
        if (parsedValue != null) {
            return parsedValue as T
        }
    }
    return DpStaticHelper.getCurrentValue(devId, dpCode, tClass)
}

/**
 * 获取子摄列表。
 * @param success 子摄列表回调
 * @param fail 失败回调
 */
fun DeviceBean?.getSubDevList(success: ((List<DeviceBean>) -> Unit)?, fail: ((String?, String?) -> Unit)? = null) {
    if (this == null) {
        // A null device fails immediately with code "-1". This path never uses the BinocularUtils
        // cache.
        fail?.invoke("-1","device bean is null")
        return
    }
    DeviceInfoUtils.getSubDevList(devId, success, fail)
}
