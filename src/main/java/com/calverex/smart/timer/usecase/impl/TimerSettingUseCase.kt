/*
 * Implements single-timer editing on top of an optional repository. It turns AlarmTimerBean fields
 * into a ThingTimerBuilder and relays results to an optional callback. Operations validate devId
 * first, build an actions JSON string from the bean's time and value, and call the repository
 * asynchronously. On success they both post the bean to a LiveData and notify the callback. The id
 * returned when adding is stored in the bean's groupId, which updateTimer later parses back as the
 * timer id, so a bean needs a numeric groupId before it can be updated.
 */
package com.calverex.smart.timer.usecase.impl

import androidx.lifecycle.MutableLiveData
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.usecase.api.ITimerSettingUseCase

open class TimerSettingUseCase(
    private val repository: ITimerSettingRepository?,
    private val callback: ITimerSettingUseCase.ICallback?
) : ITimerSettingUseCase {

    /**
     * Returns true when devId is null or empty, after reporting error code "0". Callers return
     * early on true.
     */
    private fun checkDevId(devId: String?): Boolean {
        if (devId == null || devId.isEmpty()) {
            callback?.error("0", "devId not be null")
            return true
        }
        return false
    }

    companion object {
        private val className = TimerSettingUseCase::class.simpleName
    }

    /**
     * Receives each bean added successfully, posted from the repository callback.
     */
    val timerData: MutableLiveData<AlarmTimerBean> = MutableLiveData()

    /**
     * Receives each bean updated successfully.
     */
    val updateData: MutableLiveData<AlarmTimerBean> = MutableLiveData()

    /**
     * Falls back to an empty string when there is no repository.
     */
    override fun getTimezoneId(): String = repository?.getTimezoneId() ?: ""

    override fun updateTimeZone(
        timezoneId: String,
        callback: IThingSmartResultCallback<Boolean>?
    ) {
        repository?.updateTimeZone(timezoneId, callback)
    }

    override fun <D : AlarmTimerBean> addNewTimer(
        taskName: String?,
        devId: String?,
        groupId: Long,
        timer: D
    ) {
        if (checkDevId(devId)) {
            return
        }
        // With time 08:00 and value {"1":true} this yields {"time": "08:00","dps":{"1":true}}. The
        // value is inserted raw, so it must already be JSON.
        val actions = """{"time": "${timer?.time}","dps":${timer?.value}}"""
        // A positive groupId marks a group timer, while 0 or a negative value makes a device
        // timer. A new timer is always created with status 1.
        val thingTimerBuilder = ThingTimerBuilder.Builder().taskName(taskName).devId(devId)
            .deviceType(if (groupId>0) TimerDeviceTypeEnum.GROUP else TimerDeviceTypeEnum.DEVICE)
            .status(1).loops(timer.loops).aliasName(timer.aliasName)
            .actions(actions).appPush(timer.isIsAppPush).build()
        repository?.addNewTimer(
            thingTimerBuilder,
            object : IThingSmartResultCallback<String?> {
                override fun onSuccess(t: String?) {
                    if (t != null) {
                        // The returned id is kept in groupId, which updateTimer parses as the
                        // timer id.
                        timer.groupId = t
                        timerData?.postValue(timer)
                        callback?.addNewTimerSuccess(timer)
                    } else {
                        // A null id counts as failure, reported with an empty code.
                        callback?.error("", "null result")
                    }
                }

                override fun onFailure(code: String?, detail: String?) {
                    callback?.error(code, detail ?: "load fail")
                }
            })
    }

    override fun <D : AlarmTimerBean> updateTimer(devId: String?, groupId: Long, timer: D) {
        if (checkDevId(devId)) {
            return
        }
        // Sets the bean to 1 so the bean posted on success matches the status 1 passed to the
        // builder.
        timer.status = 1
        val actions = "{\"time\": \"${timer.time}\",\"dps\":${timer.value}}"
        try {
            // "123" becomes timer id 123. A non-numeric value such as "abc" throws
            // NumberFormatException, which the catch below reports as an error.
            val tempGroupId = timer.groupId.toLong()
            val timerBuilder = ThingTimerBuilder.Builder().timerId(tempGroupId).devId(devId)
                .deviceType(if (groupId>0) TimerDeviceTypeEnum.GROUP else TimerDeviceTypeEnum.DEVICE)
                .status(1).loops(timer.loops).aliasName(timer.aliasName)
                .actions(actions).appPush(timer.isIsAppPush).build()
            repository?.updateTimer(timerBuilder, object : IThingSmartResultCallback<Boolean?> {
                override fun onSuccess(t: Boolean?) {
                    // Any non-null result, including false, counts as success.
                    if (t != null) {
                        updateData?.postValue(timer)
                        callback?.updateSuccess(timer)
                    } else {
                        callback?.error("", "null result")
                    }
                }

                override fun onFailure(code: String?, detail: String?) {
                    callback?.error(code, detail ?: "load fail");
                }

            })
        } catch (e: Exception) {
            callback?.error("", e.message ?: "load fail,NumberFormatException")
        }
    }

    override fun deleteCloudTimer(devId: String, timerId: String) {
        // No callback method runs on success; a failure is reported through error.
        repository?.deleteTimer(devId, timerId, object : IThingSmartResultCallback<Boolean?> {
            override fun onSuccess(t: Boolean?) {}

            override fun onFailure(code: String?, detail: String?) {
                callback?.error(code, detail ?: "load fail")
            }
        })
    }

    override fun getDeviceBean(id: String): DeviceBean?  = repository?.getDeviceBean(id)

    override fun onDestroy() {
    }

    override fun checkDeviceNull(id: String) {
        var tempDevBean = getDeviceBean(id)
        if (tempDevBean == null) {
            callback?.deviceIsNull()
        } else {
            callback?.deviceNotNull(tempDevBean)
        }
    }

    override fun isSupportTimerNotice(devId: String?) {
        if (checkDevId(devId)) {
            return
        }
        // devId is non-empty here because checkDevId returned false.
        repository?.isSupportTimerNotice(
            devId!!,
            object : IThingSmartResultCallback<Boolean?> {
                override fun onSuccess(t: Boolean?) {
                    callback?.supportTimerNotice(t ?: false)
                }

                override fun onFailure(code: String?, detail: String?) {
                    callback?.supportTimerNotice(false)
                }
            })
    }

    /**
     * A groupId of 0 returns the device's own schema. Any other value resolves a product id from
     * the cached group.
     */
    override fun getSchema(devId: String, groupId: Long): MutableMap<String, SchemaBean>? {
        var schemaMap=repository?.getSchema(devId)
        if (groupId == 0L) {
            return schemaMap
        } else {

            var groupBean:GroupBean?
            var productId:String?

           groupBean= repository?.getCacheGroupBean(groupId)
            productId=groupBean?.productId

            // When the group has no product id, the first member device's product is used. A
            // missing group, or one with no devices, yields null.
            if (productId.isNullOrEmpty()) {
                groupBean= repository?.getCacheGroupBean(groupId)
                groupBean?: return null
                if (groupBean.deviceBeans.size == 0) {
                    return null
                }
                val i=0
                productId= groupBean.deviceBeans[i].productBean.id
            }

            // Yields null when the product or its schema info is not found.
            return repository?.getProductBean(productId)?.getSchemaInfo()?.schemaMap ?: null
        }
    }

}
