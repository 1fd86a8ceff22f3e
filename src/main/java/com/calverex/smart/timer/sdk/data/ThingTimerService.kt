/*
 * The timer module's service over the device SDK: timers are kept by the cloud (the timer APIs,
 * thing.m.timer.*), devices, groups and products come from the SDK's home cache, and a device is
 * reached through the SDK's device instance. Every answer comes back on the main thread.
 */
package com.calverex.smart.timer.sdk.data

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.constant.TimerTypeEnum
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import java.util.TimeZone

/**
 * Each method either reads the SDK's home cache at once or sends one cloud request and answers
 * through listener.
 */
class ThingTimerService : AbsTimerService() {

    private val business = Business()

    /**
     * Turns a module callback into a network listener; with a null callback the request is still
     * sent and its answer dropped.
     */
    private fun <T> listener(callback: IThingSmartResultCallback<T>?) = object : Business.ResultListener<T> {
        override fun onFailure(bizResponse: BusinessResponse, bizResult: T?, apiName: String?) {
            callback?.onFailure(bizResponse.errorCode, bizResponse.errorMsg)
        }

        // The parsed result is passed on without a check.
        override fun onSuccess(bizResponse: BusinessResponse, bizResult: T, apiName: String?) {
            callback?.onSuccess(bizResult)
        }
    }

    /**
     * Builds the fields that adding and editing share; with a null builder every value is null.
     */
    private fun timerParams(apiName: String, builder: ThingTimerBuilder?) = ApiParams(apiName, "1.0").apply {
        putPostData("devId", builder?.devId)
        // The device type is sent as its enum name.
        putPostData("type", builder?.deviceType?.name)
        putPostData("loops", builder?.loops)
        putPostData("actions", builder?.actions)
        putPostData("status", builder?.status)
        putPostData("aliasName", builder?.aliasName)
        putPostData("isAppPush", builder?.isAppPush)
    }

    override fun addTimer(builder: ThingTimerBuilder?, callback: IThingSmartResultCallback<String>?) {
        // Only an added timer carries the task name, as category, and the cloud answers with a
        // string.
        val params = timerParams("thing.m.timer.add", builder).apply { putPostData("category", builder?.taskName) }
        business.asyncRequest(params, String::class.java, listener(callback))
    }

    override fun updateTimer(builder: ThingTimerBuilder?, callback: IThingSmartResultCallback<Boolean>?) {
        // An edit names the timer by its id under groupId.
        val params = timerParams("thing.m.timer.update", builder).apply { putPostData("groupId", builder?.timerId.toString()) }
        business.asyncRequestBoolean(params, listener(callback))
    }

    override fun updateTimerStatus(
        devId: String?,
        deviceTimerTypeEnum: TimerDeviceTypeEnum?,
        ids: List<String>?,
        timerUpdateEnum: TimerUpdateEnum?,
        callback: IThingSmartResultCallback<Boolean>?
    ) {
        // Sets every listed timer id at once to the TimerUpdateEnum's name as status.
        val params = ApiParams("thing.m.timer.status.update", "1.0", "devId", devId).apply {
            putPostData("type", deviceTimerTypeEnum?.name)
            putPostData("ids", ids)
            putPostData("status", timerUpdateEnum?.name)
        }
        business.asyncRequestBoolean(params, listener(callback))
    }

    override fun updateCategoryTimerStatus(
        taskName: String?,
        devId: String?,
        deviceTimerTypeEnum: TimerDeviceTypeEnum?,
        timerUpdateEnum: TimerUpdateEnum?,
        callback: IThingSmartResultCallback<Boolean>?
    ) {
        // Works like updateTimerStatus but sets every timer of the task name instead of a list of
        // ids.
        val params = ApiParams("thing.m.timer.status.update", "1.0", "devId", devId).apply {
            putPostData("category", taskName)
            putPostData("type", deviceTimerTypeEnum?.name)
            putPostData("status", timerUpdateEnum?.name)
        }
        business.asyncRequestBoolean(params, listener(callback))
    }

    override fun updateTimeZone(timezoneId: String?, callback: IThingSmartResultCallback<Boolean>?) {
        business.asyncRequestBoolean(ApiParams("thing.m.timer.timezone.update", "1.0", "timezoneId", timezoneId), listener(callback))
    }

    /** The device takes the phone's time zone; the cached device follows once the cloud has it. */
    override fun updateDevTimeZone(id: String?) {
        // The zone id is read once, so the request and the cached device get the same id.
        val timezoneId = getTimezoneId()
        val params = ApiParams("thing.m.device.timezone.update", "1.0", "devId", id).apply { putPostData("timezoneId", timezoneId) }
        business.asyncRequestBoolean(params, listener(object : IThingSmartResultCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                // Only the cached DeviceBean changes, and only if the cache holds one; a failure
                // leaves the cache as it was and is reported nowhere.
                getDeviceBean(id)?.timezoneId = timezoneId
            }

            override fun onFailure(code: String?, detail: String?) {
            }
        }))
    }

    /** Timers are kept by the cloud: there is no Bluetooth device to connect to first. */
    override fun connectBleDevice(builderList: List<BleConnectBuilder>?) {
    }

    /**
     * Every call builds a new device instance.
     */
    override fun getIDevicePlugin(id: String?): IThingDevice = ThingHomeSdk.newDeviceInstance(id)

    /**
     * This is null when no Bluetooth plug-in service is registered.
     */
    override fun getBleManager(): IThingBleManager? =
        PluginManager.service(IThingBlePlugin::class.java)?.thingBleManager

    override fun getTimezoneId(): String? = TimeZone.getDefault().id

    override fun getProductBean(id: String?): ProductBean? = ThingHomeSdk.getDataInstance().getProductBean(id)

    override fun getDeviceBean(id: String?): DeviceBean? = ThingHomeSdk.getDataInstance().getDeviceBean(id)

    /**
     * The result is null if the device, its product or its schema info is missing from the cache.
     */
    override fun getSchema(id: String?): MutableMap<String, SchemaBean>? = getDeviceBean(id)?.productBean?.schemaInfo?.schemaMap

    override fun getGroupBean(groupId: Long): GroupBean? = ThingHomeSdk.getDataInstance().getGroupBean(groupId)

    override fun getTimerList(
        taskName: String?,
        devId: String?,
        deviceTimerTypeEnum: TimerDeviceTypeEnum?,
        callback: IThingSmartResultCallback<List<AlarmTimerBean>>?
    ) {
        val params = ApiParams("thing.m.timer.list", "1.0", "devId", devId).apply {
            putPostData("category", taskName)
            putPostData("type", deviceTimerTypeEnum?.name)
        }
        // The answer is parsed as a list of AlarmTimerBean.
        business.asyncArrayList(params, AlarmTimerBean::class.java, listener(callback))
    }

    /** Only a Bluetooth device keeps its timers in UTC itself; the cloud's timers have none. */
    override fun getUTCTimerList(devId: String?, timerIds: List<String>?, callback: IThingSmartResultCallback<BleTimerUTCBean>?) {
        // Fails at once with code NOT_SUPPORTED, and no request is sent.
        callback?.onFailure("NOT_SUPPORTED", "no Bluetooth timers on $devId")
    }

    /**
     * Asks the cloud whether timers of this type can notify; the answer comes back as a Boolean.
     */
    override fun isSupportTimerNotice(devId: String?, timerTypeEnum: TimerTypeEnum?, listener: IThingSmartResultCallback<Boolean>?) {
        val params = ApiParams("thing.m.timer.notice.support", "1.0", "devId", devId).apply { putPostData("type", timerTypeEnum?.name) }
        business.asyncRequestBoolean(params, listener(listener))
    }
}
