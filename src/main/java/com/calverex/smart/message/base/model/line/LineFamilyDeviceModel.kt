/*
 * Runs two independent asynchronous tasks for choosing push devices: listing the user's homes
 * through the home SDK, and saving a chosen device-id list through the message core. Each callback
 * becomes one handler message, with codes 0x12C to 0x12F pairing success and failure per task.
 * Saving reports success with no payload and drops the Boolean the core returns. The message core
 * is created per instance and released in onDestroy, while the home query does not go through it.
 */
package com.calverex.smart.message.base.model.line

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.personal.message.core.api.IThingSmartMessageCore
import com.calverex.smart.personal.message.core.api.PersonalMessageCore

class LineFamilyDeviceModel(context: Context, handler: SafeHandler) :
    BaseModel(context, handler), ILineFamilyDeviceModel {
    private val mPersonalMessageCore: IThingSmartMessageCore =
        PersonalMessageCore.newThingSmartMessageCore()

    override fun getFamilyList() {
        // The home query goes to the home SDK, not the message core; the list may be null and is
        // passed on as is.
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: List<HomeBean>?) {
                resultSuccess(WHAT_MESSAGE_GET_HOME_IDS_SUCCESS, homeBeans)
            }

            override fun onError(errorCode: String?, error: String?) {
                resultError(WHAT_MESSAGE_GET_HOME_IDS_FAILED, errorCode, error)
            }
        })
    }

    override fun onDestroy() {
        mPersonalMessageCore.onDestroy()
    }

    override fun savePushDeviceList(devIds: List<String>) {
        // devIds is sent to the core as given; an empty list is not filtered out here.
        mPersonalMessageCore.savePushDeviceList(
            devIds,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    aBoolean: Boolean?,
                    messageId: String?
                ) {
                    resultError(
                        WHAT_MESSAGE_SAVE_DEVICE_IDS_FAILED,
                        bizResponse?.errorCode,
                        bizResponse?.errorMsg
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    aBoolean: Boolean?,
                    messageId: String?
                ) {
                    // obj is null on success even when the core's Boolean is false, so receivers
                    // only learn that the save finished.
                    resultSuccess(WHAT_MESSAGE_SAVE_DEVICE_IDS_SUCCESS, null)
                }
            })
    }

    companion object {
        const val WHAT_MESSAGE_GET_HOME_IDS_SUCCESS: Int = 0x12C
        const val WHAT_MESSAGE_GET_HOME_IDS_FAILED: Int = 0x12D
        const val WHAT_MESSAGE_SAVE_DEVICE_IDS_SUCCESS: Int = 0x12E
        const val WHAT_MESSAGE_SAVE_DEVICE_IDS_FAILED: Int = 0x12F
    }
}
