/*
 * Makes separate copies of a DeviceBean through a JSON round trip and can override uuid or mac on
 * the copy, so the original keeps its values.
 */
package com.calverex.smart.activator.core.kit.utils

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 克隆{@link DeviceBean}替换其中的{@link DeviceBean#uuid}
 * @param uuid 如果传空 则不替换
 */
fun DeviceBean.withUuid(uuid: String?): DeviceBean {
    val copy = copyDeviceBean(this)
    if (!TextUtils.isEmpty(uuid)) {
        copy.uuid = uuid
    }
    return copy
}
/**
 * 克隆{@link DeviceBean}替换其中的{@link DeviceBean#mac}
 * @param mac 如果传空 则不替换
 */
fun DeviceBean.withMac(mac: String?): DeviceBean {
    val copy = copyDeviceBean(this)
    if (!TextUtils.isEmpty(mac)) {
        // Colons are removed, so "AA:BB:CC" is stored as "AABBCC".
        copy.mac = mac!!.replace(":", "")
    }
    return copy
}

/**
 * 复制对象
 */
fun copyDeviceBean(originDeviceBean: DeviceBean): DeviceBean {
    return try {
        JSON.parseObject(JSON.toJSON(originDeviceBean).toString(), DeviceBean::class.java)
    } catch (e: Throwable) {
        loge("deviceBeanTransform error ,${e.localizedMessage}")
        // When the round trip throws, the same instance is returned, so withUuid and withMac then
        // write into the caller's object.
        originDeviceBean
    }
}
