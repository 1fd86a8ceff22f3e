/*
 * Add/edit view model for BLE device timers. It builds a BLE timer use case over the repository,
 * and only saves that BLE confirms reach the parent's success handling. Failures and offline
 * states stop the loading indicator and set flags that show a toast or a dialog. When an add fails
 * on the device, its cloud timer is also deleted.
 */
package com.calverex.smart.timer.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.ui.util.toMutable
import com.calverex.smart.timer.usecase.api.ITimerSettingUseCase
import com.calverex.smart.timer.usecase.impl.TimerUseCaseManager
import com.calverex.smart.timing.api.enums.BleAlarmAction

class BleTimerSettingViewModel : TimerSettingViewModel(), ITimerSettingUseCase.ICallback {

    private val TAG = "BleTimerSettingViewModel"

    val showBleOffLineDialog: LiveData<Boolean> = MutableLiveData()

    val showDeviceErrorToast: LiveData<Boolean> = MutableLiveData()

    /**
     * Left empty, so only bleAddNewTimerSuccess acts on an added timer; it calls the parent's
     * handler.
     */
    override fun <D : AlarmTimerBean> addNewTimerSuccess(data: D) {

    }

    override fun <D : AlarmTimerBean> updateSuccess(data: D) {

    }

    override fun <D : AlarmTimerBean> bleAddNewTimerSuccess(data: D) {
        super.addNewTimerSuccess(data)
    }

    override fun <D : AlarmTimerBean> bleUpdateSuccess(data: D) {
        super.updateSuccess(data)
    }

    override fun deviceError(
        code: Int,
        msg: String?,
        action: BleAlarmAction?,
        devId: String?,
        alarmTimerBean: AlarmTimerBean?
    ) {
        showLoding.toMutable().value = false
        showDeviceErrorToast.toMutable().value = true
        // Only a failed add with a non-empty devId and a non-null bean is rolled back, by deleting
        // the cloud timer with the bean's groupId; a failed edit deletes nothing here.
        if (action == BleAlarmAction.ACTION_ADD && !devId.isNullOrEmpty() && alarmTimerBean != null) {
            timerUS?.deleteCloudTimer(devId, alarmTimerBean.groupId)
        }
    }

    override fun deviceOffline() {
        showLoding.toMutable().value = false
        showBleOffLineDialog.toMutable().value = true
    }

    override fun initUseCase(repository: ITimerSettingRepository) {
        timerUS = TimerUseCaseManager.getNewBleTimerSettingUseCase(repository, this, mDevId)
    }

    override fun onCleared() {
        timerUS?.onDestroy()
    }
}
