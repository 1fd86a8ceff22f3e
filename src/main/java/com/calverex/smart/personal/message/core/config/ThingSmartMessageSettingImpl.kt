/*
 * Implements the message-settings core interface by routing calls to three backends.
 * Do-not-disturb timers, the device do-not-disturb list and the do-not-disturb switch go to the
 * SDK message instance. Privacy authorization goes to ThingSmartMessageBusiness, and the line-push
 * device list goes to LinePushDeviceManagerBusiness. Both business objects are created together
 * with this instance. Callbacks and listeners pass through unchanged, except the device-list
 * listener, which is wrapped so an ArrayList result fits the interface's List type. onDestroy
 * reaches only linePushBusiness.
 */
package com.calverex.smart.personal.message.core.config

import com.calverex.sdk.personal.bean.UserExtraPropertyBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.personal.message.core.api.IThingSmartMessageSettingCore
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.personal.message.core.business.LinePushDeviceManagerBusiness
import com.calverex.smart.personal.message.core.business.ThingSmartMessageBusiness
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean
import com.calverex.smart.sdk.bean.privacy.AuthorizationType

class ThingSmartMessageSettingImpl : IThingSmartMessageSettingCore {

    /**
     * Used only by the two privacy authorization methods.
     */
    private val thingSmartMessageBusiness = ThingSmartMessageBusiness()

    /**
     * Used only for the home device list and for onDestroy.
     */
    private val linePushBusiness = LinePushDeviceManagerBusiness()

    override fun editNodisturbAlarm(
        nodisturbAlarmId: Long,
        mStartTime: String?,
        mEndTime: String?,
        devIds: String?,
        loops: String?,
        callback: IThingDataCallback<Boolean>?
    ) {
        // The returned expression is the SDK call itself, which must be Unit to match this method.
        // Times, device ids and loops are passed as the caller's strings, nulls included, with no
        // parsing here.
        return ThingHomeSdk.getMessageInstance().modifyDNDWithTimerId(
            nodisturbAlarmId,
            mStartTime,
            mEndTime,
            devIds,
            loops,
            callback
        )
    }

    override fun getHomeDeviceListByIds(homeId: Long, listener: Business.ResultListener<List<LinePushDeviceBean>>?) {
        // The wrapper only widens ArrayList to List. Response, result and apiName are forwarded
        // unchanged on both paths, and a null listener makes both paths do nothing.
        linePushBusiness.getPushDeviceList(homeId, object: Business.ResultListener<ArrayList<LinePushDeviceBean>?>{
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<LinePushDeviceBean>?,
                apiName: String?
            ) {
                // On failure the partial bizResult is forwarded as well, so the caller sees
                // whatever the backend supplied.
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<LinePushDeviceBean>?,
                apiName: String?
            ) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    override fun getNoDisturbDeviceList(callback: IThingDataCallback<ArrayList<NodisturbDevicesBean>>?) {
        return ThingHomeSdk.getMessageInstance().getDNDDeviceList(callback);
    }

    override fun getNoDisturbStatus(callback: IThingDataCallback<Boolean>?) {
        return ThingHomeSdk.getMessageInstance().getDeviceDNDSetting(callback);
    }

    override fun getNodisturbList(callback: IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>) {
        return ThingHomeSdk.getMessageInstance().getAllDNDList(callback);
    }

    override fun getPrivacyAuthorizationSwitch(
        type: AuthorizationType,
        listener: Business.ResultListener<ArrayList<UserExtraPropertyBean>?>
    ) {
        // Only type.value reaches the request, not the enum.
        thingSmartMessageBusiness.requestPrivacyAuthorizationStatus(type.value, listener);
    }

    override fun noDisturbAddAlarm(
        startTime: String?,
        endTime: String?,
        devIds: String?,
        loops: String?,
        callback: IThingDataCallback<Long?>?
    ) {
        // This method uses the five-argument overload that carries loops. The one-time variant
        // below uses the overload without loops.
        return ThingHomeSdk.getMessageInstance().addOnceDNDWithStartTime(
            startTime,
            endTime,
            devIds,
            loops,
            callback
        );
    }

    override fun noDisturbAddOnceAlarm(
        startTime: String?,
        endTime: String?,
        devIds: String?,
        callback: IThingDataCallback<Long?>?
    ) {
        // No loops argument is passed, which is the only difference from noDisturbAddAlarm.
        return ThingHomeSdk.getMessageInstance().addOnceDNDWithStartTime(
            startTime,
            endTime,
            devIds,
            callback
        );
    }

    override fun nodisturbSetting(open: Boolean, callback: IThingDataCallback<Boolean?>?) {
        return ThingHomeSdk.getMessageInstance().setDeviceDNDSetting(open, callback);
    }

    override fun onDestroy() {
        // Only linePushBusiness is notified. thingSmartMessageBusiness and the SDK message
        // instance get no call here.
        linePushBusiness.onDestroy()
    }

    override fun removeNodisturb(id: Long, callback: IThingDataCallback<Boolean?>?) {
        return ThingHomeSdk.getMessageInstance().removeDNDWithTimerId(id, callback);
    }

    override fun setPrivacyAuthorizationSwitch(
        params: String?,
        listener: Business.ResultListener<Boolean?>?
    ) {
        // params goes to the business layer as an unparsed string, and null is allowed by the
        // signature.
        thingSmartMessageBusiness.updatePrivacyAuthorizationStatus(params, listener);
    }
}
