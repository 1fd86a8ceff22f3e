/*
 * Hosts picker columns in a PickerViewHostView and keeps a list of selected indices, one per
 * column, in step with them. The value prop, the two overlay style props and column insertion or
 * removal all lead to one deferred sync. That sync runs on a later post, normalizes the stored
 * value against each column's option count and pushes the result into every column. Columns report
 * back through callbacks wired in bindColumn. A settled selection rewrites its slot and emits
 * change, while scroll starts and ends are tracked as a set so pickstart and pickend bracket any
 * overlapping scrolls. Children that are not columns are ignored throughout.
 */
package com.zenlafen.xelement.pickerview

import android.content.Context

import com.zenlafen.react.bridge.Dynamic
import com.zenlafen.react.bridge.JavaOnlyArray
import com.zenlafen.react.bridge.ReadableArray
import com.zenlafen.react.bridge.ReadableType
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.ui.LynxBaseUI
import com.zenlafen.tasm.behavior.ui.LynxUI
import com.zenlafen.tasm.behavior.ui.UIGroup
import com.zenlafen.tasm.event.LynxDetailEvent

open class LynxUIPickerView(context: LynxContext, params: Any?) : UIGroup<PickerViewHostView>(context, params) {
  private companion object {
    @Deprecated("")
    private const val DEFAULT_INDICATOR_HEIGHT_DP = 48

    /**
     * Clears the flag before syncing, so any request made during or after this sync posts a fresh
     * one.
     */
    private fun runDeferredColumnSync(view: LynxUIPickerView) {
      view.pendingColumnSync = false
      view.syncColumnsToCurrentValue()
    }
  }

  /**
   * Selected index per column position; before normalizing it may be shorter or longer than the
   * column list, and entries read from the value prop are never negative.
   */
  private val currentValue = ArrayList<Int>()
  /**
   * A set, so repeated scroll starts from one column count once; insertion order is kept.
   */
  private val scrollingColumns = LinkedHashSet<LynxUIPickerViewColumn>()

  /**
   * True from posting a sync until it runs; stops more than one post from being queued.
   */
  private var pendingColumnSync = false
  private var indicatorStyle: String? = null
  private var maskStyle: String? = null
  /**
   * Parsed from no styles at first and replaced whenever either style prop changes.
   */
  private var overlayStyle = PickerViewProps.parseOverlayStyle(null, null, DEFAULT_INDICATOR_HEIGHT_DP)

  constructor(context: LynxContext) : this(context, null)

  override fun createView(context: Context): PickerViewHostView {
    return PickerViewHostView(context)
  }

  override fun initialize() {
    super.initialize()
    applyOverlayStyle()
  }

  override fun canHaveFlattenChild(): Boolean = false

  override fun needCustomLayout(): Boolean = true

  /**
   * Only columns are attached: each is bound, then its view is added at its index among
   * non-flattened siblings, and a sync is queued because the option counts used for normalizing
   * have changed.
   */
  override fun insertView(child: LynxUI<*>?) {
    if (child !is LynxUIPickerViewColumn) {
      return
    }
    bindColumn(child)
    view.addColumn(child.view, getNonFlattenIndex(child))
    scheduleSyncColumnsToCurrentValue()
  }

  /**
   * Binding again only reassigns the same callbacks and height, so doing it here and in insertView
   * is harmless.
   */
  override fun insertChild(child: LynxBaseUI, index: Int) {
    if (child !is LynxUIPickerViewColumn) {
      return
    }
    bindColumn(child)
    super.insertChild(child, index)
  }

  override fun insertChildWhenRebuildView(child: LynxBaseUI?) {
    if (child !is LynxUIPickerViewColumn) {
      return
    }
    bindColumn(child)
    view.addColumn(child.view, getNonFlattenIndex(child))
    scheduleSyncColumnsToCurrentValue()
  }

  override fun removeChild(child: LynxBaseUI) {
    if (child !is LynxUIPickerViewColumn) {
      return
    }
    // Stops if onRemoveChild returns false; otherwise the column's view is taken off the host.
    if (!onRemoveChild(child)) {
      return
    }
    removeView(child)
  }

  override fun removeView(child: LynxBaseUI) {
    // Non-column children only trigger a redraw.
    if (child !is LynxUIPickerViewColumn) {
      invalidate()
      return
    }
    view.removeColumn(child.view)
    scheduleSyncColumnsToCurrentValue()
  }

  @LynxProp(name = "value")
  fun setValue(value: Dynamic?) {
    // A missing or non-array value becomes an empty list, which the next sync normalizes against
    // the columns.
    replaceCurrentValue(parseValue(value))
    scheduleSyncColumnsToCurrentValue()
  }

  @LynxProp(name = "indicator-style")
  fun setIndicatorStyle(style: String?) {
    indicatorStyle = style
    applyOverlayStyle()
  }

  @LynxProp(name = "mask-style")
  fun setMaskStyle(style: String?) {
    maskStyle = style
    applyOverlayStyle()
  }

  private fun applyOverlayStyle() {
    overlayStyle = PickerViewProps.parseOverlayStyle(indicatorStyle, maskStyle, DEFAULT_INDICATOR_HEIGHT_DP).let {
      val density = lynxContext.resources.displayMetrics.density
      // The parsed indicator height is in dp; convert it to pixels.
      val maskHeight = (it.indicatorHeightPx * density).toInt().coerceAtLeast(1)
      // Example: a height of 48 at density 2.75 gives 132; a result of zero or below becomes 1.
      it.copy(indicatorHeightPx = maskHeight)
    }
    view.applyOverlayStyle(overlayStyle)
    // Existing columns get the new height here; columns added later get it in bindColumn.
    for (column in columns) {
      column.setIndicatorHeightPx(overlayStyle.indicatorHeightPx)
    }
    scheduleSyncColumnsToCurrentValue()
  }

  /**
   * Each callback captures its column, so every report back to this picker knows which column it
   * came from.
   */
  private fun bindColumn(column: LynxUIPickerViewColumn) {
    column.setIndicatorHeightPx(overlayStyle.indicatorHeightPx)
    column.setOnSelectionSettled { selectedIndex ->
      handleColumnSelection(column, selectedIndex)
    }
    column.setOnOptionsChanged {
      scheduleSyncColumnsToCurrentValue()
    }
    column.setOnScrollStart {
      handleColumnScrollStart(column)
    }
    column.setOnScrollEnd {
      handleColumnScrollEnd(column)
    }
  }

  private fun handleColumnSelection(column: LynxUIPickerViewColumn, selectedIndex: Int) {
    // A negative index means the column is no longer attached; an index past the current column
    // list is ignored as well.
    val columnIndex = getIndex(column)
    if (columnIndex < 0) {
      return
    }
    val currentColumns = columns
    if (columnIndex >= currentColumns.size) {
      return
    }
    // Normalizes against the option counts first, so the slot at columnIndex exists before it is
    // overwritten.
    val normalized = PickerViewProps.normalizeValue(currentValue, currentColumns.map { it.childCount }).toMutableList()
    // Clamps to the last option: in a column with 4 options, 5 becomes 3, and an empty column
    // gives 0.
    normalized[columnIndex] = selectedIndex.coerceIn(0, (currentColumns[columnIndex].childCount - 1).coerceAtLeast(0))
    replaceCurrentValue(normalized)
    // Only settled selections emit change; setting the value prop never does.
    emitChange()
  }

  private fun handleColumnScrollStart(column: LynxUIPickerViewColumn) {
    // pickstart fires only when the set goes from empty to non-empty, so two columns scrolling
    // together give one start.
    val wasEmpty = scrollingColumns.isEmpty()
    scrollingColumns.add(column)
    if (wasEmpty) {
      emitPickStart()
    }
  }

  private fun handleColumnScrollEnd(column: LynxUIPickerViewColumn) {
    // pickend fires whenever the set ends up empty, even if this column was never added.
    scrollingColumns.remove(column)
    if (scrollingColumns.isEmpty()) {
      emitPickEnd()
    }
  }

  private fun emitChange() {
    lynxContext.eventEmitter.sendCustomEvent(LynxDetailEvent(sign, "change").also {
      // toList sends a snapshot, so later edits to currentValue do not reach the event.
      it.addDetail("value", JavaOnlyArray.from(currentValue.toList()))
    })
  }

  private fun emitPickStart() {
    lynxContext.eventEmitter.sendCustomEvent(LynxDetailEvent(sign, "pickstart"))
  }

  private fun emitPickEnd() {
    lynxContext.eventEmitter.sendCustomEvent(LynxDetailEvent(sign, "pickend"))
  }

  private fun replaceCurrentValue(value: List<Int>) {
    // Mutates the list in place, keeping the field a single val instance.
    currentValue.clear()
    currentValue.addAll(value)
  }

  private fun parseValue(value: Dynamic?): List<Int> {
    if (value == null || value.type != ReadableType.Array) {
      return emptyList()
    }
    val array = value.asArray()
    return (0 until array.size()).map { index ->
      readInt(array, index)
    }
  }

  private fun readInt(array: ReadableArray, index: Int): Int {
    val result = try {
      when (array.getType(index)) {
        ReadableType.Number -> array.getDouble(index).toInt()
        // Strings are trimmed and parsed as decimals, then truncated, so " 2.9 " gives 2 and
        // unparsable text gives 0.
        ReadableType.String -> array.getString(index).trim().toDoubleOrNull()?.toInt() ?: 0
        else -> array.getInt(index)
      }
    } catch (_: Exception) {
      // Any read failure counts as 0; negative results are raised to 0 below.
      0
    }
    return result.coerceAtLeast(0)
  }

  // Coalesces repeated requests into a single sync on the next frame.
  private fun scheduleSyncColumnsToCurrentValue() {
    if (pendingColumnSync) {
      return
    }
    pendingColumnSync = true
    // The post runs later, so a burst of prop and child changes leads to one sync.
    view.post { runDeferredColumnSync(this) }
  }

  private fun syncColumnsToCurrentValue() {
    val currentColumns = columns
    // With no columns the stored value is left unchanged, ready for columns that arrive later.
    if (currentColumns.isEmpty()) {
      return
    }
    val normalized = PickerViewProps.normalizeValue(currentValue, currentColumns.map { it.childCount })
    currentColumns.forEachIndexed { index, column ->
      column.setSelectedIndex(normalized[index], false)
    }
  }

  private val columns: List<LynxUIPickerViewColumn>
    get() {
      // Rebuilt on every access; callers that need it more than once hold a local copy.
      val result = ArrayList<LynxUIPickerViewColumn>(childCount)
      for (index in 0 until childCount) {
        val child = getChildAt(index)
        if (child is LynxUIPickerViewColumn) {
          result.add(child)
        }
      }
      return result
    }

  // Position of the child among the non-flattened UIs in draw order.
  private fun getNonFlattenIndex(child: LynxBaseUI): Int {
    // Walks the draw list from its head and counts LynxUI nodes before the child; if the child is
    // absent, every LynxUI node is counted.
    var index = 0
    var next = mDrawHead
    while ((next != null) && (next != child)) {
      if (next is LynxUI<*>) {
        index++
      }
      next = next.nextDrawUI
    }
    return index
  }
}
