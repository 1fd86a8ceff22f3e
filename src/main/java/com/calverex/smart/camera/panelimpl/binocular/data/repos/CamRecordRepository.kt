/*
 * Wraps a P2P camera's snapshot and local MP4 recording calls as Async tasks that run on io and
 * deliver on ui. Each Promise passes an OperationDelegateCallBack to the camera and resolves a
 * Result whose first value is success. The second value is the callback data on success, or the
 * error code formatted through PercentFormat on failure. The isRecording flag is updated from the
 * start and stop callbacks, and the constructor's play mode goes into every snapshot.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

import format.PercentFormat
import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.Attaches.Promise
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.IPCCameraUtils

class CamRecordRepository(
    val mThingSmartCamera: IThingSmartCameraP2P<Any>?,
    val mPlayMode: ICameraP2P.PLAYMODE
) : BaseRepository() {
    /**
     * True only after a successful start; a failed start or any stop answer sets it back to false.
     */
    var isRecording: Boolean = false

    fun snapShot(devId: String?): Async<Result<Boolean, String>> {
        // Uses rotation 0 and the snapshot path IPCCameraUtils builds for devId.
        return snapShot(0, IPCCameraUtils.recordSnapshotPath(devId))
    }

    fun snapShot(devId: String?, rotateInt: Int): Async<Result<Boolean, String>> {
        // Same path as the one-argument overload, but with the caller's rotation.
        return snapShot(rotateInt, IPCCameraUtils.recordSnapshotPath(devId))
    }

    /**
     * Takes a snapshot into path with the app context, mPlayMode and rotateInt. Success resolves
     * (true, data), and failure resolves (false, PercentFormat.format(errCode, "")). With a null
     * camera nothing is sent to the camera.
     */
    fun snapShot(rotateInt: Int, path: String): Async<Result<Boolean, String>> {

        return Async.action(object : Promise<Result<Boolean, String>> {
            override fun call(resolve: Promise.Resolve<Result<Boolean, String>>) {
                mThingSmartCamera?.let { camera ->
                    camera.snapshot(path, AppUtils.getContext(), mPlayMode, rotateInt,
                        object : OperationDelegateCallBack {
                            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                                resolve.resolve(Result(true,data))
                            }

                            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                                resolve.resolve(Result(false,PercentFormat.format(errCode, "")))
                            }
                        })
                }
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    /**
     * Starts recording a local MP4 at path with rotateInt, and path is passed on as given, null
     * included. Results have the same shape as snapshot results, and isRecording is set to match
     * the outcome before resolving.
     */
    fun startVideoRecord(
        rotateInt: Int,
        path: String?
    ): Async<Result<Boolean, String>> {


        return Async.action(object : Promise<Result<Boolean, String>> {
            override fun call(resolve: Promise.Resolve<Result<Boolean, String>>) {
                mThingSmartCamera?.let { camera ->
                    camera.startRecordLocalMp4(path, AppUtils.getContext(), rotateInt,
                        object : OperationDelegateCallBack {
                            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                                isRecording = true
                                resolve.resolve(Result(true,data))
                            }

                            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                                isRecording = false
                                resolve.resolve(Result(false,PercentFormat.format(errCode, "")))
                            }
                        })
                }
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    /**
     * Stops local MP4 recording and sets isRecording to false whether the camera reports success
     * or failure. After any answer the flag therefore reads false.
     */
    fun stopVideoRecord(): Async<Result<Boolean, String>> {

        return Async.action(object : Promise<Result<Boolean, String>> {
            override fun call(resolve: Promise.Resolve<Result<Boolean, String>>) {
                mThingSmartCamera?.let { camera ->
                    camera.stopRecordLocalMp4(object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                            isRecording = false
                            resolve.resolve(Result(true,data))
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            isRecording = false
                            resolve.resolve(Result(false,PercentFormat.format(errCode, "")))
                        }
                    })

                }
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }
}
