/*
 * Fetches the push-capable devices of one home from the message core and reports the outcome as a
 * handler message. Success posts 0x9000 with the device list, and failure posts 0x9001 with the
 * response's error code and message. The core is created with the model and released in onDestroy.
 */
package com.calverex.smart.message.base.model.line

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.message.core.api.IThingSmartMessageCore
import com.calverex.smart.personal.message.core.api.PersonalMessageCore
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

class LineDeviceListModel(context: Context?, handler: SafeHandler) : BaseModel(context, handler),
    ILineDeviceListModel {
    private var mPersonalMessageCore: IThingSmartMessageCore =
        PersonalMessageCore.newThingSmartMessageCore()

    /**
     * homeId is passed straight to the core; the method returns at once and the result arrives
     * later through the handler.
     */
    override fun getHomeDeviceListByIds(homeId: Long) {
        mPersonalMessageCore.getSupportPushDeviceList(
            homeId,
            object : Business.ResultListener<List<LinePushDeviceBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    devices: List<LinePushDeviceBean>?,
                    messageId: String?
                ) {
                    // Null-safe reads mean a missing response still posts a failure, with a null
                    // code and message.
                    resultError(
                        WHAT_HOME_DEVICE_LIST_FAILURE,
                        bizResponse?.errorCode,
                        bizResponse?.errorMsg
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    devices: List<LinePushDeviceBean>?,
                    messageId: String?
                ) {
                    // The list is passed on unchanged, so null or empty lists reach the receiver
                    // as they are.
                    resultSuccess(
                        WHAT_HOME_DEVICE_LIST_SUCCESS,
                        devices
                    )
                }

            })
    }

    override fun onDestroy() {
        mPersonalMessageCore.onDestroy()
    }

    companion object {
        const val WHAT_HOME_DEVICE_LIST_SUCCESS: Int = 0x9000
        const val WHAT_HOME_DEVICE_LIST_FAILURE: Int = 0x9001
    }
}
