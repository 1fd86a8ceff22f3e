/*
 * Saves the encrypted images JavaScript asks for into the album: each waiting request's image (a
 * file or a link) is decrypted with its key through Glide's decrypting loader, written as a JPEG
 * into the pictures folder and announced to the media scanner. Its success callback gets the saved
 * file's path, its failure callback the error.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.manager

import android.graphics.Bitmap
import android.os.Environment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calverex.glide.DecryptGlideInitializer
import com.calverex.glide.model.DecryptImageModel
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.bean.ImageDownLoadBean
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util.ScanMediaUtil
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class ImageDownLoadManager(private val reactContext: ReactApplicationContext) {
    private val waiting = CopyOnWriteArrayList<ImageDownLoadBean>()
    private val executor = Executors.newSingleThreadExecutor()

    init {
        DecryptGlideInitializer.initialize(reactContext)
    }

    fun addParams(bean: ImageDownLoadBean) {
        waiting.add(bean)
    }

    fun downloadImage() {
        val beans = ArrayList(waiting)
        waiting.removeAll(beans)
        for (bean in beans) executor.execute { save(bean) }
    }

    private fun save(bean: ImageDownLoadBean) {
        try {
            val bitmap = Glide.with(reactContext.applicationContext).asBitmap()
                .load(DecryptImageModel(bean.imagePath, bean.encryptKey.toByteArray()))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .submit().get()
            val file = File(albumDir(Environment.DIRECTORY_PICTURES), "${bean.taskId}.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            ScanMediaUtil.notifyScanMedia(reactContext, file)
            bean.successCb?.invoke(file.absolutePath)
        } catch (e: Exception) {
            bean.failureCb?.invoke(e.message ?: e.toString())
        }
    }

    fun onDestroy() {
        waiting.clear()
        executor.shutdownNow()
    }
}

/** A public media folder of the phone (pictures, movies), made when missing. */
internal fun albumDir(type: String): File = Environment.getExternalStoragePublicDirectory(type).apply { mkdirs() }
