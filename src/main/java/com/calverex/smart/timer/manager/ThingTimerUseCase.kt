/*
 * Runs timer list, on/off and delete requests for a device or group, and reports each outcome once
 * through the caller's IThingTimerCallBack. Every request builds a new repository and use case. It
 * takes the BLE alarm path when TimerUtils.isSupportBleTimer accepts the device id and the DP
 * timer path otherwise, and each request gets its own callback object, which answers that
 * request's caller and destroys that request's use case after the final callback, so each use case
 * serves a single request. The callback objects share mSyncList.
 */
package com.calverex.smart.timer.manager

import android.text.TextUtils

import androidx.annotation.Keep

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.timer.manager.api.IThingTimerUseCase
import com.calverex.smart.timer.manager.utils.TimerUtils
import com.calverex.smart.timer.sdk.callback.IThingTimerCallBack
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.model.TimerManagerBuilder
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.usecase.api.ITimerUseCase
import com.calverex.smart.timer.usecase.impl.TimerUseCaseManager

import java.util.ArrayList

class ThingTimerUseCase : IThingTimerUseCase {

    private var mUseCase: ITimerUseCase? = null

    /**
     * Holds the latest timer list. The BLE path fills it in newList and passes it on only when
     * syncBleDataComplete arrives.
     */
    private var mSyncList: List<AlarmTimerBean> = ArrayList()

    /**
     * A string error code equal to this is reported as fail code 5; any other code, including
     * null, is reported as 2.
     */
    private val ERROR_DEVICE: String = "0"

    /**
     * Only the BLE deviceError handler checks this. A match is reported as fail code 4, and
     * anything else as 3.
     */
    private val REQUEST_TIME_OUT = 205112

    @Keep
    override fun getTimerList(builder: TimerManagerBuilder) {
        // The BLE or DP choice is made on the device id as passed in, before the group id can be
        // put in its place below.
        mUseCase = if(TimerUtils.isSupportBleTimer(builder.deviceId)){
            val bleRepo = TimerRepositoryManager.getNewBleAlarmRepository(
                ThingTimerService(), builder.category, builder.deviceId, builder.groupId
            )
            val callback = bleCallback(builder.callback)
            TimerUseCaseManager.getNewBleTimerUseCases(bleRepo, callback).also { callback.useCase = it }
        } else {
            val wifiRepo = TimerRepositoryManager.getNewDpTimerRepository(
                ThingTimerService(), builder.category, builder.deviceId, builder.groupId
            )
            val callback = wifiCallback(builder.callback)
            TimerUseCaseManager.getNewTimerUseCase(wifiRepo, callback).also { callback.useCase = it }
        }

        // Without a device id, the group id is used in its place
        if (TextUtils.isEmpty(builder.deviceId) && builder.groupId > 0) {
            builder.deviceId = builder.groupId.toString()
        }

        // This second check sees the group id string when it replaced an empty device id.
        if (TimerUtils.isSupportBleTimer(builder.deviceId)) {
            mUseCase?.bleSyncData(builder.deviceId)
        } else {
            mUseCase?.refreshList(builder.deviceId)
        }
    }

    /**
     * Handles DP timer results. Each success or error ends with onDestroy on the use case, and the
     * BLE-only events are ignored.
     */
    private fun wifiCallback(callBack: IThingTimerCallBack?) = object : ITimerUseCase.ICallback {
        var useCase: ITimerUseCase? = null

        override fun <D : AlarmTimerBean> newList(list: List<D>) {
            this@ThingTimerUseCase.mSyncList = list
            // The DP path delivers the list as soon as it arrives, without waiting for a separate
            // completion event.
            callBack?.successful(mSyncList)
            useCase?.onDestroy()
        }

        override fun updateStatusSuccess(groupId: List<String>) {
            // Status updates and deletions report success with a null list.
            callBack?.successful(null)
            useCase?.onDestroy()
        }

        override fun deleteSuccess(groupId: List<String>) {
            callBack?.successful(null)
            useCase?.onDestroy()
        }

        override fun error(code: String?, detail: String) {
            // Example: code "0" gives fail(5, detail), while null, "" or "1" give fail(2, detail).
            if (!code.isNullOrEmpty() && code == ERROR_DEVICE) {
                callBack?.fail(5, detail)
            } else {
                callBack?.fail(2, detail)
            }
            useCase?.onDestroy()
        }

        override fun deviceError(code: Int, msg: String?) {}

        override fun bleUpdateStatusSuccess(groupId: List<String>) {}

        override fun bleDeleteSuccess(groupId: List<String>) {}

        override fun syncBleDataComplete() {}

        override fun deviceOffline() {}
    }

    /**
     * Handles BLE alarm results. Here a listing arrives in two steps: newList caches the list and
     * syncBleDataComplete reports it.
     */
    private fun bleCallback(callBack: IThingTimerCallBack?) = object:ITimerUseCase.ICallback{
        var useCase: ITimerUseCase? = null

        override fun deviceOffline() {
            // Offline is reported as fail code 1 with an empty message.
            callBack?.fail(1, "")
            useCase?.onDestroy()
        }

        override fun bleUpdateStatusSuccess(groupId: List<String>) {
            callBack?.successful(null)
            useCase?.onDestroy()
        }

        override fun bleDeleteSuccess(groupId: List<String>) {
            callBack?.successful(null)
            useCase?.onDestroy()
        }

        override fun <D : AlarmTimerBean> newList(list: List<D>) {
            mSyncList = list
        }

        override fun syncBleDataComplete() {
            // Delivers the list last stored by newList, or the initial empty list if none was
            // stored.
            callBack?.successful(mSyncList)
            useCase?.onDestroy()
        }

        override fun error(code: String?, detail: String) {
            if (!code.isNullOrEmpty() && code == ERROR_DEVICE) {
                callBack?.fail(5, detail)
            } else {
                callBack?.fail(2, detail)
            }
            useCase?.onDestroy()
        }

        override fun deviceError(code: Int, msg: String?) {
            if (code == REQUEST_TIME_OUT) {
                // Example: code 205112 gives fail(4, msg), and any other code gives fail(3, msg);
                // a null msg is sent as an empty string.
                callBack?.fail(4, msg.orEmpty())
            } else {
                callBack?.fail(3, msg.orEmpty())
            }
            useCase?.onDestroy()
        }

        override fun updateStatusSuccess(groupId: List<String>) {}

        override fun deleteSuccess(groupId: List<String>) {}
    }

    /**
     * Releases the current use case, if there is one. The callbacks also do this after each final
     * result.
     */
    override fun onDestroy() {
        mUseCase?.onDestroy()
    }

    override fun updateTimerStatus(builder: TimerManagerBuilder) {
        // Unlike getTimerList, this passes an empty category to the repository.
        mUseCase = if(TimerUtils.isSupportBleTimer(builder.deviceId)){
            val bleRepo = TimerRepositoryManager.getNewBleAlarmRepository(
                ThingTimerService(), "", builder.deviceId, builder.groupId
            )
            val callback = bleCallback(builder.callback)
            TimerUseCaseManager.getNewBleTimerUseCases(bleRepo, callback).also { callback.useCase = it }
        } else {
            val wifiRepo = TimerRepositoryManager.getNewDpTimerRepository(
                ThingTimerService(), "", builder.deviceId, builder.groupId
            )
            val callback = wifiCallback(builder.callback)
            TimerUseCaseManager.getNewTimerUseCase(wifiRepo, callback).also { callback.useCase = it }
        }

        // Without a device id, the group id is used in its place
        if (TextUtils.isEmpty(builder.deviceId) && builder.groupId > 0) {
            builder.deviceId = builder.groupId.toString()
        }

        // isOpen true sends TimerUpdateEnum.OPEN and false sends CLOSE. Success comes back through
        // updateStatusSuccess or bleUpdateStatusSuccess.
        mUseCase?.updateSingleTimerStatus(
            builder.deviceId, builder.timerId, if (builder.isOpen) TimerUpdateEnum.OPEN else TimerUpdateEnum.CLOSE
        )
    }

    override fun deleteTimer(builder: TimerManagerBuilder) {
        mUseCase = if(TimerUtils.isSupportBleTimer(builder.deviceId)){
            val bleRepo = TimerRepositoryManager.getNewBleAlarmRepository(
                ThingTimerService(), "", builder.deviceId, builder.groupId
            )
            val callback = bleCallback(builder.callback)
            TimerUseCaseManager.getNewBleTimerUseCases(bleRepo, callback).also { callback.useCase = it }
        } else {
            val wifiRepo = TimerRepositoryManager.getNewDpTimerRepository(
                ThingTimerService(), "", builder.deviceId, builder.groupId
            )
            val callback = wifiCallback(builder.callback)
            TimerUseCaseManager.getNewTimerUseCase(wifiRepo, callback).also { callback.useCase = it }
        }

        // Without a device id, the group id is used in its place
        if (TextUtils.isEmpty(builder.deviceId) && builder.groupId > 0) {
            builder.deviceId = builder.groupId.toString()
        }

        // Completion comes back through deleteSuccess or bleDeleteSuccess, depending on which
        // callback object the use case was built with.
        mUseCase?.deleteSingleTimer(builder.deviceId, builder.timerId)
    }
}
