/*
 * The doorbell call page's model: the calling device, and the answer or refusal sent to it. A new
 * picture of the doorbell reaches the presenter as the live data "1001" (its picture path).
 */
package com.calverex.smart.ipc.panel.api.doorbell

import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel
import com.calverex.smart.sdk.bean.DeviceBean

interface IDoorBellModel : IBaseModel {
    fun initDeviceBean(callback: (DeviceBean?, Boolean) -> Unit)

    fun answer()

    fun refuse()
}
