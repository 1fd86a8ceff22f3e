/*
 * Pipeline step that runs on the IO scheduler, logs the current user's partner identity, and then
 * detaches the call module's message handler through ScreenCameraCallModule.
 */
package com.calverex.smart.camera.panelimpl.screen

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.api.start.AbstractPipeLineRunnable
import com.calverex.smart.asynclib.schedulers.Scheduler
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.call.module.api.util.L

class ScreenCameraCallLogoutPipLine : AbstractPipeLineRunnable() {
    private val TAG = "ScreenCameraCallPipeLine"
    override fun run() {
        // Each ?. step writes null to the log when the home proxy, user instance or user is
        // absent.
        L.i(
            TAG,
            "ScreenCameraCallLogoutPipLine run called ${
                ThingIPCSdk.getHomeProxy()?.getUserInstance()?.getUser()?.partnerIdentity
            }"
        )
        ScreenCameraCallModule.unRegisterCallModule()
    }

    override fun runOn(): Scheduler {
        return ThreadEnv.io()
    }

}
