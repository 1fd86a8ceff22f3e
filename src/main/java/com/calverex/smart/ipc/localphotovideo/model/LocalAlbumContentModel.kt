/*
 * Loads, previews, plays and deletes the media files of one device-side album, keeping local
 * copies of originals, thumbnails and video covers under three per-device directories. Preview
 * loading chains RxJava Observables: each tries a local file through Glide, falls back to a
 * thumbnail, downloads the original over P2P, then shows it. Progress is reported to a
 * LoadOriginImgCallback, which turns events into resultSuccess/resultError codes for the base
 * model. Playback control methods share one pattern: check the P2P state on an io thread, call the
 * camera, and post the outcome to the caller through mHandler.
 */
package com.calverex.smart.ipc.localphotovideo.model

import android.annotation.SuppressLint
import android.content.Context
import android.media.ThumbnailUtils
import android.text.TextUtils
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.ThingCameraEngine
import com.calverex.smart.camera.camerasdk.thingplayer.callback.FileDownLoadProgressCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.FileDownloadFinishCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.BitmapUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MediaScannerUtils
import com.calverex.smart.ipc.localphotovideo.bean.DownloadAlbumFiledBean2
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import com.calverex.smart.ipc.localphotovideo.utils.LoadOriginImgCallback
import com.calverex.smart.base.utils.ThingFileUtils as FileUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class LocalAlbumContentModel(
    ctx: Context,
    handler: SafeHandler,
    devId: String,
    albumName: String
) : AbsLocalAlbumModel(ctx, handler, devId, albumName), ILocalAlbumContentModel {
    /**
     * Helper that does image checks and Glide loading; the init block registers this model as its
     * callback.
     */
    private val mTools = DeviceLocalAlbumTools()

    /**
     * Directory prefix for thumbnails; full paths are built by plain string concatenation with a
     * file name, and no separator is added here.
     */
    private val thumbnailPath: String = IPCCameraUtils.drivingRecorderThumbnailPath(devId)

    /**
     * Directory prefix where originals downloaded from the device are stored and looked up.
     */
    private val originPath: String = IPCCameraUtils.drivingRecorderOriginPath(devId)

    /**
     * Directory prefix for video cover images generated from downloaded MP4 files.
     */
    private val coverPath: String = IPCCameraUtils.drivingRecorderVideoCoverPath(devId)

    companion object {
        const val TAG = "LocalAlbumContentModel"

        const val MIME_TYPE_IMAGE = "image/jpeg"
        const val MIME_TYPE_VIDEO = "video/mp4"
    }

    init {
        // Runs at construction, so the helper can call back into this model before any load
        // starts.
        mTools.setCallback(this)
    }

    /**
     * Makes sure a usable thumbnail exists for the bean, generating it from the local original
     * when it is absent or unreadable.
     */
    private fun checkThumbnail(bean: MediaContentBean) {
        val path = thumbnailPath + bean.thumbnailName
        val isFileExist = FileUtils.isFileExists(path)
        val isImgAvailable = DeviceLocalAlbumTools.checkImgAvailable(path)
        // The condition reduces to "file exists and is a readable image"; only then is there
        // nothing to do.
        if (isFileExist && (!isFileExist || isImgAvailable)) {
            return
        }
        // Videos get their thumbnail from the MP4 engine; the Glide path below only applies to
        // photos.
        if (bean.isVideo) {
            ThingCameraEngine.getInstance().genMp4Thumbnail(originPath + bean.filename, thumbnailPath + bean.thumbnailName)
            return
        }

        // Decodes the original through Glide; a null bitmap means it could not be loaded, and
        // nothing is written.
        DeviceLocalAlbumTools.getBitmapViaGlide(originPath + bean.filename) {
            it?.let { bitmap ->
                var mWid = bitmap.width
                var mHei = bitmap.height
                // Scales so the longer side becomes 480 with integer division: 1920x1080 gives
                // 480x270, 1080x1920 gives 270x480, and a square 1000x1000 takes the else branch
                // and gives 480x480.
                if (bitmap.width > bitmap.height) {
                    mHei = bitmap.height * 480 / bitmap.width
                    mWid = 480
                } else {
                    mWid = bitmap.width * 480 / bitmap.height;
                    mHei = 480;
                }
                BitmapUtils.savePhotoToSDCard(
                    ThumbnailUtils.extractThumbnail(bitmap, mWid, mHei),
                    thumbnailPath,
                    bean.filename
                )
            }

        }
    }

    /**
     * Generates a cover image for a video when the cover is missing or unreadable; photos never
     * get one.
     */
    private fun checkVideoCover(bean: MediaContentBean) {
        val path = coverPath + bean.thumbnailName
        val isFileExist = FileUtils.isFileExists(path)
        val isImgAvailable = DeviceLocalAlbumTools.checkImgAvailable(path)
        // True when the cover file is absent or exists but fails the image check.
        if ((!isFileExist || (isFileExist && !isImgAvailable))) {
            if (bean.isVideo) {
                ThingCameraEngine.getInstance().genMp4Thumbnail(originPath + bean.filename, coverPath + bean.thumbnailName)
            }
        }
    }

    /**
     * Called after the device confirms deletion, removing the local original, thumbnail and cover
     * that belong to the item.
     */
    private fun deleteFilesSuc(item: LocalAlbumBean) {
        DeviceLocalAlbumTools.deleteLocalFile(originPath + item.filename)
        DeviceLocalAlbumTools.deleteLocalFile(thumbnailPath + item.thumbnailName)
        DeviceLocalAlbumTools.deleteLocalFile(coverPath + item.thumbnailName)
    }

    /**
     * Wraps a single-file P2P download in an Observable that emits true once on success, or errors
     * on P2P loss or a failed download.
     */
    private fun downloadImgFromDevice(
        albumName: String, originName: String,
        callback: LoadOriginImgCallback?
    ): Observable<Boolean> {
        return Observable.create<Boolean> {
            // The device API takes a JSON list of names, so the single file is wrapped in a
            // one-element list.
            val filesList: ArrayList<String> = arrayListOf()
            filesList.add(originName)
            val filesFiledList = DownloadAlbumFiledBean2(filesList)
            val filesJson = JSON.toJSONString(filesFiledList)

            // If P2P is not connected, the download is never started and the emitter errors with
            // the P2P state.
            checkP2PState { isConnectedP2P: Boolean, p2pState: Int ->
                if (!isConnectedP2P) {
                    callback?.onDownloadFailed(p2pState.toString())
                    it.onError(Throwable("download failed: $p2pState"))
                    return@checkP2PState
                }
                callback?.onDownloadStart()
                // Downloads into originPath, so a successful download is later found by loadPhoto
                // and loadVideo at originPath plus the file name.
                mThingSmartCamera.startDownloadAlbumFile(
                    albumName, originPath, filesJson, false,
                    object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                            L.i(TAG, "startDownloadAlbumFile suc")
                        }

                        // A failure to start the request errors the stream unless the subscriber
                        // has already gone.
                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            if (!it.isDisposed) {
                                callback?.onDownloadFailed(errCode.toString())
                                it.onError(Throwable("download failed: $errCode"))
                            }
                        }
                    },
                    null,
                    object : FileDownLoadProgressCallBack {
                        override fun onProgress(
                            sessionId: Int,
                            requestId: Int,
                            pos: Int,
                            filename: String?,
                            user: Any?
                        ) {
                            callback?.onLoading(pos)
                        }
                    },
                    object : FileDownloadFinishCallBack {
                        // May fire for files other than the requested one, so the file name
                        // decides how the event is handled.
                        override fun onFinished(
                            sessionId: Int,
                            requestId: Int,
                            filename: String?,
                            index: Int,
                            errCode: Int,
                            user: Any?
                        ) {
                            // Only the requested file ends the stream: errCode 0 emits true and
                            // completes, any other code errors.
                            if (originName == filename) {
                                //目标文件下载完毕
                                if (errCode == 0) {
                                    callback?.onDownloadSuc()
                                    //下载成功
                                    it.onNext(true)
                                    it.onComplete()
                                } else if (!it.isDisposed) {
                                    callback?.onDownloadFailed(errCode.toString())
                                    //下载失败
                                    it.onError(Throwable("download failed: $errCode"))
                                }
                            } else {
                                // For other file names, index -1 with a non-zero code is treated
                                // as a failure of the whole request.
                                if (index == -1 && errCode != 0) {
                                    if (!it.isDisposed) {
                                        callback?.onDownloadFailed(errCode.toString())
                                        //下载失败
                                        it.onError(Throwable("download failed: $errCode"))
                                    }
                                }
                            }

                        }
                    })
            }
        }
    }

    /**
     * Stops the live preview on an io thread; the result goes to the caller through mHandler, not
     * through the Observable.
     */
    override fun stopPreview(callBack: OperationDelegateCallBack) {
        // The Observable only moves the work off the caller's thread; it emits no item and always
        // completes after either callback.
        Observable.create<Boolean> {
            L.d(TAG, "stopPreview  thread ${Thread.currentThread().name}")
            getP2PCamera().stopPreview(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    mHandler?.post { callBack.onSuccess(sessionId, requestId, data) }
                    it.onComplete()
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    mHandler?.post { callBack.onFailure(sessionId, requestId, errCode) }
                    it.onComplete()
                }
            })
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Exposes the inherited camera instance used by all playback calls.
     */
    override fun getP2PCamera(): IThingSmartCameraP2P<Any> {
        return this.mThingSmartCamera
    }

    /**
     * Starts playback of one album file; callBack reports the start result and finishCallBack
     * reports when playback ends.
     */
    override fun startPlayAlbumFile(
        bean: MediaContentBean,
        callBack: OperationDelegateCallBack,
        finishCallBack: OperationDelegateCallBack
    ) {
        // Both inner callbacks complete the emitter; later onComplete calls after the first are
        // ignored by RxJava.
        Observable.create<Boolean> {
            checkP2PState { isConnectedP2P: Boolean, p2pState: Int ->
                if (!isConnectedP2P) {
                    // Without P2P, the caller gets onFailure with session and request 0 and the
                    // P2P state as the error code.
                    mHandler?.post { callBack.onFailure(0, 0, p2pState) }
                    it.onComplete()
                    return@checkP2PState
                }
                L.d(TAG, "startPlayAlbumFile  thread ${Thread.currentThread().name}")
                // Playback begins at bean.startTime for the album name this model was created
                // with.
                getP2PCamera().startPlayAlbumFile(
                    bean.startTime, albumName, bean.filename, false,
                    object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                            resultSuccess(122, null)
                            mHandler?.post { callBack.onSuccess(sessionId, requestId, data) }
                            it.onComplete()
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            resultError(123, errCode.toString(), errCode.toString())
                            mHandler?.post { callBack.onFailure(sessionId, requestId, errCode) }
                            it.onComplete()
                        }
                    },
                    object : OperationDelegateCallBack {
                        // Reported when playback of the file finishes, through finishCallBack
                        // rather than callBack.
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                            resultSuccess(124, null)
                            mHandler?.post { finishCallBack.onSuccess(sessionId, requestId, data) }
                            it.onComplete()
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            resultError(125, errCode.toString(), errCode.toString())
                            mHandler?.post { finishCallBack.onFailure(sessionId, requestId, errCode) }
                            it.onComplete()
                        }
                    })
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Same pattern as startPlayAlbumFile: P2P check, camera call, result posted through mHandler.
     */
    override fun stopPlayAlbumFile(
        callBack: OperationDelegateCallBack
    ) {
        Observable.create<Boolean> {
            checkP2PState { isConnectedP2P: Boolean, p2pState: Int ->
                if (!isConnectedP2P) {
                    mHandler?.post { callBack.onFailure(0, 0, p2pState) }
                    it.onComplete()
                    return@checkP2PState
                }
                L.d(TAG, "stopPlayAlbumFile  thread ${Thread.currentThread().name}")
                getP2PCamera().stopPlayAlbumFile(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        mHandler?.post { callBack.onSuccess(sessionId, requestId, data) }
                        it.onComplete()
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        mHandler?.post { callBack.onFailure(sessionId, requestId, errCode) }
                        it.onComplete()
                    }
                })
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe()

    }

    /**
     * Resumes paused playback using the same P2P-check-then-post pattern.
     */
    override fun resumePlayAlbumFile(callBack: OperationDelegateCallBack) {
        Observable.create<Boolean> {
            checkP2PState { isConnectedP2P: Boolean, p2pState: Int ->
                if (!isConnectedP2P) {
                    mHandler?.post { callBack.onFailure(0, 0, p2pState) }
                    it.onComplete()
                    return@checkP2PState
                }
                L.d(TAG, "resumePlayAlbumFile  thread ${Thread.currentThread().name}")
                getP2PCamera().resumePlayAlbumFile(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        mHandler?.post { callBack.onSuccess(sessionId, requestId, data) }
                        it.onComplete()
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        mHandler?.post { callBack.onFailure(sessionId, requestId, errCode) }
                        it.onComplete()
                    }
                })
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe()

    }

    /**
     * Pauses playback using the same P2P-check-then-post pattern.
     */
    override fun pausePlayAlbumFile(callBack: OperationDelegateCallBack) {
        Observable.create<Boolean> {
            checkP2PState { isConnectedP2P: Boolean, p2pState: Int ->
                if (!isConnectedP2P) {
                    mHandler?.post { callBack.onFailure(0, 0, p2pState) }
                    it.onComplete()
                    return@checkP2PState
                }
                L.d(TAG, "pausePlayAlbumFile  thread ${Thread.currentThread().name}")
                getP2PCamera().pausePlayAlbumFile(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        mHandler?.post { callBack.onSuccess(sessionId, requestId, data) }
                        it.onComplete()
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        mHandler?.post { callBack.onFailure(sessionId, requestId, errCode) }
                        it.onComplete()
                    }
                })
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe()

    }

    /**
     * Returns whether a usable local copy of the video exists, deleting a copy that fails the
     * video check.
     */
    override fun checkVideoAvailable(bean: MediaContentBean?): Boolean {
        bean ?: return false
        val file = File(originPath + bean.filename)
        var isVideoExist = file.exists()
        // If the corrupt file cannot be deleted, isVideoExist stays true and the method still
        // returns true.
        if (isVideoExist && !DeviceLocalAlbumTools.checkVideoAvailable(originPath + bean.filename)) {
            if (file.delete()) {
                L.i(TAG, "video file abnormal, delete and download")
                isVideoExist = false
            }
        }
        return isVideoExist
    }

    /**
     * The Disposable returned by subscribe is not kept, which this lint suppression allows.
     */
    @SuppressLint("CheckResult")
    override fun loadOriginImg(
        albumName: String,
        ig: ImageView?,
        bean: MediaContentBean
    ) {
        L.d(TAG, "loadOriginImg: ${bean.filename}")
        // Maps each loading event to a result code for the base model; a failed original display
        // is still sent through resultSuccess, just with a different code.
        val loadImgCall = object : LoadOriginImgCallback {
            override fun onOriginShow(isSuc: Boolean) {
                L.i(TAG, "loadOriginImg onOriginShow $isSuc")
                if (isSuc) {
                    resultSuccess(105, null)
                } else {
                    resultSuccess(106, null)
                }
            }

            override fun onDownloadStart() {
                L.i(TAG, "loadOriginImg onStart")
                resultSuccess(103, null)
            }

            override fun onLoading(percent: Int) {
                L.i(TAG, "loadOriginImg onLoading $percent")
                resultSuccess(100, percent)
            }

            override fun onThumbnailShow(isSuc: Boolean) {
                L.i(TAG, "loadOriginImg onThumbnailShow $isSuc")
                resultSuccess(104, isSuc)
            }

            override fun onDownloadFailed(errMsg: String) {
                L.i(TAG, "loadOriginImg onFailed $errMsg")
                resultError(102, null, errMsg)
            }

            override fun onDownloadSuc() {
                L.i(TAG, "loadOriginImg onDownloadSuc")
                resultSuccess(101, null)
            }
        }

        // Videos and photos build different Observables, but both end by showing an image in ig.
        val observable = if (bean.isVideo) {
            loadVideo(albumName, ig, bean, loadImgCall)
        } else {
            loadPhoto(albumName, ig, bean, loadImgCall)
        }
        // The empty onNext and onError handlers mean download errors end the stream silently here;
        // failures reach the UI only through onDownloadFailed.
        observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

            }, {

            }, {
                L.i(TAG, "loadOriginImg complete")
            })
    }

    /**
     * 加载视频预览
     */
    private fun loadVideo(
        albumName: String, ig: ImageView?,
        bean: MediaContentBean, loadImgCall: LoadOriginImgCallback
    ): Observable<Boolean> {
        // Local path of the video original, checked and deleted if corrupt before deciding whether
        // to download.
        var videoPath = originPath + bean.filename
        val videoFile = File(videoPath)
        var isVideoExist = videoFile.exists()
        // A corrupt local video is deleted so that the branch below downloads it again.
        if (isVideoExist && !DeviceLocalAlbumTools.checkVideoAvailable(videoPath)) {
            //删除异常文件然后重新下载
            if (videoFile.delete()) {
                L.i(TAG, "video file abnormal, delete and download")
                isVideoExist = false
            }
        }
        val loadThumbnail: Observable<Boolean>

        if (!isVideoExist) {
            // Shows the thumbnail on the main thread, then switches to io and downloads the video;
            // the thumbnail result is reported but does not stop the download.
            loadThumbnail = DeviceLocalAlbumTools.loadImgViaGlide(
                ig,
                thumbnailPath + bean.thumbnailName
            )
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap {
                    loadImgCall.onThumbnailShow(it)
                    //需要从设备下载原文件
                    downloadImgFromDevice(albumName, bean.filename, loadImgCall)
                }
        } else {
            //已经下载本地存在
            loadThumbnail = Observable.just(true)
        }
        //视频大图预览需要展示用来播放的小视频大小的图片
        return loadThumbnail
            .doOnNext {
                //视频文件就绪后检查视频封面
                checkVideoCover(bean)
                // Tells the system media store about the video once it is local, so it appears in
                // the gallery.
                MediaScannerUtils(AppUtils.getContext())
                    .notifyAlbum(
                        videoPath, MIME_TYPE_VIDEO
                    )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // Shows the cover image generated just before, which stands in for the video in
                // the large preview.
                DeviceLocalAlbumTools.loadImgViaGlide(ig, coverPath + bean.thumbnailName)
            }
            .doOnNext {
                // Reports the cover result as the original display, then makes sure a thumbnail
                // exists.
                loadImgCall.onOriginShow(it)
                checkThumbnail(bean)
            }
    }

    /**
     * 加载正式的预览画面
     */
    private fun loadPhoto(
        albumName: String,
        ig: ImageView?,
        bean: MediaContentBean,
        loadImgCall: LoadOriginImgCallback
    ): Observable<Boolean> {
        // The photo thumbnail is looked up under the original file name here, not under
        // thumbnailName.
        val filename = bean.filename
        val filepath = originPath + filename

        // A local original that exists but fails the image check is deleted so it is downloaded
        // again.
        if (FileUtils.isFileExists(filepath) && !DeviceLocalAlbumTools.checkImgAvailable(filepath)) {
            L.e("LocalAlbumModel", "exist but err, delete and download: $filepath")
            val file = File(filepath)
            //删除异常文件然后重新下载
            if (file.exists()) {
                file.delete()
            }
        }
        // First attempt: show the local original directly on the main thread.
        return DeviceLocalAlbumTools.loadImgViaGlide(ig, originPath + filename)
            .subscribeOn(AndroidSchedulers.mainThread())
            .filter {
                //本地原图展示成功则不再继续加载
                if (it) {
                    loadImgCall.onOriginShow(true)
                }
                // The filter passes only failures, so a shown local original ends the chain with
                // no item and no download.
                !it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // Falls back to the thumbnail while the original is fetched.
                DeviceLocalAlbumTools.loadImgViaGlide(ig, thumbnailPath + filename)
            }
            .observeOn(Schedulers.io())
            .flatMap {
                // Runs on io; downloads the original whether or not the thumbnail showed.
                loadImgCall.onThumbnailShow(it)
                //需要从设备下载原文件
                downloadImgFromDevice(albumName, filename, loadImgCall)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // After a successful download, loads the freshly saved original into the view.
                DeviceLocalAlbumTools.loadImgViaGlide(ig, originPath + filename)
            }
            .doOnNext {
                // Registers the downloaded photo with the media store before reporting that the
                // original is shown.
                MediaScannerUtils(AppUtils.getContext())
                    .notifyAlbum(originPath + filename, MIME_TYPE_IMAGE)
                loadImgCall.onOriginShow(it)
            }
            .observeOn(Schedulers.io())
            .doOnComplete {
                // Runs on io after any completion, including when the local original showed at
                // once and no item passed the filter.
                checkThumbnail(bean)
            }

    }

    /**
     * Asks the device to delete the file; local copies are removed only in the success callback of
     * deleteAlbumFiles.
     */
    override fun deleteFile(mediaBean: LocalAlbumBean) {
        val files: ArrayList<String> = arrayListOf()
        files.add(mediaBean.filename)
        deleteAlbumFiles(files) {
            deleteFilesSuc(mediaBean)
        }
    }

    /**
     * 停止下载文件
     */
    override fun cancelDownload() {
        // Cancels the current album download with no callback for its result.
        mThingSmartCamera.cancelDownloadAlbumFile(null)
    }

    /**
     * Reports code 116 with the message when there is one; a null or empty message produces no
     * result.
     */
    override fun onError(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            resultSuccess(116, msg)
        }
    }

    override fun onDestroy() {
    }
}
