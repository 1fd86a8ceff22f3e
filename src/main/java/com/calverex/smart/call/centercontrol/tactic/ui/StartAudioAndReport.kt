/*
 * Starts audio over the given P2P camera connection and reports the outcome to the listener, log
 * and view model.
 */
package com.calverex.smart.call.centercontrol.tactic.ui

import com.calverex.smart.call.centercontrol.tactic.util.startAudio
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P

private suspend fun CenterControlCallFragment.startAudioAndReport(curP2P: IThingSmartCameraP2P<Any>) {
    val result = curP2P.startAudio()
    // On failure only connectFailed runs; the listener receives no onConnect call here.
    if (result.isSuccess) {
        listener?.onConnect(true)
        L.i(TAG, "startAudio success")
        viewModel.connectSuccess()
    } else {
        L.e(TAG, "startAudio failed")
        connectFailed()
    }
}
