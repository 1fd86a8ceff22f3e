/*
 * One part of a video's upload (its thumbnail or the video): the file is encrypted with the
 * video's cloud key as the panels' encrypted pictures are (version 2, the IV, the encryption level,
 * then the AES body) into a cache file, which the file uploader sends to the cloud (a storage
 * signature, the upload, the check). When both parts have their links, JavaScript hears the
 * success (EventHelper code 0: the file id and both links); the first part that fails sends the
 * error (code 2). Either way the manager starts its next task. A cancelled part reports nothing.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.impl

import com.calverex.smart.file.uploader.bean.FileUploadResult
import com.calverex.smart.file.uploader.impl.FileUploader
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.EventHelper
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.UploadVideoManager
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal abstract class BaseUploadImpl(
    protected val context: ReactApplicationContext,
    protected val deviceId: String,
    protected val videoBean: VideoBean,
    private val manager: UploadVideoManager
) {
    @Volatile
    var isCancel = false
    private var tempFile: File? = null
    private var uploader: FileUploader? = null

    /** The part's own file. */
    protected abstract fun source(): File?

    protected abstract fun uploader(file: File): FileUploader

    /** Keeps the part's link (under the video's lock). */
    protected abstract fun keep(result: FileUploadResult)

    fun startTask() {
        if (isCancel) return
        val source = source()
        val key = videoBean.cloudKey
        if (source == null || !source.isFile || key.isEmpty()) {
            fail("", if (key.isEmpty()) "no key to encrypt with" else "no file at ${source?.path}")
            return
        }
        val encrypted = try {
            encrypt(source, key)
        } catch (e: Exception) {
            fail("", e.message)
            return
        }
        tempFile = encrypted
        uploader = uploader(encrypted).also {
            it.startUpload(object : IThingResultCallback<FileUploadResult> {
                override fun onSuccess(result: FileUploadResult) {
                    if (isCancel) return
                    synchronized(videoBean) {
                        keep(result)
                        if (videoBean.error.errorCode.isNullOrEmpty() && videoBean.videoUrl.isNotEmpty()
                            && videoBean.videoThumb.imageUrl.isNotEmpty()
                        ) {
                            EventHelper().sendEvent(context, videoBean, 0)
                            manager.finishWork()
                        }
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    if (!isCancel) fail(errorCode, errorMessage)
                }
            })
        }
    }

    private fun fail(code: String?, message: String?) = synchronized(videoBean) {
        if (!videoBean.error.errorCode.isNullOrEmpty() || !videoBean.error.errorMsg.isNullOrEmpty()) return
        videoBean.error.errorCode = code ?: ""
        videoBean.error.errorMsg = message ?: "upload failed"
        EventHelper().sendEvent(context, videoBean, 2)
        manager.finishWork()
    }

    private fun encrypt(source: File, key: String): File {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(iv))
        val target = File(context.cacheDir, "encrypt-upload-${videoBean.taskId}-${source.name}")
        target.outputStream().use { out ->
            out.write(byteArrayOf(2, 0, 0, 0))
            out.write(iv)
            out.write(ByteArray(4))
            out.write(3)
            out.write(ByteArray(39))
            source.inputStream().use { input ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    cipher.update(buffer, 0, read)?.let { out.write(it) }
                }
            }
            out.write(cipher.doFinal())
        }
        return target
    }

    fun onDestroy() {
        uploader?.onDestroy()
    }

    fun deleteTempFile() {
        tempFile?.delete()
    }
}
