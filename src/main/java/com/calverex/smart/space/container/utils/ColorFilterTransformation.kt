/*
 * A Glide transformation that tints an image with one color. It draws the source onto a new bitmap
 * of the same size through a SRC_ATOP filter, so visible pixels take the color and keep their
 * alpha.
 */
package com.calverex.smart.space.container.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class ColorFilterTransformation(private val color: Int) : BitmapTransformation() {

    public override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val paint = Paint().apply {
            colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
        // The result keeps the source size and ignores outWidth and outHeight.
        val result = Bitmap.createBitmap(toTransform.width, toTransform.height, toTransform.config ?: Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(toTransform, 0f, 0f, paint)

        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The color's decimal text is the key, so each color is cached separately on disk.
        messageDigest.update(color.toString().toByteArray())
    }
}
