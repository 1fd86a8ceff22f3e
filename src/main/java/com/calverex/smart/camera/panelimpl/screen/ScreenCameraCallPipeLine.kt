/*
 * Pipeline step that logs the current user's partner identity and then registers
 * ScreenCameraCallModule, adding its providers if they are not yet registered and attaching its
 * message handler.
 */
package com.calverex.smart.camera.panelimpl.screen

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.api.start.AbstractPipeLineRunnable
import com.calverex.smart.call.module.api.util.L

class ScreenCameraCallPipeLine : AbstractPipeLineRunnable() {
    private val TAG = "ScreenCameraCallPipeLine"
    override fun run() {
        L.i(
            TAG,
            "ScreenCameraCallLoginPipeLine run called ${
                ThingIPCSdk.getHomeProxy()?.getUserInstance()?.getUser()?.partnerIdentity
            }"
        )
        ScreenCameraCallModule.registerCallModule()

    }
}
