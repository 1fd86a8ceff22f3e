/* The device list's cards by their id (a device id, or a group id as text). */
package com.calverex.smart.device.list.api.data

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

interface IDataContainer {
    fun getMap(): Map<String, HomeItemUIBean>
}
