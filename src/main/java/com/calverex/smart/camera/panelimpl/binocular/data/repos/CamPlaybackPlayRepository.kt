/*
 * Wraps a P2P camera's playback calls (start, pause or resume, stop) as Async tasks that run on
 * the io thread and deliver on the ui thread. Each method builds a Promise whose call hands an
 * OperationDelegateCallBack to the camera, and resolves only when that callback fires. The shared
 * playStatus field is written from those callbacks and read again when later results are built. So
 * a pause or resume result reflects whatever state the last start, pause or resume left behind.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

import android.support.v4.media.LogIntentBundleBuilders
import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.Attaches.Promise
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus

class CamPlaybackPlayRepository(
    val mThingSmartCamera: IThingSmartCameraP2P<Any>?
) : BaseRepository() {
    /**
     * Last known playback state. It starts at NONE and becomes PREVIEW_PLAY as soon as a start is
     * requested. Camera callbacks then move it to PLAY, PAUSE or OVER, and failed resume results
     * report it unchanged.
     */
    var playStatus: VideoPlayStatus.PlayStatus = VideoPlayStatus.PlayStatus.NONE

    init {
        // Runs at construction, so a repository built with a non-null camera sets ignore-awaking
        // to true before any playback call is made.
        mThingSmartCamera?.setIgnoreAwaking(true)
    }

    /**
     * Pauses when isPause is true and resumes otherwise; success sets playStatus to PAUSE or PLAY
     * and resolves with success true. A failed resume resolves with success false, the unchanged
     * playStatus and the error code; for example, failing while paused yields (false, PAUSE,
     * errCode). A failed pause logs the code and resolves the same way. With a null camera
     * nothing is sent to the camera.
     */
    fun playBackPauseOrResume(isPause: Boolean): Async<VideoPlayStatus> {
        return Async.action(object : Promise<VideoPlayStatus> {
            override fun call(resolve: Promise.Resolve<VideoPlayStatus>) {
                mThingSmartCamera?.let { camera ->
                    if (isPause) {
                        camera.pausePlayBack(object : OperationDelegateCallBack {
                            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                                playStatus = VideoPlayStatus.PlayStatus.PAUSE
                                resolve.resolve(VideoPlayStatus(true, playStatus))
                            }

                            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                                LogIntentBundleBuilders.logNumber(errCode, "playBackPause onFailure ", TAG)
                                resolve.resolve(VideoPlayStatus(false, playStatus, errCode))
                            }
                        })

                    } else {
                        camera.resumePlayBack(object : OperationDelegateCallBack {
                            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                                playStatus = VideoPlayStatus.PlayStatus.PLAY
                                resolve.resolve(VideoPlayStatus(true, playStatus))
                            }

                            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                                resolve.resolve(VideoPlayStatus(false, playStatus, errCode))
                            }
                        })
                    }
                }
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }


    /**
     * Plays one recorded piece using its start, end and play times, and sets playStatus to
     * PREVIEW_PLAY before the camera answers. The same resolve is handed to two callbacks. The
     * first reports whether playback began, and the second reports when playback finishes.
     */
    fun startPlayback(timePieceBean: TimePieceBean): Async<VideoPlayStatus> {
        return Async.action(object : Promise<VideoPlayStatus> {
            override fun call(resolve: Promise.Resolve<VideoPlayStatus>) {
                playStatus = VideoPlayStatus.PlayStatus.PREVIEW_PLAY
                mThingSmartCamera?.startPlayBack(
                    timePieceBean.startTime,
                    timePieceBean.endTime,
                    timePieceBean.playTime,
                    object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                            playStatus = VideoPlayStatus.PlayStatus.PLAY
                            resolve.resolve(VideoPlayStatus(true, playStatus))
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            LogIntentBundleBuilders.logNumber(errCode, "startPlayBack onFailure: ", TAG)
                            // For error -40205 the callback returns after logging without
                            // resolving. Any other code resolves with success false and status
                            // PLAY, while playStatus stays at PREVIEW_PLAY.
                            if (errCode == -40205) {
                                return
                            }
                            resolve.resolve(VideoPlayStatus(false, VideoPlayStatus.PlayStatus.PLAY))
                        }
                    },
                    object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                            // The finish callback's data separates two kinds of end. "FragmentEnd"
                            // resolves FRAME_OVER carrying timePieceBean.endTime and leaves
                            // playStatus untouched. Any other data sets playStatus to OVER.
                            when (data) {
                                "FragmentEnd" -> {
                                    resolve.resolve(
                                        VideoPlayStatus(
                                            true,
                                            VideoPlayStatus.PlayStatus.FRAME_OVER,
                                            timePieceBean.endTime
                                        )
                                    )

                                }
                                else -> {
                                    playStatus = VideoPlayStatus.PlayStatus.OVER
                                    resolve.resolve(VideoPlayStatus(true, playStatus))
                                }
                            }
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            LogIntentBundleBuilders.logNumber(errCode, "startPlayback finishCallBack onFailure: ", TAG)
                        }
                    }
                )
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    /**
     * Success resolves Result(true, 0) and failure resolves Result(true, errCode), so the two
     * outcomes differ only in the second value. playStatus is not changed here.
     */
    fun stopPlayback(): Async<Result<Boolean, Int>> {
        return Async.action(object : Promise<Result<Boolean, Int>> {
            override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
                mThingSmartCamera?.stopPlayBack(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        resolve.resolve(Result(true, 0))
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        resolve.resolve(Result(true, errCode))
                    }
                })
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    companion object {
        private const val TAG = "CamPlaybackPlayReposito"
    }
}
