/*
 * A plain holder of device display fields; every field may be null, including the boxed sortOrder,
 * which defaults to null.
 */
package com.solvivik.smart.device.bean;

import androidx.annotation.Nullable;

public class DeviceInfoBean {

    /**
     * 设备名称
     */
    @Nullable
    public String name;
    /**
     * 设备分类
     */
    @Nullable
    public String category;

    @Nullable
    public String iconUrl;
    @Nullable
    public String devId;
    @Nullable
    public String version;
    public Integer sortOrder;

}
