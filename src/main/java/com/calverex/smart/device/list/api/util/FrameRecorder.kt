/*
 * Tracks up to three timing sessions in a process-wide singleton: one for the device list, one for
 * a family switch and one for the DIY home, each held as a Recorder. A start call replaces its
 * slot with a fresh Recorder. Request and UI events go to whichever slot is still running.
 * recordeEnded clears any slot holding the ended recorder, so that recorder is no longer chosen.
 */
package com.calverex.smart.device.list.api.util

import android.view.View
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.R

internal object FrameRecorder {

    private var deviceListRecorder: DeviceListRecorder? = null

    private var familySwitchRecorder: FamilySwitchRecorder? = null


    private var diyHomeRecorder: OpenDiyHomeRecorder? = null

    /**
     * Slots are checked in a fixed order: a running device-list recorder wins over a running
     * family switch, which wins over the DIY home, and ended recorders are skipped.
     */
    private fun getWorkingRecorder(): Recorder? {
        if (deviceListRecorder != null && deviceListRecorder?.processEnded() == false) {
            return deviceListRecorder
        }
        if (familySwitchRecorder != null && familySwitchRecorder?.processEnded() == false) {
            return familySwitchRecorder
        }
        if (diyHomeRecorder != null && diyHomeRecorder?.processEnded() == false) {
            return diyHomeRecorder
        }
        return null
    }

    fun recordRequest(start: Boolean, name: String, cache: Boolean) {
        getWorkingRecorder()?.recordRequest(start, name, cache)
    }

    fun recordUi(view: View) {
        val recorder = getWorkingRecorder()
        recorder?.endProcess()
        recorder?.also { recordeEnded(it) }
    }

    internal fun recordeEnded(recorder: Recorder) {
        if (deviceListRecorder == recorder) {
            deviceListRecorder = null
        }
        if (familySwitchRecorder == recorder) {
            familySwitchRecorder = null
        }
        if (diyHomeRecorder == recorder) {
            diyHomeRecorder = null
        }
    }


    fun startRecordDeviceList() {
        deviceListRecorder = DeviceListRecorder()
    }

    fun startRecordDiyHome() {
        diyHomeRecorder = OpenDiyHomeRecorder()
    }

    fun startRecordFamilySwitch() {
        // The resource flag only picks the key that is passed to FamilySwitchRecorder.
        if (MicroContext.getApplication().resources.getBoolean(R.bool.open_diyHome)) {
            familySwitchRecorder = FamilySwitchRecorder("DIYHome_changeSpace")
        } else {
            familySwitchRecorder = FamilySwitchRecorder()
        }
    }

}
