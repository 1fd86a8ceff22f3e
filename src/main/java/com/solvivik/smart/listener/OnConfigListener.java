/*
 * Single callback that hands over the DeviceBean once registration succeeds.
 */
package com.solvivik.smart.listener;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface OnConfigListener {
    /**
     * 注册设备回调
     *
     * @param device 设备
     */
    void onSuccess(DeviceBean device);
}
