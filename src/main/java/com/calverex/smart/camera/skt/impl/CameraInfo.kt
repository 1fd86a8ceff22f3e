/*
 * Holds one synchronous and one asynchronous post office for a device id; each is created on first
 * access and then reused.
 */
package com.calverex.smart.camera.skt.impl

import com.calverex.smart.camera.skt.impl.office.AsyncOffice
import com.calverex.smart.camera.skt.impl.office.SyncOffice

class CameraInfo(
    private val devId: String
) {
    val syncOffice: IPostOffice by lazy {
        SyncOffice(devId)
    }

    val asyncOffice: IPostOffice by lazy {
        AsyncOffice(devId)
    }
}
