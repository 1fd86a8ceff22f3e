/*
 * Declares the contract for a list of timers: refreshing the list for an id, toggling or deleting
 * one timer by id, and reading schema and cached group data. Outcomes come back through ICallback.
 */
package com.calverex.smart.timer.usecase.api

import androidx.annotation.Keep
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.GroupBean

@Keep
interface ITimerUseCase {

    fun getSchema(id: String): MutableMap<String, SchemaBean>?

    fun getGropBean(groupId: Long): GroupBean?

    fun refreshList(gwid: String)

    fun updateSingleTimerStatus(devId: String?, id: String, status: TimerUpdateEnum)

    fun bleSyncData(devId: String?);

    fun deleteSingleTimer(devId: String?, id: String)

    fun onDestroy()

    @Keep
    interface ICallback {
        // Receives an empty list rather than null when the repository returns no list.
        fun <D : AlarmTimerBean> newList(list: List<D>)

        fun error(code: String?, detail: String)

        fun deviceError(code:Int,msg: String?)

        fun deviceOffline()

        fun syncBleDataComplete()

        // Receives the single id passed to updateSingleTimerStatus, wrapped in a list.
        fun updateStatusSuccess(ids: List<String>)

        fun bleUpdateStatusSuccess(ids: List<String>)

        fun bleDeleteSuccess(ids: List<String>)

        fun deleteSuccess(ids: List<String>)
    }

}
