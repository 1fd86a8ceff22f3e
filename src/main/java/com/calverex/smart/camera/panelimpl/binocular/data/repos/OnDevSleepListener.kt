/* Hears the end of a camera's sleep (privacy mode) switch: whether it worked, the device and the request's flow id. */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

interface OnDevSleepListener {
    fun onDevSleep(success: Boolean, devId: String?, flowId: String?)
}
