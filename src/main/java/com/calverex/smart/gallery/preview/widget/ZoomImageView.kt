/*
 * Shows a drawable through one matrix that starts at fit-center and supports pinch zoom, a
 * double-tap toggle and panning while zoomed. Each gesture post-multiplies drawMatrix, and then
 * clampAndApply centers the image on any axis where it is smaller than the view, or closes gaps at
 * the edges otherwise, before pushing the matrix to imageMatrix. resetToFitCenter runs on size
 * changes and after a new drawable is set, and it recomputes minScale and maxScale. The parent is
 * kept from intercepting touches once a gesture starts zoomed in or a second finger lands, until a
 * release at the minimum scale.
 */
package com.calverex.smart.gallery.preview.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min

class ZoomImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var onSingleTapListener: (() -> Unit)? = null

    private val drawMatrix = Matrix()
    /**
     * Scratch buffer that currentScale reuses, so reading the scale allocates nothing.
     */
    private val matrixValues = FloatArray(9)


    private var minScale = 1f
    private var maxScale = 3f

    /**
     * The setter rescales maxScale from the current minScale, and each reset reads it again.
     */
    var maxScaleMultiplier: Float = 3f
        set(value) {
            field = value
            maxScale = minScale * value
        }


    private val scaleDetector =
        ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val current = currentScale()
                // Example: at scale 1.0 with minScale 0.5 and maxScale 1.5, a factor of 2 gives
                // 2.0, which is clamped to 1.5, so a ratio of 1.5 is applied about the focus
                // point.
                val newScale = (current * detector.scaleFactor).coerceIn(minScale, maxScale)
                val ratio = newScale / current
                drawMatrix.postScale(ratio, ratio, detector.focusX, detector.focusY)
                clampAndApply()
                return true
            }
        })

    private val gestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                val current = currentScale()
                // This toggles between the limits. With minScale 1 and maxScale 3 the midpoint is
                // 2, so a scale of 1.2 jumps to 3 and a scale of 2.5 returns to 1.
                val target = if (current < (minScale + maxScale) / 2f) maxScale else minScale
                val ratio = target / current
                drawMatrix.postScale(ratio, ratio, e.x, e.y)
                clampAndApply()
                return true
            }

            override fun onScroll(
                e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float
            ): Boolean {
                // Panning is allowed only when the image is zoomed past the fit scale. The 0.01
                // margin absorbs float drift after zooming back to minScale.
                if (currentScale() > minScale + 0.01f) {
                    drawMatrix.postTranslate(-distanceX, -distanceY)
                    clampAndApply()
                    return true
                }
                return false
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                onSingleTapListener?.invoke()
                return true
            }
        })

    init {
        scaleType = ImageView.ScaleType.MATRIX
    }

    /** 将矩阵限制在视图边界内，防止平移/缩放后图片完全移出视图 */
    private fun clampAndApply() {
        val d = drawable ?: return
        // Maps the drawable's intrinsic bounds through the matrix to find where the image lands in
        // view coordinates.
        val srcRect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        drawMatrix.mapRect(srcRect)

        val vw = width.toFloat()
        val vh = height.toFloat()
        var transX = 0f
        var transY = 0f

        // Example: with a view width of 1000 and an image spanning 100..700, transX = (1000 - 600)
        // / 2 - 100 = 100, which moves the image to 200..800.
        if (srcRect.width() <= vw) {
            // 图片比视图窄，居中
            transX = (vw - srcRect.width()) / 2f - srcRect.left
        } else {
            // 图片比视图宽，不能平移使得边界出现空白
            if (srcRect.left > 0) transX = -srcRect.left
            else if (srcRect.right < vw) transX = vw - srcRect.right
        }

        if (srcRect.height() <= vh) {
            transY = (vh - srcRect.height()) / 2f - srcRect.top
        } else {
            if (srcRect.top > 0) transY = -srcRect.top
            else if (srcRect.bottom < vh) transY = vh - srcRect.bottom
        }

        drawMatrix.postTranslate(transX, transY)
        imageMatrix = drawMatrix
    }

    private fun currentScale(): Float {
        drawMatrix.getValues(matrixValues)
        // Reads only the X scale. Every operation here scales X and Y by the same ratio, so the
        // two match.
        return matrixValues[Matrix.MSCALE_X]
    }

    /** 重置为 fit-center */
    private fun resetToFitCenter() {
        val d = drawable ?: return
        val vw = width.toFloat()
        val vh = height.toFloat()
        // Returns before the view has a size. onSizeChanged calls this again once width and height
        // are known.
        if (vw == 0f || vh == 0f) return

        val dw = d.intrinsicWidth.toFloat()
        val dh = d.intrinsicHeight.toFloat()
        if (dw <= 0 || dh <= 0) return

        // Example: a 1000x2000 view and a 500x500 image give min(2, 4) = 2, so the image is drawn
        // 1000x1000 with transY = 500.
        val scale = min(vw / dw, vh / dh)
        minScale = scale
        maxScale = minScale * maxScaleMultiplier

        drawMatrix.reset()
        drawMatrix.postScale(scale, scale)
        val transX = (vw - dw * scale) / 2f
        val transY = (vh - dh * scale) / 2f
        drawMatrix.postTranslate(transX, transY)
        imageMatrix = drawMatrix
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resetToFitCenter()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // The parent is blocked when a gesture starts zoomed in or a second finger lands, so
            // that pinches and pans stay here. On release it may intercept again only if the image
            // is back at fit scale.
            MotionEvent.ACTION_DOWN -> if (currentScale() > minScale + 0.01f) {
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_POINTER_DOWN -> parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (currentScale() <= minScale + 0.01f) {
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
        }

        // Both detectors are evaluated before the OR, so short-circuiting never keeps an event
        // from either one.
        val scaleHandled = scaleDetector.onTouchEvent(event)
        val gestureHandled = gestureDetector.onTouchEvent(event)
        return gestureHandled || scaleHandled || super.onTouchEvent(event)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // Posted so the reset runs after the current message, when the view may already have its
        // size.
        post { resetToFitCenter() }
    }

    fun setOnSingleTapListener(listener: (() -> Unit)) {
        onSingleTapListener = listener
    }
}
