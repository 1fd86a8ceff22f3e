/*
 * The offline reminder's own cloud call: the warning text.
 */
package com.calverex.smart.device.offlinereminder.data

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText

/**
 * Extends Business so the request runs on this object itself; the call takes no device id, so the
 * text is the same for every device.
 */
class OfflineBusiness : Business() {
    fun getOffLineWarnText(listener: Business.ResultListener<OffLineWarnText?>) {
        asyncRequest(ApiParams("thing.m.device.offline.warn.text", "1.0"), OffLineWarnText::class.java, listener)
    }
}
