/*
 * Drives playback, download, sharing and snapshots of cloud-stored camera video messages through
 * the `IThingCloudVideo` object returned by the base class's `cloudVideo`. Each SDK call gets
 * callbacks that update private state (`playState`, `downloading`, `playVoiceState`) and then post
 * a message to `mHandler`. The message's `what` is a numeric action code and its result argument
 * is 0 or 1; failures carrying an SDK error code go through `ApiParamsFactory.sendResult` instead.
 * `generateMonitor` must run first: it binds the render view and registers the frame listener that
 * streams progress and duration. Call `setMultiCameraPlayback(true)` before it if split info is
 * wanted. `onResume` re-registers that listener, and `unbindMonitor` releases the view. Downloads
 * and shares are wrapped by `DownloadUtil` or `ShareUtil`, whose callback object `itC` is
 * signalled only when the SDK reports a finished transfer.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.model

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotParams
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo
import com.calverex.smart.camera.ipccamerasdk.msgvideo.MediaProcessOption
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MD5Utils
import com.calverex.smart.ipc.messagecenter.model.BaseMediaPlayerModel
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil
import com.calverex.smart.ipc.messagecenter.utils.ICameraMediaCallback
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil
import com.calverex.stencil.utils.MessageUtil
import unnamed.ApiParamsFactory
import java.io.File
import java.nio.ByteBuffer
import java.util.HashMap

/**
 * Message Center Video Play Model
 *
 * Handles cloud video message playback for the message center: play, pause, stop,
 * resume, playback speed, voice, download, share and snapshot operations.
 *
 * Each operation reports its result to `mHandler` as a message whose `what` is the
 * action type and whose result code is 0 on success and 1 on failure.
 *
 * @see IMessageCenterVideoPlayModel
 * @see BaseMediaPlayerModel
 *
 * @constructor Creates a new NewMessageCenterVideoPlayModel instance.
 * @param ctx Android Context.
 * @param deviceId The device ID of the camera.
 * @param handler The [SafeHandler] that receives the result messages.
 */
class NewMessageCenterVideoPlayModel(
    ctx: Context,
    deviceId: String,
    handler: SafeHandler,
) : BaseMediaPlayerModel(ctx, deviceId, handler), IMessageCenterVideoPlayModel {
    /**
     * Indicates whether a video is currently being downloaded.
     *
     * This flag is set to true when a download operation begins and set to false
     * when the download completes, fails or is cancelled.
     */
    private var downloading: Boolean=false

    /**
     * Current cloud playback state.
     */
    private var playState: CloudPlayState = CloudPlayState.STATE_IDLE

    /**
     * Whether the cloud video voice is currently on.
     */
    private var playVoiceState: Boolean = false

    /**
     * Whether this playback instance displays multiple splice camera.
     * 多摄录像播放时设置为true
     */
    private var multiCameraPlayback: Boolean = false

    /**
     * Becomes true once split info has been pushed to the SDK, so `applyVideoSplitInfoIfNeeded`
     * does the work at most once per instance. It stays false when the config string is empty, a
     * lookup returns null or an exception is thrown, so the next `generateMonitor` tries again.
     * Nothing in this class sets it back to false.
     */
    private var videoSplitInfoApplied = false

    /**
     * Device ID of the camera.
     */
    private val mDevId: String = deviceId
    /**
     * Last duration value written to the log by the frame listener. It starts at -1 so the first
     * frame's duration is logged. `playCloudDataWithFileInfo` resets it to -1 so a new playback
     * logs its duration again; the other play methods leave it as it is.
     */
    private var lastReportedDuration = -1L

    /**
     * Frame listener registered with the cloud video in `generateMonitor` and `onResume`. For
     * every decoded YUV frame it forwards playback progress and total duration to `mHandler` as
     * message 10100. The frame buffers themselves are not used here.
     */
    private val listener: AbsP2pCameraListener = object : AbsP2pCameraListener() {

        override fun onReceiveFrameYUVData(sessionId: Int, y: ByteBuffer?, u: ByteBuffer?, v: ByteBuffer?, width: Int, height: Int, nFrameRate: Int, nIsKeyFrame: Int, timestamp: Long, nProgress: Long, nDuration: Long, camera: Any?) {
            super.onReceiveFrameYUVData(sessionId, y, u, v, width, height, nFrameRate, nIsKeyFrame, timestamp, nProgress, nDuration, camera)
            // Log the duration only when it changes.
            if (nDuration != lastReportedDuration) {
                lastReportedDuration = nDuration
                L.i(TAG, "cloud play duration: nDuration=${nDuration}ms")
            }
            // A new map is built for each frame, so every 10100 message carries its own object
            // under the keys "progress" and "duration". The capacity of 2 matches the two entries.
            val dataM = HashMap<String, Any>(2)
            dataM["progress"] = nProgress
            dataM["duration"] = nDuration
            mHandler.sendMessage(MessageUtil.getMessage(10100, 0, dataM))
        }
    }

    /**
     * Binds the monitor view to the cloud video and registers the progress listener.
     * No-op when [getCloudVideo] returns null.
     *
     * @param monitor View that renders the cloud video.
     */
    override fun generateMonitor(monitor: IRegistorIOTCListener) {
        val thingVideo: IThingCloudVideo = cloudVideo ?: return
        // This only has an effect if `multiCameraPlayback` was already set by
        // `setMultiCameraPlayback(true)`; otherwise it returns at once. It runs before the view is
        // generated and the listener registered, so split info is in place when frames start.
        applyVideoSplitInfoIfNeeded()
        thingVideo.generateCloudCameraView(monitor)
        // From this point the listener's 10100 progress messages start reaching `mHandler`.
        thingVideo.registerP2PCameraListener(listener)
        L.d(TAG, "P2P camera listener registered for progress updates")
    }

    /**
     * Pushes the camera's raw video-segmentation config to the cloud video, at most once per
     * instance and only for multi-camera playback. It reads the config for `mDevId` from
     * `ThingIPCSdk`'s camera instance and hands the raw string unchanged to `setVideoSplitInfo`. A
     * null or empty value leaves `videoSplitInfoApplied` false so a later call can retry. Any
     * exception is caught by `runCatching` and logged.
     */
    private fun applyVideoSplitInfoIfNeeded() {
        if (videoSplitInfoApplied || !multiCameraPlayback) {
            return
        }
        val thingVideo: IThingCloudVideo = cloudVideo ?: return
        runCatching {
            // `runCatching` is inline, so these `return`s leave `applyVideoSplitInfoIfNeeded`
            // itself; a missing camera instance or config exits silently without reaching
            // `onFailure`.
            val cameraInstance = ThingIPCSdk.getCameraInstance() ?: return
            val cameraConfig = cameraInstance.getCameraConfig(mDevId) ?: return
            val videoSplitRaw = cameraConfig.getCameraVideoSegmentationRaw()
            if (!videoSplitRaw.isNullOrEmpty()) {
                val ret = thingVideo.setVideoSplitInfo(videoSplitRaw)
                L.i(TAG, "multi-camera setVideoSplitInfo ret=$ret")
                // The flag is set whatever value `ret` holds, so after one non-empty push no
                // second push happens for this instance.
                videoSplitInfoApplied = true
            }
        }.onFailure {
            L.e(TAG, "applyVideoSplitInfoIfNeeded error: ${it.message}")
        }
    }

    /**
     * Turns the cloud video voice on or off. No-op when [getCloudVideo] returns null.
     *
     * @param state 0 turns the voice on, 1 turns it off.
     */
    private fun setCloudVideoMute(state: Int) {
        if (cloudVideo == null) {
            return
        }
        val thingVideo = cloudVideo ?: return
        // The SDK result is mapped onto two action codes. State 0 (voice on) sets `playVoiceState`
        // true and sends 10110, and state 1 sets it false and sends 10105; on success the SDK data
        // string is attached. A failure sends the same code with result 1 and leaves
        // `playVoiceState` unchanged. Any other state value is still passed to the SDK, but
        // neither callback branch sends a message.
        thingVideo.setCloudVideoMute(state, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                if (state == 0) {
                    playVoiceState = true
                    mHandler.sendMessage(MessageUtil.getMessage(10110, 0, data))
                } else if (state == 1) {
                    playVoiceState = false
                    mHandler.sendMessage(MessageUtil.getMessage(10105, 0, data))
                }
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                if (state == 0) {
                    mHandler.sendMessage(MessageUtil.getMessage(10110, 1))
                } else if (state == 1) {
                    mHandler.sendMessage(MessageUtil.getMessage(10105, 1))
                }
            }
        })
    }

    /**
     * Applies the cloud smart-quality watermark when `ipc_smart_quality_watermark.png`
     * exists under the app files directory. When the asset is absent, playback continues
     * without a dynamic watermark.
     */
    private fun smartQualityWaterMark() {
        val watermarkFile = File(MicroContext.getApplication().filesDir, "ipc_smart_quality_watermark.png")
        if (!watermarkFile.exists()) return

        // The SDK receives the directory and the file name separately. `parent` gives the
        // files-directory path and `name` gives "ipc_smart_quality_watermark.png".
        val waterMarkPath = watermarkFile.parent
        val waterMarkFile = watermarkFile.name
        val posX = 0.91
        val posY = 0.84
        val wmRatio = 0.053

        // The resulting string has the shape
        // {"path":"<filesDir>","watermarkinfo":[{"posx":0.91,"posy":0.84,"file":"ipc_smart_quality_watermark.png","wtratio":0.053}]}.
        // The array holds exactly one watermark entry, and the numbers above are passed through as
        // they are.
        val watermarkJson = JSONObject().apply {
            put("path", waterMarkPath)
            val waterMarkInfoArray = JSONArray()
            val obj = JSONObject()
            obj.apply {
                put("posx", posX)
                put("posy", posY)
                put("file", waterMarkFile)
                put("wtratio", wmRatio)
            }
            waterMarkInfoArray.add(obj)
            put("watermarkinfo", waterMarkInfoArray)
        }

        val cloudVideo = cloudVideo
        // This is reached right after `playCloudDataWithFileInfo` and `playVideo` have made their
        // play call, without waiting for its callbacks. `playVideoMessageWithFileInfo` does not
        // call this method.
        cloudVideo?.setWaterMarkInfo(watermarkJson.toJSONString())
    }

    /**
     * Cancels the MJPEG conversion of a video message.
     */
    override fun cancelConvertMJPEGVideo() {
        L.d(TAG, "cancelConvertMJPEGVideo")
        val thingVideo = cloudVideo
        // Stops work started by `startConvertMJPEGVideo`, which uses the matching
        // `startConvertIFrameToImageForVideoMessage` SDK call. Nothing is reported to `mHandler`.
        thingVideo?.cancelConvertIFrameToImageForVideoMessage()
    }

    /**
     * Cancels the running cloud data download and reports the result under action 10109. Both
     * outcomes clear `downloading`, so `isDownloading()` returns false afterwards even if the
     * cancel failed. If `cloudVideo` returns null, nothing is sent and the flag keeps its
     * value.
     */
    override fun cancelDownload() {
        val mCloudVideo = cloudVideo
        mCloudVideo?.cancelCloudDataDownload(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                L.d("CameraVideoActivity", "cancelCloudDataDownload onSuccess")
                downloading = false
                mHandler.sendMessage(MessageUtil.getMessage(10109, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                L.d("CameraVideoActivity", "cancelCloudDataDownload onFailure")
                downloading = false
                ApiParamsFactory.sendResult(errCode, 10109, 1, mHandler)
            }
        })
    }

    /**
     * Uses the same SDK cancel as `cancelDownload` but reports under 11011, the code family that
     * `shareVideo` uses (11008 to 11010). Either outcome clears `downloading`.
     */
    override fun cancelShareVideo() {
        val mCloudVideo = cloudVideo
        mCloudVideo?.cancelCloudDataDownload(
            object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    L.d("CameraVideoActivity", "cancelShareVideo onSuccess")
                    downloading = false
                    mHandler.sendMessage(MessageUtil.getMessage(11011, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    L.d("CameraVideoActivity", "cancelShareVideo onFailure")
                    downloading = false
                    ApiParamsFactory.sendResult(errCode, 11011, 1, mHandler)
                }
            })
    }

    /**
     * Downloads a video message into `IPCCameraUtils.DOWNLOAD_PATH` under a file name derived from
     * its URL. The query string is cut at the first "?" before hashing, so two signed URLs for the
     * same path give the same name. For example "a/b/v.mp4?t=1" and "a/b/v.mp4?t=2" both hash
     * "a/b/v.mp4", giving "<md5>.mp4". Results are reported as 10106 (start), 10107 (progress) and
     * 10108 (finish).
     */
    override fun downloadVideo(playUrl: String, encryptKey: String?) {
        val filePathUrl = playUrl?.let {
            if (it.contains("?")) {
                it.substring(0, it.indexOf("?"))
            } else {
                playUrl
            }
        }
        val fileName = MD5Utils.str2md5(filePathUrl) + ".mp4"
        // `DownloadUtil` receives the target name and folder plus a lambda that starts the SDK
        // download. The lambda's `itC` must be told about success through `onSuc()`. The
        // `ShareStatusCallback` posts its own 10106 success when `onStartDownload` fires, so
        // handlers can see 10106 success both from it and from the SDK start callback.
        DownloadUtil.downloadCameraMedia(mContext, fileName, IPCCameraUtils.DOWNLOAD_PATH, { itC ->
            try {
                // The three callbacks are, in order, the start result, per-progress updates and
                // the final outcome. The null argument fills the SDK's option slot.
                cloudVideo?.startVideoMessageDownload(
                    playUrl,
                    encryptKey,
                    IPCCameraUtils.DOWNLOAD_PATH,
                    fileName,
                    null,
                    object : OperationCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.d("CameraVideoActivity", "startVideoMessageDownload begin")
                            // `downloading` becomes true only after the SDK accepts the start. A
                            // start failure, finish success or finish failure clears it again.
                            downloading = true
                            mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.d("CameraVideoActivity", "startVideoMessageDownload onFailure $errCode")
                            downloading = false
                            ApiParamsFactory.sendResult(errCode, 10106, 1, mHandler)
                        }
                    },
                    { sessionId, requestId, errCode, persent ->
                        ApiParamsFactory.sendResult(errCode, 10107, 0, mHandler)
                    },
                    object : OperationCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.d("CameraVideoActivity", "startVideoMessageDownload finish onSuccess")
                            downloading = false
                            mHandler.sendMessage(MessageUtil.getMessage(10108, 0))
                            // `itC` is signalled only on a successful finish. A failed finish
                            // sends 10108 failure and leaves `DownloadUtil`'s callback untouched.
                            itC.onSuc()
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.d("CameraVideoActivity", "startVideoMessageDownload finish onFailure $errCode")
                            downloading = false
                            ApiParamsFactory.sendResult(errCode, 10108, 1, mHandler)
                        }
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, false, object : ICameraMediaCallback.ShareStatusCallback {
            override fun onStartDownload() {
                mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
            }
        })

    }

    /**
     * Downloads a video through the JSON-configured SDK call and also asks for a thumbnail and
     * AI-enhanced outputs. All names share one base, the MD5 of the URL without its query string:
     * "<md5>.mp4", "<md5>.jpg", "<md5>_enhanced.mp4" and "<md5>_enhanced.jpg". Unlike
     * `downloadVideo`, a null cloud video is reported at once as 10106 failure. The download then
     * uses the same 10106/10107/10108 codes.
     */
    override fun downloadVideoWithJson(playUrl: String, encryptKey: String?) {
        if (cloudVideo == null) {
            L.e(TAG, "downloadVideoWithJson failed: cloudVideo is null")
            mHandler.sendMessage(MessageUtil.getMessage(10106, 1))
            return
        }
        // Generate file name similar to downloadVideo
        val filePathUrl = if (playUrl.contains("?")) playUrl.substring(0, playUrl.indexOf("?")) else playUrl
        val fileName = MD5Utils.str2md5(filePathUrl)
        val mp4FileName = "$fileName.mp4"
        val thumbnailName = "$fileName.jpg"

        // Build extJson for startVideoMessageDownloadWithJson
        val extJsonStr = try {
            val fileInfo = JSONObject().apply {
                // Both branches write "fileUrl", and a null `encryptKey` becomes an empty string,
                // so the "key" field is always present.
                if (encryptKey != null) {
                    put("fileUrl", playUrl)
                    put("key", encryptKey)
                } else {
                    put("fileUrl", playUrl)
                    put("key", "")
                }
            }
            val fileInfoObj = JSONArray().apply { add(fileInfo) }
            // The produced string looks like
            // {"fileInfo":[{"fileUrl":"<url>","key":"<key>"}],"folderPath":"<DOWNLOAD_PATH>","mp4FileName":"<md5>.mp4","thumbnailName":"<md5>.jpg","aiFrameFileName":"<md5>_enhanced.mp4","aiThumbnailFileName":"<md5>_enhanced.jpg"}.
            JSONObject().apply {
                put("fileInfo", fileInfoObj)
                put("folderPath", IPCCameraUtils.DOWNLOAD_PATH)
                put("mp4FileName", mp4FileName)
                put("thumbnailName", thumbnailName)
                put("aiFrameFileName", "${fileName}_enhanced.mp4")
                put("aiThumbnailFileName", "${fileName}_enhanced.jpg")
            }.toJSONString()
        } catch (e: Exception) {
            L.e(TAG, "downloadVideoWithJson build extJson failed", e)
            mHandler.sendMessage(MessageUtil.getMessage(10106, 1))
            return
        }

        // `DownloadUtil` is given the mp4 name, and the SDK receives the complete JSON built
        // above. The callback flow and codes match `downloadVideo`.
        DownloadUtil.downloadCameraMedia(mContext, mp4FileName, IPCCameraUtils.DOWNLOAD_PATH, { itC ->
            try {
                cloudVideo?.startVideoMessageDownloadWithJson(
                    extJsonStr,
                    object : OperationCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.d(TAG, "downloadVideoWithJson begin")
                            downloading = true
                            mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.d(TAG, "downloadVideoWithJson onFailure $errCode")
                            downloading = false
                            ApiParamsFactory.sendResult(errCode, 10106, 1, mHandler)
                        }
                    },
                    { _, _, errCode, _ ->
                        ApiParamsFactory.sendResult(errCode, 10107, 0, mHandler)
                    },
                    object : OperationCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.d(TAG, "downloadVideoWithJson finish onSuccess")
                            downloading = false
                            mHandler.sendMessage(MessageUtil.getMessage(10108, 0))
                            itC.onSuc()
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.d(TAG, "downloadVideoWithJson finish onFailure $errCode")
                            downloading = false
                            ApiParamsFactory.sendResult(errCode, 10108, 1, mHandler)
                        }
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, false, object : ICameraMediaCallback.ShareStatusCallback {
            override fun onStartDownload() {
                mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
            }
        })
    }

    /**
     * Takes a file-info JSON object from the caller, adds output folder and file names, and starts
     * the JSON-configured download. Names come from the MD5 of the current time in milliseconds,
     * so every call writes a new file even for the same message. A null cloud video, a null or
     * empty `fileInfo`, or a string that does not parse as a JSON object each post 10106 failure
     * before anything starts.
     */
    override fun downloadVideoMessageWithJson(fileInfo: String?) {
        if (cloudVideo == null || fileInfo.isNullOrEmpty()) {
            L.e(TAG, "downloadVideoMessageWithJson failed: cloudVideo or fileInfo is null")
            mHandler.sendMessage(MessageUtil.getMessage(10106, 1))
            return
        }
        val nameFile = "${System.currentTimeMillis()}"
        val fileName = MD5Utils.str2md5(nameFile)
        val mp4FileName = "$fileName.mp4"
        val thumbnailName = "$fileName.jpg"
        val enhancedFrameFileName = "${fileName}_enhanced.mp4"
        val enhancedThumbnailName = "${fileName}_enhanced.jpg"

        // Inject folderPath, file names and enhanced file names into json for startVideoMessageDownloadWithJson
        val extJsonStr = try {
            // `put` replaces keys of the same name, so any "folderPath" or file-name fields
            // already in `fileInfo` are overwritten with the values chosen here.
            val jsonObj = JSON.parseObject(fileInfo)
            jsonObj.put("folderPath", IPCCameraUtils.DOWNLOAD_PATH)
            jsonObj.put("mp4FileName", mp4FileName)
            jsonObj.put("thumbnailName", thumbnailName)
            jsonObj.put("aiFrameFileName", enhancedFrameFileName)
            jsonObj.put("aiThumbnailFileName", enhancedThumbnailName)
            jsonObj.toJSONString()
        } catch (e: Exception) {
            L.e(TAG, "downloadVideoMessageWithJson parse fileInfo failed", e)
            mHandler.sendMessage(MessageUtil.getMessage(10106, 1))
            return
        }

        DownloadUtil.downloadCameraMedia(mContext, mp4FileName, IPCCameraUtils.DOWNLOAD_PATH, { itC ->
            try {
                cloudVideo?.startVideoMessageDownloadWithJson(
                    extJsonStr,
                    object : OperationCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.d(TAG, "downloadVideoMessageWithJson begin")
                            downloading = true
                            mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.d(TAG, "downloadVideoMessageWithJson onFailure $errCode")
                            downloading = false
                            ApiParamsFactory.sendResult(errCode, 10106, 1, mHandler)
                        }
                    },
                    { _, _, errCode, _ ->
                        ApiParamsFactory.sendResult(errCode, 10107, 0, mHandler)
                    },
                    object : OperationCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.d(TAG, "downloadVideoMessageWithJson finish onSuccess")
                            downloading = false
                            mHandler.sendMessage(MessageUtil.getMessage(10108, 0))
                            itC.onSuc()
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.d(TAG, "downloadVideoMessageWithJson finish onFailure $errCode")
                            downloading = false
                            ApiParamsFactory.sendResult(errCode, 10108, 1, mHandler)
                        }
                    }
                )
            } catch (e: Exception) {
                // Here a synchronous exception also clears `downloading` and posts 10106 failure,
                // so the caller is told the download did not start.
                L.e(TAG, "downloadVideoMessageWithJson exception", e)
                downloading = false
                mHandler.sendMessage(MessageUtil.getMessage(10106, 1))
            }
        }, false, object : ICameraMediaCallback.ShareStatusCallback {
            override fun onStartDownload() {
                mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
            }
        })
    }

    /**
     * Passes the caller's `fileInfo` string unchanged to `startVideoMessageDownloadV2`, along with
     * the download folder and time-based names "<md5>.mp4" and "<md5>.jpg". The null argument
     * fills the SDK's option slot. Validation, callbacks and the exception path follow
     * `downloadVideoMessageWithJson`.
     */
    override fun downloadVideoMessageWithFileInfo(fileInfo: String?) {
        if (cloudVideo == null || fileInfo.isNullOrEmpty()) {
            L.e(TAG, "downloadVideoMessageWithFileInfo failed: cloudVideo or fileInfo is null")
            mHandler.sendMessage(MessageUtil.getMessage(10106, 1))
            return
        }
        val nameFile = "${System.currentTimeMillis()}"
        val fileName = MD5Utils.str2md5(nameFile)
        val mp4FileName = "$fileName.mp4"
        val thumbnailName = "$fileName.jpg"
        DownloadUtil.downloadCameraMedia(mContext, mp4FileName, IPCCameraUtils.DOWNLOAD_PATH, { itC ->
            try {
                cloudVideo?.startVideoMessageDownloadV2(
                    fileInfo,
                    IPCCameraUtils.DOWNLOAD_PATH,
                    mp4FileName,
                    thumbnailName,
                    null,
                    object : OperationCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.d(TAG, "downloadVideoMessageWithFileInfo begin")
                            downloading = true
                            mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.d(TAG, "downloadVideoMessageWithFileInfo onFailure $errCode")
                            downloading = false
                            ApiParamsFactory.sendResult(errCode, 10106, 1, mHandler)
                        }
                    },
                    { _, _, errCode, _ ->
                        ApiParamsFactory.sendResult(errCode, 10107, 0, mHandler)
                    },
                    object : OperationCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.d(TAG, "downloadVideoMessageWithFileInfo finish onSuccess")
                            downloading = false
                            mHandler.sendMessage(MessageUtil.getMessage(10108, 0))
                            itC.onSuc()
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.d(TAG, "downloadVideoMessageWithFileInfo finish onFailure $errCode")
                            downloading = false
                            ApiParamsFactory.sendResult(errCode, 10108, 1, mHandler)
                        }
                    }
                )
            } catch (e: Exception) {
                L.e(TAG, "downloadVideoMessageWithFileInfo exception", e)
                downloading = false
                mHandler.sendMessage(MessageUtil.getMessage(10106, 1))
            }
        }, false, object : ICameraMediaCallback.ShareStatusCallback {
            override fun onStartDownload() {
                mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
            }
        })
    }

    /**
     * Returns the speed kept by the base class. `playMultiVideoSpeed` updates it only after the
     * SDK confirms a change, so a failed change leaves the previous value.
     */
    override fun getPlaySpeed(): Int {
        return lastMultipleSpeed
    }

    override fun getPlayState() = playState

    override fun isDownloading(): Boolean = downloading

    /**
     * Only `STATE_PLAYING` counts. Paused, stopped, completed, error and idle all report false.
     */
    override fun isPlaying(): Boolean = playState == CloudPlayState.STATE_PLAYING

    /**
     * Reflects the last successful mute change made through `setCloudVideoMute`, starting from
     * false. A failed change does not alter it.
     */
    override fun isVoicePlaying(): Boolean = playVoiceState

    override fun obtainCloudVideo(): IThingCloudVideo? = cloudVideo

    /**
     * Registers the frame listener again on every call so progress messages resume. A finished
     * playback is moved back to `STATE_IDLE`; every other state is left as it is.
     */
    override fun onResume() {
        cloudVideo?.registerP2PCameraListener(listener)
        // If previous playback completed, reset state to allow new playback
        if (playState == CloudPlayState.STATE_COMPLETED) {
            L.d(TAG, "onResume: resetting completed playback state")
            playState = CloudPlayState.STATE_IDLE
        }
    }

    /**
     * Pauses playback and reports under 10102. `videoType` 0 and 2 use the SDK's `pauseVideo`, and
     * 1 uses `pauseCloudVideo`. Any other value builds the callback but calls nothing, so no
     * message is sent. Success sets `STATE_PAUSED`; failure leaves `playState` unchanged.
     */
    override fun pauseVideo(videoType: Int) {
        cloudVideo?.also { ipcVideo ->
            val callback = object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    playState = CloudPlayState.STATE_PAUSED
                    mHandler.sendMessage(MessageUtil.getMessage(10102, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    mHandler.sendMessage(MessageUtil.getMessage(10102, 1))
                }
            }

            when (videoType) {
                0, 2 -> ipcVideo.pauseVideo(callback)
                1 -> ipcVideo.pauseCloudVideo(callback)
            }
        }
    }

    /**
     * Starts cloud playback from a file-info string at `startTime`, reporting under 11014. A null
     * cloud video or a null or empty `fileInfo` sets `STATE_ERROR` and posts 11014 failure without
     * calling the SDK. The first callback reports whether playback started; the second reports how
     * it ended, under 10115.
     */
    override fun playCloudDataWithFileInfo(fileInfo: String?, startTime: Int) {
        if (cloudVideo == null) {
            playState = CloudPlayState.STATE_ERROR
            mHandler.sendMessage(MessageUtil.getMessage(11014, 1))
            return
        }
        if (fileInfo.isNullOrEmpty()) {
            playState = CloudPlayState.STATE_ERROR
            mHandler.sendMessage(MessageUtil.getMessage(11014, 1))
            return
        }
        lastReportedDuration = -1L
        cloudVideo?.playCloudDataWithFileInfo(
            fileInfo,
            startTime,
            object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    playState = CloudPlayState.STATE_PLAYING
                    mHandler.sendMessage(MessageUtil.getMessage(11014, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    playState = CloudPlayState.STATE_ERROR
                    mHandler.sendMessage(MessageUtil.getMessage(11014, 1))
                }
            },
            object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    // Only a successful end sets `STATE_COMPLETED`; `onResume` later turns that
                    // into idle. A failed end closes audio but leaves `playState` at its previous
                    // value.
                    playState = CloudPlayState.STATE_COMPLETED
                    cloudVideo?.audioClose()
                    mHandler.sendMessage(MessageUtil.getMessage(10115, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    cloudVideo?.audioClose()
                    mHandler.sendMessage(MessageUtil.getMessage(10115, 1))
                }
            }
        )
        // The watermark is applied right after the play call returns, whatever the outcome of that
        // call turns out to be.
        smartQualityWaterMark()
    }

    /**
     * Changes the playback speed. The value goes to the SDK unchecked and is stored through
     * `setLastMultipleSpeed` only when the SDK reports success. No handler message is sent for
     * either outcome, and a failure is only logged. A null cloud video returns immediately.
     */
    override fun playMultiVideoSpeed(speed: Int) {
        if (cloudVideo == null) {
            return
        }
        L.i(TAG, "playMultiVideoSpeed speed $speed")
        cloudVideo?.setPlayCloudDataSpeed(speed, object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                L.i(TAG, "setPlayCloudDataSpeed onSuccess")
                lastMultipleSpeed = speed
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                L.i(TAG, "setPlayCloudDataSpeed onFailure errCode: $errCode")
            }
        })
    }

    /**
     * Plays a video message from its URL, key and start offset, reporting the start under 10101
     * and the end under 10115. When `cloudVideo` returns null it returns without a message or
     * state change. After the call the smart-quality watermark is applied.
     */
    override fun playVideo(videoUrl: String, startTime: Int, encryptKey: String) {
        if (cloudVideo == null) {
            return
        }
        cloudVideo?.playVideo(
            videoUrl,
            startTime,
            encryptKey,
            object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    playState = CloudPlayState.STATE_PLAYING
                    mHandler.sendMessage(MessageUtil.getMessage(10101, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    playState = CloudPlayState.STATE_ERROR
                    mHandler.sendMessage(MessageUtil.getMessage(10101, 1))
                }
            },
            object : OperationCallBack {
                // The completion handling is the same as in `playCloudDataWithFileInfo`: success
                // sets `STATE_COMPLETED`, both outcomes close audio, and 10115 carries the result.
                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    playState = CloudPlayState.STATE_COMPLETED
                    cloudVideo?.audioClose()
                    mHandler.sendMessage(MessageUtil.getMessage(10115, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    cloudVideo?.audioClose()
                    mHandler.sendMessage(MessageUtil.getMessage(10115, 1))
                }
            }
        )
        smartQualityWaterMark()
    }

    /**
     * Plays a video message described by a file-info string through `playVideoV2`, reporting the
     * start under 10101 as `playVideo` does. A null cloud video or a null or empty `fileInfo` sets
     * `STATE_ERROR` and posts 10101 failure before the SDK is called. This path neither applies
     * the watermark nor resets `lastReportedDuration`.
     */
    override fun playVideoMessageWithFileInfo(fileInfo: String?, startTime: Int) {
        if (cloudVideo == null) {
            playState = CloudPlayState.STATE_ERROR
            mHandler.sendMessage(MessageUtil.getMessage(10101, 1))
            return
        }
        if (fileInfo.isNullOrEmpty()) {
            playState = CloudPlayState.STATE_ERROR
            mHandler.sendMessage(MessageUtil.getMessage(10101, 1))
            return
        }
        L.d(TAG, "playVideoMessageWithFileInfo startTime=$startTime")
        cloudVideo?.playVideoV2(
            fileInfo,
            startTime,
            object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    playState = CloudPlayState.STATE_PLAYING
                    mHandler.sendMessage(MessageUtil.getMessage(10101, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    playState = CloudPlayState.STATE_ERROR
                    mHandler.sendMessage(MessageUtil.getMessage(10101, 1))
                }
            },
            object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    playState = CloudPlayState.STATE_COMPLETED
                    cloudVideo?.audioClose()
                    mHandler.sendMessage(MessageUtil.getMessage(10115, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    cloudVideo?.audioClose()
                    mHandler.sendMessage(MessageUtil.getMessage(10115, 1))
                }
            }
        )
    }

    override fun playVideoVoice() {
        // State 0 turns the voice on; the result arrives as 10110.
        setCloudVideoMute(0)
    }

    /**
     * Mirrors `pauseVideo`, with the same `videoType` mapping (0 and 2 to `resumeVideo`, 1 to
     * `resumeCloudVideo`). Success sets `STATE_PLAYING` and sends 10103; failure sends 10103 with
     * 1 and keeps the current state.
     */
    override fun resumeVideo(videoType: Int) {
        cloudVideo?.also { ipcVideo ->
            val callback = object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    playState = CloudPlayState.STATE_PLAYING
                    mHandler.sendMessage(MessageUtil.getMessage(10103, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    mHandler.sendMessage(MessageUtil.getMessage(10103, 1))
                }
            }

            when (videoType) {
                0, 2 -> ipcVideo.resumeVideo(callback)
                1 -> ipcVideo.resumeCloudVideo(callback)
            }
        }
    }

    /**
     * This must be set before `generateMonitor` for split info to be applied. Setting it to false
     * after split info has been pushed does not undo it, because `videoSplitInfoApplied` stays
     * true.
     */
    override fun setMultiCameraPlayback(enabled: Boolean) {
        multiCameraPlayback = enabled
    }

    /**
     * Downloads a video into `IPCCameraUtils.CACHE_PATH` for sharing through `ShareUtil`. It uses
     * the same URL-hash naming as `downloadVideo`, so "x/v.mp4?s=1" becomes "<md5 of
     * x/v.mp4>.mp4". Results go out as 11008 (start, also sent by `onStartDownload`), 11009
     * (progress) and 11010 (finish), and `itC.onSuc()` is called on a successful finish. Unlike
     * the download methods, the start call is not wrapped in a try/catch here.
     */
    override fun shareVideo(playUrl: String, encryptKey: String?) {
        val filePathUrl = playUrl?.let {
            if (it.contains("?")) {
                it.substring(0, it.indexOf("?"))
            } else {
                playUrl
            }
        }
        val fileName = MD5Utils.str2md5(filePathUrl) + ".mp4"
        ShareUtil.shareCameraMedia(mContext, fileName, { itC ->
            cloudVideo?.startVideoMessageDownload(
                playUrl, encryptKey,
                IPCCameraUtils.CACHE_PATH,
                fileName,
                null,
                object : OperationCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                        L.d("CameraVideoActivity", "startVideoMessageDownload begin")
                        downloading = true
                        mHandler.sendMessage(MessageUtil.getMessage(11008, 0))
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                        L.d("CameraVideoActivity", "startVideoMessageDownload onFailure $errCode")
                        downloading = false
                        ApiParamsFactory.sendResult(errCode, 11008, 1, mHandler)
                    }
                },
                { sessionId, requestId, errCode, event ->
                    ApiParamsFactory.sendResult(errCode, 11009, 0, mHandler)
                },
                object : OperationCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                        L.d("CameraVideoActivity", "startVideoMessageDownload finish onSuccess")
                        downloading = false
                        mHandler.sendMessage(MessageUtil.getMessage(11010, 0))
                        itC.onSuc()
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                        L.d("CameraVideoActivity", "startVideoMessageDownload finish onFailure $errCode")
                        downloading = false
                        ApiParamsFactory.sendResult(errCode, 11010, 1, mHandler)
                    }
                }
            )
        }, false, object : ICameraMediaCallback.ShareStatusCallback {
            override fun onStartDownload() {
                mHandler.sendMessage(MessageUtil.getMessage(11008, 0))
            }
        })

    }

    /**
     * Saves a frame of the current playback to `filePath`. On success it sends 11012 with the
     * requested `filePath` attached, and on failure 11013 through `sendResult`. A null cloud video
     * is only logged, with no message, which differs from `snapshotWithEnhanced`. The SDK return
     * value is only logged, and exceptions from the call are caught and printed.
     */
    override fun snapshot(rotateInt: Int, filePath: String) {
        L.d(TAG, "snapshot called - filePath: $filePath, rotateInt: $rotateInt")
        
        if (cloudVideo == null) {
            L.e(TAG, "cloudVideo is null, cannot take snapshot")
            return
        }
        
        try {
            val result = cloudVideo?.snapshot(filePath, object : OperationDelegateCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    L.e(TAG, "Snapshot failed - errCode: $errCode")
                    ApiParamsFactory.sendResult(errCode, 11013, 1, mHandler)
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    L.d(TAG, "Snapshot success - filePath: $filePath")
                    mHandler.sendMessage(MessageUtil.getMessage(11012, 0, filePath))
                }
            })
            L.d(TAG, "Snapshot request sent, result: $result")
        } catch (e: Exception) {
            L.e(TAG, "Exception during snapshot: ${e.message}")
            e.printStackTrace()
        }
    }

    override fun snapshotWithEnhanced(rotateInt: Int, filePath: String) {
        // Ensures a trailing slash before file names are appended. For example "/pics" becomes
        // "/pics/", giving "/pics/<millis>.jpg" and "/pics/<millis>_ai.jpg".
        val path = if (filePath.endsWith("/")) filePath else "$filePath/"
        L.d(TAG, "snapshotWithEnhanced called - filePath: $filePath, rotateInt: $rotateInt")

        // Unlike `snapshot`, a missing cloud video is reported to the handler as 11013 failure.
        if (cloudVideo == null) {
            L.e(TAG, "cloudVideo is null, cannot take snapshot")
            mHandler.sendMessage(MessageUtil.getMessage(11013, 1))
            return
        }

        try {
            val snapshotParams = IPCSnapshotParams().apply {
                setAbsoluteFilePath("$path${System.currentTimeMillis()}.jpg")
                setAiFrameFilePath("$path${System.currentTimeMillis()}_ai.jpg")
            }

            // `setDictionary` receives the original `filePath`, not the slash-normalised `path`.
            // The config asks the SDK to use its JSON method and to save the result to the album.
            val snapshotConfig = IPCSnapshotConfig().apply {
                setDictionary(filePath)
                setInvokeJsonMethod(true)
                setSnapshotParams(snapshotParams)
                setSaveToAlbum(true)
            }

            val result = cloudVideo?.snapshotWithConfig(snapshotConfig, object : OperationDelegateCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    L.e(TAG, "snapshotWithEnhanced failed - errCode: $errCode")
                    ApiParamsFactory.sendResult(errCode, 11013, 1, mHandler)
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    L.d(TAG, "snapshotWithEnhanced success - data: $data")
                    // The success message carries the SDK's `data` string rather than a path built
                    // here, unlike `snapshot`, which sends the requested path.
                    mHandler.sendMessage(MessageUtil.getMessage(11012, 0, data))
                }
            })
            L.d(TAG, "snapshotWithEnhanced request sent, result: $result")
        } catch (e: Exception) {
            L.e(TAG, "Exception during snapshotWithEnhanced: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Downloads cloud data described by `fileInfo` into the download folder, passing `option`
     * through to the SDK unchanged. A null cloud video is only logged, with no message; an empty
     * `fileInfo` posts 10106 failure. Start, progress and finish use the same 10106/10107/10108
     * flow as `downloadVideo`.
     */
    override fun startCloudVideoDownload(fileInfo: String?, thumbnailName: String?, option: MediaProcessOption?) {

        if (cloudVideo == null) {
            L.e("CameraVideoActivity", "startCloudVideoDownload failed: cloudVideo is null")
            return
        }
        if (fileInfo.isNullOrEmpty()) {
            L.e("CameraVideoActivity", "startCloudVideoDownload failed: fileInfo is empty")
            mHandler.sendMessage(MessageUtil.getMessage(10106, 1))
            return
        }

        // The base name comes from `thumbnailName` minus its last extension. If there is no dot,
        // `substringBeforeLast` returns the whole name. A null or empty name falls back to the
        // current time in milliseconds.
        val nameFile = when {
            !thumbnailName.isNullOrEmpty() -> thumbnailName.substringBeforeLast(".", thumbnailName)
            else -> "${System.currentTimeMillis()}"
        }
        // Examples: "clip.jpg" gives "clip.mp4"; "clip" gives "clip.mp4"; "x.mp4.jpg" gives base
        // "x.mp4", which is kept as is; null gives "<millis>.mp4".
        val fileName = if (nameFile.endsWith(".mp4")) nameFile else "$nameFile.mp4"
        // A non-empty `thumbnailName` is used exactly as given, so "clip" with no extension stays
        // "clip". Otherwise the name is "<base>.jpg".
        val thumbFileName = if (thumbnailName.isNullOrEmpty()) "$nameFile.jpg" else thumbnailName

        DownloadUtil.downloadCameraMedia(mContext, fileName, IPCCameraUtils.DOWNLOAD_PATH, { itC ->
            try {
                cloudVideo?.startCloudDataDownloadWithFileInfo(
                    fileInfo,
                    IPCCameraUtils.DOWNLOAD_PATH,
                    fileName,
                    thumbFileName,
                    option,
                    object : OperationCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.d("CameraVideoActivity", "startVideoMessageDownloadV2 begin")
                            downloading = true
                            mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.d("CameraVideoActivity", "startVideoMessageDownloadV2 onFailure $errCode")
                            downloading = false
                            ApiParamsFactory.sendResult(errCode, 10106, 1, mHandler)
                        }
                    },
                    { sessionId, requestId, errCode, persent ->
                        ApiParamsFactory.sendResult(errCode, 10107, 0, mHandler)
                    },
                    object : OperationCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.d("CameraVideoActivity", "startVideoMessageDownloadV2 finish onSuccess")
                            downloading = false
                            mHandler.sendMessage(MessageUtil.getMessage(10108, 0))
                            itC.onSuc()
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.d("CameraVideoActivity", "startVideoMessageDownloadV2 finish onFailure $errCode")
                            downloading = false
                            ApiParamsFactory.sendResult(errCode, 10108, 1, mHandler)
                        }
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, false, object : ICameraMediaCallback.ShareStatusCallback {
            override fun onStartDownload() {
                mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
            }
        })

    }

    /**
     * Starts converting a video message's I-frames into images under `folderPath`. Results go only
     * to the caller's `callback`; no handler message is sent and no state changes. With no cloud
     * video it calls `callback.onFailure(0, 0, -1)` itself, so the caller still receives a
     * failure.
     */
    override fun startConvertMJPEGVideo(
        videoUrl: String,
        encryptKey: String,
        folderPath: String,
        callback: OperationDelegateCallBack
    ) {
        L.d(TAG, "startConvertMJPEGVideo - url: $videoUrl, folderPath: $folderPath")
        val cloudVideo = cloudVideo
        if (cloudVideo == null) {
            L.e(TAG, "cloudVideo is null")
            callback.onFailure(0, 0, -1)
            return
        }
        cloudVideo.startConvertIFrameToImageForVideoMessage(videoUrl, encryptKey, folderPath, callback)
    }

    /**
     * Mirrors `pauseVideo`, with the same `videoType` mapping (0 and 2 to `stopVideo`, 1 to
     * `stopCloudVideo`). Success sets `STATE_STOP` and sends 10104; failure sends 10104 with 1 and
     * keeps the current state.
     */
    override fun stopVideo(videoType: Int) {
        cloudVideo?.also { ipcVideo ->
            val callback = object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    playState = CloudPlayState.STATE_STOP
                    mHandler.sendMessage(MessageUtil.getMessage(10104, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    mHandler.sendMessage(MessageUtil.getMessage(10104, 1))
                }
            }

            when (videoType) {
                0, 2 -> ipcVideo.stopVideo(callback)
                1 -> ipcVideo.stopCloudVideo(callback)
            }
        }
    }

    override fun stopVideoVoice() {
        // State 1 turns the voice off; the result arrives as 10105.
        setCloudVideoMute(1)
    }

    /**
     * Unbinds the monitor view from the cloud video.
     *
     * @param monitor Must match the monitor instance previously passed to
     * [generateMonitor].
     */
    override fun unbindMonitor(monitor: IRegistorIOTCListener) {
        val thingVideo: IThingCloudVideo = cloudVideo ?: return
        // Only the view is unbound here. The frame listener registered by `generateMonitor` or
        // `onResume` is not unregistered by this method.
        thingVideo.unbindCloudCameraView(monitor)
        L.d(TAG, "unbindMonitor")
    }

    /**
     * `playState` starts at `STATE_IDLE`. Start or resume success moves it to `STATE_PLAYING`, and
     * pause and stop success move it to `STATE_PAUSED` and `STATE_STOP`. A failed start or failed
     * precheck sets `STATE_ERROR`, and a successful end-of-playback sets `STATE_COMPLETED`, which
     * `onResume` turns back into idle. Failed pause, resume or stop calls leave the state as it
     * was.
     */
    enum class CloudPlayState {
        STATE_PLAYING,
        STATE_PAUSED,
        STATE_STOP,
        STATE_ERROR,
        STATE_COMPLETED,
        STATE_IDLE
    }

    companion object {
        /**
         * Log tag for most methods here. Several download, share and cancel callbacks log under
         * "CameraVideoActivity" instead.
         */
        private const val TAG = "NewMsgCenterVideoModel"
    }
}
