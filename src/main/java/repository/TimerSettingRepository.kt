/*
 * The timer setting screen's repository: adds, edits and deletes one timer and looks up its
 * device, group, product, schema and time zones, all through the timer service it wraps.
 */
package repository

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerTypeEnum
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.data.AbsTimerService
import com.calverex.smart.timer.sdk.repository.api.AbsTimerRepository
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository

/**
 * No owner is fixed at construction: each call takes its own id, and the device or timer type is
 * worked out per call by the inherited helpers.
 */
open class TimerSettingRepository(mService: AbsTimerService) : AbsTimerRepository(mService), ITimerSettingRepository {

    override fun getSchema(id: String): MutableMap<String, SchemaBean>? = mService.getSchema(id)

    /**
     * The service builds the timer from the builder; the String result reaches the caller only
     * through the callback.
     */
    override fun addNewTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<String>) {
        mService.addTimer(builder, callback)
    }

    /** A timer of a group is deleted as the group's, any other as the device's. */
    override fun deleteTimer(devId: String, timerId: String?, callback: IThingSmartResultCallback<Boolean>) {
        // listOfNotNull turns a null timerId into an empty list and "t1" into ["t1"], so the
        // service never gets a null entry.
        mService.updateTimerStatus(devId, getDeviceTypeEnum(devId), listOfNotNull(timerId), TimerUpdateEnum.DELETE, callback)
    }

    override fun updateTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<Boolean>) {
        mService.updateTimer(builder, callback)
    }

    override fun getCacheGroupBean(groupId: Long): GroupBean? = mService.getGroupBean(groupId)

    override fun getDeviceBean(id: String): DeviceBean? = mService.getDeviceBean(id)

    override fun getBleManager(): IThingBleManager? = mService.getBleManager()

    /**
     * Here timerIds cannot be null, unlike the list repository's version of this call.
     */
    override fun getUTCTimerList(devId: String, timerIds: MutableList<String>, callback: IThingSmartResultCallback<BleTimerUTCBean>) {
        mService.getUTCTimerList(devId, timerIds, callback)
    }

    /**
     * Takes no callback, so the caller cannot learn whether the time zone update succeeded.
     */
    override fun updateDevTimeZone(devId: String) {
        mService.updateDevTimeZone(devId)
    }

    /**
     * A null time zone from the service becomes an empty string, so callers always get a non-null
     * String.
     */
    override fun getTimezoneId(): String = mService.getTimezoneId() ?: ""

    /**
     * The callback may be null and is passed on to the service as it is.
     */
    override fun updateTimeZone(timezoneId: String, callback: IThingSmartResultCallback<Boolean>?) {
        mService.updateTimeZone(timezoneId, callback)
    }

    /**
     * The timer type is derived from devId by the inherited getTimerTypeEnum before the service is
     * asked.
     */
    override fun isSupportTimerNotice(devId: String, callback: IThingSmartResultCallback<Boolean>) {
        mService.isSupportTimerNotice(devId, getTimerTypeEnum(devId), callback)
    }

    /**
     * Returns null when the service has no product for the id.
     */
    override fun getProductBean(id: String): ProductBean? = mService.getProductBean(id)
}
