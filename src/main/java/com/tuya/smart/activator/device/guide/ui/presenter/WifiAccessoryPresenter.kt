/*
 * Waits up to 30 seconds for a device to appear in the current space and reveals a help entry if
 * none has appeared by then. startConfig registers a relation listener and starts the countdown.
 * stopConfig unregisters the listener and saves the remaining time. When a Wi-Fi-accessed device
 * is added, it is passed to the guide service's quit call. onTick stores the remaining time so
 * that a later run can show help earlier.
 */
package com.tuya.smart.activator.device.guide.ui.presenter

import android.app.Activity
import android.os.CountDownTimer
import android.view.View

import com.tuya.smart.activator.device.guide.impl.ActivatorDeviceGuideServiceManager
import com.tuya.smart.activator.device.guide.plug.api.bean.ActivatorDeviceGuideQuitBean
import com.tuya.smart.activator.device.guide.ui.contract.WifiAccessoryContract
import com.tuya.smart.activator_skt_api.TYSktActivator
import com.tuya.smart.activator_skt_api.callback.IRelationDeviceStatusChangeListener
import com.tuya.smart.android.common.utils.L
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.sdk.bean.DeviceBean

class WifiAccessoryPresenter(val context: Activity, val mView: WifiAccessoryContract.View) : BasePresenter() {
    private val TAG = "WifiAccessoryPresenter"
    private val ACCESS_TYPE = "accessType"
    private val WIFI_ACCESS_TYPE = 1
    private val INTERVAL: Long = 1000
    private val TOTAL_TIME = (1000 * 30).toLong()
    /**
     * Milliseconds left at the last tick; stopConfig copies it into surplusTime.
     */
    private var millisTimer: Long = 0L
    /**
     * Milliseconds that were left when the previous run stopped; zero means there was no
     * interrupted run.
     */
    private var surplusTime: Long = 0L

    // Binds newly added devices in the current space that were added over Wi-Fi
    private val relationDeviceStatusChangeListener: IRelationDeviceStatusChangeListener = object : IRelationDeviceStatusChangeListener {
        override fun onDeviceAdded(devId: String?) {
            L.d(TAG, "onDeviceAdded:devId=$devId")
            addDevice(devId)
        }

        override fun onDeviceRemoved(devId: String?) {
            L.d(TAG, "onDeviceRemoved:devId=$devId")
        }

        override fun onGroupAdded(groupId: Long) {
            L.d(TAG, "onGroupAdded:groupId=$groupId")
        }

        override fun onGroupRemoved(groupId: Long) {
            L.d(TAG, "onGroupRemoved:groupId=$groupId")
        }

        override fun onMeshAdded(meshId: String?) {
            L.d(TAG, "onMeshAdded:meshId=$meshId")
        }

    }

    /**
     * devId is force-unwrapped, so it must be non-null. Binding happens only when the device's
     * meta map holds a value equal to the Int 1 under "accessType".
     */
    private fun addDevice(devId: String?) {
        val deviceBean = TYSktActivator.getBizOperate().getDeviceBean(devId!!)
        val accessType = deviceBean?.meta?.get(ACCESS_TYPE)
        if (accessType == WIFI_ACCESS_TYPE) {
            bindDevice(deviceBean)
        }
    }

    // Shows the help entry when the timeout elapses, or once the time left over from a previous run has passed
    private var countDownTimer = object : CountDownTimer(TOTAL_TIME, INTERVAL) {
        override fun onFinish() {
            L.d(TAG, "countDownTimer:finish")
            millisTimer = 0L
            surplusTime = 0L
            mView.showHelpVisibility(View.VISIBLE)
        }

        override fun onTick(millisUntilFinished: Long) {
            millisTimer = millisUntilFinished
            // Shows help once the elapsed time reaches the time that was left before. For example,
            // stopping with 12000 ms left makes help appear when millisUntilFinished drops to
            // 18000 or below, about 12 s into the new run.
            if (surplusTime > 0 && millisUntilFinished <= TOTAL_TIME - surplusTime) {
                mView.showHelpVisibility(View.VISIBLE)
            }
            L.d(TAG, "countDownTimer:millisUntilFinished=$millisUntilFinished,surplusTime=$surplusTime")
        }

    }

    private fun bindDevice(deviceBean: DeviceBean) {
        val devices: MutableList<DeviceBean> = mutableListOf()
        devices.add(deviceBean)
        // Wraps the single device in a list because the quit bean takes a list, then ends the
        // guide with it.
        ActivatorDeviceGuideServiceManager.quit(context, ActivatorDeviceGuideQuitBean(devices))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener and cancels the timer so that no callbacks reach mView after
        // destruction.
        stopConfig()
    }

    fun startConfig() {
        // The listener is registered against the spaceId read at this moment, and stopConfig reads
        // spaceId again when it unregisters.
        TYSktActivator.getBizOperate().registerRelationDeviceStatusChangeListener(TYSktActivator.getBizOperate().spaceId, relationDeviceStatusChangeListener)
        countDownTimer.start()
    }

    fun stopConfig() {
        TYSktActivator.getBizOperate().unregisterRelationDeviceStatusChangeListener(TYSktActivator.getBizOperate().spaceId, relationDeviceStatusChangeListener)
        // Saves the remaining time before cancel, because cancel does not trigger onFinish, and
        // onFinish is what resets both values to 0.
        surplusTime = millisTimer
        countDownTimer.cancel()
    }
}
