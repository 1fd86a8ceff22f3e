/* Whether the home device list shows the item (a device or group) of this id. */
package com.calverex.smart.device.list.api.ui

interface IHomeUIItemFilter {
    fun isShowUIItem(id: String): Boolean
}
