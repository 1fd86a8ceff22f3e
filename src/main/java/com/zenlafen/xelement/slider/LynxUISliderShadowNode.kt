/*
 * Gives the slider its layout size. Width always comes from the incoming constraint, and height
 * defaults to a fixed dp value that depends on show-value. Changing show-value marks the node
 * dirty so measure runs again with the new default.
 */
package com.zenlafen.xelement.slider

import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.shadow.LayoutNode
import com.zenlafen.tasm.behavior.shadow.MeasureFunc
import com.zenlafen.tasm.behavior.shadow.MeasureMode
import com.zenlafen.tasm.behavior.shadow.MeasureOutput
import com.zenlafen.tasm.behavior.shadow.ShadowNode
import com.zenlafen.tasm.utils.PixelUtils
import kotlin.math.min

open class LynxUISliderShadowNode : ShadowNode(), MeasureFunc {
  private var showValue: Boolean = true

  init {
    setMeasureFunc(this)
  }

  override fun measure(
    node: LayoutNode,
    width: Float,
    widthMode: MeasureMode,
    height: Float,
    heightMode: MeasureMode,
  ): Long {
    // For example, with show-value true, 56dp at density 2 gives 112px.
    val defaultHeightDp = if (showValue) 56f else 48f
    val defaultHeight = PixelUtils.dipToPx(defaultHeightDp)

    // The width is returned exactly as given in every mode, UNDEFINED included.
    val measuredWidth = when (widthMode) {
      MeasureMode.EXACTLY, MeasureMode.AT_MOST -> width
      MeasureMode.UNDEFINED -> width
    }

    val measuredHeight = when (heightMode) {
      MeasureMode.EXACTLY -> height
      // The default is capped by the limit: a 112px default with an AT_MOST limit of 100 gives
      // 100.
      MeasureMode.AT_MOST -> min(defaultHeight, height)
      MeasureMode.UNDEFINED -> defaultHeight
    }

    return MeasureOutput.make(measuredWidth, measuredHeight)
  }

  @LynxProp(name = "show-value", defaultBoolean = true)
  fun setShowValue(v: Boolean) {
    // An unchanged value returns early, so no extra relayout happens.
    if (v == showValue) {
      return
    }
    showValue = v
    // Both calls are needed so measure is invoked again and picks up the other default height.
    markDirty()
    setNeedsLayoutForce()
  }
}
