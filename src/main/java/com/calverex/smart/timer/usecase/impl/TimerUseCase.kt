/*
 * Implements the timer list on top of an optional typed repository. refreshList loads the timers
 * for an id and keeps them. Single-timer status changes and deletions are wrapped into one-element
 * id lists and sent to the repository. Successful changes are both published to LiveData for
 * observers and forwarded to the callback. Failures go to callback.error with a fallback message,
 * and a missing devId is reported as an error with a null code before any repository call.
 */
package com.calverex.smart.timer.usecase.impl

import androidx.lifecycle.MutableLiveData
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.usecase.api.ITimerUseCase

open class TimerUseCase<D : AlarmTimerBean> constructor(
    private val repository: ITimerRepository<D>?,
    private val callback: ITimerUseCase.ICallback?
) : ITimerUseCase {

    companion object

    /**
     * Holds the ids from the latest successful deletion.
     */
    val deleteData: MutableLiveData<List<String>> = MutableLiveData()

    /**
     * Holds the ids from the latest successful status change.
     */
    val statusData: MutableLiveData<List<String>> = MutableLiveData()


    /**
     * refreshList also calls this, so a later refresh replaces a list set here.
     */
    fun setTimerList(timerList: List<D>?) {
        this.timerList = timerList
    }

    private var timerList: List<D>? = null

    private fun deleteTimers(devId: String, weekIds: List<String>) {
        repository?.deleteTimers(devId, weekIds, object : IThingSmartResultCallback<Boolean?> {
            override fun onSuccess(t: Boolean?) {
                // Counts as success whatever the Boolean value is, including null or false.
                deleteData.postValue(weekIds)
                callback?.deleteSuccess(weekIds)
            }

            override fun onFailure(code: String?, detail: String?) {
                callback?.error(code, if (detail != null) detail else "delete fail")
            }
        })
    }

    private fun updateTimersStatus(
        devId: String,
        weekIds: List<String>,
        status: TimerUpdateEnum
    ) {
        L.i("TimerUseCase", "ids:$weekIds")
        this.repository?.updateTimerStatus(
            devId,
            weekIds,
            status,
            object : IThingSmartResultCallback<Boolean?> {
                override fun onFailure(code: String?, detail: String?) {
                    callback?.error(code, detail ?: "update status fail")
                }

                override fun onSuccess(result: Boolean?) {
                    L.i("TimerUseCase", "updateTimerStatus onSuccess,$result,ids:${weekIds.toString()}")
                    // Unlike postValue, setValue must run on the main thread, so this relies on
                    // the repository delivering onSuccess there.
                    statusData.setValue(weekIds)
                    callback?.updateStatusSuccess(weekIds)
                }
            })
    }

    override fun getSchema(id: String): MutableMap<String, SchemaBean>? {
       return repository?.getSchema(id)
    }

    override fun getGropBean(groupId: Long): GroupBean? {
       return repository?.getCacheGroupBean(groupId)
    }

    override fun refreshList(gwid: String) {
        repository?.getListData(gwid, object : IThingSmartResultCallback<List<D>?> {
            override fun onSuccess(t: List<D>?) {
                // A null list is stored as null, while the callback receives an empty list
                // instead.
                setTimerList(t)
                callback?.newList(t ?: emptyList())
            }

            override fun onFailure(code: String?, detail: String?) {
                callback?.error(code, detail ?: "load fail")
            }
        })
    }

    override fun updateSingleTimerStatus(devId: String?, id: String, status: TimerUpdateEnum) {
        if (isDevIdMissing(devId)) {
            return
        }
        // devId is non-empty here because isDevIdMissing returned false.
        updateTimersStatus(devId!!, listOf(id), status)
    }

    override fun bleSyncData(devId: String?) {
    }

    override fun deleteSingleTimer(devId: String?, id: String) {
        // Performs the same check as isDevIdMissing but without the log line.
        if (devId.isNullOrEmpty()) {
            callback?.error(null, "devId not be null")
            return
        }
        deleteTimers(devId, listOf(id))
    }

    /**
     * Returns true when devId is null or empty, after logging and reporting an error with a null
     * code.
     */
    fun isDevIdMissing(devId: String?): Boolean {
        if (devId.isNullOrEmpty()) {
            L.i("TimerUseCase", "devId not be null")
            callback?.error(null, "devId not be null")
            return true
        }
        return false
    }

    override fun onDestroy() {
    }

}
