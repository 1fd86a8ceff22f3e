/*
 * Turns the image behind a Uri into a circular PNG, optionally rotated, and caches it in the app
 * cache directory under a file name taken from the name string. getAlbumRoundUri opens the image
 * either straight from disk or through the content resolver, decodes it, rotates and clips it to a
 * circle, and writes the result. An existing non-empty cache file with that name is reused
 * instead. The same name string is parsed into an AlbumRoundBean that supplies the rotation. Any
 * failure falls back to the original Uri.
 */
package com.calverex.smart.album.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import com.calverex.smart.ipc.yuv.monitor.utils.log.L
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object AlbumRoundUtils {
    const val TAG = "AlbumRoundUtils"

    private fun getRoundRectBitmap(
        originalBitmap: Bitmap,
        getRoundRotation: Float
    ): Bitmap {
        val roundPx: Float
        val output: Bitmap

        // The radius and centre come from the width only, so a 200x300 bitmap is clipped to a
        // circle centred at (100,100) with radius 100.
        roundPx = originalBitmap.width / 2f

        output = Bitmap.createBitmap(
            originalBitmap.width, originalBitmap.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)

        val paint = Paint()
        paint.isAntiAlias = true // 设置画笔无锯齿

        // The circle is drawn first as the destination, so the SRC_IN paint keeps bitmap pixels
        // only where the circle has alpha.
        canvas.drawCircle(roundPx, roundPx, roundPx, paint)

        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN)) // 设置两张图片相交时的模式
        // The rotation is applied after the circle is drawn, so only the bitmap turns about the
        // circle's centre and the mask stays fixed.
        canvas.rotate(getRoundRotation, roundPx, roundPx)
        canvas.drawBitmap(originalBitmap, 0f, 0f, paint) //以Mode.SRC_IN模式合并bitmap和已经draw了的Circle

        return output
    }

    private fun getSafeCacheFileName(name: String?): String? {
        if (name.isNullOrEmpty()) return null
        // Strips both '/' and '\\' path parts, so "a/b\\c.png" becomes "c.png". A trailing
        // separator leaves an empty name, which gives null.
        var fileName = name.substring(name.lastIndexOf('/') + 1)
        fileName = fileName.substring(fileName.lastIndexOf('\\') + 1)
        if (fileName.isEmpty()) return null
        return fileName
    }

    private fun openImageInputStream(context: Context, uri: Uri): InputStream? {
        return try {
            // Any exception from either branch is logged and turned into null.
            if ("file" == uri.scheme) {
                val path = uri.path ?: return null
                val file = File(path)
                if (!file.exists()) return null
                FileInputStream(file)
            } else {
                context.contentResolver.openInputStream(uri)
            }
        } catch (e: Exception) {
            L.e(TAG, "openImageInputStream:" + e.message)
            null
        }
    }

    private fun saveImageAngleToAlbum(context: Context, originalUri: Uri?, name: String?): File? {
        if (originalUri == null) return null
        val fileName = getSafeCacheFileName(name) ?: return null
        val saveFile = File(context.cacheDir, fileName)
        // The cache is keyed only by file name, so a second call with the same name returns the
        // stored file whatever the Uri is.
        if (saveFile.exists() && saveFile.length() > 0) {
            return saveFile
        }
        var inputStream: InputStream? = null
        var inputBitmap: Bitmap? = null
        var bitmap: Bitmap? = null
        return try {
            inputStream = openImageInputStream(context, originalUri) ?: return null
            inputBitmap = BitmapFactory.decodeStream(inputStream)
            var resultFile: File? = null
            if (inputBitmap != null) {
                bitmap = getRoundRectBitmap(inputBitmap, getRoundRotation(name))
                val fileOutputStream = BufferedOutputStream(FileOutputStream(saveFile))
                fileOutputStream.use { out ->
                    bitmap?.compress(Bitmap.CompressFormat.PNG, 95, out)
                    out.flush()
                }
                // A file is returned only if something was written. Otherwise null makes
                // getAlbumRoundUri fall back to the source Uri.
                if (saveFile.exists() && saveFile.length() > 0) resultFile = saveFile
                inputBitmap.recycle()
                bitmap?.recycle()
            }
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            resultFile
        } catch (e: IOException) {
            e.printStackTrace()
            L.e(TAG, "saveImageAngleToAlbum:" + e.message)
            inputBitmap?.recycle()
            bitmap?.recycle()
            inputStream?.let { stream ->
                try {
                    stream.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            }
            null
        } catch (e: Throwable) {
            inputBitmap?.recycle()
            bitmap?.recycle()
            inputStream?.let { stream ->
                try {
                    stream.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            }
            throw e
        }
    }

    fun getAlbumRoundBean(name: String?): AlbumRoundBean {
        val roundBean = AlbumRoundBean()
        if (name.isNullOrEmpty()) {
            return roundBean
        }
        // For example, "rtsp_x_true_90_false_y" splits into 6 parts, giving mirror true, rotation
        // 90 and hideTip false. Index 1 is never read. More than four parts are required.
        val split = name.split("_")
        if (split.size > 4 && split[0] == "rtsp") {
            try {
                roundBean.isRtsp = true
                roundBean.isMirror = split[2].toBoolean()
                // A bad number throws here. The catch then leaves isRtsp and isMirror already set
                // and rotation at its default.
                roundBean.rotation = split[3].toFloat()
                if (split.size == 6) {
                    roundBean.isHideTip = split[4].toBoolean()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return roundBean
    }

    /**
     * 图片转换圆形图
     * @return 圆形图的 uri，转换失败时为原 uri
     */
    fun getAlbumRoundUri(context: Context, imageUri: Uri?, name: String?): Uri? {
        // A null Uri gives null, and a failed conversion returns the original Uri unchanged.
        return if (null == imageUri) null else {
            val saveFile = saveImageAngleToAlbum(context, imageUri, name)
            if (saveFile == null) {
                imageUri
            } else {
                Uri.fromFile(saveFile)
            }
        }
    }

    fun getRoundRotation(name: String?): Float {
        val albumRoundBean = getAlbumRoundBean(name)
        // Names without the "rtsp" prefix, or with too few parts, are never rotated.
        return if (albumRoundBean.isRtsp) {
            albumRoundBean.rotation
        } else {
            0f
        }
    }

    /**
     * Only looks up an existing non-empty cache file and never creates one.
     */
    fun getViewBitmapSaveFile(context: Context, name: String?): File? {
        val fileName = getSafeCacheFileName(name) ?: return null
        val saveFile = File(context.cacheDir, fileName)
        if (saveFile.exists() && saveFile.length() > 0L) {
            return saveFile
        }
        return null
    }
}
