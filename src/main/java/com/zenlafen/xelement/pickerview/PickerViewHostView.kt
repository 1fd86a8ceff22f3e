/*
 * A FrameLayout that lays picker columns side by side in a horizontal LinearLayout and draws a
 * fixed overlay around them: a centered indicator band, a top and a bottom mask, and two divider
 * lines at the band's edges. Its six owned views are kept at fixed child indices in the order of
 * ownedViews, and every add or remove path ends by calling ensureOwnedViewsAttached to restore
 * that order. The removal overrides send column views to columnContainer and never detach an owned
 * view. applyOverlayStyle stores a style and repaints it, while updateOverlayLayout recomputes
 * every overlay height from that style and the current host height.
 */
package com.zenlafen.xelement.pickerview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

class PickerViewHostView(context: Context) : FrameLayout(context) {
  private val columnContainer = LinearLayout(context).apply {
    orientation = LinearLayout.HORIZONTAL
    layoutParams = LayoutParams(
      LayoutParams.MATCH_PARENT,
      LayoutParams.MATCH_PARENT
    )
  }

  private val indicatorView = View(context)
  private val topMaskView = View(context)
  private val bottomMaskView = View(context)
  private val indicatorTopLine = View(context)
  private val indicatorBottomLine = View(context)
  /**
   * The list order is also each view's child index and so its drawing order: the indicator is
   * drawn under the columns, and the masks and lines are drawn over them.
   */
  private val ownedViews = listOf(
    indicatorView,
    columnContainer,
    topMaskView,
    bottomMaskView,
    indicatorTopLine,
    indicatorBottomLine
  )
  /**
   * Read by updateOverlayLayout and createOwnedLayoutParams, so it must be set before init calls
   * ensureOwnedViewsAttached.
   */
  private var overlayStyle =
    PickerViewProps.parseOverlayStyle(null, null, DEFAULT_INDICATOR_HEIGHT_DP)

  init {
    clipChildren = true
    ensureOwnedViewsAttached()
    applyOverlayStyle(overlayStyle)
  }

  fun addColumn(child: View, index: Int) {
    ensureOwnedViewsAttached()
    // Out-of-range indices are clamped: index 5 with two columns appends at 2, and a negative
    // index inserts at 0.
    val targetIndex = index.coerceIn(0, columnContainer.childCount)
    val currentParent = child.parent
    // A column already at its target slot only gets fresh layout params, with no remove and
    // re-add.
    if (currentParent === columnContainer &&
      columnContainer.indexOfChild(child) == targetIndex
    ) {
      child.layoutParams = createColumnLayoutParams()
      child.requestLayout()
      return
    }

    // Android's addView rejects a child that still has a parent, so it is detached from wherever
    // it is first.
    if (currentParent is ViewGroup) {
      currentParent.removeView(child)
    }
    columnContainer.addView(child, targetIndex.coerceAtMost(columnContainer.childCount))
    // Width 0 with weight 1 makes all columns share the container width equally.
    child.layoutParams = createColumnLayoutParams()
  }

  fun removeColumn(child: View) {
    ensureOwnedViewsAttached()
    columnContainer.removeView(child)
  }

  internal fun applyOverlayStyle(style: PickerViewProps.OverlayStyle) {
    ensureOwnedViewsAttached()
    overlayStyle = style
    indicatorView.setBackgroundColor(style.indicatorColor)
    topMaskView.background =
      createMaskDrawable(style.maskColor, isTopMask = true, isSolid = style.maskIsSolid)
    bottomMaskView.background =
      createMaskDrawable(style.maskColor, isTopMask = false, isSolid = style.maskIsSolid)
    // Both divider colors are fixed here and do not come from the style.
    indicatorTopLine.setBackgroundColor(
      Color.parseColor("#26000000")
    )
    indicatorBottomLine.setBackgroundColor(
      Color.parseColor("#26000000")
    )
    updateOverlayLayout()
    invalidate()
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Unchanged sizes skip the overlay recomputation.
    if (w == oldw && h == oldh) {
      return
    }
    updateOverlayLayout()
  }

  /**
   * Only columns are cleared; the overlay views stay attached.
   */
  override fun removeAllViews() {
    clearColumnViews(inLayout = false)
  }

  override fun removeAllViewsInLayout() {
    clearColumnViews(inLayout = true)
  }

  override fun removeView(view: View) {
    when {
      view.parent === columnContainer -> removeColumn(view)
      // Owned views are never detached; the call only puts them back in place.
      view in ownedViews -> ensureOwnedViewsAttached()
      else -> {
        super.removeView(view)
        ensureOwnedViewsAttached()
      }
    }
  }

  override fun removeViewAt(index: Int) {
    // A removal that lands on an owned view's index is ignored.
    if (containsOwnedView(index, 1)) {
      ensureOwnedViewsAttached()
      return
    }
    super.removeViewAt(index)
    ensureOwnedViewsAttached()
  }

  override fun removeViews(start: Int, count: Int) {
    if (count <= 0) {
      return
    }
    // If the range touches any owned view, nothing is removed, not even the non-owned views inside
    // it.
    if (containsOwnedView(start, count)) {
      ensureOwnedViewsAttached()
      return
    }
    super.removeViews(start, count)
    ensureOwnedViewsAttached()
  }

  override fun removeViewsInLayout(start: Int, count: Int) {
    if (count <= 0) {
      return
    }
    if (containsOwnedView(start, count)) {
      ensureOwnedViewsAttached()
      return
    }
    super.removeViewsInLayout(start, count)
    ensureOwnedViewsAttached()
  }

  private fun createColumnLayoutParams(): LinearLayout.LayoutParams {
    return LinearLayout.LayoutParams(
      0,
      LayoutParams.MATCH_PARENT,
      1f
    )
  }

  private fun clearColumnViews(inLayout: Boolean) {
    ensureOwnedViewsAttached()
    if (inLayout) {
      columnContainer.removeAllViewsInLayout()
    } else {
      columnContainer.removeAllViews()
    }
  }

  private fun containsOwnedView(start: Int, count: Int): Boolean {
    // The end is exclusive: start 2 with count 3 covers indices 2, 3 and 4.
    val end = start + count
    return ownedViews.any { ownedView ->
      val childIndex = indexOfChild(ownedView)
      childIndex in start until end
    }
  }

  // Keeps every owned view attached to this host at its fixed index.
  private fun ensureOwnedViewsAttached() {
    // For example, a foreign view inserted at index 0 pushes the indicator to 1; this loop then
    // removes the indicator and re-adds it at 0.
    ownedViews.forEachIndexed { targetIndex, view ->
      if (view.parent === this && indexOfChild(view) == targetIndex) {
        return@forEachIndexed
      }
      if (view.parent === this) {
        super.removeView(view)
      } else {
        (view.parent as? ViewGroup)?.removeView(view)
      }
      // Clamping keeps addView from getting an index past the end when earlier owned views are
      // missing.
      val safeIndex = targetIndex.coerceAtMost(childCount)
      super.addView(
        view,
        safeIndex,
        view.layoutParams ?: createOwnedLayoutParams(view)
      )
    }
    updateOverlayLayout()
  }

  /**
   * These params are only used for a view that has none, and the updateOverlayLayout call that
   * ends each attach pass replaces them.
   */
  private fun createOwnedLayoutParams(child: View): LayoutParams {
    return when (child) {
      indicatorView -> LayoutParams(
        LayoutParams.MATCH_PARENT,
        overlayStyle.indicatorHeightPx
      ).apply {
        gravity = Gravity.CENTER_VERTICAL
      }

      columnContainer -> LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT
      )

      topMaskView -> LayoutParams(
        LayoutParams.MATCH_PARENT,
        0
      ).apply {
        gravity = Gravity.TOP
      }

      bottomMaskView -> LayoutParams(
        LayoutParams.MATCH_PARENT,
        0
      ).apply {
        gravity = Gravity.BOTTOM
      }

      indicatorTopLine, indicatorBottomLine -> LayoutParams(
        LayoutParams.MATCH_PARENT,
        DIVIDER_HEIGHT_PX
      ).apply {
        gravity = Gravity.CENTER_VERTICAL
      }

      else -> LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT
      )
    }
  }

  private fun updateOverlayLayout() {
    // Taking the larger of height and measuredHeight lets a measured host that has not been laid
    // out yet still size its overlay; when both are 0, the masks get height 0.
    val totalHeight = maxOf(height, measuredHeight)
    val indicatorHeight =
      overlayStyle.indicatorHeightPx
        .coerceAtLeast(1)
        .let { resolved ->
          if (totalHeight > 0) {
            resolved.coerceAtMost(totalHeight)
          } else {
            resolved
          }
        }
    // For a height of 300 and a band of 48, the top mask is 126 and the bottom mask is 126. For a
    // height of 301, the top mask is 126 and the bottom mask takes the extra pixel, giving 127.
    val topMaskHeight =
      ((totalHeight - indicatorHeight) / 2).coerceAtLeast(0)
    val bottomMaskHeight = (totalHeight - topMaskHeight - indicatorHeight).coerceAtLeast(0)

    columnContainer.layoutParams = LayoutParams(
      LayoutParams.MATCH_PARENT,
      LayoutParams.MATCH_PARENT
    )
    topMaskView.layoutParams = LayoutParams(
      LayoutParams.MATCH_PARENT,
      topMaskHeight
    ).apply {
      gravity = Gravity.TOP
    }
    bottomMaskView.layoutParams = LayoutParams(
      LayoutParams.MATCH_PARENT,
      bottomMaskHeight
    ).apply {
      gravity = Gravity.BOTTOM
    }
    indicatorView.layoutParams = LayoutParams(
      LayoutParams.MATCH_PARENT,
      indicatorHeight
    ).apply {
      gravity = Gravity.CENTER_VERTICAL
    }
    // The lines have no gravity, so topMargin places them from the top: with a top mask of 126 and
    // a band of 48, the lines sit at 126 and 173, the band's first and last pixel rows.
    indicatorTopLine.layoutParams = LayoutParams(
      LayoutParams.MATCH_PARENT,
      DIVIDER_HEIGHT_PX
    ).apply {
      topMargin = topMaskHeight.coerceAtLeast(0)
    }
    indicatorBottomLine.layoutParams = LayoutParams(
      LayoutParams.MATCH_PARENT,
      DIVIDER_HEIGHT_PX
    ).apply {
      topMargin =
        (topMaskHeight + indicatorHeight - DIVIDER_HEIGHT_PX).coerceAtLeast(0)
    }
  }

  private fun createMaskDrawable(
    maskColor: Int,
    isTopMask: Boolean,
    isSolid: Boolean
  ): GradientDrawable {
    // A solid mask is a single flat color with no fade.
    if (isSolid) {
      return GradientDrawable().apply {
        setColor(maskColor)
      }
    }

    // The same RGB at alpha 0 lets the gradient fade out without shifting its hue.
    val transparentColor =
      Color.argb(
        0,
        Color.red(maskColor),
        Color.green(maskColor),
        Color.blue(maskColor)
      )
    // The top mask is opaque at the host's top edge and fades toward the band; the bottom mask is
    // the mirror image.
    val gradientColors = if (isTopMask) {
      intArrayOf(maskColor, transparentColor)
    } else {
      intArrayOf(transparentColor, maskColor)
    }
    return GradientDrawable(
      GradientDrawable.Orientation.TOP_BOTTOM,
      gradientColors
    )
  }

  private companion object {
    const val DEFAULT_INDICATOR_HEIGHT_DP = 48
    const val DIVIDER_HEIGHT_PX = 1
  }
}
