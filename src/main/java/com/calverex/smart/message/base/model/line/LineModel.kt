/*
 * Backs the Line settings list: it builds the two-row menu and runs the asynchronous calls that
 * fill it in. getLineNotifyItems returns its rows at once. Switch status, encrypted uuid, switch
 * change and pushed-device count each post a success or failure message in the 0x6000 to 0x6007
 * range to the shared handler. getUserRegion and getEncryptUUid read the current user from the
 * home SDK. The message core is created per instance and released in onDestroy.
 */
package com.calverex.smart.message.base.model.line

import android.content.Context
import android.text.Html
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.R
import com.calverex.smart.message.utils.MessageContants
import com.calverex.smart.personal.message.core.api.IThingSmartMessageCore
import com.calverex.smart.personal.message.core.api.PersonalMessageCore
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.stencil.bean.MenuBean

/**
 * Line list model
 */
class LineModel(context: Context, handler: SafeHandler) : BaseModel(context, handler),
    ILineModel {
    private val mPersonalMessageCore: IThingSmartMessageCore =
        PersonalMessageCore.newThingSmartMessageCore()

    /**
     * A fresh list is built on each call, the switch row first and the device-count row second,
     * each marked by one of the tag constants.
     */
    override fun getLineNotifyItems(): List<MenuBean> {
        val menuBeans: MutableList<MenuBean> = ArrayList()
        val lineCheckStatus = MenuBean()
        lineCheckStatus.setTag(LINE_CHECK_STATUS_TAG)
        lineCheckStatus.setTitle(
            MicroContext.getApplication().getString(R.string.thing_open_line_notify)
        )
        lineCheckStatus.setSwitchMode(2)
        menuBeans.add(lineCheckStatus)
        val lineCount = MenuBean()
        lineCount.setTag(LINE_COUNT_TAG)
        lineCount.setSwitchMode(0)
        lineCount.setTitle(
            MicroContext.getApplication().getString(R.string.thing_line_notify_devices)
        )
        // The color is resolved from the application's resources, not from an activity theme.
        lineCount.setTitleColor(
            MicroContext.getApplication().getResources()
                .getColor(com.calverex.smart.theme.R.color.thing_theme_color_b6_n3)
        )
        lineCount.setSubTitle(Html.fromHtml(""))
        menuBeans.add(lineCount)
        return menuBeans
    }

    /**
     * Asks the core for the LINE_PUSH_TYPE switch state; success posts 0x6000 with the nullable
     * Boolean, failure posts 0x6001 with code and message.
     */
    override fun getSwitchStatus() {
        mPersonalMessageCore.getPushSwitchStatusByType(
            MessageContants.LINE_PUSH_TYPE, object : Business.ResultListener<Boolean?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    aBoolean: Boolean?,
                    messageId: String?
                ) {
                    resultError(
                        WHAT_GET_SWITCH_STATUS_FAILURE,
                        bizResponse?.getErrorCode(), bizResponse?.getErrorMsg()
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    aBoolean: Boolean?,
                    messageId: String?
                ) {
                    resultSuccess(
                        WHAT_GET_SWITCH_STATUS_SUCCESS,
                        aBoolean
                    )
                }
            })
    }

    override fun getEncryptUUid(nativeUrl: String, appId: Int) {
        // With no current user the method returns at once: no request is made and neither 0x6004
        // nor 0x6005 is posted.
        val user = ThingHomeSdk.getUserInstance().getUser() ?: return
        val uid = user.getUid()
        // uid, nativeUrl and appId go to the core unchanged; the returned string, possibly null,
        // becomes obj of 0x6004.
        mPersonalMessageCore.getLineUUid(uid, nativeUrl, appId, object :
            Business.ResultListener<String?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                a: String?,
                messageId: String?
            ) {
                resultError(
                    WHAT_GET_UUID_FAILURE,
                    bizResponse?.getErrorCode(),
                    bizResponse?.getErrorMsg()
                )
            }

            override fun onSuccess(bizResponse: BusinessResponse?, a: String?, messageId: String?) {
                resultSuccess(WHAT_GET_UUID_SUCCESS, a)
            }
        })
    }

    override fun getUserRegion(): String? {
        val user = ThingHomeSdk.getUserInstance().getUser()
        // Checking both the user and its domain means either one missing yields null instead of a
        // NullPointerException.
        if (user != null && user.getDomain() != null) {
            return user.getDomain().getRegionCode()
        }
        return null
    }

    override fun closeLinePushStatus() {
        // Sends true as the switch value for LINE_PUSH_TYPE; success posts 0x6002 with the core's
        // Boolean, failure posts 0x6003.
        mPersonalMessageCore.setPushSwitchStatusByType(
            MessageContants.LINE_PUSH_TYPE,
            true, object : Business.ResultListener<Boolean?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    aBoolean: Boolean?,
                    messageId: String?
                ) {
                    resultError(
                        WHAT_SET_SWITCH_STATUS_FAILURE,
                        bizResponse?.getErrorCode(), bizResponse?.getErrorMsg()
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    aBoolean: Boolean?,
                    messageId: String?
                ) {
                    resultSuccess(
                        WHAT_SET_SWITCH_STATUS_SUCCESS,
                        aBoolean
                    )
                }
            })
    }

    /**
     * Uses the same checked-device call as LinePushedDeviceModel but posts only the count.
     */
    override fun getPushedDeviceCount() {
        mPersonalMessageCore.getCheckedPushDeviceList(object : Business.ResultListener<List<LinePushDeviceBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                list: List<LinePushDeviceBean>?,
                messageId: String?
            ) {
                resultError(
                    WHAT_MESSAGE_GET_CHECKED_DEVICE_FAILED,
                    bizResponse?.getErrorCode(),
                    bizResponse?.getErrorMsg()
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                list: List<LinePushDeviceBean>?,
                messageId: String?
            ) {
                // Null and empty both map to 0, so obj is always a non-null Int; for example,
                // three devices post 3.
                if (list.isNullOrEmpty()) {
                    resultSuccess(WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS, 0)
                } else {
                    resultSuccess(WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS, list.size)
                }
            }
        })
    }

    override fun onDestroy() {
        mPersonalMessageCore.onDestroy()
    }

    companion object {
        /**
         * The eight what codes pair success and failure per call and must stay distinct among the
         * messages this model's handler receives.
         */
        const val WHAT_GET_SWITCH_STATUS_SUCCESS: Int = 0x6000
        const val WHAT_GET_SWITCH_STATUS_FAILURE: Int = 0x6001
        const val WHAT_SET_SWITCH_STATUS_SUCCESS: Int = 0x6002
        const val WHAT_SET_SWITCH_STATUS_FAILURE: Int = 0x6003
        const val WHAT_GET_UUID_SUCCESS: Int = 0x6004
        const val WHAT_GET_UUID_FAILURE: Int = 0x6005
        const val WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS: Int = 0x6006
        const val WHAT_MESSAGE_GET_CHECKED_DEVICE_FAILED: Int = 0x6007
        const val LINE_CHECK_STATUS_TAG = "LINE_CHECK_STATUS_TAG"
        const val LINE_COUNT_TAG = "LINE_COUNT_TAG"
    }
}
