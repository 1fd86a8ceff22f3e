/*
 * Loads the devices currently checked for push and saves a final device-id list, both through a
 * message core owned by this model. Each call is asynchronous and answers on the handler: 0x8000
 * or 0x8001 for loading, 0x8002 or 0x8003 for saving. Loading forwards the raw list, unlike
 * LineModel, which reduces the same core call to a count. The core is released in onDestroy.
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

class LinePushedDeviceModel(context: Context, handler: SafeHandler) :
    BaseModel(context, handler), ILinePushedDeviceModel {
    /**
     * Each model gets its own core instance, separate from the ones in the other Line models.
     */
    private val mPersonalMessageCore: IThingSmartMessageCore =
        PersonalMessageCore.newThingSmartMessageCore()

    override fun getPushedDeviceList() {
        mPersonalMessageCore.getCheckedPushDeviceList(object : Business.ResultListener<List<LinePushDeviceBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                list: List<LinePushDeviceBean>?, messageId: String?
            ) {
                // Code and message are read null-safely, so a null response still yields a failure
                // message with null fields.
                resultError(
                    WHAT_MESSAGE_GET_CHECKED_DEVICE_FAILED, bizResponse?.getErrorCode(),
                    bizResponse?.getErrorMsg()
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                list: List<LinePushDeviceBean>?, messageId: String?
            ) {
                // The list is passed as is and may be null or empty; receivers must handle both.
                resultSuccess(WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS, list)
            }
        })
    }

    override fun saveFinalPushDeviceList(devIds: List<String>) {
        // The ids go to the core in their given order; nothing here removes duplicates or rejects
        // an empty list.
        mPersonalMessageCore.saveFinalPushDeviceList(devIds, object : Business.ResultListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                aBoolean: Boolean?,
                messageId: String?
            ) {
                resultError(
                    WHAT_MESSAGE_SAVE_CHECKED_DEVICE_FAILED, bizResponse?.getErrorCode(),
                    bizResponse?.getErrorMsg()
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                aBoolean: Boolean?,
                messageId: String?
            ) {
                // Success carries no payload; the core's Boolean is not inspected.
                resultSuccess(
                    WHAT_MESSAGE_SAVE_CHECKED_DEVICE_SUCCESS,
                    null
                )
            }
        })
    }

    override fun onDestroy() {
        mPersonalMessageCore.onDestroy()
    }

    companion object {
        const val WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS: Int = 0x8000
        const val WHAT_MESSAGE_GET_CHECKED_DEVICE_FAILED: Int = 0x8001
        const val WHAT_MESSAGE_SAVE_CHECKED_DEVICE_SUCCESS: Int = 0x8002
        const val WHAT_MESSAGE_SAVE_CHECKED_DEVICE_FAILED: Int = 0x8003
    }
}
