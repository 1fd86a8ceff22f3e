/*
 * Wraps the cloud-video audio calls so that each playback operation reports its outcome as a
 * message on the shared handler. Pause, resume, stop and the play variants each pass an
 * OperationCallBack to cloudVideo. On success that callback posts a fixed code with 0 and the
 * returned data string. On failure it passes errCode, the same code, 1 and the handler to
 * ApiParamsFactory.sendError. Playback position comes back through a P2P listener that updates
 * mProgress and mDuration. The play calls that take no progress argument then use mProgress as
 * their start offset, so the listener has to be registered in onResume before they can resume
 * mid-file.
 */
package com.calverex.smart.ipc.messagecenter.model

import android.content.Context
import android.util.Log
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo
import com.calverex.stencil.utils.MessageUtil
import unnamed.ApiParamsFactory

/**
 * Every operation goes through cloudVideo with a safe call. If cloudVideo is null, nothing runs
 * and no message is posted, so a caller waiting for a handler message receives none.
 */
class CameraAudioModel(
    ctx: Context?,
    devId: String,
    handler: SafeHandler?
) :
    BaseMediaPlayerModel(ctx, devId, handler), ICameraAudioModel {
    /**
     * The listener has no effect until onResume registers it. Before that, neither mProgress nor
     * mDuration changes and no 10100 message is sent.
     */
    private val listener = object : AbsP2pCameraListener() {
        /**
         * 接收播放数据，重新计算当前音频文件播放进程
         */
        override fun onReceiveAudioBufferData(
            nSampleRate: Int, nChannelNum: Int, nBitWidth: Int,
            nTimeStamp: Long, progress: Long, duration: Long
        ) {
            // A buffer with both values at zero is dropped, so it cannot wipe the saved position.
            // If only one of the two is zero, the buffer is still recorded.
            if (progress == 0L && duration == 0L) {
                return
            }
            // Both values are narrowed to Int so that mProgress can be passed as the start offset
            // of later play calls. For example, progress 12000 and duration 30000 store 12000 and
            // 30000. They also post message 10100 whose map holds both values as Long.
            mProgress = progress.toInt()
            mDuration = duration.toInt()
            val _progress = HashMap<String, Any>(2)
            _progress["progress"] = progress
            _progress["duration"] = duration
            mHandler.sendMessage(
                MessageUtil.getMessage(
                    10100, 0, _progress
                )
            )
        }
    }

    /**
     * Registration happens here rather than at construction, so progress updates begin only after
     * the owner resumes this model.
     */
    override fun onResume() {
        cloudVideo?.registorOnP2PCameraListener(listener)
    }

    /**
     * This only clears the saved position and makes no cloudVideo call, so playback itself is not
     * stopped here. Afterwards, playAudio2 and the two-argument playAudio start from 0 unless the
     * listener has stored a newer position.
     */
    override fun onStopAudio() {
        mProgress = 0
    }

    override fun pauseAudio() {
        // Success posts 11002 with 0 and the data string. Failure sends errCode with 11002 and 1
        // to sendError.
        cloudVideo?.pauseAudio(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        11002, 0, data
                    )
                )
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                ApiParamsFactory.sendError(
                    errCode, 11002, 1, mHandler
                )
            }
        })
    }

    /**
     * The start offset comes from the caller's progress, not from mProgress. The first callback
     * reports under 11001. The second callback calls audioClose on both success and failure before
     * reporting under 10104, so audio is closed however that callback ends.
     */
    override fun playAudio(audioUrl: String, encryptKey: String, progress: Int) {
        cloudVideo?.playAudio(audioUrl, progress, encryptKey, object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        11001,
                        0,
                        data
                    )
                )
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                ApiParamsFactory.sendError(errCode, 11001, 1, mHandler)
            }
        }, object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                // Audio is closed before the message is posted, so whoever handles 10104 finds the
                // audio already closed.
                cloudVideo?.audioClose()
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        10104,
                        0,
                        data
                    )
                )
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                cloudVideo?.audioClose()
                ApiParamsFactory.sendError(
                    errCode,
                    10104,
                    1,
                    mHandler
                )
            }
        })
    }

    /**
     * This behaves like the three-argument playAudio but starts from mProgress. Its second
     * callback reports under 11004, the same code stopAudio uses, so a receiver cannot tell the
     * two apart by code alone.
     */
    override fun playAudio2(audioUrl: String, encryptKey: String) {
        cloudVideo?.playAudio(
            audioUrl,
            mProgress,
            encryptKey,
            object : OperationCallBack {

                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            11001, 0, data
                        )
                    )
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    ApiParamsFactory.sendError(
                        errCode,
                        11001,
                        1,
                        mHandler
                    )
                }
            }, object : OperationCallBack {

                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    cloudVideo?.audioClose()
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            11004, 0, data
                        )
                    )
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    cloudVideo?.audioClose()
                    ApiParamsFactory.sendError(
                        errCode, 11004, 1, mHandler
                    )
                }
            })
    }

    /**
     * Follows the same success and failure pattern as pauseAudio, using code 11003.
     */
    override fun resumeAudio() {
        cloudVideo?.resumeAudio(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        11003, 0, data
                    )
                )
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                ApiParamsFactory.sendError(
                    errCode, 11003, 1, mHandler
                )
            }
        })
    }

    /**
     * Unlike the other operations, the outcome is only logged together with the mute value. No
     * handler message is posted, so callers get no confirmation.
     */
    override fun setMute(mute: Int) {
        cloudVideo?.setCloudVideoMute(mute, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                Log.d(CameraAudioModel::class.java.simpleName, "setMute success, mute: $mute")
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                Log.e(
                    CameraAudioModel::class.java.simpleName,
                    "setMute failed, mute: $mute, errCode: $errCode"
                )
            }
        })
    }

    /**
     * Reports under 11004 and does not touch mProgress. Resetting the position is left to
     * onStopAudio.
     */
    override fun stopAudio() {
        cloudVideo?.stopAudio(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        11004,
                        0,
                        data
                    )
                )
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                ApiParamsFactory.sendError(
                    errCode,
                    11004,
                    1,
                    mHandler
                )
            }
        })
    }

    /**
     * Identical to playAudio2 except that the second callback reports under 10104, matching the
     * three-argument overload. The start offset is mProgress, which is 0 after onStopAudio or
     * before any progress has arrived.
     */
    override fun playAudio(audioUrl: String, encryptKey: String) {
        cloudVideo?.playAudio(
            audioUrl,
            mProgress,
            encryptKey,
            object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            11001, 0, data
                        )
                    )
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    ApiParamsFactory.sendError(
                        errCode,
                        11001,
                        1,
                        mHandler
                    )
                }
            }, object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    cloudVideo?.audioClose()
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            10104,
                            0,
                            data
                        )
                    )
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    cloudVideo?.audioClose()
                    ApiParamsFactory.sendError(
                        errCode,
                        10104,
                        1,
                        mHandler
                    )
                }
            })
    }

    companion object {
        const val TAG = "CameraAudioModel"
    }
}
