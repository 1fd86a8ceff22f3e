/*
 * Wraps one device's peer-to-peer camera object, created once in the initializer, and turns its
 * callback-style operations into Async tasks that resolve with a Result pairing a success flag
 * with a value or error code. Session control (connect, preview, clarity, audio and video talk,
 * mute) goes through those tasks, while plain setters and getters pass straight through and fall
 * back to -1 or false when no camera object exists. The owning lifecycle drives one shared frame
 * listener: onResume registers it and onPause removes it, and it forwards session changes, local
 * frames and remote frames to cameraListener. The videoTalkConnected flag is set only by a
 * successful startVideoTalk and cleared by disconnects, network events and any session status
 * change. Per-device preferences hold the last voice effect and a video count that steers the
 * clarity fallback.
 */
package com.calverex.smart.camera.panelimpl.screen.repos

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.base.event.NetWorkStatusEvent
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.Attaches.Promise
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean
import com.calverex.smart.ipc.yuv.monitor.utils.log.L
import java.nio.ByteBuffer

/**
 * The event bus registration made in init is undone only in onDestroy, so the instance has to
 * observe a lifecycle that reaches the destroyed state to stop receiving network events.
 */
class CameraRepository(val devId: String) : BaseRepository(), DefaultLifecycleObserver,
    NetWorkStatusEvent {

    /**
     * Receiver for session, frame and network callbacks; while it is null those events are
     * dropped.
     */
    var cameraListener: ScreenCameraListener? = null

    /**
     * Null when the factory returns no camera; every call below is then skipped with a fallback
     * result, and the Async tasks never call resolve because no callback is ever invoked.
     */
    private var mThingSmartCamera: IThingSmartCameraP2P<Any>? = null

    /**
     * Set on each onResume and read only by isFront.
     */
    private var mLifecycleOwner: LifecycleOwner? = null

    private var sharedPreferencesUtil: SharedPreferencesUtil? = null

    /**
     * True only after startVideoTalk succeeds; every other path that touches it sets it back to
     * false.
     */
    var videoTalkConnected = false

    init {
        mThingSmartCamera = UICameraFactory.createCameraP2P(devId)?.apply {
            setCameraTag(this@CameraRepository.hashCode())
        }
        ThingSmartSdk.getEventBus().register(this)
        // Preferences keyed by devId, so the voice mode and video count are stored per device.
        sharedPreferencesUtil = SharedPreferencesUtil(AppUtils.getContext(), devId)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        ThingSmartSdk.getEventBus().unregister(this)
    }

    /**
     * Adds a listener alongside the internal one managed by onResume and onPause; it stays
     * registered until unregisterFrameListener is called with the same instance.
     */
    fun registerFrameListener(frameListener: AbsP2pCameraListener) {
        mThingSmartCamera?.registerP2PCameraListener(frameListener)
    }

    fun unregisterFrameListener(frameListener: AbsP2pCameraListener) {
        mThingSmartCamera?.removeOnP2PCameraListener(frameListener)
    }

    fun generateMonitor(monitor: IRegistorIOTCListener?) {
        mThingSmartCamera?.generateCameraView(monitor)
    }

    /**
     * -1 signals that no camera object exists; otherwise the camera's own return code is passed
     * back.
     */
    fun setVideoEnhanceEnabled(enable: Boolean) = mThingSmartCamera?.setVideoEnhanceEnabled(enable)
        ?: -1

    fun getVideoEnhanceEnabled() = mThingSmartCamera?.videoEnhanceEnabled ?: false

    fun setVideoTalkEnhanceEnabled(enable: Boolean) =
        mThingSmartCamera?.setVideoTalkEnhanceEnabled(enable) ?: -1

    fun getVideoTalkEnhanceEnabled() = mThingSmartCamera?.videoTalkEnhanceEnabled ?: false

    fun setStickerInfo(stickerInfo: String) = mThingSmartCamera?.setStickerInfo(stickerInfo) ?: -1

    //====================视频ktx扩展=======================//

    fun connect(): Async<Result<Boolean, Int>> {
        // Resolves with Result(true, 0) on success or Result(false, errCode) on failure; the
        // success payload string is ignored, and actionOn(ThreadEnv.io()) runs the call on the io
        // scheduler; the result comes back on the main thread, where its caller sets live data.
        return Async.action(object : Promise<Result<Boolean, Int>> {
            override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
                mThingSmartCamera?.connect(devId, object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        resolve.resolve(Result(true, 0))
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        resolve.resolve(Result(false, errCode))
                    }
                })
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    fun disConnect() {
        // Cleared before the disconnect completes, so the flag is false even when the disconnect
        // later fails; the outcome is only logged.
        videoTalkConnected = false
        mThingSmartCamera?.disconnect(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                L.i(TAG, "disConnect success:" + sessionId)
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                L.i(TAG, "disConnect failed:" + errCode)
            }
        })
    }

    fun destroyP2P() {
        // The business layer is torn down before the P2P layer; the object reference is kept, so
        // later calls still go to the destroyed instance.
        mThingSmartCamera?.destroyCameraBusiness()
        mThingSmartCamera?.destroyP2P()
    }

    /**
     * On success the second value is the requested clarity, not an error code, so callers read the
     * Int by the flag: setVideoClarity(4) succeeding gives Result(true, 4), failing with code 7
     * gives Result(false, 7).
     */
    fun setVideoClarity(clarity: Int): Async<Result<Boolean, Int>> = Async.action(object : Promise<Result<Boolean, Int>> {
        override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
            mThingSmartCamera?.setVideoClarity(clarity, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, clarity))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode))
                }
            })
        }
    }).actionOn(ThreadEnv.io())

    fun getVideoClarity(): Async<Result<Boolean, Int>> = Async.action(object : Promise<Result<Boolean, Int>> {
        override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
            mThingSmartCamera?.getVideoClarity(object : OperationDelegateCallBack {
                // The data string is parsed as the clarity, so "2" gives Result(true, 2) and null
                // data gives a null value.
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    resolve.resolve(Result(true, data?.toInt()))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    // Failure resolves with 0 rather than the error code, so callers can't tell
                    // the cause from this result.
                    resolve.resolve(Result(false, 0))
                }
            })
        }

    }).actionOn(ThreadEnv.io())

    fun startPreview(clarity: Int): Async<Result<Boolean, Int>> {
        return Async.action(object : Promise<Result<Boolean, Int>> {
            override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
                mThingSmartCamera?.startPreview(clarity, object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        resolve.resolve(Result(true, 0))
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        resolve.resolve(Result(false, errCode))
                    }
                })
            }
        }).actionOn(ThreadEnv.io())
    }

    fun stopPreview(): Async<Result<Boolean, Int>> {
        return Async.action(object : Promise<Result<Boolean, Int>> {
            override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
                mThingSmartCamera?.stopPreview(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        resolve.resolve(Result(true, 0))
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        resolve.resolve(Result(false, errCode))
                    }
                })
            }
        }).actionOn(ThreadEnv.io())
    }

    /**
     * No actionOn is applied here, unlike connect, so no scheduler is chosen for this task in this
     * class.
     */
    fun pauseVideoTalk(): Async<Result<Boolean, Int>> {
        return Async.action(object : Promise<Result<Boolean, Int>> {
            override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
                mThingSmartCamera?.pauseVideoTalk(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        resolve.resolve(Result(true, 0))
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        resolve.resolve(Result(false, errCode))
                    }
                })
            }
        })
    }

    fun resumeVideoTalk(): Async<Result<Boolean, Int>> {
        return Async.action(object : Promise<Result<Boolean, Int>> {
            override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
                mThingSmartCamera?.resumeVideoTalk(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        resolve.resolve(Result(true, 0))
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        resolve.resolve(Result(false, errCode))
                    }
                })
            }
        })
    }

    fun startVideoTalk(): Async<Result<Boolean, Int>> {
        return Async.action(object : Promise<Result<Boolean, Int>> {
            override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
                mThingSmartCamera?.startVideoTalk(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        // The flag is updated before resolving, so subscribers already see the new
                        // value when the Result arrives.
                        videoTalkConnected = true
                        resolve.resolve(Result(true, 0))
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        videoTalkConnected = false
                        resolve.resolve(Result(false, errCode))
                    }
                })
            }
        })
    }

    fun stopVideoTalk(): Async<Result<Boolean, Int>> {
        // Cleared at call time, before the task runs and whether or not the stop later succeeds.
        videoTalkConnected = false
        return Async.action(object : Promise<Result<Boolean, Int>> {
            override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
                mThingSmartCamera?.stopVideoTalk(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        resolve.resolve(Result(true, 0))
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        resolve.resolve(Result(false, errCode))
                    }
                })
            }
        }).actionOn(ThreadEnv.io())
    }

    fun startAudioTalk(): Async<Result<Boolean, Int>> = Async.action(object : Promise<Result<Boolean, Int>> {
        override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
            mThingSmartCamera?.startAudioTalk(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode))
                }
            })
        }
    }).actionOn(ThreadEnv.io())

    fun stopAudioTalk(): Async<Result<Boolean, Int>> = Async.action(object : Promise<Result<Boolean, Int>> {
        override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
            mThingSmartCamera?.stopAudioTalk(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode))
                }

            })
        }
    }).actionOn(ThreadEnv.io())


    /**
     * False when no camera object exists, same as a refused switch.
     */
    fun switchCamera() = mThingSmartCamera?.switchCamera() ?: false

    fun startVideoCapture(width: Int, height: Int, fps: Int) =
        mThingSmartCamera?.startVideoCapture(width, height, fps) ?: false

    fun stopVideoCapture() {
        mThingSmartCamera?.stopVideoCapture()
    }

    /**
     * Applies the effect at once and saves its type so selectLastChangeVoiceMode can restore it on
     * a later session.
     */
    fun changeVoice(bean: VoiceTypeBean) {
        val type = bean.type
        L.i(TAG, "changeVoice type=$type")
        mThingSmartCamera?.setAudioEffect(type)
        sharedPreferencesUtil?.putIntValue(VOICE_CHANGE_MODE, type)
    }

    /**
     * A missing config and a negative definition both yield 4, e.g. -1 becomes 4 while 2 stays 2.
     */
    fun getDefaultVideoClarity(): Int {
        var defaultDefinition =
            ThingIPCSdk.getCameraInstance()?.getCameraConfig(devId)?.defaultDefinition
        if (defaultDefinition != null && defaultDefinition < 0) {
            defaultDefinition = 4 // fall back to 4 when the device reports no valid definition
        } else if (defaultDefinition == null) {
            defaultDefinition = 4
        }
        return defaultDefinition
    }

    /**
     * Prefers the clarity list parsed from the config's raw JSON when it is non-empty; otherwise a
     * stored video count of at most 1, including the unset default of -1, gives a one-item list
     * with the default clarity, and any larger count gives the fixed list 2 and 4.
     */
    fun getSupportedClarities(): List<Int> {
        val cameraConfig = ThingIPCSdk.getCameraInstance()?.getCameraConfig(devId)
        val rawDataJsonStr = cameraConfig?.rawDataJsonStr
        if (!rawDataJsonStr.isNullOrEmpty()) {
            try {
                val cameraInfoBean: CameraInfoBean? =
                    JSON.parseObject(rawDataJsonStr, CameraInfoBean::class.java)
                val clarities = cameraInfoBean?.vedioClaritys
                //如果有值就用 否则走下面的逻辑
                if (clarities != null && clarities.isNotEmpty()) {

                    return clarities.toList()

                }
            } catch (e: Exception) {
            }
        }
        // For example video_num 2 gives [2, 4], while an unset video_num reads as -1 and gives
        // [getDefaultVideoClarity()].
        return if (getVideoNum() <= 1) {
            listOf(getDefaultVideoClarity())
        } else {
            listOf(
                2,
                4
            )
        }
    }

    //============================================end=========================================//

    fun getPersonSegmentTiming(): Async<Result<String, Int>> =
        Async.action(object : Promise<Result<String, Int>> {
            // Success carries the raw data string with code 0; failure carries null data and the
            // error code. No scheduler is chosen here.
            override fun call(resolve: Promise.Resolve<Result<String, Int>>) {
                mThingSmartCamera?.getPersonSegmentTiming(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        resolve.resolve(Result(data, 0))
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        resolve.resolve(Result(null, errCode))
                    }
                })
            }

        })

    fun setPersonSegmentEnabled(enabled: Boolean) {
        mThingSmartCamera?.setPersonSegmentEnabled(enabled)
    }

    fun isPersonSegmentEnabled() = mThingSmartCamera?.isPersonSegmentEnabled() ?: false

    //动作识别
    fun setGestureType(gestureCode: Int) = mThingSmartCamera?.setGestureType(gestureCode) ?: -1

    /**
     * 人形分割模型
     * @param modelBuffer 模型数据内存地址
     * @param modelByteCount 内存地址大小
     */
    fun setPersonSegmentModel(modelBuffer: ByteBuffer, modelByteCount: Int) =
        mThingSmartCamera?.setPersonSegmentModel(modelBuffer, modelByteCount) ?: -1

    /**
     * Sets the app AI trace id.
     * @param traceId
     */
    fun setOnAppAITraceId(traceId: String) {
        mThingSmartCamera?.setOnAppAITraceId(traceId)
    }
    //============================================end=========================================//

    override fun onPause(owner: LifecycleOwner) {
        // Removing the internal listener stops session and frame forwarding while the owner is
        // paused; onResume adds the same instance back.
        mThingSmartCamera?.removeOnP2PCameraListener(mP2pCameraListener)
    }

    override fun onResume(owner: LifecycleOwner) {
        // The owner is remembered on every resume so isFront can check its current state.
        mLifecycleOwner = owner
        mThingSmartCamera?.registerP2PCameraListener(mP2pCameraListener)
    }

    val isConnecting: Boolean
        get() = mThingSmartCamera?.isConnecting ?: false

    val isTalk: Boolean
        get() = mThingSmartCamera?.isTalking ?: false

    /**
     * 哑音功能。
     */
    fun setMute(muteState: Int): Async<Result<Boolean, Boolean>> {
        return Async.action(object : Promise<Result<Boolean, Boolean>> {
            override fun call(resolve: Promise.Resolve<Result<Boolean, Boolean>>) {
                mThingSmartCamera?.setMute(muteState, object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        // Both outcomes report the mute state read from the camera after the call,
                        // so a failed request returns the state that was left unchanged.
                        resolve.resolve(Result(true, isMuted))
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        resolve.resolve(Result(false, isMuted))
                    }
                })
            }
        }).actionOn(ThreadEnv.io())
    }

    val isMuted: Boolean get() {
        // Only the value 1 counts as muted; any other value, or no camera object, reads as not
        // muted.
        return mThingSmartCamera?.mute == 1
    }

    fun getVideoNum(): Int {
        // -1 when the key is unset or preferences are missing; getSupportedClarities treats that
        // like a single stream.
        return sharedPreferencesUtil?.getIntValue("video_num", -1) ?: -1
    }

    fun selectLastChangeVoiceMode(): Int {
        // Defaults to 0 when nothing was saved, and the mode is applied to the camera, not only
        // read.
        val mode = sharedPreferencesUtil?.getIntValue(VOICE_CHANGE_MODE, 0) ?: 0
        L.i(TAG, "selectLastChangeVoiceMode mode=$mode")
        mThingSmartCamera?.setAudioEffect(mode)
        return mode
    }


    /**
     * Gives direct access to the same camera object; calls made on it bypass the
     * videoTalkConnected bookkeeping kept here.
     */
    fun obtainCameraP2P(): IThingSmartCameraP2P<Any>? {
        return mThingSmartCamera
    }

    /**
     * 获取手机网络状态
     * true：有网络     false：无网络
     */
    override fun onEvent(eventModel: NetWorkStatusEventModel?) {
        // Any network change, available or not, clears the video talk flag; a null event is
        // reported as no network.
        videoTalkConnected = false
        cameraListener?.onPhoneNetworkAvailable(eventModel?.isAvailable ?: false)
    }

    /**
     * A single instance, so onPause removes exactly the listener that onResume added.
     */
    private val mP2pCameraListener = object : AbsP2pCameraListener() {
        override fun onSessionStatusChanged(
            camera: Any?,
            sessionId: Int,
            sessionStatus: Int
        ) {
            super.onSessionStatusChanged(camera, sessionId, sessionStatus)
            // any session status change ends the video talk; notify on the UI thread
            ThreadEnv.ui().execute {
                videoTalkConnected = false
                cameraListener?.onSessionStatusChanged(sessionId, sessionStatus)
            }
        }

        override fun onLocalVideoFrameRecved(
            sessionId: Int,
            y: ByteBuffer?,
            u: ByteBuffer?,
            v: ByteBuffer?,
            width: Int,
            height: Int,
            firstFrame: Boolean
        ) {
            super.onLocalVideoFrameRecved(sessionId, y, u, v, width, height, firstFrame)
            // The same ByteBuffer references are posted to the UI thread, so the listener receives
            // them after this callback has returned.
            ThreadEnv.ui().execute {
                cameraListener?.onLocalVideoFrameRecved(
                    sessionId, y, u, v, width, height, firstFrame
                )
            }
        }

        //远端
        override fun onReceiveFrameYUVData(
            sessionId: Int,
            y: ByteBuffer?,
            u: ByteBuffer?,
            v: ByteBuffer?,
            width: Int,
            height: Int,
            nFrameRate: Int,
            nIsKeyFrame: Int,
            timestamp: Long,
            nProgress: Long,
            nDuration: Long,
            camera: Any?
        ) {
            super.onReceiveFrameYUVData(
                sessionId,
                y,
                u,
                v,
                width,
                height,
                nFrameRate,
                nIsKeyFrame,
                timestamp,
                nProgress,
                nDuration,
                camera
            )
            // Remote frames are forwarded directly on the callback's thread rather than posted to
            // the UI thread like local frames, and of the timing values only the timestamp is
            // passed on.
            cameraListener?.onRemoteVideoFrameRecved(sessionId, y, u, v, width, height, timestamp)
        }
    }

    private fun isFront(): Boolean {
        // True only while the last resumed owner is in the RESUMED state; false when no owner has
        // been recorded.
        return mLifecycleOwner?.lifecycle?.currentState == Lifecycle.State.RESUMED
    }

    companion object {
        private const val TAG = "ScreenCameraRepository"
        /**
         * Preference key shared by changeVoice and selectLastChangeVoiceMode, so both read and
         * write the same saved mode.
         */
        private const val VOICE_CHANGE_MODE = "camera_doorbell_voice_changer"
    }
}
