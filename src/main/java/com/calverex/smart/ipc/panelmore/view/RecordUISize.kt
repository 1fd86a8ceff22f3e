/*
 * Turns an animation fraction into pixel geometry for the record button. updateAnimateProgress
 * blends each fraction field between the idle and recording presets and stores the result in
 * sizePercent. initSize then multiplies those fractions by the view width to fill arcRect,
 * roundRect, ringWidth and circleCornersRadius. initSize must run after each update for the new
 * fraction to appear.
 */
package com.calverex.smart.ipc.panelmore.view

import android.graphics.RectF
import com.calverex.smart.camera.utils.L

class RecordUISize {

    var ringWidth = 0f

    var circleCornersRadius = 0f

    var animateProgress = 0f

    val arcRect = RectF()
    val roundRect = RectF()

    /**
     * At fraction 0 the corner radius equals the half-size circleWidth, so the centre shape draws
     * as a circle; the recording preset uses a smaller radius, which gives a rounded square.
     */
    private val initialInstance = RecordUISizePercent(
        ringRadius = 0.46153846f,
        ringWidth = 0.03846154f,
        circleWidth = 0.3846154f,
        circleCornersRadius = 0.3846154f
    )

    private val recordingInstance = RecordUISizePercent(
        ringRadius = 0.46153846f,
        ringWidth = 0.07692308f,
        circleWidth = 0.23076923f,
        circleCornersRadius = 0.07692308f
    )

    /**
     * A copy, so that interpolation writes never change the idle preset.
     */
    private val sizePercent = initialInstance.clone()

    // Linear interpolation from start (fraction 0) to stop (fraction 1)
    private fun interpolate(start: Float, stop: Float, fraction: Float) = (stop - start) * fraction + start

    /**
     * All sizes scale by width only, so in a non-square view the shapes stay round and centred;
     * for example, a width of 200 with a ringRadius of 0.4 gives an arc box from 20 to 180
     * horizontally.
     */
    fun initSize(viewWidth: Int, viewHeight: Int) {
        val circleRingRadius = viewWidth * sizePercent.ringRadius
        val startWidth = viewWidth.toFloat() / 2
        val startHeight = viewHeight.toFloat() / 2

        arcRect.set(
            startWidth - circleRingRadius,
            startHeight - circleRingRadius,
            startWidth + circleRingRadius,
            startHeight + circleRingRadius
        )

        // circleWidth acts as a half-size, so the rectangle spans twice this value.
        val circleWidth = viewWidth * sizePercent.circleWidth
        roundRect.set(
            startWidth - circleWidth,
            startHeight - circleWidth,
            startWidth + circleWidth,
            startHeight + circleWidth
        )

        ringWidth = viewWidth * sizePercent.ringWidth

        circleCornersRadius = viewWidth * sizePercent.circleCornersRadius
    }

    /**
     * Blends each field linearly; for example, at fraction 0.5 a field that runs from 0.2 to 0.6
     * becomes 0.4. The ring radius is the same in both presets, so only the ring width and the
     * centre shape change.
     */
    fun updateAnimateProgress(progress: Float) {
        L.d("updateAnimateProgress", progress.toString())
        animateProgress = progress

        sizePercent.ringRadius = interpolate(
            initialInstance.ringRadius,
            recordingInstance.ringRadius,
            progress
        )

        sizePercent.ringWidth = interpolate(initialInstance.ringWidth, recordingInstance.ringWidth, progress)

        sizePercent.circleWidth = interpolate(initialInstance.circleWidth, recordingInstance.circleWidth, progress)

        sizePercent.circleCornersRadius = interpolate(
            initialInstance.circleCornersRadius,
            recordingInstance.circleCornersRadius,
            progress
        )
    }
}
