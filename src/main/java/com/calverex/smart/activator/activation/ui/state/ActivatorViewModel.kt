/*
 * Activates a list of devices one after another with shared Wi-Fi credentials and reports progress
 * through LiveData. startActivator sets isStart and resets the cursor. realStartActivator then
 * activates the item at currentPosition, and its callbacks mark the item, post a result, advance
 * the cursor and call it again. The chain ends at the list end, when stopActivator clears isStart,
 * or on a Wi-Fi password error, which goes to deviceNetWorkError instead. A broadcast receiver,
 * which the caller registers with a Context, turns Bluetooth on and off events into
 * bleStateChange.
 */
package com.calverex.smart.activator.activation.ui.state

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.activator.activation.ui.data.bean.ActivatorBean
import com.calverex.smart.activator.activation.ui.data.bean.ActivatorStateEnum
import com.calverex.smart.activator.activation.ui.data.respository.ActivatorRepository
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.bean.DeviceBean

class ActivatorViewModel
    constructor(private val repository: ActivatorRepository) :
    ViewModel() {

    // Holds the wifiName, wifiPwd and list exactly as given to postActivatorList.
    private val _activatorList: MutableLiveData<Triple<String, String, List<ActivatorBean>>> =
        MutableLiveData()
    val activatorList: LiveData<Triple<String, String, List<ActivatorBean>>> = _activatorList
    // A null value means the current device succeeded; otherwise it is the failure code as a
    // string.
    private val _activatorResult: MutableLiveData<String> = MutableLiveData()
    val activatorResult: LiveData<String> = _activatorResult
    private val _deviceNetWorkError: MutableLiveData<Int> = MutableLiveData()
    val deviceNetWorkError: LiveData<Int> = _deviceNetWorkError
    private val _bleStateChange: MutableLiveData<Boolean> = MutableLiveData()
    val bleStateChange: LiveData<Boolean> = _bleStateChange
    // Index of the device being activated; -1 before the first start, and equal to list.size once
    // the last item finishes.
    private var currentPosition = -1
    private var isStart = false

    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent?) {
            if (intent == null || intent.action == null) {
                return
            }
            if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
                val blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
                when(blueState) {
                    // Posts true for off and false for on; the turning states and a missing extra
                    // (default 0) post nothing.
                    BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_ON -> _bleStateChange.postValue(blueState == BluetoothAdapter.STATE_OFF)
                }
            }
        }
    }

    private fun realStartActivator(list: MutableList<ActivatorBean>, ssid: String,
                                   pwd: String, timeout: Long = 60*1000L){
        // This ends the chain. For example, with three items the third success sets
        // currentPosition to 3, and this call returns.
        if (!isStart || currentPosition >= list.size) {
            return
        }
        val activatorBean = list[currentPosition]
        repository.startActivator(activatorBean.deviceBean, ssid, pwd, timeout, successCallback = {
            activatorBean.activatorState = ActivatorStateEnum.COMPLETE
            _activatorResult.postValue(null)
            L.i(TAG, "success $activatorBean position=$currentPosition")
            currentPosition+=1
            realStartActivator(list, ssid,pwd, timeout)
        }, failCallback = { code, error ->
            activatorBean.activatorState = ActivatorStateEnum.FAIL
            _activatorResult.postValue(code.toString())
            L.i(TAG, "fail $code $error position=$currentPosition")
            if (ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode.toInt() == code) {
                // On a password error the cursor is not advanced, so the later devices are not
                // tried and stopActivator still targets the failed item.
                _deviceNetWorkError.postValue(code)
            }
            else {
                currentPosition+=1
                realStartActivator(list, ssid,pwd, timeout)
            }
        })

    }

    fun isDeviceOnline(deviceBean: DeviceBean): Boolean {
        return repository.isDeviceOnline(deviceBean)
    }

    // This only publishes the list and credentials; it does not start activation.
    fun postActivatorList(wifiName: String, wifiPwd: String, list: List<ActivatorBean>) {
        _activatorList.postValue(Triple(wifiName, wifiPwd, list))
    }

    // This must be paired with unRegisterReceiver on the same Context; unregistering a receiver
    // that was never registered throws IllegalArgumentException.
    fun registerBlueReceiver(context: Context) {
        context.registerReceiver(mBroadcastReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    fun unRegisterReceiver(context: Context) {
        context.unregisterReceiver(mBroadcastReceiver)
    }

    // Each device gets the default 60000 ms activation timeout.
    fun startActivator(wifiName: String, wifiPwd: String, list: MutableList<ActivatorBean>) {
        isStart = true
        currentPosition = 0
        realStartActivator(list, wifiName, wifiPwd)
    }

    fun stopActivator(list: MutableList<ActivatorBean>) {
        isStart = false
        // This range check skips the initial -1 and the list.size value left after the last item.
        if (currentPosition in 0 until list.size) {
            repository.stopActivator(list[currentPosition].deviceBean)
        }
    }

    companion object {
        private const val TAG = "ActivatorViewModel"
    }

}
