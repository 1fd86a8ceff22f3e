/*
 * Wraps Glide image loading and avatar decoration for image views. loadUrl and loadInto both get
 * their options from buildRequestOptions, so the circle, rounded-corner and crop choices behave
 * the same for remote URLs and resource ids. applyAvatarOutline clips the view itself to a circle
 * or rounded rectangle. applyRingBorder puts an AvatarRingDrawable in the foreground, so the ring
 * is drawn over whatever Glide loaded. The outline step needs a measured view, so it only takes
 * effect when called after layout.
 */
package com.calverex.smart.personal.center.plug.util

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Glide 加载封装。
 */
object PersonalGlideHelper {
    /**
     * Picks exactly one shape. A circle wins over corners. Corners wrap either CenterCrop or
     * FitCenter before rounding. Otherwise plain center crop or fit center applies. Example:
     * circle=false, roundedCornerPx=8 and centerCrop=true give CenterCrop followed by
     * RoundedCorners(8).
     */
    private fun buildRequestOptions(
        placeholderRes: Int?,
        circle: Boolean,
        centerCrop: Boolean,
        roundedCornerPx: Int,
    ): RequestOptions {
        var ro = RequestOptions()
        // The placeholder is also used as the error image, so a failed load shows the same
        // resource.
        placeholderRes?.let { ro = ro.placeholder(it).error(it) }
        ro =
            when {
                circle -> ro.circleCrop()
                // The crop runs first inside the MultiTransformation, so the corners are rounded
                // on the already scaled bitmap.
                roundedCornerPx > 0 -> {
                    ro.transform(
                        MultiTransformation(
                            if (centerCrop) CenterCrop()
                            else FitCenter(),
                            RoundedCorners(roundedCornerPx),
                        ),
                    )

                }
                centerCrop -> ro.centerCrop()
                else -> ro.fitCenter()
            }
        return ro
    }

    /**
     * 开启 View 轮廓裁剪，按圆形或指定圆角裁剪；宽高尚未确定时不做处理。
     */
    fun applyAvatarOutline(
        view: View,
        circular: Boolean,
        cornerRadiusPx: Float,
    ) {
        // Before layout the size is zero and nothing is set. The provider reads v.width and
        // v.height each time the outline is queried, so later size changes are followed.
        if (view.width <= 0 || view.height <= 0) return
        view.clipToOutline = true
        view.outlineProvider =
            object : ViewOutlineProvider() {
                override fun getOutline(
                    v: View,
                    outline: Outline,
                ) {
                    if (circular) {
                        outline.setOval(0, 0, v.width, v.height)
                    } else {
                        outline.setRoundRect(0, 0, v.width, v.height, cornerRadiusPx)
                    }
                }
            }
    }

    /**
     * 环形描边画在 [ImageView] 前景层，位于加载出的图片之上；描边宽度不大于 0 时清除前景。
     */
    fun applyRingBorder(
        view: ImageView,
        color: Int,
        widthPx: Int,
        circular: Boolean,
        cornerRadiusPx: Float,
    ) {
        // A zero or negative width removes any earlier ring instead of leaving it in place.
        if (widthPx <= 0) {
            view.foreground = null
            return
        }
        view.foreground =
            AvatarRingDrawable(color, widthPx, circular, cornerRadiusPx)
    }

    class AvatarRingDrawable(
        private val ringColor: Int,
        private val strokeWidthPx: Int,
        private val circular: Boolean,
        private val cornerRadiusPx: Float,
    ) : Drawable() {

        private val paint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = strokeWidthPx.toFloat()
                color = ringColor
            }

        override fun draw(canvas: Canvas) {
            val w = bounds.width().toFloat()
            val h = bounds.height().toFloat()
            // The stroke is centred on the path, so insetting by half its width keeps the whole
            // ring inside the bounds.
            val half = strokeWidthPx / 2f
            if (circular) {
                val cx = w / 2f
                val cy = h / 2f
                // Example: 100x80 bounds with a 4 px stroke give a centre of (50,40) and a radius
                // of 40-2=38.
                val r = (minOf(cx, cy) - half)
                // Tiny views or very thick strokes give a radius of zero or less, and then nothing
                // is drawn. The rounded-rectangle branch has no such check.
                if (r > 0f) {
                    canvas.drawCircle(cx, cy, r, paint)
                }
            } else {
                val rect =
                    RectF(
                        half,
                        half,
                        w - half,
                        h - half,
                    )
                canvas.drawRoundRect(rect, cornerRadiusPx, cornerRadiusPx, paint)
            }
        }

        /**
         * Alpha and colour filter are applied to the paint, so they affect only the ring.
         */
        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Suppress("DEPRECATION")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    /**
     * 在 ImageView 上加载远程图片 URL。
     *
     * @param imageView 目标 ImageView
     * @param url 图片地址，为空或空白时显示占位图/清空
     * @param placeholderRes 占位图、error 图资源
     * @param circle 是否圆形裁剪（优先级高于圆角）
     * @param centerCrop 是否 CENTER_CROP，否则 FIT_CENTER
     * @param roundedCornerPx 圆角像素，0 表示不圆角
     */
    fun loadUrl(
        imageView: ImageView,
        url: String?,
        placeholderRes: Int? = null,
        circle: Boolean = false,
        centerCrop: Boolean = false,
        roundedCornerPx: Int = 0,
    ) {
        // With neither a URL nor a placeholder, any pending request is cleared and the drawable
        // removed, so a reused view does not keep an old picture.
        if (url.isNullOrBlank() && placeholderRes == null) {
            Glide.with(imageView).clear(imageView)
            imageView.setImageDrawable(null)
            return
        }
        // A blank URL with a placeholder loads the placeholder resource itself, still with the
        // shape options. The non-null assertion holds because the branch above returns in every
        // other case.
        val model: Any = if (url.isNullOrBlank()) placeholderRes!! else url
        val request = Glide.with(imageView).load(model)
        val options =
            buildRequestOptions(
                placeholderRes,
                circle,
                centerCrop,
                roundedCornerPx,
            )
        request.apply(options).into(imageView)
    }

    fun loadInto(
        imageView: ImageView,
        resId: Int,
        placeholderRes: Int? = null,
        errorRes: Int? = null,
        circle: Boolean = false,
        centerCrop: Boolean = false,
        roundedCornerPx: Int = 0,
    ) {
        var ro =
            buildRequestOptions(
                placeholderRes,
                circle,
                centerCrop,
                roundedCornerPx,
            )
        // An errorRes set after the shared options replaces the error image, which otherwise
        // defaults to the placeholder.
        errorRes?.let { ro = ro.error(it) }
        Glide.with(imageView).load(resId).apply(ro).into(imageView)
    }
}
