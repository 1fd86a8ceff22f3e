/*
 * Decides whether a touch on one page lands on a native view area or on a web or cover-view area.
 * Each area is stored by view id together with the parent size in effect when it was registered.
 * At hit time testHit rescales the touch by the ratio of that stored size to the current parent
 * size, divides it by sizeRatio, and checks it against the rectangle. offsetY is added to every
 * event's y, and disableNativeHit makes native tests fail and web tests succeed. Areas registered
 * before setParentSize() has been called carry no size, so they are tested with a scale of 1.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.text.TextUtils
import android.util.Size
import android.view.MotionEvent
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.CoverViewHotRegion
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.ElementArea
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class DiffLayerTouchEventDispatcher(
    val miniApp: MiniApp,
    val pageId: String,
    private var sizeRatio: Double,
) : Loggable by Tag("DiffLayerTouchEventDispatcher") {

    private var parentSize: Size? = null
    /**
     * Holds one area per native view id. webElementAreas holds a list per id, and cover views sit
     * there under a "cover_" prefix.
     */
    private val nativeAreas: ConcurrentHashMap<String, AreaInParent> = ConcurrentHashMap()
    private val webElementAreas: ConcurrentHashMap<String, CopyOnWriteArrayList<AreaInParent>> =
        ConcurrentHashMap()
    var offsetY = 0
    var disableNativeHit = false

    data class AreaInParent(
        val parentSize: Size?,
        val childArea: ElementArea
    )

    fun isHitNativeArea(event: MotionEvent): Boolean {
        if (!disableNativeHit) {
            var foundArea: AreaInParent? = null

            // The result is only a Boolean, so the first match ends the loop and the map's
            // unordered iteration does not change the outcome.
            for (it in nativeAreas.values) {
                if (testHit(
                        it,
                        event.x,
                        event.y + offsetY,
                        parentSize,
                        sizeRatio
                    )
                ) {
                    foundArea = it
                    break
                }
            }

            return foundArea != null
        } else {
            return false
        }
    }

    fun isHitWebArea(event: MotionEvent): Boolean {
        // 禁用原生的 hit 逻辑时，所有 touch 事件都视为命中 web 区域
        if (disableNativeHit) return true

        var foundArea: AreaInParent? = null
        // Any single matching area in any view's list counts as a web hit.
        for (areas in webElementAreas.entries) {
            val result = areas.value.find {
                testHit(
                    area = it,
                    x = event.x,
                    y = event.y + offsetY,
                    currentParentSize = parentSize,
                    sizeRatio = sizeRatio
                )
            }
            if (result != null) {
                foundArea = result
                break
            }
        }
        return foundArea != null
    }

    /**
     * Cover-view areas are stored as "cover_" plus their id, so a plain view id passed here does
     * not remove them.
     */
    fun removeAreasByViewId(viewId: String) {
        webElementAreas.remove(viewId)
        nativeAreas.remove(viewId)
    }

    private fun removeCoverViewAreas(viewId: String): Boolean {
        if (isEnabled(LogType.D)) {
            logD("Remove cover view areas: viewId=$viewId")
        }
        val removed = webElementAreas.remove(viewId)
        return removed != null
    }

    fun setParentSize(size: Size) {
        if (isEnabled(LogType.D)) {
            logD("setParentSize=$size")
        }
        parentSize = size
    }

    fun updateCoverViewAreas(area: CoverViewHotRegion?) {
        if (area == null || TextUtils.isEmpty(area.id)) {
            if (isEnabled(LogType.W)) {
                logW("Try to changeCoverViewAreas, but area is null")
            }
            return
        }
        // The prefix keeps cover-view keys from colliding with ordinary web view ids in the same
        // map.
        val viewId = "cover_" + area.id
        // A disabled region removes the whole entry. Otherwise the entry is replaced by a list
        // holding only area.data.
        if (area.disabled) removeCoverViewAreas(viewId) else updatePageWebArea(viewId, listOf(area.data))
    }

    fun updatePageNativeArea(viewId: String, nativeAreas: ElementArea) {
        if (isEnabled(LogType.D)) {
            logD("Update native area: viewId=$viewId, area=$nativeAreas")
        }
        // The qualifier is needed because the parameter nativeAreas shadows the field of the same
        // name.
        this@DiffLayerTouchEventDispatcher.nativeAreas[viewId] = AreaInParent(parentSize, nativeAreas)
    }

    fun updatePageWebArea(viewId: String, areas: List<ElementArea>) {
        if (isEnabled(LogType.D)) {
            logD("Update cover view areas: viewId=$viewId, areas=${areas.joinToString()}")
        }
        // The whole list for viewId is replaced, and every area captures the parentSize current at
        // this call.
        webElementAreas[viewId] = CopyOnWriteArrayList(areas.map { AreaInParent(parentSize, it) })
    }

    /**
     * 判断点是否在区域范围内
     * 点击点 和 区域的缩放尺寸
     */
    private fun testHit(
        area: AreaInParent,
        x: Float,
        y: Float,
        currentParentSize: Size?,
        sizeRatio: Double
    ): Boolean {
        if (isEnabled(LogType.D)) {
            logD("x=$x, y=$y, offsetY=${offsetY}, " +
                    "currentParentSize=$currentParentSize, sizeRatio=$sizeRatio")
        }

        var scaleX: Float
        var scaleY: Float

        // Example: an area registered at 1080x1920 and tested at a current size of 540x960 gives a
        // scale of 2. A touch at x=100 with sizeRatio 2.0 becomes 100/2*2 = 100.
        if (area.parentSize != null && currentParentSize != null) {
            scaleX = area.parentSize.width.toFloat() / currentParentSize.width
            scaleY = area.parentSize.height.toFloat() / currentParentSize.height
        } else {
            scaleX = 1f
            scaleY = 1f
        }

        val finalX = x / sizeRatio * scaleX
        val finalY = y / sizeRatio * scaleY

        if (isEnabled(LogType.D)) {
            logD("scaleX=$scaleX, scaleY=$scaleY, finalX=$finalX, finalY=$finalY")
        }

        // All four edges are inclusive, so a point exactly on the rectangle's border counts as a
        // hit.
        if (finalY <= area.childArea.top + area.childArea.height &&
            area.childArea.top <= finalY
        ) {
            if (area.childArea.left <= finalX &&
                finalX <= area.childArea.left + area.childArea.width
            ) {
                return true
            }
        }
        return false
    }
}
