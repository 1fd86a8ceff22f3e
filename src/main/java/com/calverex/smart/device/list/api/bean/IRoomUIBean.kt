/*
 * A room of the home device list's room tabs.
 */
package com.calverex.smart.device.list.api.bean

interface IRoomUIBean {
    val name: String?

    /** The room shows its hidden devices (the hide tip is open). */
    val isDeviceOpenHideLayout: Boolean
}
