/*
 * The timer list of one device or, with a group id other than 0, of one group, for one task name:
 * lists, switches and deletes its timers through the timer service.
 */
package repository

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.data.AbsTimerService
import com.calverex.smart.timer.sdk.repository.api.AbsTimerRepository
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository

/**
 * The owner that timers belong to is fixed by the constructor, and mTaskName is passed on to the
 * service as given, even when null.
 */
open class DpTimerRepository(
    mService: AbsTimerService,
    val mTaskName: String?,
    val mDevId: String,
    val mGroupId: Long
) : AbsTimerRepository(mService), ITimerRepository<AlarmTimerBean> {

    /**
     * Read again on each use; a group id of 0 means no group, so with mGroupId 42 the owner is
     * "42", and with mGroupId 0 and mDevId "abc" it is "abc".
     */
    private val ownerId get() = if (mGroupId != 0L) mGroupId.toString() else mDevId
    /**
     * Makes the same choice as ownerId, so the id and its type always name the same kind of owner.
     */
    private val ownerType get() = if (mGroupId != 0L) TimerDeviceTypeEnum.GROUP else TimerDeviceTypeEnum.DEVICE

    override fun getSchema(id: String): MutableMap<String, SchemaBean>? = mService.getSchema(id)

    /**
     * gwid is not used; the list is fetched by task name and the constructor's owner.
     */
    override fun getListData(gwid: String, callback: IThingSmartResultCallback<List<AlarmTimerBean>>) {
        mService.getTimerList(mTaskName, ownerId, ownerType, callback)
    }

    override fun getCacheGroupBean(groupId: Long): GroupBean? = mService.getGroupBean(groupId)

    /**
     * Deletion is a status update with DELETE, so it follows updateTimerStatus's owner rule.
     */
    override fun deleteTimers(devId: String, ids: List<String>, callback: IThingSmartResultCallback<Boolean>) {
        updateTimerStatus(devId, ids, TimerUpdateEnum.DELETE, callback)
    }

    override fun getDeviceBean(groupId: String): DeviceBean? = mService.getDeviceBean(groupId)

    override fun getBleManager(): IThingBleManager? = mService.getBleManager()

    /**
     * Unlike the other calls here, this passes the caller's devId through, and timerIds may be
     * null.
     */
    override fun getUTCTimerList(devId: String, timerIds: MutableList<String>?, callback: IThingSmartResultCallback<BleTimerUTCBean>) {
        mService.getUTCTimerList(devId, timerIds, callback)
    }

    /**
     * The devId argument is ignored; the constructor's group or device is used, so a group's
     * timers are updated as the group's whatever id the caller passes.
     */
    override fun updateTimerStatus(devId: String, ids: List<String>, status: TimerUpdateEnum, callback: IThingSmartResultCallback<Boolean>) {
        mService.updateTimerStatus(ownerId, ownerType, ids, status, callback)
    }
}
