/*
 * Maps companion-device presence events between the platform's int constants and named values.
 * Each constant stores its system int, getSystemValue returns it, and fromSystemValue scans all
 * constants to turn an int back into one.
 */
package com.calverex.smart.android.common.cdmbluetooth;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * CDM Presence 事件类型（Android 12+ / API 31+）
 * <p>
 * 表示配对的蓝牙设备当前的连接/接近状态。
 */
@Keep
public enum CdmPresenceEventType {

    /** 服务唤醒提示 */
    SERVICE_WAKE_HINT(-100),

    /** 设备进入 BLE 范围 */
    BLE_APPEARED(0),

    /** 设备离开 BLE 范围 */
    BLE_DISAPPEARED(1),

    /** 蓝牙经典连接建立 */
    BT_CONNECTED(2),

    /** 蓝牙经典连接断开 */
    BT_DISCONNECTED(3);

    private final int systemValue;

    CdmPresenceEventType(int systemValue) {
        this.systemValue = systemValue;
    }

    /**
     * 将系统原始值转换为枚举类型
     *
     * @param systemValue 系统返回的 int 类型常量
     * @return 对应的枚举，未找到返回 null
     */
    @Nullable
    public static CdmPresenceEventType fromSystemValue(int systemValue) {
        // A linear scan over the five constants. An unlisted int such as 4 yields null, which
        // callers must handle.
        for (CdmPresenceEventType type : values()) {
            if (type.systemValue == systemValue) {
                return type;
            }
        }
        return null;
    }

    /**
     * 获取系统原始常量值
     *
     * @return 系统 int 常量
     */
    public int getSystemValue() {
        return systemValue;
    }

    @Override
    public String toString() {
        return name();
    }
}
