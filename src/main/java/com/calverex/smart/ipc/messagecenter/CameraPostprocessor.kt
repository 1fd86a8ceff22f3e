/*
 * Post-processes a bitmap by optionally scaling it to `customRes`, then rotating it for the ROTATE
 * modes, then mirroring it horizontally or vertically in place. Rotation and mirroring both read
 * the single `mirror` field, so only one of them applies per call. `equals`, `hashCode` and
 * `updateDiskCacheKey` are all derived from `mirror` and the contents of `customRes`, so instances
 * with equal settings compare equal and feed the same key bytes.
 */
package com.calverex.smart.ipc.messagecenter

import android.graphics.Bitmap
import android.graphics.Matrix
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool as d_2
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation as f_2
import java.security.MessageDigest

class CameraPostprocessor(
    /**
     * 镜像翻转
     */
    var mirror:CameraFlipMode = CameraFlipMode.CLOSE,
    /**
     * 指定大小
     */
    var customRes:IntArray? = null
) :f_2(){


    private fun needProcessMirror(): Boolean {
        return (mirror == CameraFlipMode.HORIZONTAL
                || mirror == CameraFlipMode.VERTICAL)
    }

    private fun processMirror(bitmap: Bitmap) {
        val width = bitmap.width
        val height = bitmap.height
        // Pixels are read row-major, so pixel (x, y) sits at index y * width + x.
        val pix = IntArray(width * height)
        bitmap.getPixels(pix, 0, width, 0, 0, width, height)

        // Each pixel swaps with the one in row height-1-y; the top < end check swaps each pair
        // once, e.g. for height 4 rows 0↔3 and 1↔2, and a middle row stays.
        if (mirror == CameraFlipMode.VERTICAL) {
            for (x in 0 until width) {
                for (y in 0 until height) {
                    val top = y * width + x
                    val end = (height - 1 - y) * width + x
                    if (top < end) {
                        val tmp = pix[top]
                        pix[top] = pix[end]
                        pix[end] = tmp
                    }
                }
            }
        } else if (mirror == CameraFlipMode.HORIZONTAL) {
            // For width 5, columns 0↔4 and 1↔3 swap while column 2 stays.
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val left = y * width + x
                    val right = y * width + (width - 1 - x)
                    if (left < right) {
                        val tmp = pix[left]
                        pix[left] = pix[right]
                        pix[right] = tmp
                    }
                }
            }
        }
        bitmap.setPixels(pix, 0, width, 0, 0, width, height)
    }

    private fun rotateIfNeeded(bitmap: Bitmap): Bitmap {
        val degree = when (mirror) {
            CameraFlipMode.ROTATE90 -> 90f
            CameraFlipMode.ROTATE180 -> 180f
            CameraFlipMode.ROTATE270 -> 270f
            else -> 0f
        }
        // Returns the same instance when no rotation applies, which `transform` detects by
        // identity.
        if (degree ==0f) return bitmap
        val matrix = Matrix()
        // For 90 and 270 the result has width and height swapped.
        matrix.postRotate(degree)
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is CameraPostprocessor -> {
                // `contentEquals` compares the arrays element by element, and two null arrays
                // count as equal.
                this.mirror == other.mirror && this.customRes.contentEquals(other.customRes)
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        return mirror.hashCode() * 31 + (customRes?.contentHashCode() ?: 0)
    }

    override fun transform(
        pool: d_2,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {

        // Missing entries become 0, e.g. [640] gives (640, 0), which fails the positive check
        // below and skips scaling.
        val computedRes = customRes?.let {
            it.getOrNull(0).let { w ->
                it.getOrNull(1).let { h ->
                    Pair(w?:0, h?:0)
                }
            }
        }

        val customeScalerBitmap = if (computedRes != null){
            if (computedRes.first > 0 && computedRes.second> 0){
                Bitmap.createScaledBitmap(
                    toTransform,
                    computedRes.first,
                    computedRes.second,
                    true
                )
            }else{
                toTransform
            }
        }else{
            toTransform
        }


        val newBitmap = rotateIfNeeded(customeScalerBitmap)

        if (needProcessMirror()){

            // Mirroring writes pixels in place, so when neither scaling nor rotation made a new
            // bitmap the input is copied as mutable first; ARGB_8888 is used if it has no config.
            val mBitmap =
                if (newBitmap === toTransform){
                    toTransform.copy(toTransform.config ?:Bitmap.Config.ARGB_8888,true)
                }else{
                    newBitmap
                }
            processMirror(mBitmap)
            return mBitmap
        }
        return newBitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // `joinToString` gives e.g. "640, 480", and a null array gives "none", so the key changes
        // with both settings.
        val computedRes = customRes?.joinToString() ?: "none"
        val key = "camera-postprocessor-${mirror}-${computedRes}"
        messageDigest.update(key.toByteArray())
    }

}
