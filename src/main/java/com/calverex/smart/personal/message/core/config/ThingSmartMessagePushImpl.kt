/*
 * Implements the message-push core interface by forwarding almost every call to one lazily created
 * PushAlarmBusiness, handing the caller's listener over unchanged. The two non-repeat remind
 * methods are the exception. They send the PushType's value instead of the enum, and they wrap the
 * caller's IThingDataCallback in a Business.ResultListener that turns a failure response into an
 * error code and message. The push switch skips PushAlarmBusiness and goes to the SDK push
 * instance. onDestroy is forwarded to the same business object that serves every request.
 */
package com.calverex.smart.personal.message.core.config

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.personal.message.core.api.IThingSmartMessagePushCore
import com.calverex.smart.personal.message.core.bean.AlarmTimesCount
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig
import com.calverex.smart.personal.message.core.bean.WarnNoticeExpr
import com.calverex.smart.personal.message.core.business.PushAlarmBusiness
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.push.AlarmRemindBean
import com.calverex.smart.sdk.bean.push.PushType

class ThingSmartMessagePushImpl : IThingSmartMessagePushCore {

    /**
     * Built on the first call that touches it and reused for every later request from this
     * instance. If onDestroy is the first call, the object is created only to receive that call.
     */
    private val pushAlarmBusiness: PushAlarmBusiness by lazy {
        PushAlarmBusiness()
    }

    override fun getAlarmMiniAppCode(
        gid: String,
        serverType: String,
        listener: Business.ResultListener<String>
    ) {
        pushAlarmBusiness.getAlarmMiniAppCode(gid, serverType, listener)
    }

    override fun getAlarmPhoneTimesCount(listener: Business.ResultListener<AlarmTimesCount>) {
        pushAlarmBusiness.getAlarmPhoneTimesCount(listener);
    }

    override fun getAlarmSMSTimesCount(
        notificationType: String,
        listener: Business.ResultListener<AlarmTimesCount>
    ) {
        pushAlarmBusiness.getAlarmSMSTimesCount(notificationType, listener);
    }

    override fun getNonRepeatRemindMinute(
        pushType: PushType,
        callback: IThingDataCallback<AlarmRemindBean>?
    ) {
        // The backend gets pushType.value, not the enum. The anonymous listener adapts the result
        // to the caller's callback.
        pushAlarmBusiness.getNonRepeatRemindByType(
            pushType.value,
            object : Business.ResultListener<AlarmRemindBean?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: AlarmRemindBean?,
                    apiName: String?
                ) {
                    // onError receives errorCode and errorMsg from bizResponse, and bizResult is
                    // ignored. If bizResponse is null, the callback receives nothing. A null
                    // callback is skipped either way.
                    bizResponse?.run { callback?.onError(errorCode, errorMsg) }
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: AlarmRemindBean?,
                    apiName: String?
                ) {
                    // bizResult is passed through even when it is null, so the callback's
                    // onSuccess can receive null.
                    callback?.onSuccess(bizResult)
                }
            })
    }

    override fun getWarnDeviceConfig(
        gid: String,
        serverType: String,
        deviceId: String,
        listener: Business.ResultListener<ArrayList<WarnDeviceConfig>>
    ) {
        pushAlarmBusiness.getWarnDeviceConfig(gid, serverType, deviceId, listener);
    }

    override fun getWarnDeviceList(
        gid: String,
        serverType: String,
        pageNo: Int,
        pageSize: Int,
        listener: Business.ResultListener<WarnDeviceBean?>
    ) {
        // pageNo and pageSize reach the business layer without any range check here.
        pushAlarmBusiness.getWarnDeviceList(gid, serverType, pageNo, pageSize, listener);
    }

    override fun onDestroy() {
        pushAlarmBusiness.onDestroy();
    }

    override fun sendAlarmPhoneAudition(gid: String, listener: Business.ResultListener<Int?>) {
        pushAlarmBusiness.sendAlarmPhoneAudition(gid, listener);
    }

    override fun setNonRepeatRemindByType(
        pushType: PushType,
        noRepeatRemindDuration: Int,
        callback: IThingDataCallback<Boolean>?
    ) {
        pushAlarmBusiness.setNonRepeatRemindByType(
            pushType.value,
            noRepeatRemindDuration,
            object : Business.ResultListener<Boolean?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    // Same failure mapping as the remind lookup. A null bizResponse means no
                    // callback at all, and a failure's bizResult is dropped.
                    bizResponse?.run { callback?.onError(errorCode, errorMsg) }
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    // A null Boolean is delivered as is, so the caller must not treat onSuccess
                    // alone as confirmation of a true result.
                    callback?.onSuccess(bizResult)
                }

            })
    }

    override fun setSwitchStateByServer(
        pushType: PushType,
        check: Boolean,
        callback: IThingDataCallback<Boolean>?
    ) {
        // This call goes straight to the SDK push instance and passes the enum rather than its
        // value. The callback is handed over without adaptation, so its error reporting follows
        // the SDK's rules, not the mapping above.
        ThingHomeSdk.getPushInstance().setPushStatusByType(pushType, check, callback);
    }

    override fun updateWarnDeviceConfig(
        warnNoticeExpr: WarnNoticeExpr,
        listener: Business.ResultListener<Boolean?>
    ) {
        pushAlarmBusiness.updateWarnDeviceConfig(warnNoticeExpr, listener);
    }

}
