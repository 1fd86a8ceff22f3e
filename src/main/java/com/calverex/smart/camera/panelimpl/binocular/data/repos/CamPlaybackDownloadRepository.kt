/*
 * Downloads a span of a camera's SD card recordings over its P2P session into the device's record
 * folder, one span at a time. A span that holds no recording of the day is refused at its start; the
 * task resolves once, when the file is written (FINISH, its path) or the camera fails (the step and
 * its error code). Stopping resolves STOP.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.Attaches.Promise
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus.DownLoadStatus

/**
 * Both public methods wrap one camera call in a promise that runs on the io thread and hands its
 * status to the ui thread. They share the downloading flag, which isDownloading reports. A start
 * sets the flag before it calls the camera, and the start callback's failure, either finish
 * callback and a stop's success each clear it. The camera's start takes two callbacks: the first
 * answers the start itself and the second answers the end of the download.
 */
class CamPlaybackDownloadRepository(
    val devId: String?,
    val mThingSmartCamera: IThingSmartCameraP2P<Any>?
) : BaseRepository() {
    /**
     * Written by the promise and by the camera's callbacks and read through isDownloading;
     * volatile makes each write seen by the reader.
     */
    @Volatile
    private var downloading = false

    fun isDownloading(): Boolean = downloading

    fun startPlayBackDownload(startTime: Long, stopTime: Long, dayData: List<TimePieceBean>?): Async<PlayBackDownLoadStatus> {
        return Async.action(object : Promise<PlayBackDownLoadStatus> {
            override fun call(resolve: Promise.Resolve<PlayBackDownLoadStatus>) {
                val camera = mThingSmartCamera
                // A span counts as recorded when any piece overlaps it: a piece 100..200 and a
                // span 150..300 give 100 < 300 and 200 > 150, so true; a null or empty day gives
                // false.
                val recorded = dayData?.any { it.startTime < stopTime && it.endTime > startTime } == true
                // Each refusal resolves START, false, -1 before the flag is set, so the flag keeps
                // its last value.
                if (camera == null || !recorded || stopTime <= startTime) {
                    resolve.resolve(PlayBackDownLoadStatus(DownLoadStatus.START, false, -1))
                    return
                }
                downloading = true
                // The file is named from devId and the span's start, e.g. devId d1 and start 1700
                // give d1_1700.mp4.
                camera.startPlayBackDownload(startTime.toInt(), stopTime.toInt(), IPCCameraUtils.recordPath(devId),
                    "${devId}_$startTime.mp4", object : OperationDelegateCallBack {
                        // The start's success resolves nothing; the task waits for the second
                        // callback.
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            downloading = false
                            resolve.resolve(PlayBackDownLoadStatus(DownLoadStatus.START, false, errCode))
                        }
                    }, null, object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                            downloading = false
                            resolve.resolve(PlayBackDownLoadStatus(DownLoadStatus.FINISH, true, data))
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            downloading = false
                            resolve.resolve(PlayBackDownLoadStatus(DownLoadStatus.FINISH, false, errCode))
                        }
                    })
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    fun stopPlayBackDownload(): Async<PlayBackDownLoadStatus> {
        return Async.action(object : Promise<PlayBackDownLoadStatus> {
            override fun call(resolve: Promise.Resolve<PlayBackDownLoadStatus>) {
                val camera = mThingSmartCamera
                // With no camera a stop resolves STOP, false, -1, the same code a refused start
                // gives.
                if (camera == null) {
                    resolve.resolve(PlayBackDownLoadStatus(DownLoadStatus.STOP, false, -1))
                    return
                }
                camera.stopPlayBackDownload(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        downloading = false
                        resolve.resolve(PlayBackDownLoadStatus(DownLoadStatus.STOP, true, data))
                    }

                    // A failed stop leaves the downloading flag as it was.
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        resolve.resolve(PlayBackDownLoadStatus(DownLoadStatus.STOP, false, errCode))
                    }
                })
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }
}
