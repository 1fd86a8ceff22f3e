/*
 * Abstract microservice for panel devices in a home gid: it opens the management screen and lists,
 * adds, updates and deletes panel devices, each reporting through a PanelDeviceCallback.
 */
package com.calverex.smart.home.adv.api.service

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.bean.PanelDeviceBean
import com.calverex.smart.home.adv.api.interf.PanelDeviceCallback

abstract class AbsSplitDeviceService : MicroService() {

    abstract fun openPanelDeviceManagement(context: Context, gid: Long, roomId: Long, panelDeviceId: String? = null)

    abstract fun getPanelDeviceList(
        gid: Long,
        roomId: String? = null,
        realDeviceId: String? = null,
        callback: PanelDeviceCallback<List<PanelDeviceBean>>
    )

    /**
     * Add and update items are untyped maps with string keys; add reports a list of
     * PanelDeviceBean, while update and delete report Unit on success.
     */
    abstract fun addPanelDevices(gid: Long, addItems: List<Map<String, Any>>, callback: PanelDeviceCallback<List<PanelDeviceBean>>)

    abstract fun updatePanelDevices(gid: Long, updateItems: List<Map<String, Any>>, callback: PanelDeviceCallback<Unit>)

    abstract fun deletePanelDevices(gid: Long, panelDeviceIds: List<String>, callback: PanelDeviceCallback<Unit>)

}
