/*
 * Draws a round record button: a full ring, a progress arc over it, and a filled shape in the
 * middle, with colors read from XML attributes. start() and stop() run short animators that move
 * the shared RecordUISize from its current animateProgress towards 1 or 0, posting a redraw on
 * every frame. onDraw then rebuilds all geometry from the view width, so the ring and centre shape
 * morph as that fraction moves. updateProgress only sets the arc fraction, and stop() resets it to
 * zero.
 */
package com.calverex.smart.ipc.panelmore.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.ipc.camera.ui.R

/**
 * 录制进度控件
 *
 */
class RecordProgressView : View {

    /**
     * Holds the animated size fractions and the rectangles that onDraw draws into; both animators
     * write to this one instance.
     */
    private val recordUISize = RecordUISize()

    private var ringColor: Int = Color.parseColor("#FFFFFF")

    private var progressColor: Int = Color.parseColor("#239C8E")

    private var statusColor: Int = Color.parseColor("#DC4F34")

    val paint: Paint
    var isStarted = false
    /**
     * Fraction of the ring to fill, expected in 0..1; for example 0.25 sweeps 90 degrees.
     */
    private var progress = 0f

    private var startAnimator: ValueAnimator? = null
    private var stopAnimator: ValueAnimator? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The context is forced non-null here, so a null context throws; the defaults match the
        // field initializers, and recycle releases the TypedArray.
        context!!.obtainStyledAttributes(attrs, R.styleable.IPCRecordProgressView).apply {
            ringColor = getColor(
                R.styleable.IPCRecordProgressView_ringColor,
                Color.parseColor("#FFFFFF")
            )
            progressColor = getColor(
                R.styleable.IPCRecordProgressView_progressColor,
                Color.parseColor("#239C8E")
            )
            statusColor = getColor(
                R.styleable.IPCRecordProgressView_statusColor,
                Color.parseColor("#DC4F34")
            )
            recycle()
        }
    }

    init {
        paint = Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        with(canvas) {
            // Geometry is rebuilt on every frame so it follows the latest animated fractions and
            // the current view size.
            recordUISize.initSize(width, height)

            paint.color = ringColor
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = recordUISize.ringWidth
            drawArc(recordUISize.arcRect, 0f, 360f, false, paint)

            paint.color = progressColor
            // Starts at -90 degrees, the top of the ring, and sweeps clockwise over the full base
            // ring drawn above.
            drawArc(recordUISize.arcRect, -90f, progress * 360f, false, paint)

            paint.color = statusColor
            paint.style = Paint.Style.FILL_AND_STROKE
            // A zero stroke width keeps the filled shape exactly the size of roundRect.
            paint.strokeWidth = 0f
            drawRoundRect(
                recordUISize.roundRect,
                recordUISize.circleCornersRadius,
                recordUISize.circleCornersRadius,
                paint
            )
        }
    }

    fun start(callback: (() -> Unit)? = null) {
        // A repeat call while the start animation is running is ignored, and the callback from
        // that call never runs.
        if (startAnimator?.isRunning == true) return

        isStarted = true
        // Cancelling a running stop animation runs the callback that was passed to stop.
        stopAnimator?.cancel()

        // Begins from the current animateProgress, so reversing partway through continues from the
        // shape's current state instead of jumping.
        startAnimator = ValueAnimator.ofFloat(recordUISize.animateProgress, 1f).apply {
            duration = 200L

            addListener(object : AnimatorListenerAdapter() {
                // A cancelled animator ends too, so the callback runs once either way.
                override fun onAnimationEnd(animation: Animator) {
                    callback?.invoke()
                }
            })

            addUpdateListener {
                recordUISize.updateAnimateProgress(it.animatedValue as Float)
                postInvalidate()
            }
        }.also { it.start() }
    }

    fun stop(callback: (() -> Unit)? = null) {
        if (stopAnimator?.isRunning == true) return


        isStarted = false
        // Clears the progress arc at once, while the centre shape animates back to fraction 0.
        progress = 0f
        startAnimator?.cancel()

        stopAnimator = ValueAnimator.ofFloat(recordUISize.animateProgress, 0f).apply {
            duration = 200L

            addListener(object : AnimatorListenerAdapter() {
                // A cancelled animator ends too, so the callback runs once either way.
                override fun onAnimationEnd(animation: Animator) {
                    callback?.invoke()
                }
            })

            addUpdateListener {
                recordUISize.updateAnimateProgress(it.animatedValue as Float)
                postInvalidate()
            }
        }.also { it.start() }
    }

    fun updateProgress(progress: Float) {
        this.progress = progress
        postInvalidate()
    }
}
