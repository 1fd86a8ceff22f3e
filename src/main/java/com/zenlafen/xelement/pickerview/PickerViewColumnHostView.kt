/*
 * Hosts one picker column: a wheel view that fills this layout and shows items built from a list
 * of Lynx option nodes, one per row. Options are added, moved and removed by index, then their
 * labels and styles are resolved into item styles and pushed to the wheel with the current
 * selection. Most rebuilds are posted to the wheel's message queue, and pending flags merge
 * repeated requests into one run. A style fingerprint skips rebuilds when nothing changed.
 * Child-removal overrides keep the wheel attached, and wheel callbacks are forwarded to listeners
 * set from outside.
 */
package com.zenlafen.xelement.pickerview

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenlafen.tasm.behavior.ui.LynxBaseUI
import com.zenlafen.tasm.behavior.ui.LynxUI
import com.zenlafen.tasm.behavior.ui.text.FlattenUIText
import com.zenlafen.tasm.behavior.ui.text.UIText
import kotlin.math.min

/**
 * Owns the native-style wheel rendering for a single PickerView column.
 */
class PickerViewColumnHostView(context: Context) : FrameLayout(context) {
  /**
   * The wheel is centred and fills the host; its colors start at the defaults held in the fields
   * below.
   */
  private val wheelView = GZLWheelView(context).apply {
    layoutParams = LayoutParams(
      LayoutParams.MATCH_PARENT,
      LayoutParams.MATCH_PARENT,
      Gravity.CENTER
    )
    setSelectedTextColor(Color.parseColor("#333333"))
    setUnselectedTextColor(Color.parseColor("#999999"))
  }
  /**
   * Row height in pixels, at least 1; it also caps the text size at 70 percent, so 100 gives at
   * most 70px.
   */
  private var indicatorHeightPx = 100
  private val selectedColor = Color.parseColor("#333333")
  private val unselectedColor = Color.parseColor("#999999")
  private val optionNodes = ArrayList<LynxBaseUI>()
  /**
   * Nodes with a node-ready block registered that has not fired yet, so one node never gets two
   * blocks at once.
   */
  private val styleWatchArmed = HashSet<LynxBaseUI>()
  private var selectedIndex = 0
  /**
   * Fingerprint of optionNodes taken after the last rebuild; refreshStylesIfChanged returns early
   * while it still matches.
   */
  private var lastStyleFingerprint = 0
  private var pendingStyleRefresh = false
  private var pendingLabelRetry = false
  private var labelRetryCount = 0
  private var pendingDisplayedValueSync = false
  private var pendingDisplayedValueSyncEmitEvent = false
  /**
   * Non-zero while syncDisplayedValues runs, so a style refresh started by a callback during a
   * sync returns early.
   */
  private var styleSyncDepth = 0

  private var onSelectionSettled: ((Int) -> Unit)? = null
  private var onScrollStart: (() -> Unit)? = null
  private var onScrollEnd: (() -> Unit)? = null
  var optionLabelResolver: ((LynxBaseUI) -> CharSequence?)? = null

  init {
    clipChildren = true
    wheelView.setRowHeightPx(indicatorHeightPx)
    wheelView.setTextSizePx(resolveTextSizePx())
    // User selections are clamped to the option count: index 5 with 3 options becomes 2.
    wheelView.setOnSelectedChanged { index ->
      selectedIndex = clampIndex(index)
      onSelectionSettled?.invoke(selectedIndex)
      scheduleStyleRefresh()
    }
    wheelView.setOnScrollStart {
      onScrollStart?.invoke()
    }
    wheelView.setOnScrollEnd {
      onScrollEnd?.invoke()
    }
    addView(wheelView)
  }

  fun setOnSelectionSettled(listener: (Int) -> Unit) {
    onSelectionSettled = listener
  }

  fun setOnScrollStart(listener: () -> Unit) {
    onScrollStart = listener
  }

  fun setOnScrollEnd(listener: () -> Unit) {
    onScrollEnd = listener
  }

  /**
   * Removing all views never detaches the wheel; the option list is emptied and the placeholder
   * row shown.
   */
  override fun removeAllViews() {
    clearOptionViews()
  }

  override fun removeAllViewsInLayout() {
    clearOptionViews()
  }

  /**
   * Removing the wheel itself only clears the options; any other child is removed and the wheel
   * reattached if needed.
   */
  override fun removeView(view: View) {
    if (view === wheelView) {
      clearOptionViews()
      return
    }
    super.removeView(view)
    ensureWheelAttached()
  }

  override fun removeViewAt(index: Int) {
    if (index == indexOfChild(wheelView)) {
      clearOptionViews()
      return
    }
    super.removeViewAt(index)
    ensureWheelAttached()
  }

  /**
   * A count of zero or less does nothing. If the range covers the wheel, the call only clears the
   * options and no child in the range is removed.
   */
  override fun removeViews(start: Int, count: Int) {
    if (count <= 0) {
      return
    }
    if (containsOwnedView(start, count)) {
      clearOptionViews()
      return
    }
    super.removeViews(start, count)
    ensureWheelAttached()
  }

  override fun removeViewsInLayout(start: Int, count: Int) {
    if (count <= 0) {
      return
    }
    if (containsOwnedView(start, count)) {
      clearOptionViews()
      return
    }
    super.removeViewsInLayout(start, count)
    ensureWheelAttached()
  }

  /**
   * The index is clamped to 0..size, so adding a new node at index 10 to three options puts it at
   * 3. A node already at the target only re-arms its watch and schedules a sync.
   */
  fun addOptionNode(child: LynxBaseUI, index: Int) {
    ensureWheelAttached()
    val safeIndex = index.coerceIn(0, optionNodes.size)
    val currentIndex = optionNodes.indexOf(child)
    if (currentIndex == safeIndex) {
      armOptionStyleWatch(child)
      scheduleDisplayedValueSync(false)
      return
    }
    if (currentIndex >= 0) {
      optionNodes.removeAt(currentIndex)
    }
    optionNodes.add(safeIndex.coerceAtMost(optionNodes.size), child)
    armOptionStyleWatch(child)
    scheduleDisplayedValueSync(false)
  }

  /**
   * Unknown nodes are ignored. A node-ready block that is still pending stays registered, but its
   * posted check finds the node gone and does nothing.
   */
  fun removeOptionNode(child: LynxBaseUI) {
    ensureWheelAttached()
    val index = optionNodes.indexOf(child)
    if (index < 0) {
      return
    }
    optionNodes.removeAt(index)
    styleWatchArmed.remove(child)
    scheduleDisplayedValueSync(false)
  }

  /**
   * Rebuilds right away instead of posting, so the wheel shows the new index before this returns;
   * emitEvent calls the listener only when options exist.
   */
  fun setSelectedIndex(index: Int, emitEvent: Boolean) {
    ensureWheelAttached()
    selectedIndex = clampIndex(index)
    syncDisplayedValues(emitEvent)
    scheduleStyleRefresh()
  }

  fun refreshOptionStylesIfChanged() {
    refreshStylesIfChanged()
  }

  /**
   * Skipped during an active sync or with no options, so a rebuild never reenters itself.
   */
  private fun refreshStylesIfChanged() {
    if (styleSyncDepth > 0 || optionNodes.isEmpty()) {
      return
    }
    val fingerprint = PickerViewColumnStyleResolver.styleFingerprint(optionNodes)
    if (fingerprint == lastStyleFingerprint) {
      return
    }
    lastStyleFingerprint = fingerprint
    syncDisplayedValues(emitEvent = false)
  }

  /**
   * Moves the wheel back under this host if it was removed or attached to another parent.
   */
  private fun ensureWheelAttached() {
    if (wheelView.parent === this) {
      return
    }
    (wheelView.parent as? ViewGroup)?.removeView(wheelView)
    addView(
      wheelView,
      LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT,
        Gravity.CENTER
      )
    )
  }

  /**
   * Half-open range: start 0 and count 1 covers only index 0. If the wheel is not a child, its
   * index is -1 and never falls in a range with a non-negative start.
   */
  private fun containsOwnedView(start: Int, count: Int): Boolean {
    val wheelIndex = indexOfChild(wheelView)
    return wheelIndex in start until (start + count)
  }

  /**
   * Selection goes back to 0 and the wheel is rebuilt at once with the placeholder row.
   */
  private fun clearOptionViews() {
    optionNodes.clear()
    styleWatchArmed.clear()
    selectedIndex = 0
    syncDisplayedValues(emitEvent = false)
  }

  /**
   * Text size depends on row height, so it is recomputed here; an unchanged height returns early.
   */
  fun setIndicatorHeightPx(heightPx: Int) {
    ensureWheelAttached()
    val safeHeight = heightPx.coerceAtLeast(1)
    if (indicatorHeightPx == safeHeight) {
      return
    }
    indicatorHeightPx = safeHeight
    wheelView.setRowHeightPx(indicatorHeightPx)
    wheelView.setTextSizePx(resolveTextSizePx())
    requestLayout()
    scheduleDisplayedValueSync(emitEvent = false)
  }

  private fun syncDisplayedValues(emitEvent: Boolean) {
    styleSyncDepth += 1
    try {
      val textSize = resolveTextSizePx()
      wheelView.setTextSizePx(textSize)
      // With no options, the wheel still gets one placeholder item instead of an empty list.
      val items: List<PickerViewColumnItemStyle> = if (optionNodes.isEmpty()) {
        listOf(PickerViewColumnItemStyle(text = "—"))
      } else {
        optionNodes.map { node ->
          val label = resolveOptionLabel(node).toString()
          PickerViewColumnStyleResolver.resolve(node, label, textSize)
        }
      }
      // Clamped against items.size, so the placeholder list of one always yields index 0.
      val safeIndex = clampIndex(selectedIndex, items.size)
      selectedIndex = safeIndex
      applyFallbackColorsFromItems(items, safeIndex)
      wheelView.setItems(items, safeIndex)
      // Stored after setItems so the next refresh does not repeat this rebuild.
      lastStyleFingerprint = PickerViewColumnStyleResolver.styleFingerprint(optionNodes)
      // The retry counter resets once any label is non-blank or the options are gone; all-blank
      // labels schedule another attempt.
      if (optionNodes.isEmpty()) {
        pendingLabelRetry = false
        labelRetryCount = 0
      } else if (items.any { !it.text.isNullOrBlank() }) {
        pendingLabelRetry = false
        labelRetryCount = 0
      } else {
        scheduleLabelRetry()
      }
      if (emitEvent && optionNodes.isNotEmpty()) {
        onSelectionSettled?.invoke(selectedIndex)
        scheduleStyleRefresh()
      }
    } finally {
      styleSyncDepth -= 1
    }
  }

  /**
   * The selected color comes from the selected item, and the unselected color from the first other
   * item that has one. If only the selected color is known, unselected goes back to the default
   * field, and if neither is known the wheel keeps its previous colors. The typeface comes from
   * the selected item only.
   */
  private fun applyFallbackColorsFromItems(items: List<PickerViewColumnItemStyle>, selected: Int) {
    val selectedItem = items.getOrNull(selected)
    val selectedColorResolved = selectedItem?.textColor
    val unselectedColorResolved = items.withIndex()
      .firstOrNull { it.index != selected && it.value.textColor != null }
      ?.value
      ?.textColor
    if (selectedColorResolved != null) {
      wheelView.setSelectedTextColor(selectedColorResolved)
    }
    if (unselectedColorResolved != null) {
      wheelView.setUnselectedTextColor(unselectedColorResolved)
    } else if (selectedColorResolved != null) {
      wheelView.setUnselectedTextColor(unselectedColor)
    }
    selectedItem?.typeface?.let { wheelView.setTypeface(it) }
  }

  /**
   * Tried in order: the external resolver, then originText and the rendered text of text nodes,
   * then any TextView text, then the labels of the children joined with no separator ("A" and "B"
   * give "AB"). Every candidate is trimmed and the first non-empty one wins; otherwise the result
   * is empty.
   */
  private fun resolveOptionLabel(node: LynxBaseUI): CharSequence {
    optionLabelResolver?.invoke(node)?.let { resolved ->
      val text = resolved.toString().trim()
      if (text.isNotEmpty()) {
        return text
      }
    }
    if (node is FlattenUIText) {
      val originText = node.originText?.toString()?.trim().orEmpty()
      if (originText.isNotEmpty()) {
        return originText
      }
      val text = node.text?.toString()?.trim().orEmpty()
      if (text.isNotEmpty()) {
        return text
      }
    } else if (node is UIText) {
      val originText = node.originText?.toString()?.trim().orEmpty()
      if (originText.isNotEmpty()) {
        return originText
      }
      val text = node.view?.text?.toString()?.trim().orEmpty()
      if (text.isNotEmpty()) {
        return text
      }
    }
    if (node is LynxUI<*>) {
      val text = (node.view as? TextView)?.text?.toString()?.trim().orEmpty()
      if (text.isNotEmpty()) {
        return text
      }
    }
    val nestedText = buildString {
      node.children.forEach { child ->
        val childText = resolveOptionLabel(child).toString().trim()
        if (childText.isNotEmpty()) {
          append(childText)
        }
      }
    }
    if (nestedText.isNotEmpty()) {
      return nestedText
    }
    return ""
  }

  /**
   * An empty count gives 0; otherwise the index is coerced into 0..count-1.
   */
  private fun clampIndex(index: Int, count: Int = optionNodes.size): Int {
    if (count <= 0) {
      return 0
    }
    return index.coerceIn(0, count - 1)
  }

  /**
   * Calls made before the posted run merge into one sync, and emitEvent is OR-ed, so any call that
   * asks for an event gets one.
   */
  private fun scheduleDisplayedValueSync(emitEvent: Boolean) {
    pendingDisplayedValueSyncEmitEvent = pendingDisplayedValueSyncEmitEvent || emitEvent
    if (pendingDisplayedValueSync) {
      return
    }
    pendingDisplayedValueSync = true
    wheelView.post {
      pendingDisplayedValueSync = false
      val shouldEmitEvent = pendingDisplayedValueSyncEmitEvent
      pendingDisplayedValueSyncEmitEvent = false
      syncDisplayedValues(emitEvent = shouldEmitEvent)
    }
  }

  /**
   * Posts refreshes after 0, 32 and 100 ms. The flag clears only when the last one runs, so calls
   * made in between add nothing. Each run compares fingerprints, so only a real style change leads
   * to a rebuild.
   */
  private fun scheduleStyleRefresh() {
    if (pendingStyleRefresh) {
      return
    }
    pendingStyleRefresh = true
    val delays = longArrayOf(0L, 32L, 100L)
    var remaining = delays.size
    delays.forEach { delay ->
      wheelView.postDelayed(
        {
          remaining -= 1
          if (remaining <= 0) {
            pendingStyleRefresh = false
          }
          if (optionNodes.isNotEmpty()) {
            refreshStylesIfChanged()
          }
        },
        delay
      )
    }
  }

  /**
   * At most MAX_LABEL_RETRY_COUNT posted retries run before the counter is reset by a non-blank
   * label or an empty list.
   */
  private fun scheduleLabelRetry() {
    if (pendingLabelRetry || labelRetryCount >= MAX_LABEL_RETRY_COUNT) {
      return
    }
    pendingLabelRetry = true
    labelRetryCount += 1
    wheelView.post {
      pendingLabelRetry = false
      syncDisplayedValues(emitEvent = false)
    }
  }

  /**
   * add returns false for a node that is already armed. The block removes the node from the set
   * first, so re-arming after the posted check can register it again.
   */
  private fun armOptionStyleWatch(node: LynxBaseUI) {
    if (!styleWatchArmed.add(node)) {
      return
    }
    node.addNodeReadyBlock {
      styleWatchArmed.remove(node)
      // Re-check on the next frame, then re-arm the watch for later changes.
      wheelView.post {
        if (!optionNodes.contains(node)) {
          return@post
        }
        refreshStylesIfChanged()
        armOptionStyleWatch(node)
      }
    }
  }

  /**
   * Uses the smaller of 16sp in pixels and 70 percent of row height. Where 16sp is 32px, a 100px
   * row gives 32, while a 40px row gives 28.
   */
  private fun resolveTextSizePx(): Float {
    val unspecified = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_SP,
      DEFAULT_TEXT_SIZE_SP,
      resources.displayMetrics
    )
    val density4kStyle = indicatorHeightPx * 0.70f
    return min(unspecified, density4kStyle)
  }

  private companion object {
    private const val MAX_LABEL_RETRY_COUNT = 8
    private const val DEFAULT_TEXT_SIZE_SP = 16f
  }
}
