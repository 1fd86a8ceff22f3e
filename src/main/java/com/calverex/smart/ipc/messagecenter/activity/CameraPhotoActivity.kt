/*
 * Shows one camera message image full screen with pinch zoom, and lets the user share or download
 * it. initZoomableImageView first turns the intent extras (a plain URL, a hex-encoded URL, a file
 * path, or a URL with a key after '@') into mOriginUrl, mImageUrl and mImageKey, and every later
 * step reads those fields. Display, share and plain download all load through GlideBitmapLoadUtils
 * with the shared postprocessor, which carries the mirror mode and custom resources. The enhanced
 * download runs on a single background thread: it fetches the raw bitmap, saves it, runs the AI
 * model on that file, then rewrites the file with the flip applied and reports back on the UI
 * thread.
 */
package com.calverex.smart.ipc.messagecenter.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.calverex.smart.android.common.utils.HexUtil
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.album.extend.visible
import com.calverex.smart.camera.utils.BitmapUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MD5Utils
import com.calverex.smart.ipc.camera.ttt.cameramanager.AIFrameFeatureCacheModel
import com.calverex.smart.ipc.camera.ttt.cameramanager.CameraAdvancedAbilityUtils
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityScene
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityTTTStore
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityNewuiMessageVideoBinding
import com.calverex.smart.ipc.messagecenter.CameraPostprocessor
import com.calverex.smart.ipc.messagecenter.GlideBitmapLoadUtils
import com.calverex.smart.ipc.messagecenter.presenter.CameraPhotoPresenter
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil
import com.calverex.smart.ipc.messagecenter.view.ICameraPhotoView
import com.calverex.smart.ipc.panel.api.dialog.IDialog
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraPhotoActivity : BaseCameraMediaActivity(), ICameraPhotoView {

    /**
     * Created in onCreate; it is used only for message deletion and is released in onDestroy.
     */
    private var mPresenter: CameraPhotoPresenter? = null
    /**
     * The source URL or path without the '@' key. It stays empty until a source is resolved, and
     * the share and download buttons do nothing while it is empty.
     */
    private var mOriginUrl = ""
    private var mImageUrl: String? = null
    /**
     * Bytes of the text after '@', passed to every load. It is null for file paths and for plain
     * URLs.
     */
    private var mImageKey: ByteArray? = null
    /**
     * Stays empty when the flip mode is CLOSE, so an unflipped image gets a file name hashed from
     * its URL alone. Otherwise it holds mirror.dpValue, which downloadWithEnhanced parses back
     * into a mode.
     */
    private var flipTypeStr: String = ""
    /**
     * Shared by the display, share and plain-download loads so they all apply the same mirror and
     * custom resources.
     */
    private val postprocessor = CameraPostprocessor()
    /**
     * Each show replaces this reference, so hideLoadingDialog dismisses only the most recently
     * shown dialog.
     */
    private var loadingDialog: IDialog? = null
    lateinit var messageVideoBinding: CameraActivityNewuiMessageVideoBinding

    private fun initPresenter() {
        mPresenter = CameraPhotoPresenter(this, this)
    }

    private fun initZoomableImageView() {
        messageVideoBinding = binding.newuiMessageVideo
        val imageUrl = intent.getStringExtra("message_media_url")
        val scheme = intent.getStringExtra("message_media_scheme")
        val customRes = intent.getIntArrayExtra("customRes")
        val mirror = CameraFlipMode.parse(intent.getStringExtra("ipc_player_flip"))

        if (CameraFlipMode.CLOSE != mirror) {
            flipTypeStr = mirror.dpValue
        }
        postprocessor.customRes = customRes
        postprocessor.mirror = mirror

        messageVideoBinding.rvPic.visible()
        messageVideoBinding.ivPic.setOnClickListener(null)
        var mImageHexUrl  = imageUrl
        // The hex extra is read only when message_media_url is missing or empty. If
        // hexStringToBytes returns null, the source stays unresolved.
        if (TextUtils.isEmpty(imageUrl)) {
            val hexUrl = intent.getStringExtra("hexUrl")
            if (!TextUtils.isEmpty(hexUrl)) {
                val bytes = HexUtil.hexStringToBytes(hexUrl)
                if (null != bytes) {
                    mImageHexUrl = String(bytes, Charsets.UTF_8)
                }
            }
        }

        // With no source, nothing loads and both URL fields stay empty, so the share and download
        // buttons return early.
        if (mImageHexUrl != null) {
            // The file scheme is checked before '@', so a local path that contains '@' is never
            // split into URL and key.
            if ("file" == scheme) {
                val uri = Uri.Builder().scheme("file").path(mImageHexUrl).build()
                mOriginUrl = mImageHexUrl
                mImageUrl = uri.toString()
                mImageKey = null
            } else if (mImageHexUrl.contains("@")) {
                // "<url>@<key>": the part after '@' is the image decryption key
                val index = mImageHexUrl.indexOf("@")
                try {
                    mImageKey = mImageHexUrl.substring(index + 1).toByteArray()
                    mOriginUrl = mImageHexUrl.substring(0, index)
                    mImageUrl = mOriginUrl
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                mOriginUrl = mImageHexUrl
                mImageUrl = Uri.parse(mImageHexUrl).toString()
                mImageKey = null
            }
            // Limits pinch zoom to three times the fitted size.
            messageVideoBinding.ivPic.setMaxScaleFactor(3.0f)
            loadImageRequestIntoView()
            messageVideoBinding.rvPic.visible()
        }
    }

    private fun loadImageRequestIntoView() {
        // Returns without loading when no source was resolved.
        val url = mImageUrl ?: return
        GlideBitmapLoadUtils.loadBitmap(this, url, mImageKey, postprocessor, object : GlideBitmapLoadUtils.BitmapCallback {
            override fun onSuccess(bitmap: Bitmap) {
                // Drops the bitmap when the activity is closing, so it is never set on a view
                // being torn down.
                if (!isFinishing && !isDestroyed) {
                    runOnUiThread {
                        messageVideoBinding.ivPic.setImageBitmap(bitmap)
                    }
                }
            }

            override fun onFailure(e: Exception?) {
                runOnUiThread {
                    CameraToastUtil.showToast(this@CameraPhotoActivity, R.string.load_error)
                }
            }
        })
    }

    /**
     * Turns or mirrors about the centre. A rotation by 90 or 270 makes createBitmap swap the
     * dimensions, so 1920x1080 becomes 1080x1920. CLOSE, any unlisted mode, or running out of
     * memory returns src itself, so callers compare identity before recycling.
     */
    private fun applyFlipToBitmap(src: Bitmap, flipMode: CameraFlipMode): Bitmap {
        if (flipMode == CameraFlipMode.CLOSE) return src
        val matrix = Matrix()
        when (flipMode) {
            CameraFlipMode.HORIZONTAL -> matrix.setScale(-1f, 1f, src.width / 2f, src.height / 2f)
            CameraFlipMode.VERTICAL -> matrix.setScale(1f, -1f, src.width / 2f, src.height / 2f)
            CameraFlipMode.ROTATE90 -> matrix.setRotate(90f, src.width / 2f, src.height / 2f)
            CameraFlipMode.ROTATE180 -> matrix.setRotate(180f, src.width / 2f, src.height / 2f)
            CameraFlipMode.ROTATE270 -> matrix.setRotate(270f, src.width / 2f, src.height / 2f)
            else -> return src
        }
        return try {
            Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true) ?: src
        } catch (_: OutOfMemoryError) {
            src
        }
    }

    private fun showLoadingDialog() {
        // Posts to the UI thread, so it can be called from download or share callbacks on any
        // thread.
        runOnUiThread { showLoadingDialogOnUi() }
    }

    private fun showLoadingDialogOnUi() {
        loadingDialog = CameraDialogUtil.getInstance()
            .getLoadingDialog(this, "", "", true, false)
        loadingDialog?.show()
    }

    private fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Loads through the shared postprocessor so the saved file matches what is shown, writes it to
     * folder/name, then calls onSaved. On failure only the dialog closes and onSaved never runs.
     */
    fun loadBitmapForMedia(imageUrl: String, name: String, folder: String, onSaved: () -> Unit) {
        GlideBitmapLoadUtils.loadBitmap(this, imageUrl, mImageKey,
            postprocessor, object : GlideBitmapLoadUtils.BitmapCallback {
                override fun onSuccess(bitmap: Bitmap) {
                    hideLoadingDialog()
                    BitmapUtils.savePhotoToSDCard(bitmap, folder, name)
                    onSaved.invoke()
                }

                override fun onFailure(e: Exception?) {
                    hideLoadingDialog()
                }
            })
    }

    private fun startDownloadIfAlive(name: String, isAIEnabled: Boolean) {
        // Runs on the UI thread after the asynchronous SR check; if the user left in the meantime,
        // the download is dropped.
        if (isFinishing || isDestroyed) return
        if (isAIEnabled) {
            downloadWithEnhanced(name)
        } else {
            downloadOriginal(name)
        }
    }

    private fun downloadOriginal(name: String) {
        DownloadUtil.downloadCameraMedia(this, name, IPCCameraUtils.DOWNLOAD_PATH, { result ->
            showLoadingDialog()
            // mImageUrl is read when DownloadUtil calls back, not when the button was pressed.
            val imageUrl = mImageUrl
            if (TextUtils.isEmpty(imageUrl)) {
                hideLoadingDialog()
                return@downloadCameraMedia
            }
            loadBitmapForMedia(imageUrl!!, name, IPCCameraUtils.DOWNLOAD_PATH) {
                result.onSuc()
            }
        }, true, null)
    }

    /**
     * The order of steps matters. The raw bitmap must be written to srcPath before the model reads
     * that file. Flipping comes last because fetchBitmapSync loads without the postprocessor. The
     * final file at srcPath is overwritten with the flipped result.
     */
    private fun downloadWithEnhanced(name: String) {
        DownloadUtil.downloadCameraMedia(this, name, IPCCameraUtils.DOWNLOAD_PATH, { result ->
            showLoadingDialog()
            // The work leaves the calling thread because fetchBitmapSync blocks while loading.
            sEnhanceExecutor.execute {
                try {
                    val store = SmartImageQualityTTTStore(mDevId, SmartImageQualityScene.IN_MESSAGE)
                    // If no bitmap can be fetched, only the dialog closes and result.onSuc is
                    // never called.
                    val bitmap = fetchBitmapSync() ?: run {
                        runOnUiThread { hideLoadingDialog() }
                        return@execute
                    }
                    val mirror = CameraFlipMode.parse(flipTypeStr)

                    val folder = IPCCameraUtils.DOWNLOAD_PATH
                    val srcPath = "$folder/$name"
                    // Uses the stored feature cache, or a fresh one if there is none.
                    // deviceSrEnabled is forced to true because this path runs only when super
                    // resolution was reported enabled.
                    val cache = store.aiFrameFeatureCache ?: AIFrameFeatureCacheModel()
                    cache.isDeviceSrEnabled = true

                    // Save original as source for AI model
                    BitmapUtils.savePhotoToSDCard(bitmap, folder, name)

                    // Run AI model
                    val aiResult = store.handleImageWithAIModel(srcPath, cache)
                    L.i(TAG, "downloadWithEnhanced handleImageWithAIModel result=$aiResult, path=$srcPath")

                    // Reload from enhanced path
                    val enhancedBitmap = if(aiResult >= 0) {
                        BitmapFactory.decodeFile(srcPath)
                    }else{
                        null
                    }
                    if (enhancedBitmap != null) {
                        val out = applyFlipToBitmap(enhancedBitmap, mirror)
                        BitmapUtils.savePhotoToSDCard(out, folder, name)
                        // Recycles the flipped copy only if applyFlipToBitmap made a new one;
                        // otherwise out is the same object as enhancedBitmap, which is recycled on
                        // the next line.
                        if (out !== enhancedBitmap) out.recycle()
                        enhancedBitmap.recycle()
                    }  else {
                        // Fallback: save original with flip
                        val out = applyFlipToBitmap(bitmap, mirror)
                        BitmapUtils.savePhotoToSDCard(out, folder, name)
                        if (out !== bitmap) out.recycle()
                    }
                    // The fetched bitmap is recycled in both branches, after its last use.
                    bitmap.recycle()
                    runOnUiThread {
                        hideLoadingDialog()
                        result.onSuc()
                    }
                } catch (e: Exception) {
                    L.e(TAG, "downloadWithEnhanced error: ${e.message}")
                    runOnUiThread { hideLoadingDialog() }
                }
            }
        }, true, null)
    }

    private fun fetchBitmapSync(): Bitmap? {
        val url = mImageUrl ?: return null
        if (TextUtils.isEmpty(url)) return null
        // Passes a null postprocessor so the bitmap comes back raw, and applyFlipToBitmap mirrors
        // it later. This call blocks; its only caller runs on sEnhanceExecutor.
        return GlideBitmapLoadUtils.loadBitmapBlocking(this, url, mImageKey, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the click handlers are used, because they read the URL fields it fills.
        initZoomableImageView()
        initPresenter()
        // Share is visible by default; download is hidden unless the showDownload extra asks for
        // it.
        val showShare = intent.getBooleanExtra("showShare", true)
        binding.albumShare.visibility = if (showShare) View.VISIBLE else View.GONE
        binding.albumShare.setOnClickListener { view: View? ->
            val imageUrl = mImageUrl
            if (TextUtils.isEmpty(mOriginUrl) || TextUtils.isEmpty(imageUrl)) {
                L.e(TAG, "ima url is empty")
                return@setOnClickListener
            }

            var originUrl = mOriginUrl
            if (originUrl.contains("?")) {
                originUrl = originUrl.substring(0,originUrl.indexOf("?"))
            }

            val name = MD5Utils.str2md5("$originUrl$flipTypeStr") + ".jpg"
            // Shared files go to CACHE_PATH, while downloads go to DOWNLOAD_PATH.
            ShareUtil.shareCameraMedia(this, name, { result ->
                showLoadingDialog()
                loadBitmapForMedia(imageUrl!!, name, IPCCameraUtils.CACHE_PATH) {
                    result.onSuc()
                }
            }, true, null)
        }

        val showDownload = intent.getBooleanExtra("showDownload", false)
        binding.albumDownload.visibility = if (showDownload) View.VISIBLE else View.GONE
        binding.albumDownload.setOnClickListener { view: View? ->
            if (TextUtils.isEmpty(mOriginUrl)) {
                L.e(TAG, "ima url is empty")
                return@setOnClickListener
            }

            var originUrl = mOriginUrl
            if (originUrl.contains("?")) {
                originUrl = originUrl.substring(0,originUrl.indexOf("?"))
            }

            val name = MD5Utils.str2md5("$originUrl$flipTypeStr") + ".jpg"
            val smartImageQualityTTTStore =
                SmartImageQualityTTTStore(mDevId, SmartImageQualityScene.IN_MESSAGE)
            // The SR capability is resolved asynchronously. The callback switches to the UI thread
            // before deciding between the enhanced and original download.
            CameraAdvancedAbilityUtils.resolveDeviceSrEnabledAsync(
                mDevId, smartImageQualityTTTStore
            ) { enabled ->
                runOnUiThread { startDownloadIfAlive(name, enabled) }
            }
        }
    }

    override fun onDestroy() {
        // Releases the presenter before the base class finishes destruction.
        mPresenter?.onDestroy()
        super.onDestroy()
    }

    override fun deleteMessage(id: String?) {
        // A null id is ignored.
        id?.let {
            mPresenter?.deleteMessage(it)
        }
    }

    companion object {
        const val TAG: String = "CameraPhotoActivity"
        /**
         * One thread shared by every instance, so enhanced downloads run one at a time in the
         * order they were requested.
         */
        private val sEnhanceExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    }
}
