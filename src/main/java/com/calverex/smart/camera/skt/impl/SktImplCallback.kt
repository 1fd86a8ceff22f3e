/*
 * Relays camera task lifecycle events to a per-task ThingCameraTaskCallback and to the observers
 * reached through CameraInfoManager.notifyObserver, logging every call under the SktCamera tag.
 * Playback, download and delete begin events go only to observers, while task begin and task end
 * reach the callback first and then the observers. The instance keeps one flag, isTimeOut, so how
 * it filters task-end failures depends on the order in which results arrive.
 */
package com.calverex.smart.camera.skt.impl

import com.calverex.smart.camera.skt.api.ITaskObserver
import com.calverex.smart.camera.skt.api.ThingCameraEvent
import com.calverex.smart.camera.skt.api.ThingCameraTaskCallback
import com.calverex.smart.camera.utils.L

/**
 * Every use of callback is a safe call, so setting it to null keeps observer notifications running
 * while the task callback stops hearing anything.
 */
class SktImplCallback(
    var callback: ThingCameraTaskCallback?,
    val devId: String,
    val event: ThingCameraEvent,
    val params: Map<String, Any?>
) : ITaskObserver {

    // Set once a -4001 failure was reported; later failures are no longer forwarded
    private var isTimeOut = false

    override fun playbackBegin(devId: String?) {
        L.i("SktCamera", "playbackBegin: devId=$devId")
        CameraInfoManager.notifyObserver {
            it.playbackBegin(devId)
        }
    }

    override fun downloadPlaybackBegin(devId: String?) {
        L.i("SktCamera", "downloadPlaybackBegin: devId=$devId")
        CameraInfoManager.notifyObserver {
            it.downloadPlaybackBegin(devId)
        }
    }

    override fun downloadPlaybackProgress(devId: String?, progress: Int) {
        L.i("SktCamera", "downloadPlaybackProgress: devId=$devId, progress=$progress")
        CameraInfoManager.notifyObserver {
            it.downloadPlaybackProgress(devId, progress)
        }
    }

    override fun deletePlaybackBegin(devId: String?) {
        L.i("SktCamera", "deletePlaybackBegin: devId=$devId")
        CameraInfoManager.notifyObserver {
            it.deletePlaybackBegin(devId)
        }
    }

    override fun onCameraStatusUpdate(devId: String?) {
        L.i("SktCamera", "onCameraStatusUpdate: devId=$devId")
    }

    override fun onTaskBegin(
        devId: String?,
        event: ThingCameraEvent?,
        params: Map<String, Any>?
    ) {
        L.i(
            "SktCamera", "task begin: " +
                    "event=$event, params=$params, devId=$devId, Thread=${Thread.currentThread().name}"
        )
        callback?.onBegin()
        CameraInfoManager.notifyObserver {
            it.onTaskBegin(devId, event, params)
        }
    }

    override fun onTaskEnd(
        devId: String?,
        event: ThingCameraEvent?,
        params: Map<String, Any>?,
        code: Int,
        data: Any?
    ) {
        L.i(
            "SktCamera", "task end: " +
                    "event=$event, params=$params, devId=$devId, code=$code, data=$data, Thread=${Thread.currentThread().name}"
        )
        // A zero code always reaches both the callback and the observers and returns early, so
        // success never touches the flag.
        if (code == 0) {
            callback?.onFinish(code, data)
            CameraInfoManager.notifyObserver {
                it.onTaskEnd(devId, event, params, code, data)
            }
            return
        } else if (!isTimeOut) {
            callback?.onFinish(code, data)
            CameraInfoManager.notifyObserver {
                it.onTaskEnd(devId, event, params, code, data)
            }
        }
        // The flag is set after forwarding, so the first -4001 is still reported. For example,
        // results -4001, then -1, then 0 deliver -4001, drop -1, and deliver 0.
        if (code == -4001) {
            isTimeOut = true
        }
    }
}
