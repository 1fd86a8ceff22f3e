/*
 * Timer list view model for BLE devices. List changes are applied only when BLE callbacks confirm
 * them, and the plain delete and status callbacks are ignored. bleSyncData uses the device's
 * online state to choose between a cloud refresh and a BLE sync, and a tip dialog stays shown
 * until syncBleDataComplete. Device errors and offline states are reported through their own
 * LiveData flags.
 */
package com.calverex.smart.timer.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.data.AbsTimerService
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.ui.util.toMutable
import com.calverex.smart.timer.usecase.api.ITimerUseCase
import com.calverex.stencil.bean.AlarmDpBean

class BleTimerViewModel : TimerViewModel() {
    val showBleOffLineDialog: LiveData<Boolean> = MutableLiveData()

    val showDeviceErrorToast: LiveData<Boolean> = MutableLiveData()

    val showSyncTipDialog: LiveData<Boolean> = MutableLiveData()

    override fun bleDeleteSuccess(groupId: List<String>) {
        super.deleteSuccess(groupId)
    }

    override fun bleUpdateStatusSuccess(groupId: List<String>) {
        super.updateStatusSuccess(groupId)
    }

    /**
     * Empty, so rows are removed only through bleDeleteSuccess, which calls the parent's handler.
     */
    override fun deleteSuccess(groupId: List<String>) {

    }

    override fun updateStatusSuccess(groupId: List<String>) {

    }

    override fun deviceError(code: Int, msg: String?) {
        showLoading.toMutable().value = false
        showDeviceErrorToast.toMutable().value = true
    }

    override fun deviceOffline() {
        showLoading.toMutable().value = false
        showSyncTipDialog.toMutable().value = false
        showBleOffLineDialog.toMutable().value = true
    }

    override fun syncBleDataComplete() {
        showSyncTipDialog.toMutable().value = false
    }

    var service: AbsTimerService? = null
    var mDeviceBean: DeviceBean? = null

    override fun initData(
        id: String,
        gwid: String,
        repeatMode: Int,
        taskName: String?,
        alarmDpBeanList: List<AlarmDpBean>?,
        usecase: ITimerUseCase
    ) {
        // The parent call must come first because it sets mDevId, which getDeviceBean reads.
        super.initData(id, gwid, repeatMode, taskName, alarmDpBeanList, usecase)
        service = ThingTimerService()
        mDeviceBean = service!!.getDeviceBean(mDevId)
    }

    fun bleSyncData() {
        // Cloud online takes priority over local. A device that is online neither way, or a null
        // bean, does nothing.
        mDeviceBean?.also {
            if (it.isCloudOnline) {
                super.getInfo()
            } else if (it.isLocalOnline) {
                showSyncTipDialog.toMutable().value = true
                timerUS?.bleSyncData(mGwid)
            }
        }
    }

    override fun onCleared() {
        timerUS?.onDestroy()
    }
}
