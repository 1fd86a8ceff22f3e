/*
 * The binocular camera's data points that its playback page acts on: the SD card (its state
 * sd_status, a format asked with sd_format and followed through sd_format_state: a percent, 100
 * when done, below 0 an error) and the camera's sleep (basic_private), which a retry switches
 * off. The listeners hear each change.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.utils.L

class CamPlaybackMQTTRepository(devId: String?) : CamBaseMQTTRepository(devId) {
    private var onDevSleepListener: OnDevSleepListener? = null
    private var onSdcardListener: OnSDCardListener? = null

    fun setOnDevSleepListener(listener: OnDevSleepListener?) {
        onDevSleepListener = listener
    }

    fun setOnSdcardListener(listener: OnSDCardListener?) {
        onSdcardListener = listener
    }

    fun formatSDCard() {
        mMQTTCamera?.publishDP("sd_format", true, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                L.i(TAG, "sd_format sent")
            }

            override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                onSdcardListener?.onSDCardFormat(false, errorCode)
            }
        })
    }

    fun requestSDFormatPercent() {
        val percent = mMQTTCamera?.queryValueByDPCode("sd_format_state", Int::class.javaObjectType)
        onSdcardListener?.onSDCardFormatPercent(percent != null && percent >= 0, percent)
    }

    /** Switches the camera's sleep (privacy mode) on or off. */
    fun wakeUpDevice(sleep: Boolean) {
        mMQTTCamera?.publishDP("basic_private", sleep, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                onDevSleepListener?.onDevSleep(true, devId, null)
            }

            override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                onDevSleepListener?.onDevSleep(false, devId, null)
            }
        })
    }

    override fun onDeviceDpUpdate(dpCode: String) {
        super.onDeviceDpUpdate(dpCode)
        when (dpCode) {
            "sd_status" -> mMQTTCamera?.queryValueByDPCode(dpCode, Int::class.javaObjectType)
                ?.let { onSdcardListener?.onSDCardStateChanged(it) }

            "sd_format_state" -> {
                val state = mMQTTCamera?.queryValueByDPCode(dpCode, Int::class.javaObjectType) ?: return
                when {
                    state < 0 -> onSdcardListener?.onSDCardFormat(false, state.toString())
                    state >= 100 -> onSdcardListener?.onSDCardFormat(true, state.toString())
                    else -> onSdcardListener?.onSDCardFormatPercent(true, state)
                }
            }

            "basic_private" -> onDevSleepListener?.onDevSleep(true, devId, null)
        }
    }

    companion object {
        private const val TAG = "CamPlaybackMQTTRepository"
    }
}
