/*
 * Controls a cloud video message through the inherited cloudVideo player: it plays the video,
 * extracts key frames as images, and shares or downloads frames and the video. Every outcome goes
 * to the UI as a numbered message on the shared mHandler. The second argument of that message is 0
 * for success and 1 for failure. The player's asynchronous callbacks update playState, so
 * getPlayState and isPlaying show the last callback that fired, not the last request made. The
 * downloading flag is likewise set and cleared inside download callbacks, and onPause reads it to
 * decide whether to cancel.
 */
package com.calverex.smart.ipc.messagecenter.model

import android.content.Context

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.utils.CameraTimeUtil
import com.calverex.smart.camera.utils.FileUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MD5Utils
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoBean
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import com.calverex.smart.ipc.messagecenter.contract.CameraMJEPGContract
import com.calverex.smart.ipc.messagecenter.contract.MJEPGPlayState
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil
import com.calverex.stencil.utils.MessageUtil

import java.io.File
import java.nio.ByteBuffer
import java.util.HashMap
import java.util.TimeZone

/**
 * ctx is kept as a property because frame extraction needs it to resolve the cache path, while the
 * share and download helpers are given mContext instead.
 */
class CameraMJEPGModel(
    val ctx: Context,
    devId: String,
    handler: SafeHandler
) : BaseMediaPlayerModel(ctx, devId, handler), CameraMJEPGContract.Model {

    companion object {
        const val TAG = "CameraMJEPGModel"
    }

    /**
     * Starts idle and changes only inside the callbacks of playVideo, pauseVideo, resumeVideo and
     * stopVideo, never when a request is merely sent.
     */
    private var playState: MJEPGPlayState = MJEPGPlayState.STATE_IDLE
    /**
     * True from a download's start callback until its finish, failure or cancel callback runs; a
     * share download and a plain download both use this one flag.
     */
    private var downloading = false
    /**
     * Registered with the player in onResume; it forwards playback position taken from each
     * decoded frame.
     */
    private val listener = object : AbsP2pCameraListener() {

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
            // The superclass handling runs first, and only then are progress and duration
            // forwarded.
            super.onReceiveFrameYUVData(
                sessionId, y, u, v, width, height, nFrameRate, nIsKeyFrame, timestamp,
                nProgress, nDuration, camera
            )

            // Only progress and duration leave this callback; the Y, U and V buffers are not
            // passed on. For example, nProgress 3000 and nDuration 10000 arrive in the map under
            // those two keys.
            val map = HashMap<String,Any>(2)
            map["progress"] = nProgress
            map["duration"] = nDuration

            // This is posted once per decoded frame, so the receiver gets position updates at the
            // frame rate.
            mHandler.sendMessage(MessageUtil.getMessage(10100, 0, map))
        }

    }

    /**
     * Passes the view listener to the player so it can build the video view; nothing happens while
     * cloudVideo is null.
     */
    override fun generateMonitor(monitor: IRegistorIOTCListener?) {
        cloudVideo?.generateCloudCameraView(monitor)
    }

    override fun getPlayState(): MJEPGPlayState {
        return playState
    }

    override fun isPlaying(): Boolean {
        return playState == MJEPGPlayState.STATE_PLAYING
    }

    override fun playVideo(
        videoUrl: String?,
        startTime: Int,
        encrypt: String?
    ) {
        // The first callback reports whether playback started. The second fires when playback ends
        // and closes audio in both of its outcomes. Only success in that end callback moves the
        // state to COMPLETED; on failure it keeps whatever state it had, such as PLAYING.
        cloudVideo?.playVideo(videoUrl, startTime, encrypt, object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                playState = MJEPGPlayState.STATE_PLAYING
                mHandler.sendMessage(MessageUtil.getMessage(10101, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                playState = MJEPGPlayState.STATE_ERROR
                mHandler.sendMessage(MessageUtil.getMessage(10101, 1))
            }
        }, object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                playState = MJEPGPlayState.STATE_COMPLETED
                // Audio is closed before the end message is posted, so the receiver sees the
                // finished state with sound already off.
                cloudVideo?.audioClose()
                mHandler.sendMessage(MessageUtil.getMessage(10104, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                cloudVideo?.audioClose()
                mHandler.sendMessage(MessageUtil.getMessage(10104, 1))
            }
        })
    }

    /**
     * Frame extraction is cancelled before deinitCloudVideo releases the player, after the base
     * teardown has run.
     */
    override fun onDestroy() {
        super.onDestroy()
        cloudVideo?.cancelConvertIFrameToImageForVideoMessage()
        cloudVideo?.deinitCloudVideo()
    }

    /**
     * Only a running download is cancelled here; playback is neither paused nor stopped.
     */
    override fun onPause() {
        if (downloading) {
            cancelDownload()
        }
    }

    /**
     * The frame listener is registered again on every resume, so progress messages start flowing
     * once the screen is active.
     */
    override fun onResume() {
        cloudVideo?.registorOnP2PCameraListener(listener)
    }

    override fun pauseVideo() {
        cloudVideo?.pauseVideo(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                playState = MJEPGPlayState.STATE_PAUSED
                mHandler.sendMessage(MessageUtil.getMessage(10102, 0))
            }

            // On failure playState stays as it was, so isPlaying can still return true after a
            // failed pause.
            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                mHandler.sendMessage(MessageUtil.getMessage(10102, 1))
            }
        })
    }

    override fun resumeVideo() {
        cloudVideo?.resumeVideo(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                playState = MJEPGPlayState.STATE_PLAYING
                mHandler.sendMessage(MessageUtil.getMessage(10103, 0))
            }

            // A failed resume leaves playState unchanged, normally PAUSED.
            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                mHandler.sendMessage(MessageUtil.getMessage(10103, 1))
            }
        })
    }

    override fun stopVideo() {
        cloudVideo?.stopVideo(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                // This posts the same code, 10104 with 0, as natural completion in playVideo; only
                // getPlayState tells STOP apart from COMPLETED.
                playState = MJEPGPlayState.STATE_STOP
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        10104, 0
                    )
                )
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                mHandler.sendMessage(MessageUtil.getMessage(10104, 1))
            }
        })
    }

    /**
     * Creates a fresh cache folder for the video, then decodes its key frames into that folder on
     * a background thread. The result list is posted as message 11006.
     */
    override fun startConvertIFrameToImageForVideoMessage(
        videoUrl: String,
        encrypt: String,
    ) {
        // The folder name is the MD5 of the full URL, so the same URL always maps to the same
        // folder name.
        val folderName = MD5Utils.str2md5(videoUrl)
        val path = IPCCameraUtils.getCachePath(ctx, "IPC_MJPEG/$folderName")
        var file = File(path)
        val parentFile = file.parentFile
        // This removes the parent folder that holds every per-video folder, so only the current
        // video's frames stay cached. mkdirs then rebuilds the whole chain.
        if (null != parentFile && parentFile.exists()) {
            FileUtils.delete(file.parentFile)
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        L.d(TAG, "cache path: $path")
        // Extraction runs on the global thread pool so the caller is not blocked; results come
        // back only through mHandler.
        ThreadEnv.global().execute {
            cloudVideo?.startConvertIFrameToImageForVideoMessage(
                videoUrl,
                encrypt,
                path,
                object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        // If data is null, nothing is posted at all, neither success nor failure.
                        if (data != null) {
                            val bean = JSON.parseObject(data, MJPEGInfoBean::class.java)
                            L.d(TAG, data)
                            bean.jpegInfo?.let {
                                // Each item gets its position, its absolute path and, when its
                                // timestamp is positive, a formatted time in the device's default
                                // zone. For example, the third entry with filename a.jpg gets
                                // index 2 and path <path>/a.jpg. A timestamp of 0 leaves
                                // timestampString unset.
                                for ((index, itemBean) in it.withIndex()) {
                                    itemBean.index = index
                                    itemBean.filePath =
                                        path + "/" + itemBean.filename
                                    if (itemBean.timestamp > 0L){
                                        itemBean.timestampString = CameraTimeUtil.timeYMDHMSFormat(itemBean.timestamp,
                                            true,
                                            TimeZone.getDefault())
                                    }
                                }
                            }
                            val message = MessageUtil.getMessage(
                                11006, 0
                            )
                            // obj carries the item list, which is null when the parsed JSON had no
                            // jpegInfo.
                            message.obj = bean.jpegInfo
                            mHandler.sendMessage(message)
                        }
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                11006, 1
                            )
                        )
                    }
                })
        }
    }

    override fun cancelConvertIFrameToImageForVideoMessage() {
        cloudVideo?.cancelConvertIFrameToImageForVideoMessage()
    }

    /**
     * Copies the extracted frame into CACHE_PATH under its own filename and then calls cb.onSuc so
     * the share can go ahead. Sharing another frame with the same filename overwrites that copy.
     */
    override fun shareImage(bean: MJPEGInfoItemBean) {
        ShareUtil.shareCameraMedia(mContext, bean.filename, { cb ->
            FileUtils.copy(File(bean.filePath), File(IPCCameraUtils.CACHE_PATH + "/" + bean.filename))
            cb.onSuc()
        }, true, null)
    }

    /**
     * Naming the copy by the current millisecond gives each download a new file, such as
     * <millis>.jpg, instead of overwriting an earlier one. The copy happens before cb.onSuc is
     * called.
     */
    override fun downloadImageItem(bean: MJPEGInfoItemBean) {
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        DownloadUtil.downloadCameraMedia(mContext, fileName, IPCCameraUtils.DOWNLOAD_PATH, { cb ->
            FileUtils.copy(File(bean.filePath), File(IPCCameraUtils.DOWNLOAD_PATH + "/" + fileName))
            cb.onSuc()
        }, true, null)
    }

    /**
     * A null URL returns without posting any message.
     */
    override fun shareVideo(playUrl: String?, encryptK: String?) {
        if (playUrl == null){
            return
        }
        // Only the part before the first '?' is used for the file name, so URLs that differ only
        // in their query share one cached file. For example, a/b.mp4?t=1 and a/b.mp4?t=2 both hash
        // a/b.mp4. The download itself still uses the full playUrl.
        val url = if (playUrl.contains("?")){
            playUrl.substring(0, playUrl.indexOf('?'))
        } else{
            playUrl
        }
        val fileName = MD5Utils.str2md5(url) + ".mp4"
        // The video is downloaded into CACHE_PATH, and the share continues only when the download
        // finishes successfully. Every failure posts its code with errCode, and cb is never
        // called.
        ShareUtil.shareCameraMedia(mContext, fileName, { cb ->
            cloudVideo?.startVideoMessageDownload(
                playUrl,
                encryptK,
                IPCCameraUtils.CACHE_PATH,
                fileName,
                null,
                object : OperationCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                        L.d("CameraVideoActivity", "startVideoMessageDownload begin")
                        downloading = true
                        mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                        L.e("CameraVideoActivity", "startVideoMessageDownload onFailure $errCode")
                        downloading = false
                        mHandler.sendMessage(MessageUtil.getMessage(10106, 1, errCode))
                    }
                },
                { current, total, progress, idUnique ->
                    mHandler.sendMessage(MessageUtil.getMessage(10107, 0, progress))
                },
                object : OperationCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                        L.d("CameraVideoActivity", "startVideoMessageDownload finish onSuccess")
                        downloading = false
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                10108, 0
                            )
                        )
                        cb.onSuc()
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                        L.e("CameraVideoActivity", "startVideoMessageDownload finish onFailure $errCode")
                        downloading = false
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                10108, 1, errCode
                            )
                        )
                    }
                })
        }, false, null)
    }

    /**
     * Follows the same start, progress and finish message sequence as shareVideo, but writes a new
     * <millis>.mp4 into DOWNLOAD_PATH. On success it calls cb.onSuc.
     */
    override fun downloadVideoItem(videoUrl: String, encrypt: String) {
        val fileName = System.currentTimeMillis().toString() + ".mp4"
        DownloadUtil.downloadCameraMedia(mContext, fileName, IPCCameraUtils.DOWNLOAD_PATH, { cb ->
            try {
                cloudVideo?.startVideoMessageDownload(
                    videoUrl,
                    encrypt,
                    IPCCameraUtils.DOWNLOAD_PATH,
                    fileName,
                    null,
                    object : OperationCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.i(TAG, "startVideoMessageDownload begin")
                            downloading = true
                            mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.e(TAG, "startVideoMessageDownload onFailure $errCode")
                            downloading = false
                            mHandler.sendMessage(MessageUtil.getMessage(10106, 1, errCode))
                        }
                    },
                    { current, total, progress, idUnique ->
                        L.i(TAG, "startVideoMessageDownload progress:$progress")
                        mHandler.sendMessage(MessageUtil.getMessage(10107, 0, progress))
                    },
                    object : OperationCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.i(TAG, "startVideoMessageDownload finish onSuccess")
                            downloading = false
                            mHandler.sendMessage(
                                MessageUtil.getMessage(
                                    10108, 0
                                )
                            )
                            cb.onSuc()
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.e(TAG, "startVideoMessageDownload finish onFailure $errCode")
                            downloading = false
                            mHandler.sendMessage(
                                MessageUtil.getMessage(
                                    10108, 1, errCode
                                )
                            )
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, false, null)
    }

    /**
     * Both outcomes clear downloading, so even after a failed cancel, onPause will not try to
     * cancel again.
     */
    override fun cancelDownload() {
        cloudVideo?.cancelCloudDataDownload(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                L.i("CameraVideoActivity", "cancelCloudDataDownload onSuccess")
                downloading = false
                mHandler.sendMessage(MessageUtil.getMessage(10109, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                L.i("CameraVideoActivity", "cancelCloudDataDownload onFailure")
                downloading = false
                mHandler.sendMessage(MessageUtil.getMessage(10109, 1, errCode))
            }
        })
    }

    /**
     * Callers pass 1 from stopVideoVoice and 0 from playVideoVoice. On success the player's data
     * string goes out with message 10105.
     */
    private fun setCloudVideoMute(mute: Int) {
        cloudVideo?.setCloudVideoMute(mute, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                mHandler.sendMessage(MessageUtil.getMessage(10105, 0, data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                mHandler.sendMessage(MessageUtil.getMessage(10105, 1))
            }
        })
    }

    override fun stopVideoVoice() {
        setCloudVideoMute(1)
    }

    override fun playVideoVoice() {
        setCloudVideoMute(0)
    }

    /**
     * Hands the id list unchanged to the inherited deleteMessage.
     */
    override fun deleteMsg(id: List<String>) {
        deleteMessage(id)
    }
}
