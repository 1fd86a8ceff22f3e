/*
 * Holds one detection area's vertices in two forms: percentages (0..100) kept in a
 * CameraMotionRegionBean, and pixel points in the view. initWithSize validates the region and maps
 * the percentages to pixels inside a margin of anchorRadius. The view then edits pointArray, and
 * updatePointFloatArray flattens it for drawing. getCameraMotionRegionBean maps the pixels back
 * and writes them into the same region object the bean was built from.
 */
package com.calverex.smart.ipc.panelmore.bean

import android.graphics.PointF
import com.calverex.smart.camera.uiview.utils.DensityUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panelmore.bean.CameraMotionRegionBean.AnchorPoint
import com.calverex.smart.ipc.panelmore.view.PolygonView
import kotlin.math.min

class CameraPolygonDetectionAreaBean {
    private var mWidth = 1080
    private var mHeight = 1920
    private var mRegion: CameraMotionRegionBean? = null

    val width: Float
        get() = mWidth.toFloat()

    val height: Float
        get() = mHeight.toFloat()

    val minLen = 100

    var isSelected = false

    var polygonView: PolygonView? = null

    /**
     * Vertices in view pixels; after any change here, call updatePointFloatArray so
     * pointFloatArray stays in step.
     */
    var pointArray = mutableListOf<PointF>()

    /**
     * Flattens pointArray into x0, y0, x1, y1, and so on. The array is replaced only when the
     * point count changes, so a held reference stays valid across point moves but not across
     * additions or removals.
     */
    fun updatePointFloatArray() {
        val array = FloatArray(pointArray.size * 2)
        if (pointFloatArray.size != array.size) {
            pointFloatArray = array
        }

        for (i in pointFloatArray.indices) {
            if (i % 2 == 0) {
                pointFloatArray[i] = pointArray[i / 2].x
            } else {
                pointFloatArray[i] = pointArray[i / 2].y
            }
        }
    }
    var pointFloatArray = FloatArray(0)

    /**
     * Fallback shapes in percent, both bounding x 40..60 and y 30..70: eight points around the
     * edge, or its four corners.
     */
    var defaultPolygonAnchorPoints: List<AnchorPoint> = arrayListOf(
        AnchorPoint(40f, 30f),
        AnchorPoint(50f, 30f),
        AnchorPoint(60f, 30f),
        AnchorPoint(60f, 50f),
        AnchorPoint(60f, 70f),
        AnchorPoint(50f, 70f),
        AnchorPoint(40f, 70f),
        AnchorPoint(40f, 50f),
    )

    var defaultQuadrilateralAnchorPoints: List<AnchorPoint> = arrayListOf(
        AnchorPoint(40f, 30f), AnchorPoint(60f, 30f), AnchorPoint(60f, 70f), AnchorPoint(40f, 70f),
    )

    fun isPolygon(): Boolean = mRegion?.ispoly == 1

    fun getCameraMotionRegionBean(): CameraMotionRegionBean? {
        // A zero or negative size leaves the stored percentages untouched.
        if (mWidth <= 0 || mHeight <= 0) {
            return mRegion
        }

        // Converts view coordinates back to percentages (0..100) of the area inside the anchor margin
        val array = Array(pointArray.size * 2) { 0 }
        // With width 1080 and anchorRadius 18, x 540 gives (540 - 18) / 1044 * 100 = 50. Math.rint
        // rounds halves to even, and the result is clamped to 0..100.
        pointArray.forEachIndexed { index, item ->
            var pointX = Math.rint(
                ((item.x - anchorRadius) / (mWidth - 2f * anchorRadius) * 100f).toDouble(),
            ).toFloat().toInt()
            L.i(
                TAG,
                "index：$index -- pointX:$pointX",
            )
            pointX = when {
                pointX < 0 -> 0
                pointX > 100 -> 100
                else -> pointX
            }
            var pointY = Math.rint(
                ((item.y - anchorRadius) / (mHeight - 2f * anchorRadius) * 100f).toDouble(),
            ).toFloat().toInt()
            L.i(
                TAG,
                "index：$index -- pointY:$pointY",
            )
            pointY = when {
                pointY < 0 -> 0
                pointY > 100 -> 100
                else -> pointY
            }

            val currentIndex = index * 2
            array[currentIndex] = pointX
            array[currentIndex + 1] = pointY
        }
        // Writes interleaved x, y percentages into the original region object; with no region, the
        // result is null.
        mRegion?.points = array

        return mRegion
    }

    override fun toString(): String = mRegion?.run { toString() } ?: "CameraPolygonDetectionAreaBean()"

    companion object {
        private const val TAG = "CameraPolygonDetectionAreaBean"

        val anchorRadius = DensityUtil.dip2px(6f).toFloat()
        /**
         * Shared by all instances and overwritten by every initWithSize call; width / scaleXProp
         * equals width - 2 * anchorRadius.
         */
        private var scaleXProp = 1f
        private var scaleYProp = 1f

        fun initWithSize(
            width: Int,
            height: Int,
            region: CameraMotionRegionBean,
        ): CameraPolygonDetectionAreaBean? {
            if (width == 0 || height == 0) {
                L.e(TAG, "The size is illegal, width:$width, height:$height")
                return null
            }

            // Data is rejected when there are no points, when a quadrilateral (ispoly 0) lacks
            // exactly four, or when any coordinate is negative.
            var success = !region.pointList.isNullOrEmpty()

            if (region.ispoly == 0 && region.pointList?.size != 4) {
                success = false
            }

            val bean = CameraPolygonDetectionAreaBean()
            bean.mWidth = width
            bean.mHeight = height
            scaleXProp = width / (width - 2f * anchorRadius)
            scaleYProp = height / (height - 2f * anchorRadius)

            var points: List<AnchorPoint>? = region.pointList

            points?.forEach {
                if (success && (it.x < 0 || it.y < 0)) {
                    success = false
                }
                // Values above 100 are clamped in place, changing the caller's anchor points even
                // when the data is later rejected.
                it.x = min(it.x, 100f)
                it.y = min(it.y, 100f)
            }

            if (!success) {
                L.e(TAG, "The data is illegal：$region")
                // The fallback shape follows ispoly, and the region object itself is not changed
                // here.
                points = if (region.ispoly == 1) bean.defaultPolygonAnchorPoints else bean.defaultQuadrilateralAnchorPoints
            }
            // Maps percentage coordinates into view coordinates, offset by the anchor radius
            points?.forEach {
                // With width 1080 and anchorRadius 18, x 50 maps to 50 * 1044 / 100 + 18 = 540.
                bean.pointArray.add(
                    PointF(
                        it.x * (width / scaleXProp) / 100f + anchorRadius,
                        it.y * (height / scaleYProp) / 100f + anchorRadius,
                    ),
                )
            }
            bean.mRegion = region
            bean.updatePointFloatArray()
            return bean
        }
    }
}
