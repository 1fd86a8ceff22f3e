/*
 * Plays recorded camera message videos through the cloudVideo object inherited from
 * BaseMediaPlayerModel, either one URL or a list of segments, and drives pause, resume, speed and
 * mute. It also downloads those videos to a local folder or hands them to ShareUtil. Every
 * asynchronous SDK callback becomes a message on mHandler, carrying an integer code and a second
 * argument of 0 on success or 1 on failure. The callbacks update three flags: play state, download
 * activity and voice state. Callers read these flags through the getters. generateMonitor attaches
 * the view, and onResume registers the frame listener; without onResume no per-frame progress
 * messages reach the handler.
 */
package com.calverex.smart.ipc.messagecenter.model

import android.content.Context
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MD5Utils
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageFileBean
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil
import com.calverex.smart.ipc.messagecenter.utils.ICameraMediaCallback
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil
import com.calverex.stencil.utils.MessageUtil
import unnamed.ApiParamsFactory
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap

/**
 * Each public operation checks cloudVideo first, so when it is null the call does nothing and no
 * handler message is sent. Callers therefore cannot rely on a reply for every request.
 */
class CameraVideoPlayModel(ctx: Context, deviceId: String, handler: SafeHandler) : BaseMediaPlayerModel(
    ctx, deviceId, handler
), ICameraVideoPlayModel {
    /**
     * Starts as STATE_IDLE and changes only inside SDK callbacks. Success in playVideo,
     * playMultiVideoUrl or resumeVideo sets PLAYING, and pause success sets PAUSED. Stop success
     * sets STOP, and end-of-playback success sets COMPLETED. A start failure, or a failed speed
     * change, sets ERROR. Failed pause, resume, stop and end callbacks leave the value unchanged.
     */
    private var playState  = CloudPlayState.STATE_IDLE
    /**
     * Set true only when the SDK accepts a download start, and set false by every other download
     * or cancel callback, including failures. It therefore reads true from the accepted start
     * until the final result arrives.
     */
    private var downloading = false
    /**
     * Tracks the result of the last mute change that succeeded: true after unmuting (0), false
     * after muting (1). A failed mute change leaves it unchanged.
     */
    private var playVoiceState = false

    /**
     * Holds the last list delivered by getMsgEventFileList; an error reply does not clear it.
     */
    private var cameraMessageFileBeanList: ArrayList<CameraMessageFileBean> ? = null

    /**
     * Registered with cloudVideo in onResume. It forwards per-frame playback position to mHandler
     * and passes the frames on to the parent listener first.
     */
    private val listener = object : AbsP2pCameraListener()  {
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

            // Packs the three frame values into a map of capacity 3. For example, progress 5000,
            // duration 30000 and timestamp t give {progress=5000, duration=30000, timestamp=t},
            // which becomes the message object.
            val map: MutableMap<String, Any> = HashMap(3)
            map["progress"] = nProgress
            map["duration"] = nDuration
            map["timestamp"] = timestamp
            L.i("BaseMediaPlayerModel", "progress: $nProgress timestamp: $timestamp nDuration: $nDuration")
            // Sent once per decoded frame, so the handler receives this code at the video frame
            // rate while playback runs.
            mHandler.sendMessage(MessageUtil.getMessage(10100, 0, map))
        }
    }

    /**
     * generate camera view
     *
     * @param monitor IRegistorIOTCListener
     */
    override fun generateMonitor(monitor: IRegistorIOTCListener) {
        // Creates the render view for the monitor passed in; the frame callbacks feed that view.
        if (cloudVideo != null) {
            cloudVideo?.generateCloudCameraView(monitor)
        }
    }

    /**
     * Frame progress messages start only after this registration, so call it before playback if
     * the UI needs position updates.
     */
    override fun onResume() {
        if (cloudVideo != null) {
            cloudVideo?.registorOnP2PCameraListener(listener)
        }
    }

    /**
     * Plays a single encrypted URL starting at startTime. The first callback reports whether
     * playback started (10101). The second reports when playback ends (10104).
     */
    override fun playVideo(videoUrl: String, startTime: Int, encryptKey: String) {
        if (cloudVideo != null) {
            // On start success the state becomes PLAYING and 10101 is sent with 0; on failure the
            // state becomes ERROR and 10101 is sent with 1.
            cloudVideo?.playVideo(videoUrl, startTime, encryptKey, object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    playState = CloudPlayState.STATE_PLAYING
                    mHandler.sendMessage(MessageUtil.getMessage(10101, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    playState = CloudPlayState.STATE_ERROR
                    mHandler.sendMessage(MessageUtil.getMessage(10101, 1))
                }
            }
                ,object :OperationCallBack{
                    // End-of-playback callback. Audio is closed on both success and failure, but
                    // only success moves the state to COMPLETED. Code 10104 is the same code
                    // stopVideo uses, so the handler cannot tell a natural end from a requested
                    // stop by code alone.
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                        playState = CloudPlayState.STATE_COMPLETED
                        cloudVideo?.audioClose()
                        mHandler.sendMessage(MessageUtil.getMessage(10104, 0))
                       }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                        cloudVideo?.audioClose()
                        mHandler.sendMessage(MessageUtil.getMessage(10104, 1))
                    }
                }
            )
        }
    }


    /**
     * Plays several segments as one stream. Each bean becomes {fileUrl, key, startTimestamp,
     * duration} in a "fileInfo" array. For example, two beans give {"fileInfo":[{...},{...}]}. The
     * same encryptKey is used for every segment.
     */
    override fun playMultiVideoUrl(startTime: Int, encryptKey: String?, urlList: MutableList<CameraMessageFileBean>?) {
        if (cloudVideo!=null){
            val fileInfoJsonObject = JSONObject()
            val fileInfoJsonArray = JSONArray()
            // A null urlList still produces {"fileInfo":[]}, and that empty array is passed to
            // playVideoV2.
            urlList?.let {
                for (bean in it) {
                    val tempJsonObject = JSONObject()
                    tempJsonObject.put("fileUrl", bean.getFileUrl())
                    tempJsonObject.put("key", encryptKey)
                    tempJsonObject.put("startTimestamp", bean.getStartTime())
                    tempJsonObject.put("duration", bean.getDuration())
                    fileInfoJsonArray.add(tempJsonObject)
                }
            }
            fileInfoJsonObject.put("fileInfo", fileInfoJsonArray)
            val fileInfoJsonStr = fileInfoJsonObject.toJSONString()
            L.i("CameraVideoActivity", "playMultiVideoUrl fileInfoJsonStr $fileInfoJsonStr")

            // Sends the same start and end codes (10101, 10104) and makes the same state changes
            // as playVideo, so the handler treats single-URL and multi-segment playback alike.
            cloudVideo?.playVideoV2(fileInfoJsonStr, startTime,object :OperationCallBack{
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    L.i("CameraVideoActivity", "playMultiVideoUrl onSuccess")
                    playState = CloudPlayState.STATE_PLAYING
                    mHandler.sendMessage(MessageUtil.getMessage(10101, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    L.i("CameraVideoActivity", "playMultiVideoUrl onFailure")
                    playState = CloudPlayState.STATE_ERROR
                    mHandler.sendMessage(MessageUtil.getMessage(10101, 1))
                }

            },object : OperationCallBack{
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    L.i("CameraVideoActivity", "playMultiVideoUrl finish onSuccess")
                    playState = CloudPlayState.STATE_COMPLETED
                    cloudVideo?.audioClose()
                    mHandler.sendMessage(MessageUtil.getMessage(10104, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    L.i("CameraVideoActivity", "playMultiVideoUrl finish onFailure")
                    cloudVideo?.audioClose()
                    mHandler.sendMessage(MessageUtil.getMessage(10104, 1))
                }

            })
        }
    }

    /**
     * Sets the cloud playback speed. The speed value is passed through to the SDK as given, and
     * the result is reported with code 11013.
     */
    override fun playMultiVideoSpeed(speed: Int) {
        if (cloudVideo!=null){
            L.i("CameraVideoActivity", "playMultiVideoSpeed speed $speed")

        cloudVideo?.setPlayCloudDataSpeed(speed, object : OperationCallBack{
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                L.i("CameraVideoActivity", "setPlayCloudDataSpeed onSuccess")
                // lastMultipleSpeed, returned by getPlaySpeed, is updated only after the SDK
                // confirms, so a rejected speed keeps the previous value.
                lastMultipleSpeed = speed
                mHandler.sendMessage(MessageUtil.getMessage(11013, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                L.i("CameraVideoActivity", "setPlayCloudDataSpeed onFailure")
                playState = CloudPlayState.STATE_ERROR
                mHandler.sendMessage(MessageUtil.getMessage(11013, 1))
            }
        })
        }
    }

    /**
     * Pause success sets PAUSED; a failure only reports 10102 with 1 and keeps the previous state.
     */
    override fun pauseVideo() {
        if (cloudVideo!=null){
            cloudVideo?.pauseVideo(object :OperationCallBack{
                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    playState = CloudPlayState.STATE_PAUSED
                    mHandler.sendMessage(MessageUtil.getMessage(10102, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    mHandler.sendMessage(MessageUtil.getMessage(10102, 1))
                }

            })
        }
    }

    /**
     * Resume success returns the state to PLAYING; a failure reports 10103 with 1 without changing
     * state.
     */
    override fun resumeVideo() {
        if (cloudVideo!=null){
            cloudVideo?.resumeVideo(object :OperationCallBack{
                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    playState = CloudPlayState.STATE_PLAYING
                    mHandler.sendMessage(MessageUtil.getMessage(10103, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    mHandler.sendMessage(MessageUtil.getMessage(10103, 1))
                }

            })
        }
    }

    /**
     * Unmutes by calling setCloudVideoMute with 0; the result arrives later as code 10110.
     */
    override fun playVideoVoice() {
        setCloudVideoMute(0)
    }

    /**
     * stop current audio
     */
    override fun stopVideoVoice() {
        // Mutes by calling setCloudVideoMute with 1; the result arrives later as code 10105.
        setCloudVideoMute(1)
    }

    /**
     * 静音设置
     * @mute 0 打开，1 关闭
     */
    private fun setCloudVideoMute(mute: Int) {
        // Each mute value reports with its own code, 10110 for 0 and 10105 for 1, and the SDK's
        // data string goes along on success. Values other than 0 or 1 are passed to the SDK, but
        // neither callback sends a message for them.
        if (cloudVideo != null) {
            cloudVideo?.setCloudVideoMute(mute, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    if (mute == 0) {
                        playVoiceState = true
                        mHandler.sendMessage(MessageUtil.getMessage(10110, 0, data))
                    } else if (mute == 1) {
                        playVoiceState = false
                        mHandler.sendMessage(MessageUtil.getMessage(10105, 0, data))
                    }
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    if (mute == 0) {
                        mHandler.sendMessage(MessageUtil.getMessage(10110, 1))
                    } else if (mute == 1) {
                        mHandler.sendMessage(MessageUtil.getMessage(10105, 1))
                    }
                }
            })
        }
    }

    /**
     * Stop success sets STOP and sends 10104 with 0; a failure sends 10104 with 1 and keeps the
     * state.
     */
    override fun stopVideo() {
        if (cloudVideo!=null){
            cloudVideo?.stopVideo(object : OperationCallBack{
                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    playState = CloudPlayState.STATE_STOP
                    mHandler.sendMessage(MessageUtil.getMessage(10104, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    mHandler.sendMessage(MessageUtil.getMessage(10104, 1))
                }

            })
        }
    }

    override fun shareVideo(playUrl: String, encryptKey: String?) {
        // the file name is derived from the url without its query part
        val url = if (playUrl.contains("?")) playUrl.substring(0, playUrl.indexOf('?')) else playUrl
        // Only the query is dropped, so the same video fetched with different query strings maps
        // to one cached name. For example, "clip.mp4?sign=a" and "clip.mp4?sign=b" both hash
        // "clip.mp4". The full playUrl, query included, is still what gets downloaded.
        val md5StrName = MD5Utils.str2md5(url)
        val fileSaveName = "$md5StrName.mp4"
        // ShareUtil receives the file name and a lambda that performs the download into
        // IPCCameraUtils.CACHE_PATH. The download is not started here but only when ShareUtil
        // invokes that lambda.
        ShareUtil.shareCameraMedia(
            mContext, fileSaveName, { cb ->
                if (cloudVideo != null) {
                    // Begin callbacks report 11008, and progress values go to
                    // ApiParamsFactory.sendResult with 11009. The final result uses 11010.
                    // Failures pass the SDK error code to ApiParamsFactory.sendResult with a 1.
                    cloudVideo?.startVideoMessageDownload(
                        playUrl, encryptKey, IPCCameraUtils.CACHE_PATH, fileSaveName, null,
                        object : OperationCallBack {
                            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                                L.i("CameraVideoActivity", "startVideoMessageDownload begin")
                                downloading = true
                                mHandler.sendMessage(MessageUtil.getMessage(11008, 0))
                            }

                            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                                L.i("CameraVideoActivity", "startVideoMessageDownload onFailure $errCode")
                                downloading = false
                                ApiParamsFactory.sendResult(errCode, 11008, 1, mHandler)
                            }
                        }, { sessionId, requestId, progress, camera -> ApiParamsFactory.sendResult(progress, 11009, 0, mHandler) },
                        object : OperationCallBack {
                            // cb.onSuc is called only on final success, so ShareUtil continues
                            // with the file only after it is fully written. A final failure never
                            // calls cb.
                            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                                L.i("CameraVideoActivity", "startVideoMessageDownload finish onSuccess")
                                downloading = false
                                mHandler.sendMessage(MessageUtil.getMessage(11010, 0))
                                cb.onSuc()
                            }

                            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                                L.i("CameraVideoActivity", "startVideoMessageDownload finish onFailure $errCode")
                                downloading = false
                                ApiParamsFactory.sendResult(errCode, 11010, 1, mHandler)
                            }
                        }
                    )
                }
            }, false, object :ICameraMediaCallback.ShareStatusCallback{
                // Sends the same code as the SDK's begin-success callback (11008).
                override fun onStartDownload() {
                    mHandler.sendMessage(MessageUtil.getMessage(11008, 0))
                }
            }

        )
    }

    /**
     * Builds the same "fileInfo" JSON as playMultiVideoUrl, then downloads the combined segments
     * into CACHE_PATH for sharing. A null list yields an empty array.
     */
    override fun shareMultiVideo(urlList: MutableList<CameraMessageFileBean>?, encryptKey: String?) {
        val fileInfoJsonObject = JSONObject()
        val fileInfoJsonArray = JSONArray()
        urlList?.let {
            for (bean in it) {
                val tempJsonObject = JSONObject()
                tempJsonObject.put("fileUrl", bean.getFileUrl())
                tempJsonObject.put("key", encryptKey)
                tempJsonObject.put("startTimestamp", bean.getStartTime())
                tempJsonObject.put("duration", bean.getDuration())
                fileInfoJsonArray.add(tempJsonObject)
            }
        }
        fileInfoJsonObject.put("fileInfo", fileInfoJsonArray)
        val fileInfoJsonStr = fileInfoJsonObject.toJSONString()
        L.i("CameraVideoActivity", "downloadMultiVideo fileInfoJsonStr $fileInfoJsonStr")
        // The name stem comes from the current millisecond count rather than a URL, so each call
        // gets a new stem. The video and its frame image share it: stem s gives "s.mp4" and
        // "s.jpg".
        val md5StrName = MD5Utils.str2md5(System.currentTimeMillis().toString() + "")
        val fileSaveName = "$md5StrName.mp4"
        val frameName = "$md5StrName.jpg"
        // Any exception thrown while starting the V2 download inside the lambda is caught and only
        // printed. In that case cb is not called and no handler message is sent.
        ShareUtil.shareCameraMedia(mContext, fileSaveName, { cb ->
            try {
                if (cloudVideo != null) {
                    // The frame image name is passed next to the video name, so the SDK writes
                    // both files into the same folder.
                    cloudVideo?.startVideoMessageDownloadV2(
                        fileInfoJsonStr,
                        IPCCameraUtils.CACHE_PATH,
                        fileSaveName,
                        frameName,
                        null,
                        object : OperationCallBack {
                            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                                L.i("CameraVideoActivity", "startVideoMessageDownloadV2 begin")
                                downloading = true
                                mHandler.sendMessage(MessageUtil.getMessage(11008, 0))
                            }

                            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                                L.i("CameraVideoActivity", "startVideoMessageDownloadV2 onFailure $errCode")
                                downloading = false
                                ApiParamsFactory.sendResult(errCode, 11008, 1, mHandler)
                            }
                        },
                        { sessionId, requestId, progress, camera -> ApiParamsFactory.sendResult(progress, 11009, 0, mHandler) }, object : OperationCallBack {
                            // Progress uses the share code 11009, as in shareVideo.
                            // Begin and final results use the share codes 11008 and 11010.
                            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                                L.i("CameraVideoActivity", "startVideoMessageDownloadV2 finish onSuccess")
                                downloading = false
                                mHandler.sendMessage(MessageUtil.getMessage(11010, 0))
                                // ShareUtil is told to proceed only here, after the merged file
                                // has finished.
                                cb.onSuc()
                            }

                            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                                L.i("CameraVideoActivity", "startVideoMessageDownloadV2 finish onFailure $errCode")
                                downloading = false
                                ApiParamsFactory.sendResult(errCode, 11010, 1, mHandler)
                            }
                        })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, false, object :ICameraMediaCallback.ShareStatusCallback{
            override fun onStartDownload() {
                mHandler.sendMessage(MessageUtil.getMessage(11008, 0))
            }
        })
    }

    /**
     * Same query-stripped MD5 naming as shareVideo, but the file goes to
     * IPCCameraUtils.DOWNLOAD_PATH. Results are reported with the download codes: 10106 for begin,
     * 10107 for progress and 10108 for the final result.
     */
    override fun downloadVideo(playUrl: String, encryptKey: String?) {
        // the file name is derived from the url without its query part
        val url = if (playUrl.contains("?")) playUrl.substring(0, playUrl.indexOf('?')) else playUrl
        val md5StrName = MD5Utils.str2md5(url)
        val mDownloadVideoName = "$md5StrName.mp4"
        // DownloadUtil receives the target name and folder together with a lambda that starts the
        // SDK download when invoked.
        DownloadUtil.downloadCameraMedia(mContext, mDownloadVideoName, IPCCameraUtils.DOWNLOAD_PATH, { cb ->
            try {
                if (cloudVideo != null) {
                    // Name and folder here must match the values given to DownloadUtil, because
                    // cb.onSuc tells DownloadUtil that this exact file is ready.
                    cloudVideo?.startVideoMessageDownload(playUrl, encryptKey, IPCCameraUtils.DOWNLOAD_PATH, mDownloadVideoName, null,
                        object : OperationCallBack {
                            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                                L.i("CameraVideoActivity", "startVideoMessageDownload begin")
                                downloading = true
                                mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
                            }

                            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                                L.i("CameraVideoActivity", "startVideoMessageDownload onFailure $errCode")
                                downloading = false
                                ApiParamsFactory.sendResult(errCode, 10106, 1, mHandler)
                            }
                        }
                        , { sessionId, requestId, progress, camera -> ApiParamsFactory.sendResult(progress, 10107, 0, mHandler) },
                        object : OperationCallBack {
                            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                                L.i("CameraVideoActivity", "startVideoMessageDownload finish onSuccess")
                                downloading = false
                                mHandler.sendMessage(MessageUtil.getMessage(10108, 0))
                                // Called only after the final success, so DownloadUtil continues
                                // only with a complete file.
                                cb.onSuc()
                            }

                            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                                L.i("CameraVideoActivity", "startVideoMessageDownload finish onFailure $errCode")
                                downloading = false
                                ApiParamsFactory.sendResult(errCode, 10108, 1, mHandler)
                            }
                        }
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, false, object :ICameraMediaCallback.ShareStatusCallback{
            // Mirrors the begin-success message (10106).
            override fun onStartDownload() {
                mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
            }

        })
    }

    /**
     * Downloads several segments merged into one file under DOWNLOAD_PATH, with a timestamp-hashed
     * stem for the .mp4 and .jpg names. Codes are 10106, 10107 and 10108.
     */
    override fun downloadMultiVideo(urlList: MutableList<CameraMessageFileBean>?, encryptKey: String?) {
        val fileInfoJsonObject = JSONObject()
        val fileInfoJsonArray = JSONArray()
        urlList?.let {
            for (bean in it) {
                val tempJsonObject = JSONObject()
                tempJsonObject.put("fileUrl", bean.getFileUrl())
                tempJsonObject.put("key", encryptKey)
                tempJsonObject.put("startTimestamp", bean.getStartTime())
                tempJsonObject.put("duration", bean.getDuration())
                fileInfoJsonArray.add(tempJsonObject)
            }
        }
        fileInfoJsonObject.put("fileInfo", fileInfoJsonArray)
        val fileInfoJsonStr = fileInfoJsonObject.toJSONString()
        L.i("CameraVideoActivity", "downloadMultiVideo fileInfoJsonStr $fileInfoJsonStr")
        // A fresh stem is made on every call, so repeated downloads of the same segments produce
        // separate files.
        val md5StrName = MD5Utils.str2md5(System.currentTimeMillis().toString() + "")
        val fileSaveName = "$md5StrName.mp4"
        val frameName = "$md5StrName.jpg"
        DownloadUtil.downloadCameraMedia(mContext, fileSaveName, IPCCameraUtils.DOWNLOAD_PATH, { cb ->
            try {
                if (cloudVideo != null) {
                    // The segment list is passed as the fileInfo JSON string. Folder, video name
                    // and frame name are separate arguments in the V2 call.
                    cloudVideo?.startVideoMessageDownloadV2(
                        fileInfoJsonStr,
                        IPCCameraUtils.DOWNLOAD_PATH,
                        fileSaveName,
                        frameName,
                        null,
                        object : OperationCallBack {
                            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                                L.i("CameraVideoActivity", "startVideoMessageDownloadV2 begin")
                                downloading = true
                                mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
                            }

                            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                                L.i("CameraVideoActivity", "startVideoMessageDownloadV2 onFailure $errCode")
                                downloading = false
                                ApiParamsFactory.sendResult(errCode, 10106, 1, mHandler)
                            }
                        },
                        { sessionId, requestId, progress, camera -> ApiParamsFactory.sendResult(progress, 10107, 0, mHandler) }, object : OperationCallBack {
                            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                                L.i("CameraVideoActivity", "startVideoMessageDownloadV2 finish onSuccess")
                                downloading = false
                                mHandler.sendMessage(MessageUtil.getMessage(10108, 0))
                                // Completion notifies DownloadUtil only on success; failures
                                // report 10108 with 1 and leave cb uncalled.
                                cb.onSuc()
                            }

                            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                                L.i("CameraVideoActivity", "startVideoMessageDownloadV2 finish onFailure $errCode")
                                downloading = false
                                ApiParamsFactory.sendResult(errCode, 10108, 1, mHandler)
                            }
                        })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, false, object :ICameraMediaCallback.ShareStatusCallback{
            override fun onStartDownload() {
                mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
            }

        })
    }

    /**
     * The result arrives asynchronously: 11012 with 0 carries the list (possibly null), and 11012
     * with 1 signals an error.
     */
    override fun getMsgEventFileList(deviceId: String, prefix: Long) {
        ThingIPCSdk.getMessage().createCameraMessage().getEventFileList(deviceId, prefix, object : IThingResultCallback<ArrayList<CameraMessageFileBean>> {
            override fun onSuccess(result: ArrayList<CameraMessageFileBean>?) {
                // Stored before sending, so the field and the message object are the same list
                // instance.
                cameraMessageFileBeanList = result
                mHandler.sendMessage(MessageUtil.getMessage(11012, 0 ,cameraMessageFileBeanList))
            }

            // Logs the error code and message; only the code 11012 with 1 reaches the handler,
            // without the error details.
            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e("CameraVideoActivity", "getMsgEventFileList onFailure code $errorCode errorMessage $errorMessage")
                mHandler.sendMessage(MessageUtil.getMessage(11012 , 1))
            }

        })

    }

    /**
     * Puts all download parameters into one JSON object instead of separate arguments. The output
     * folder, file names and segment list all travel inside it to
     * startVideoMessageDownloadWithJson.
     */
    override fun downloadMultiVideoWithJson(urlList: MutableList<CameraMessageFileBean>?, encryptKey: String?) {
        val fileInfoJsonObject = JSONObject()
        val fileInfoJsonArray = JSONArray()
        urlList?.let {
            for (bean in it) {
                val tempJsonObject = JSONObject()
                tempJsonObject.put("fileUrl", bean.getFileUrl())
                tempJsonObject.put("key", encryptKey)
                tempJsonObject.put("startTimestamp", bean.getStartTime())
                tempJsonObject.put("duration", bean.getDuration())
                fileInfoJsonArray.add(tempJsonObject)
            }
        }
        // All four output names share this stem. For stem s they are s.mp4, s.jpg, s_enhanced.mp4
        // and s_enhanced.jpg.
        val md5StrName = MD5Utils.str2md5(System.currentTimeMillis().toString() + "")
        val fileSaveName = "$md5StrName.mp4"
        val frameName = "$md5StrName.jpg"

        val folderPath = IPCCameraUtils.DOWNLOAD_PATH

        // These keys name where and under what names the SDK writes the video, its thumbnail, and
        // the two "_enhanced" variants.
        fileInfoJsonObject["folderPath"] = folderPath
        fileInfoJsonObject["mp4FileName"] = fileSaveName
        fileInfoJsonObject["thumbnailName"] = frameName
        fileInfoJsonObject["aiFrameFileName"] = "${md5StrName}_enhanced.mp4"
        fileInfoJsonObject["aiThumbnailFileName"] = "${md5StrName}_enhanced.jpg"
        // Added last, but the position does not matter for a JSON object; the array holds one
        // entry per bean, or none for a null list.
        fileInfoJsonObject["fileInfo"] = fileInfoJsonArray
        val fileInfoJsonStr = fileInfoJsonObject.toJSONString()
        L.i("CameraVideoActivity", "downloadMultiVideoWithJson extJsonStr $fileInfoJsonStr")


        // The folder given to DownloadUtil is the same folderPath written into the JSON, so both
        // refer to one output location.
        DownloadUtil.downloadCameraMedia(mContext, fileSaveName, folderPath, { cb ->
            try {
                if (cloudVideo != null) {
                    // Only the JSON string and callbacks are passed, so any output path or name
                    // change must be made in the JSON fields above.
                    cloudVideo?.startVideoMessageDownloadWithJson(
                        fileInfoJsonStr,
                        object : OperationCallBack {
                            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                                L.i("CameraVideoActivity", "downloadMultiVideoWithJson begin")
                                downloading = true
                                mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
                            }

                            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                                L.i("CameraVideoActivity", "downloadMultiVideoWithJson onFailure $errCode")
                                downloading = false
                                ApiParamsFactory.sendResult(errCode, 10106, 1, mHandler)
                            }
                        },
                        { sessionId, requestId, progress, camera -> ApiParamsFactory.sendResult(progress, 10107, 0, mHandler) },
                        object : OperationCallBack {
                            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                                L.i("CameraVideoActivity", "downloadMultiVideoWithJson finish onSuccess")
                                downloading = false
                                mHandler.sendMessage(MessageUtil.getMessage(10108, 0))
                                // DownloadUtil is released only after the SDK reports the final
                                // success.
                                cb.onSuc()
                            }

                            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                                L.i("CameraVideoActivity", "downloadMultiVideoWithJson finish onFailure $errCode")
                                downloading = false
                                ApiParamsFactory.sendResult(errCode, 10108, 1, mHandler)
                            }
                        })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, false, object :ICameraMediaCallback.ShareStatusCallback{
            override fun onStartDownload() {
                mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
            }

        })
    }

    /**
     * Single-URL form of the JSON download, using the query-stripped URL's MD5 as the stem. For
     * example, "clip.mp4?t=1" hashes "clip.mp4". The repeated download then targets the same file
     * names.
     */
    override fun downloadVideoWithJson(playUrl: String, encryptKey: String?) {
        // the file name is derived from the url without its query part
        val url = if (playUrl.contains("?")) playUrl.substring(0, playUrl.indexOf('?')) else playUrl
        val md5StrName = MD5Utils.str2md5(url)
        val fileSaveName = "$md5StrName.mp4"
        val frameName = "$md5StrName.jpg"

        val folderPath = IPCCameraUtils.DOWNLOAD_PATH

        val videoJsonObject = JSONObject()
        val videoJsonArray = JSONArray()
        // Only fileUrl and key are set for the single entry; unlike the list variants, no
        // startTimestamp or duration is added.
        val tempJsonObject: MutableMap<String, Any?> = JSONObject()
        tempJsonObject["fileUrl"] = playUrl
        // A null encryptKey is written as an empty string rather than null.
        tempJsonObject["key"] = encryptKey ?: ""
        videoJsonArray.add(tempJsonObject)

        // Same output keys and naming pattern as downloadMultiVideoWithJson, so both methods write
        // into DOWNLOAD_PATH with matching file layouts.
        videoJsonObject["folderPath"] = folderPath
        videoJsonObject["mp4FileName"] = fileSaveName
        videoJsonObject["thumbnailName"] = frameName
        videoJsonObject["aiFrameFileName"] = "${md5StrName}_enhanced.mp4"
        videoJsonObject["aiThumbnailFileName"] = "${md5StrName}_enhanced.jpg"
        videoJsonObject["fileInfo"] = videoJsonArray
        val extJsonStr = videoJsonObject.toJSONString()



        // fileSaveName and folderPath passed here match mp4FileName and folderPath in extJsonStr.
        DownloadUtil.downloadCameraMedia(
            mContext, fileSaveName, folderPath, { cb ->
                try {
                    if (cloudVideo != null) {
                        // Begin, progress and final results use 10106, 10107 and 10108, the same
                        // codes as the other download methods.
                        cloudVideo?.startVideoMessageDownloadWithJson(
                            extJsonStr,
                            object : OperationCallBack {
                                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                                    L.i("CameraVideoActivity", "startVideoMessageDownloadWithJson begin")
                                    downloading = true
                                    mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
                                }

                                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                                    L.i("CameraVideoActivity", "startVideoMessageDownloadWithJson onFailure $errCode")
                                    downloading = false
                                    ApiParamsFactory.sendResult(errCode, 10106, 1, mHandler)
                                }
                            },
                            { sessionId, requestId, progress, camera -> ApiParamsFactory.sendResult(progress, 10107, 0, mHandler) },
                            object : OperationCallBack {
                                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                                    L.i("CameraVideoActivity", "startVideoMessageDownloadWithJson finish onSuccess")
                                    downloading = false
                                    mHandler.sendMessage(MessageUtil.getMessage(10108, 0))
                                    // Only the final success releases DownloadUtil's continuation.
                                    cb.onSuc()
                                }

                                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                                    L.i("CameraVideoActivity", "startVideoMessageDownloadWithJson finish onFailure $errCode")
                                    downloading = false
                                    ApiParamsFactory.sendResult(errCode, 10108, 1, mHandler)
                                }
                            }
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, false, object :ICameraMediaCallback.ShareStatusCallback{
                override fun onStartDownload() {
                    mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
                }
            })
    }

    /**
     * Cancels the active cloud data download. downloading is cleared whether the cancel succeeds
     * or fails, and the reply uses 10109.
     */
    override fun cancelDownload() {
        if (cloudVideo != null) {
            cloudVideo?.cancelCloudDataDownload(object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    L.i("CameraVideoActivity", "cancelCloudDataDownload onSuccess")
                    downloading = false
                    mHandler.sendMessage(MessageUtil.getMessage(10109, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    L.i("CameraVideoActivity", "cancelCloudDataDownload onFailure")
                    downloading = false
                    ApiParamsFactory.sendResult(errCode, 10109, 1, mHandler)
                }
            })
        }
    }

    /**
     * Makes the same SDK cancel call as cancelDownload and also clears downloading on both
     * outcomes. It reports with 11011 instead, so the handler can tell which flow was cancelled.
     */
    override fun cancelShareVideo() {
        if (cloudVideo != null) {
            cloudVideo?.cancelCloudDataDownload(object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    L.i("CameraVideoActivity", "cancelShareVideo onSuccess")
                    downloading = false
                    mHandler.sendMessage(MessageUtil.getMessage(11011, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    L.i("CameraVideoActivity", "cancelShareVideo onFailure")
                    downloading = false
                    ApiParamsFactory.sendResult(errCode, 11011, 1, mHandler)
                }
            })
        }
    }

    /**
     * Returns the last state set by a callback; a request still in flight has not changed it yet.
     */
    override fun getPlayState(): CloudPlayState {
        return playState
    }

    /**
     * True only for STATE_PLAYING; PAUSED, COMPLETED, STOP, ERROR and IDLE all return false.
     */
    override fun isPlaying(): Boolean {
        return playState == CloudPlayState.STATE_PLAYING
    }

    /**
     * Reflects only callbacks received so far: false before a start is accepted and after any
     * final, failure or cancel callback.
     */
    override fun isDownloading(): Boolean {
        return downloading
    }

    /**
     * True only after a successful unmute (mute 0) and until a successful mute (mute 1).
     */
    override fun isVoicePlaying(): Boolean {
        return playVoiceState
    }

    /**
     * Returns the speed last confirmed by setPlayCloudDataSpeed, not the speed last requested.
     */
    override fun getPlaySpeed(): Int {
        return lastMultipleSpeed
    }

    /**
     * Returns the shared cloudVideo instance, which may be null.
     */
    override fun obtainCloudVideo(): IThingCloudVideo? {
        return cloudVideo
    }

    /**
     * The states held in playState. STATE_IDLE is only the initial value, because no callback sets
     * it back.
     */
    enum class CloudPlayState {
        STATE_PLAYING,
        STATE_PAUSED,
        STATE_STOP,
        STATE_ERROR,
        STATE_COMPLETED,
        STATE_IDLE
    }


}
