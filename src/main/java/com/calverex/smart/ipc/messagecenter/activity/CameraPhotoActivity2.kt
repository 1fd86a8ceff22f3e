/*
 * Shows one picture from a camera message and lets the user zoom, share or download it.
 * initZoomableImageView turns the intent extras into mOriginUrl, mImageUrl and mImageKey. It then
 * loads the picture through a Glide-based loader whose postprocessor applies custom resources and
 * the flip mode. When smart image quality is on, a copy is enhanced by the AI model on the shared
 * single-thread executor and swapped into the view. Share and download name files by MD5 of the
 * query-less URL plus flipTypeStr. Presenter callbacks and orientation decide whether the cloud
 * button shows; onCreate must set mDevId before anything reads it.
 */
package com.calverex.smart.ipc.messagecenter.activity

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.android.common.utils.HexUtil
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.album.extend.visible
import com.calverex.smart.camera.utils.BitmapUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MD5Utils
import com.calverex.smart.camera.utils.SmartImageQualityRecordHelper
import com.calverex.smart.ipc.camera.ttt.cameramanager.AIFrameFeatureCacheModel
import com.calverex.smart.ipc.camera.ttt.cameramanager.CameraAdvancedAbilityUtils
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityScene
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityTTTStore
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityPicMessageNewBinding
import com.calverex.smart.ipc.messagecenter.CameraPostprocessor
import com.calverex.smart.ipc.messagecenter.FlipUtils
import com.calverex.smart.ipc.messagecenter.GlideBitmapLoadUtils
import com.calverex.smart.ipc.messagecenter.helper.ScreenChangeHelper
import com.calverex.smart.ipc.messagecenter.presenter.CameraPhotoPresenter
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil
import com.calverex.smart.ipc.messagecenter.utils.ThingConfigUtils
import com.calverex.smart.ipc.messagecenter.view.ICameraPhotoView
import com.calverex.smart.ipc.panel.api.dialog.IDialog
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum
import java.io.File
import java.util.concurrent.Executors

/**
 * 图片消息详情
 */
class CameraPhotoActivity2 : BaseCameraMediaActivity2(), ICameraPhotoView {

    /**
     * Created in onCreate and fed the configuration, pause and resume events; its isPortrait
     * result is one of the gates for the cloud button.
     */
    private var screenChangeHelper: ScreenChangeHelper? = null

    /**
     * Set true by the first cloudServiceStatus callback and never reset, so the cloud button stays
     * hidden until that result arrives even in portrait.
     */
    private var requestCloudServiceStatusSuccess = false

    /**
     * Holds the same binding object as messageVideoBinding; it is used for the bird agent layout.
     */
    private lateinit var photoBinding: CameraActivityPicMessageNewBinding

    /**
     * URL handed to the loader: a file URI for the file scheme, otherwise the URL with any "@" key
     * removed; stays null if no URI was found.
     */
    private var mImageUrl: String? = null

    /**
     * Raw path or URL before any URI wrapping, used for file names and enhancement; while empty,
     * share and download only log and return.
     */
    var mOriginUrl: String = ""

    /**
     * UTF-8 bytes of the text after "@" in the media URL, passed to the loader together with
     * mImageUrl; null for file and plain URLs.
     */
    private var mImageKey: ByteArray? = null

    /**
     * Carries the custom resources and flip mode set in initZoomableImageView into every display,
     * share and plain-download load; fetchBitmapSync passes null instead, so downloadWithEnhanced
     * flips by hand.
     */
    private var postprocessor = CameraPostprocessor()

    private var mPresenter: CameraPhotoPresenter? = null

    /**
     * Assigned in initZoomableImageView before any view in it is touched.
     */
    lateinit var messageVideoBinding: CameraActivityPicMessageNewBinding


    /**
     * Created in onCreate only when shouldUseEnhancedRecord allows it; while null,
     * isSmartImageQualityOn and isExportEnabled return false and enhanceAndShowImage returns at
     * once.
     */
    var siqStore: SmartImageQualityTTTStore? = null

    /**
     * 当前正在增强的图片URL，用于防止异步回调中处理过期的请求
     */
    @Volatile
    private var currentEnhancingUrl: String? = null

    /**
     * The executor lives in the companion, so one thread is shared by every instance of this
     * activity and all enhancement and enhanced-download tasks run one after another.
     */
    companion object {
        const val TAG = "CameraPhotoActivity"

        /**
         * 单线程池，确保后台任务串行执行
         */
        private val sEnhanceExecutor = Executors.newSingleThreadExecutor()
    }

    /**
     * Each showLoadingDialog creates a new dialog and overwrites this field, so hideLoadingDialog
     * dismisses only the newest one.
     */
    private var loadingDialog: IDialog? = null

    /**
     * Stays empty when the flip is CLOSE; it is appended to the URL before hashing, so flipped and
     * unflipped saves of one picture get different file names.
     */
    private var flipTypeStr: String = ""

    /**
     * Set from the birdName extra, then replaced by the birdName key of the extend JSON if that
     * key is present.
     */
    private var birdName: String? = ""

    /**
     * Left empty, so calls to it from the base class do nothing in this activity.
     */
    override fun checkDevId() {
    }

    /**
     * Apply device flip type to bitmap using Matrix transform
     */
    fun applyFlipToBitmap(src: Bitmap, flipMode: CameraFlipMode): Bitmap {
        // CLOSE returns the same instance; callers compare the result with !== to decide what to
        // recycle.
        if (flipMode == CameraFlipMode.CLOSE) return src
        val matrix = Matrix()
        when (flipMode) {
            // A scale of -1 about the centre mirrors pixels: for a width of 100 the pivot is 50,
            // so x=10 maps to x=90.
            CameraFlipMode.HORIZONTAL -> matrix.setScale(-1f, 1f, src.width / 2f, src.height / 2f)
            CameraFlipMode.VERTICAL -> matrix.setScale(1f, -1f, src.width / 2f, src.height / 2f)
            // Rotation is about the centre, and createBitmap sizes the output to the rotated
            // bounds, so 90 and 270 swap the sides (640x480 becomes 480x640).
            CameraFlipMode.ROTATE90 -> matrix.setRotate(90f, src.width / 2f, src.height / 2f)
            CameraFlipMode.ROTATE180 -> matrix.setRotate(180f, src.width / 2f, src.height / 2f)
            CameraFlipMode.ROTATE270 -> matrix.setRotate(270f, src.width / 2f, src.height / 2f)
            else -> return src
        }
        // If creating the bitmap throws, the unflipped source is returned, so callers still save
        // an image.
        return try {
            Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true) ?: src
        } catch (e: Exception) {
            L.e(TAG, "applyFlipToBitmap error: ${e.message}")
            src
        }
    }

    /**
     * Download original image to disk
     */
    private fun downloadOriginal(name: String) {
        // The lambda shows the loading dialog, saves the postprocessed bitmap to DOWNLOAD_PATH
        // under name and calls onSuc only after that save.
        DownloadUtil.downloadCameraMedia(this@CameraPhotoActivity2, name, IPCCameraUtils.DOWNLOAD_PATH, { cacheCallback ->
            showLoadingDialog()
            val url = mImageUrl
            // With no URL the dialog is hidden and onSuc is never called.
            if (TextUtils.isEmpty(url)) {
                hideLoadingDialog()
                return@downloadCameraMedia
            }
            // loadBitmapForMedia runs the postprocessor, so the saved file already carries the
            // flip and custom resources.
            loadBitmapForMedia(url!!, name, IPCCameraUtils.DOWNLOAD_PATH) {
                cacheCallback.onSuc()
            }
        }, true, null)
    }

    /**
     * Download the image, enhance it with the AI model when available,
     * apply the displayed flip and save it to disk.
     */
    private fun downloadWithEnhanced(name: String, deviceSrOnly: Boolean = false) {
        // Target folder for both the base save and the final file.
        val path = IPCCameraUtils.DOWNLOAD_PATH
        DownloadUtil.downloadCameraMedia(this@CameraPhotoActivity2, name, path, { cacheCallback ->
            showLoadingDialog()
            // Fetching and the AI model both block, so they run on the shared executor; dialog and
            // callback work goes back through runOnUiThread.
            sEnhanceExecutor.execute {
                try {
                    // Uses siqStore when it exists; otherwise a fresh message-scene store is made
                    // only for deviceSrOnly, and a null store leads straight to the flip-only
                    // path.
                    val store = siqStore ?: if (deviceSrOnly) {
                        SmartImageQualityTTTStore(mDevId, SmartImageQualityScene.IN_MESSAGE)
                    } else null
                    // fetchBitmapSync prefers mImageUrl over this argument and applies no
                    // postprocessor, so the bitmap is unflipped here.
                    val srcSource = mOriginUrl
                    val originalBitmap = fetchBitmapSync(srcSource)
                    // A failed fetch hides the dialog without calling onSuc.
                    if (originalBitmap == null) {
                        runOnUiThread { hideLoadingDialog() }
                        return@execute
                    }

                    // The flip the picture is shown with
                    val flipType = postprocessor.mirror
                    // Built from the same path and name given to savePhotoToSDCard, so the model
                    // reads and rewrites that file.
                    val localPath = "$path/$name"

                    var enhanced = false
                    if (store != null) {
                        var ai = store.getAIFrameFeatureCache()
                        // In device SR mode a missing cached model is replaced by a default one so
                        // enhancement can still run.
                        if (ai == null && deviceSrOnly) {
                            ai = AIFrameFeatureCacheModel()
                        }
                        if (ai != null) {
                            // Forces device super-resolution on in the model for this run.
                            if (deviceSrOnly) { ai.isDeviceSrEnabled = true }
                            // save base bitmap → AI enhances the saved file → flip
                            BitmapUtils.savePhotoToSDCard(originalBitmap, path, name)
                            val ret = store.handleImageWithAIModel(localPath, ai)
                            L.i(TAG, "downloadWithEnhanced handleImageWithAIModel result=$ret, path=$localPath")
                            // Only a non-negative result counts as success; a negative one leaves
                            // enhanced false, and the fallback overwrites the file.
                            if (ret >= 0) {
                                val aiBitmap = BitmapFactory.decodeFile(localPath)
                                if (aiBitmap != null) {
                                    val flipped = applyFlipToBitmap(aiBitmap, flipType)
                                    BitmapUtils.savePhotoToSDCard(flipped, path, name)
                                    // The flipped bitmap is recycled only when it is a new
                                    // instance, since applyFlipToBitmap may return its input.
                                    if (flipped !== aiBitmap) flipped.recycle()
                                    aiBitmap.recycle()
                                    enhanced = true
                                }
                            }
                        }
                    }
                    // Covers a missing store or model, a negative model result and an enhanced
                    // file that fails to decode.
                    if (!enhanced) {
                        // fallthrough: no AI, just flip and save
                        val flipped = applyFlipToBitmap(originalBitmap, flipType)
                        BitmapUtils.savePhotoToSDCard(flipped, path, name)
                        if (flipped !== originalBitmap) flipped.recycle()
                    }
                    // Recycled only after both branches, because the fallback still reads it.
                    originalBitmap.recycle()

                    // onSuc is reached only when every step above completed without throwing.
                    runOnUiThread {
                        hideLoadingDialog()
                        cacheCallback.onSuc()
                    }
                } catch (e: Exception) {
                    // Any exception hides the dialog without calling onSuc.
                    L.e(TAG, "downloadWithEnhanced error: ${e.message}")
                    runOnUiThread { hideLoadingDialog() }
                }
            }
        }, true, null)
    }

    private fun enhanceAndShowImage(imageUrl: String) {
        L.i(TAG, "enhanceAndShowImage url=$imageUrl")
        // Set before the store check and before queueing, so a newer call makes any older task for
        // another URL drop out at its checks.
        currentEnhancingUrl = imageUrl
        val store = siqStore ?: return
        sEnhanceExecutor.execute {
            try {
                val aiFrameFeatureCacheModel = store.getAIFrameFeatureCache()
                if (aiFrameFeatureCacheModel != null) {
                    // The name is derived from the MD5 of the URL, so each URL maps to one cache
                    // file that a later run overwrites.
                    val tempFileName = "siq_${MD5Utils.str2md5(imageUrl)}.jpg"
                    val cacheDir = File(IPCCameraUtils.CACHE_PATH)
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs()
                    }
                    val localPath = "${cacheDir.absolutePath}/$tempFileName"
                    // Fetched without postprocessing; loadLocalEnhancedImage applies the flip and
                    // custom resources when the result is shown.
                    val bitmap = fetchBitmapSync(imageUrl)
                    if (bitmap == null) {
                        L.e(TAG, "enhanceAndShowImage fetchBitmap failed")
                        return@execute
                    }
                    val saved = BitmapUtils.savePhotoToSDCard(bitmap, cacheDir.absolutePath, tempFileName)
                    // The file written above is what the model reads, so the bitmap is no longer
                    // needed.
                    bitmap.recycle()
                    if (!saved) {
                        L.e(TAG, "enhanceAndShowImage save failed")
                        return@execute
                    }
                    // 检查是否还需要显示当前图片
                    if (imageUrl == currentEnhancingUrl) {
                        val ret = store.handleImageWithAIModel(localPath, aiFrameFeatureCacheModel)
                        L.i(TAG, "handleImageWithAIModel result=$ret, path=$localPath")
                        // 再次检查，因为 handleImageWithAIModel 是阻塞操作
                        if (ret >= 0 && imageUrl == currentEnhancingUrl) {
                            runOnUiThread {
                                // Checked once more on the UI thread, because the URL may change
                                // between posting and running.
                                if (imageUrl == currentEnhancingUrl) {
                                    loadLocalEnhancedImage(localPath)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                L.e(TAG, "enhanceAndShowImage error: ${e.message}")
            }
        }
    }

    /**
     * 获取智能图质是否开启
     * @return boolean
     */
    private fun isSmartImageQualityOn(): Boolean {
        // Every step must hold: store, cached model, enabled flag, feature config and a scope
        // covering messages; an enabled model with a null aiFrameFeature gives false.
        val ttt = siqStore ?: return false
        val model = ttt.getAIFrameFeatureCache() ?: return false
        if(!model.isEnabled) {
            return false
        }
        val aiFrameFeatureConfigModel = model.aiFrameFeature ?: return false
        return aiFrameFeatureConfigModel.getScope()?.isInMessage() == true
    }

    /**
     * 获取是否允许导出增强图片
     */
    private fun isExportEnabled(): Boolean {
        // Does not check isEnabled; the download handler only uses it together with
        // isSmartImageQualityOn.
        val ttt = siqStore ?: return false
        val model = ttt.getAIFrameFeatureCache() ?: return false
        val aiFrameFeatureConfigModel = model.aiFrameFeature ?: return false
        return aiFrameFeatureConfigModel.isExportEnabled
    }

    fun fetchBitmapSync(imageUrl: String): Bitmap? {
        // mImageUrl wins whenever it is set, so the argument is used only when mImageUrl is null;
        // the load blocks and is only called from executor tasks here.
        val mediaUrl = mImageUrl ?: imageUrl
        if (TextUtils.isEmpty(mediaUrl)) {
            return null
        }
        return GlideBitmapLoadUtils.loadBitmapBlocking(this, mediaUrl, mImageKey, null)
    }

    /**
     * Callers on background threads call this through runOnUiThread.
     */
    fun hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    private fun initData() {
        birdName = intent.getStringExtra("birdName")
        // If parseObject yields null, or the key is absent, the extra value of birdName stays.
        val extendStr = intent.getStringExtra("message_media_extend")
        extendStr?.let {
            val json = JSON.parseObject(it)
            if(json != null) {
                if(json.containsKey("birdName")) {
                    birdName = json.getString("birdName")
                }
            }
        }

    }

    private fun initListener() {
        // If the recognition service is not RUNNING, goBuyBirdIdentify is called; otherwise
        // UrlRouter opens the miniApp target with the fixed url extra and the current birdName.
        photoBinding.layoutBirdAgent.layoutBirdAgentContent.setOnClickListener { view ->
            if (birdIdentifyService != RecognitionServiceEnum.RUNNING) {
                goBuyBirdIdentify()
            } else {
                val bundle = Bundle()
                bundle.putString(
                    "url",
                    "godzilla://YOUR_MINI_APP_ID/pages/home/index"
                )
                bundle.putString("birdName", birdName)
                UrlRouter.execute(UrlBuilder(this, "miniApp").putExtras(bundle))
            }
        }
    }

    private fun initPresenter() {
        // The activity is both context and the ICameraPhotoView the presenter reports to; mDevId
        // must already be set for both queries.
        mPresenter = CameraPhotoPresenter(this, this)
        mPresenter!!.getCloudBannerInfo(mDevId)
        mPresenter!!.queryCloudServiceStatus(mDevId)
    }

    private fun initZoomableImageView() {
        messageVideoBinding = binding.newuiMessageVideo
        var uriString = intent.getStringExtra("message_media_url")
        val scheme = intent.getStringExtra("message_media_scheme")
        val customRes = intent.getIntArrayExtra("customRes")

        // The flip comes from the extra of the same name only when the intent has that category;
        // otherwise the device flip setting is used.
        val flipMode = if (intent.hasCategory("ipc_player_flip")) {
            CameraFlipMode.parse(intent.getStringExtra("ipc_player_flip"))
        } else {
            FlipUtils.getDeviceFlipType(mDevId)
        }
        if (flipMode != CameraFlipMode.CLOSE) {
            this.flipTypeStr = flipMode.dpValue
        }

        // Set before any load, so every postprocessed bitmap gets these settings.
        postprocessor.customRes = customRes
        postprocessor.mirror = flipMode

        messageVideoBinding.rvPic.visible()
        messageVideoBinding.ivPic.setOnClickListener(null)

        // If there is no plain URL, the hexUrl extra is decoded, two hex digits per byte, and the
        // bytes become the URL string.
        if(TextUtils.isEmpty(uriString)) {
            val hexUrl = intent.getStringExtra("hexUrl")
            if(!TextUtils.isEmpty(hexUrl)) {
                HexUtil.hexStringToBytes(hexUrl)?.let {
                    uriString = String(it)
                }
            }
        }
        L.i(TAG, "uriString = $uriString scheme = $scheme")
        if (uriString != null) {
            // For the file scheme mOriginUrl keeps the bare path while mImageUrl becomes a file
            // URI; no key is used.
            if ("file" == scheme) {
                val uri = Uri.Builder().scheme("file").path(uriString).build()
                mOriginUrl = uriString as String
                mImageUrl = uri.toString()
                mImageKey = null
            } else if ((uriString as String).contains("@")) {
                val index = (uriString as String).indexOf("@")
                try {
                    val key = (uriString as String).substring(index + 1)
                    val imageUrl = (uriString as String).substring(0, index)
                    mOriginUrl = imageUrl
                    mImageUrl = imageUrl
                    mImageKey = key.toByteArray(Charsets.UTF_8)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                val uri = Uri.parse(uriString)
                mOriginUrl = uriString as String
                mImageUrl = uri.toString()
                mImageKey = null
                L.i(TAG, "uri = $mImageUrl")
            }
            // Limits pinch zoom to three times the fitted size.
            messageVideoBinding.ivPic.setMaxScaleFactor(3f)
            loadImageRequestIntoView()
            messageVideoBinding.rvPic.visible()
            // 智能图质开启时进行增强
            if (isSmartImageQualityOn() && mOriginUrl.isNotEmpty()) {
                enhanceAndShowImage(mOriginUrl)
            }
        }

        // Needs cloudStatusBean; the message date extra defaults to 0 and is converted with toInt
        // before being passed on.
        messageVideoBinding.ivVideoToCloud.setOnClickListener {
            if(cloudStatusBean == null) {
                showToast(R.string.thing_smart_scene_device_null)
                return@setOnClickListener
            }
            val messageTime = intent.getLongExtra("message_media_date", 0L)
            cloudHelper?.gotoCloudRouter(this, mDevId, cloudStatusBean, messageTime.toInt())
        }
    }

    private fun isSupportVideoMessageMediaPlayerCloudByNG(): Boolean {
        return ThingConfigUtils.isSupportVideoMessageMediaPlayerCloudByNG()
    }

    private fun setIvVideoToCloudVisiable(visibility: Int) {
        // A null cloud object counts as no cloud storage; the requested visibility applies only
        // when cloud storage and the NG config are both supported, otherwise GONE.
        val supportCloudStorage = ThingIPCSdk.getCloud()?.isSupportCloudStorage(mDevId) ?: false
        val supportVideoMessageMediaPlayerCloudByNG = isSupportVideoMessageMediaPlayerCloudByNG()
        if (supportVideoMessageMediaPlayerCloudByNG && supportCloudStorage) {
            messageVideoBinding.ivVideoToCloud.visibility = visibility
        } else {
            messageVideoBinding.ivVideoToCloud.visibility = View.GONE
        }
    }

    fun showLoadingDialog() {
        // Posted to the UI thread so background code can call it; each call builds and shows a new
        // dialog.
        runOnUiThread {
            loadingDialog = CameraDialogUtil.getInstance().getLoadingDialog(
                this@CameraPhotoActivity2, "", "", true, false
            )
            if (loadingDialog != null) {
                loadingDialog!!.show()
            }
        }
    }

    /**
     * Load the bitmap via Glide, save it to folder/name and then call onSaved.
     */
    fun loadBitmapForMedia(
        imageUrl: String,
        name: String,
        folder: String,
        onSaved: () -> Unit
    ) {
        // onSaved runs only after the postprocessed bitmap is saved; failure only hides the
        // dialog, so the caller's onSuc is never called.
        GlideBitmapLoadUtils.loadBitmap(this, imageUrl, mImageKey, postprocessor, object : GlideBitmapLoadUtils.BitmapCallback {
            override fun onSuccess(bitmap: Bitmap) {
                hideLoadingDialog()
                BitmapUtils.savePhotoToSDCard(bitmap, folder, name)
                onSaved()
            }

            override fun onFailure(e: Exception?) {
                hideLoadingDialog()
            }
        })
    }

    private fun loadImageRequestIntoView() {
        // With no mImageUrl nothing is loaded.
        val url = mImageUrl ?: return
        GlideBitmapLoadUtils.loadBitmap(this, url, mImageKey, postprocessor, object : GlideBitmapLoadUtils.BitmapCallback {
            override fun onSuccess(bitmap: Bitmap) {
                // Results that arrive after the activity is finishing are dropped.
                if (isFinishing || isDestroyed) return
                runOnUiThread {
                    messageVideoBinding.ivPic.setImageBitmap(bitmap)
                }
            }

            override fun onFailure(e: Exception?) {
                runOnUiThread {
                    CameraToastUtil.showToast(this@CameraPhotoActivity2, R.string.load_error)
                }
            }
        })
    }

    private fun loadLocalEnhancedImage(localPath: String) {
        L.i(TAG, "loadLocalEnhancedImage path=$localPath")
        // The cached file is plain, so no key is passed; the same postprocessor keeps the enhanced
        // view's orientation matching the original, and on failure the original stays shown.
        GlideBitmapLoadUtils.loadBitmap(this, "file://$localPath", null, postprocessor, object : GlideBitmapLoadUtils.BitmapCallback {
            override fun onSuccess(bitmap: Bitmap) {
                if (isFinishing || isDestroyed) return
                runOnUiThread {
                    messageVideoBinding.ivPic.setImageBitmap(bitmap)
                }
            }

            override fun onFailure(e: Exception?) {}
        })
    }

    private fun updateVideoToCloudVisible() {
        // Visible only in portrait, after the cloud status has arrived and for non-NVR devices;
        // landscape always gives GONE.
        if (screenChangeHelper?.isPortrait == true && requestCloudServiceStatusSuccess) {
            if (!isNVRDevice(mDevId)) {
                setIvVideoToCloudVisiable(View.VISIBLE)
            } else {
                setIvVideoToCloudVisiable(View.GONE)
            }
        } else {
            setIvVideoToCloudVisiable(View.GONE)
        }
    }

    override fun birdAgentEntrance(visiable: Boolean) {
        if (visiable) {
            this.photoBinding.layoutBirdAgent.layoutBirdAgentContent.visibility = View.VISIBLE
        } else {
            this.photoBinding.layoutBirdAgent.layoutBirdAgentContent.visibility = View.GONE
        }
    }

    /**
     * The flag is set before the visibility update so that update can show the button; a null bean
     * is passed on as is.
     */
    override fun cloudServiceStatus(bean: CloudStatusBean?) {
        requestCloudServiceStatusSuccess = true
        updateVideoToCloudVisible() //请求完成后再控制小按钮显隐
        updateCloudServiceStatus(messageVideoBinding.ivVideoToCloud, bean)
    }

    /**
     * Null ids are ignored.
     */
    override fun deleteMessage(id: String?) {
        if (id != null) {
            mPresenter?.deleteMessage(id)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The helper is updated first so isPortrait reflects the new orientation before the button
        // is recomputed.
        screenChangeHelper?.onConfigurationChanged(newConfig)
        updateVideoToCloudVisible()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both binding fields point to the same object; mDevId is read before
        // initZoomableImageView, which uses it for the device flip.
        this.photoBinding = binding.newuiMessageVideo
        screenChangeHelper = ScreenChangeHelper(this)
        mDevId = intent.getStringExtra("extra_camera_uuid")
        // 智能图质
        if (SmartImageQualityRecordHelper.shouldUseEnhancedRecord(mDevId)) {
            // The store is made only when enhanced records apply to this device; an enabled cached
            // model is then written back to it.
            siqStore = SmartImageQualityTTTStore(mDevId, SmartImageQualityScene.IN_MESSAGE)
            val model = siqStore?.getAIFrameFeatureCache()
            if (model != null) {
                if (model.isEnabled) {
                    siqStore?.setAIFrameFeatureCache(model)
                }
            }
        }
        initZoomableImageView()
        initPresenter()
        // The share button shows unless the intent sets showShare to false.
        val showShare: Boolean = intent.getBooleanExtra("showShare", true)
        binding.albumShare.visibility = if (showShare) View.VISIBLE else View.GONE
        binding.albumShare.setOnClickListener { v: View? ->
            val imageUrl = mImageUrl
            // Sharing needs both mOriginUrl and mImageUrl.
            if (TextUtils.isEmpty(
                    mOriginUrl
                ) || TextUtils.isEmpty(imageUrl)
            ) {
                L.e(
                    TAG,
                    "ima url is empty"
                )
                return@setOnClickListener
            }
            var fileName = mOriginUrl
            if(fileName.contains("?")) {
                fileName = fileName.substring(0, fileName.indexOf('?'))
            }
            fileName = (MD5Utils.str2md5(fileName + flipTypeStr) + ".jpg")
            val name = fileName
            // Shared files are saved under CACHE_PATH from the postprocessed bitmap.
            ShareUtil.shareCameraMedia(this, name, { cacheCallback ->
                showLoadingDialog()
                loadBitmapForMedia(imageUrl!!, name, IPCCameraUtils.CACHE_PATH) {
                    cacheCallback.onSuc()
                }
            }, true, null)
        }
        binding.albumDownload.visibility = View.VISIBLE
        binding.albumDownload.setOnClickListener { view: View? ->
            if (TextUtils.isEmpty(
                    mOriginUrl
                )
            ) {
                L.e(
                    TAG,
                    "ima url is empty"
                )
                return@setOnClickListener
            }
            var fileName = mOriginUrl
            if(fileName.contains("?")) {
                fileName = fileName.substring(0, fileName.indexOf('?'))
            }
            fileName = (MD5Utils.str2md5(fileName + flipTypeStr) + ".jpg")
            // Enhanced export is used when smart image quality is on and export is allowed;
            // otherwise device SR support is resolved asynchronously, and on the UI thread the
            // result picks the device SR or plain download unless the activity is finishing.
            if (isSmartImageQualityOn() && isExportEnabled()) {
                downloadWithEnhanced(fileName)
            } else {
                CameraAdvancedAbilityUtils.resolveDeviceSrEnabledAsync(
                    mDevId, SmartImageQualityTTTStore(mDevId, SmartImageQualityScene.IN_MESSAGE)
                ) { deviceSrEnabled ->
                    runOnUiThread {
                        if (!isFinishing && !isDestroyed) {
                            if (deviceSrEnabled) {
                                downloadWithEnhanced(fileName, true)
                            } else {
                                downloadOriginal(fileName)
                            }
                        }
                    }
                }
            }
        }
        // Reads birdName from the intent and extend JSON.
        initData()
        // Runs last; it needs photoBinding from above.
        initListener()
    }

    override fun onDestroy() {
        mPresenter?.onDestroy()
        // Tasks already queued by enhanceAndShowImage hold their own reference to the store;
        // clearing the field affects only later reads.
        siqStore = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        screenChangeHelper?.onPause()
        // Paired with initBirdService in onResume.
        destroyBirdService()
    }

    override fun onResume() {
        super.onResume()
        screenChangeHelper?.onResume()
        initBirdService()
    }
}
