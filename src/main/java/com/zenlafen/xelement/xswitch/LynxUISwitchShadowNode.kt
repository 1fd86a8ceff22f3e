/*
 * Measures the switch element for Lynx layout, sizing it from the per-type default in dp unless
 * the parent fixes or caps the size. The node registers itself as its own measure function and
 * keeps its own copy of the type prop, because measuring runs on this node rather than on the UI
 * object. A type change marks the node so it is measured again.
 */
package com.zenlafen.xelement.xswitch

import android.util.Log
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.shadow.LayoutNode
import com.zenlafen.tasm.behavior.shadow.MeasureFunc
import com.zenlafen.tasm.behavior.shadow.MeasureMode
import com.zenlafen.tasm.behavior.shadow.MeasureOutput
import com.zenlafen.tasm.behavior.shadow.ShadowNode
import com.zenlafen.tasm.utils.PixelUtils

open class LynxUISwitchShadowNode : ShadowNode(), MeasureFunc {
    companion object {
        private const val TAG = "LynxSwitchDebug"
    }

    private var switchType: SwitchType? = SwitchType.SWITCH

    init {
        setMeasureFunc(this)
        Log.i(TAG, "shadow init node=${System.identityHashCode(this)}")
    }

    @LynxProp(name = "type")
    fun setType(type: String?) {
        val normalized = SwitchProps.normalizeType(type)
        val current = currentSwitchType()
        Log.i(TAG, "shadow type node=${System.identityHashCode(this)} raw=$type normalized=$normalized current=$current")
        // An unchanged type after normalising returns early, so different raw strings that map to
        // one type cause no relayout.
        if (normalized == current) return
        switchType = normalized
        // The dirty flag is reset, set again and a layout forced, so the next pass calls measure
        // with the new type's defaults.
        resetIsDirty()
        markDirty()
        setNeedsLayoutForce()
    }

    override fun measure(
        node: LayoutNode,
        width: Float,
        widthMode: MeasureMode,
        height: Float,
        heightMode: MeasureMode,
    ): Long {
        val currentType = currentSwitchType()
        val defaultWidth = PixelUtils.dipToPx(SwitchProps.defaultWidthDp(currentType))
        val defaultHeight = PixelUtils.dipToPx(SwitchProps.defaultHeightDp(currentType))
        // EXACTLY takes the given size, AT_MOST takes the default capped by the limit, and
        // UNDEFINED takes the default. For example, a 120 px default under AT_MOST 80 yields 80.
        val measuredWidth =
            when (widthMode) {
                MeasureMode.EXACTLY -> width
                MeasureMode.AT_MOST -> minOf(defaultWidth, width)
                MeasureMode.UNDEFINED -> defaultWidth
            }
        val measuredHeight =
            when (heightMode) {
                MeasureMode.EXACTLY -> height
                MeasureMode.AT_MOST -> minOf(defaultHeight, height)
                MeasureMode.UNDEFINED -> defaultHeight
            }
        Log.i(
            TAG,
            "shadow measure node=${System.identityHashCode(this)} type=$currentType input=${widthMode.name}($width)x${heightMode.name}($height) desired=${defaultWidth}x${defaultHeight} measured=${measuredWidth}x${measuredHeight}",
        )
        return MeasureOutput.make(measuredWidth, measuredHeight)
    }

    private fun currentSwitchType(): SwitchType = switchType ?: SwitchType.SWITCH
}
