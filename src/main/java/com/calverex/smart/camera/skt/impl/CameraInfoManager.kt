/*
 * Keeps one CameraInfo per device id for the whole process, along with one task-observer list
 * shared by all devices. getOffice creates a device's CameraInfo on its first request and returns
 * that device's sync or async office. notifyObserver runs the given callback once for each
 * registered observer.
 */
package com.calverex.smart.camera.skt.impl

import com.calverex.smart.camera.skt.api.ThingCameraTaskObserver
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object CameraInfoManager {
    private val map = ConcurrentHashMap<String, CameraInfo>()
    private val observers by lazy {
        CopyOnWriteArrayList<ThingCameraTaskObserver>()
    }

    private fun getCameraInfo(devId: String): CameraInfo {
        return map.computeIfAbsent(devId) { CameraInfo(it) }
    }

    fun addTaskObserver(observer: ThingCameraTaskObserver) {
        // addIfAbsent registers each observer at most once, so adding it again does not lead to
        // duplicate notifications.
        observers.addIfAbsent(observer)
    }

    fun getOffice(devId: String, isAsync: Boolean): IPostOffice {
        val cameraInfo = getCameraInfo(devId)
        return if (isAsync) {
            cameraInfo.asyncOffice
        } else {
            cameraInfo.syncOffice
        }
    }

    fun notifyObserver(callback: (ThingCameraTaskObserver) -> Unit) {
        observers.forEach {
            callback(it)
        }
    }

    fun removeTaskObserver(observer: ThingCameraTaskObserver){
        observers.remove(observer)
    }
}
