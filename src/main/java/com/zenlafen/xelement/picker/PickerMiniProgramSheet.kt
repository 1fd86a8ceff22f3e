/*
 * The bottom sheet the picker element opens (in no file; written from LynxUIPicker's calls): a bar
 * with cancel and confirm, and one wheel (NumberPicker) per column. Selector, multi-selector (plain
 * or cascading columns), time and date sheets; a wheel turned by the user reports its column and
 * row, confirm reports the chosen rows or value, cancel or back reports a cancel.
 */
package com.zenlafen.xelement.picker

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import java.util.Calendar

/**
 * Every sheet is built with the private Sheet helper; each show method then wires its wheel
 * listeners and its confirm callback.
 */
object PickerMiniProgramSheet {

    /** A date as year, month counted from 0, and day of month. */
    data class CalendarHolder(val year: Int, val month: Int, val day: Int)

    /** The open multi-selector: the page may change its columns while it shows. */
    interface MultiSelectorHandle {
        fun updateColumns(columns: List<List<String>>, indices: IntArray)
    }

    /** The dialog last shown (a page shows one at a time). */
    @JvmStatic
    var lastShown: Dialog? = null
        /**
         * Set after show, and cleared on dismiss only while it still points at that dialog, so
         * dismissing an older sheet does not clear a newer one.
         */
        private set

    /**
     * Builds the layout once: a bar where cancel and confirm split the width equally, above the
     * row that wheel adds its columns to.
     */
    private class Sheet(context: Context, confirmText: String, cancelText: String) {
        val dialog = Dialog(context)
        val wheels = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }
        val cancel = TextView(context).apply {
            text = cancelText
            setPadding(48, 32, 48, 32)
        }
        val confirm = TextView(context).apply {
            text = confirmText
            setPadding(48, 32, 48, 32)
            gravity = Gravity.END
        }

        init {
            val bar = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                addView(cancel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(confirm, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(Color.WHITE)
                addView(bar)
                addView(wheels)
            }
            // The title feature must be requested before setContentView, or Dialog throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(root)
            // Bottom gravity, full width and a transparent window background leave the white root
            // as a sheet along the bottom edge of the screen.
            dialog.window?.apply {
                setGravity(Gravity.BOTTOM)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        fun wheel(labels: List<String>, index: Int): NumberPicker =
            NumberPicker(dialog.context).also {
                fill(it, labels, index)
                // Blocking descendant focus keeps the wheel's text field from taking focus, so
                // rows change only by scrolling.
                it.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                // Every wheel gets equal weight; with three columns, each takes a third of the
                // row.
                wheels.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }

        fun show(onConfirm: () -> Unit, onCancel: () -> Unit) {
            // Records that a button has already replied. Back or an outside tap runs the cancel
            // listener, which replies only if no button did.
            var answered = false
            cancel.setOnClickListener {
                answered = true
                // The sheet is closed before the caller's callback runs.
                dialog.dismiss()
                onCancel()
            }
            confirm.setOnClickListener {
                answered = true
                dialog.dismiss()
                onConfirm()
            }
            // Back or a tap outside is a cancel.
            dialog.setOnCancelListener {
                if (!answered) {
                    answered = true
                    onCancel()
                }
            }
            dialog.setOnDismissListener { if (lastShown === dialog) lastShown = null }
            dialog.show()
            // Set after show, so each newly shown sheet replaces the previous reference.
            lastShown = dialog
        }
    }

    private fun fill(picker: NumberPicker, labels: List<String>, index: Int) {
        // An empty list shows one blank row, so maxValue never drops below minValue. The index is
        // clamped, so index 7 on three labels selects row 2.
        val shown = if (labels.isEmpty()) listOf("") else labels
        // The displayed values must never be shorter than the range while it changes.
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = shown.size - 1
        picker.displayedValues = shown.toTypedArray()
        picker.value = index.coerceIn(0, shown.size - 1)
        // Set after the range, because changing minValue or maxValue can reset wrapping.
        picker.wrapSelectorWheel = false
    }

    @JvmStatic
    fun showSelector(
        context: Context,
        labels: List<String>,
        initialIndex: Int,
        confirmText: String,
        cancelText: String,
        onColumnChange: (Int, Int) -> Unit,
        onConfirm: (Int) -> Unit,
        onCancel: () -> Unit,
    ): Dialog {
        val sheet = Sheet(context, confirmText, cancelText)
        val wheel = sheet.wheel(labels, initialIndex)
        // The single wheel always reports as column 0. Confirm reads the wheel's value at the time
        // of the tap, not the initial index.
        wheel.setOnValueChangedListener { _, _, row -> onColumnChange(0, row) }
        sheet.show({ onConfirm(wheel.value) }, onCancel)
        return sheet.dialog
    }

    @JvmStatic
    fun showMultiSelector(
        context: Context,
        columns: List<List<String>>,
        initialIndices: IntArray,
        confirmText: String,
        cancelText: String,
        onColumnChange: (Int, Int) -> Unit,
        onConfirm: (IntArray) -> Unit,
        onCancel: () -> Unit,
        cascading: List<CascadingRangeNode>?,
    ): MultiSelectorHandle {
        val sheet = Sheet(context, confirmText, cancelText)
        val wheels = ArrayList<NumberPicker>()
        // A cascading range shows, in each column, the children of the row chosen to its left.
        fun cascadeColumns(indices: IntArray): List<List<String>> {
            val out = ArrayList<List<String>>()
            // Walks down from the roots: each level adds a column, and the row chosen there (its
            // index or 0, clamped) picks the next level; a node without children ends the walk.
            // Example: indices [1, 5] on roots A, B, where B has children x, y, gives columns [A,
            // B] and [x, y], with row 5 clamped to y.
            var level: List<CascadingRangeNode> = cascading.orEmpty()
            var i = 0
            while (level.isNotEmpty()) {
                out.add(level.map { it.label })
                val row = indices.getOrElse(i) { 0 }.coerceIn(0, level.size - 1)
                level = level[row].children
                i++
            }
            return out
        }

        // Copied, so the sheet's own row tracking never writes into the caller's array.
        val indices = initialIndices.copyOf()
        // When cascading is set, the columns argument is ignored and the columns come from the
        // tree.
        var shownColumns = if (cascading != null) cascadeColumns(indices) else columns
        shownColumns.forEachIndexed { c, labels -> wheels.add(sheet.wheel(labels, indices.getOrElse(c) { 0 })) }

        fun listen() {
            // Runs again after updateColumns, so added wheels get listeners too. Each call
            // replaces a wheel's earlier listener rather than adding a second one.
            wheels.forEachIndexed { c, wheel ->
                wheel.setOnValueChangedListener { _, _, row ->
                    if (c < indices.size) indices[c] = row
                    // A turn in column c resets every index to its right and refills those wheels
                    // at row 0. Wheels deeper than the new branch show one blank row, and the
                    // number of wheels stays the same.
                    if (cascading != null) {
                        // Columns to the right start again at their first row.
                        for (k in c + 1 until indices.size) indices[k] = 0
                        shownColumns = cascadeColumns(indices)
                        for (k in c + 1 until wheels.size) fill(wheels[k], shownColumns.getOrElse(k) { emptyList() }, 0)
                    }
                    // Reported after any cascade refill, with the column and the row the user
                    // turned to.
                    onColumnChange(c, row)
                }
            }
        }
        listen()
        // Confirm reads each wheel's current value, one entry per wheel, so rows changed by
        // updateColumns or a cascade are what the page gets.
        sheet.show({ onConfirm(IntArray(wheels.size) { wheels[it].value }) }, onCancel)
        return object : MultiSelectorHandle {
            // Refills the wheels that exist, adds a wheel for each column beyond them, then
            // listens again so the new wheels report turns.
            override fun updateColumns(columns: List<List<String>>, indices: IntArray) {
                columns.forEachIndexed { c, labels ->
                    if (c < wheels.size) fill(wheels[c], labels, indices.getOrElse(c) { 0 })
                    else wheels.add(sheet.wheel(labels, indices.getOrElse(c) { 0 }))
                }
                listen()
            }
        }
    }

    @JvmStatic
    fun showTime(
        context: Context,
        hour: Int,
        minute: Int,
        minMinutes: Int,
        maxMinutes: Int,
        confirmText: String,
        cancelText: String,
        onConfirm: (Int, Int) -> Unit,
        onCancel: () -> Unit,
    ): Dialog {
        val sheet = Sheet(context, confirmText, cancelText)
        // Hours come from the minute limits: 90 to 1230 gives hours 01 to 20. The hour wheel's row
        // is hour minus the first hour, and fill clamps it into that range.
        val minH = (minMinutes / 60).coerceIn(0, 23)
        val maxH = (maxMinutes / 60).coerceIn(minH, 23)
        val hours = (minH..maxH).map { String.format("%02d", it) }
        val h = sheet.wheel(hours, hour - minH)
        val m = sheet.wheel((0..59).map { String.format("%02d", it) }, minute)
        sheet.show({
            // A time outside the limits is the nearest limit.
            val lo = minMinutes.coerceIn(0, 23 * 60 + 59)
            val hi = maxMinutes.coerceIn(lo, 23 * 60 + 59)
            // Example: with limits 90 to 1230 and the wheels at 01:15, the total is 75 minutes,
            // raised to 90 and reported as 1 and 30.
            val total = ((minH + h.value) * 60 + m.value).coerceIn(lo, hi)
            onConfirm(total / 60, total % 60)
        }, onCancel)
        return sheet.dialog
    }

    @JvmStatic
    fun showDate(
        context: Context,
        current: CalendarHolder,
        minMillis: Long?,
        maxMillis: Long?,
        confirmText: String,
        cancelText: String,
        fields: String,
        onConfirm: (Int, Int, Int) -> Unit,
        onCancel: () -> Unit,
    ): Dialog {
        val sheet = Sheet(context, confirmText, cancelText)
        // Each year bound is the year of its limit, or 100 years from the current year when that
        // limit is null. A max year before the min year leaves just the min year.
        val minYear = minMillis?.let { Calendar.getInstance().apply { timeInMillis = it }.get(Calendar.YEAR) }
            ?: (current.year - 100)
        val maxYear = maxMillis?.let { Calendar.getInstance().apply { timeInMillis = it }.get(Calendar.YEAR) }
            ?: (current.year + 100)
        val years = (minYear..maxOf(minYear, maxYear)).toList()
        // The row is the year's offset from the first year; fill clamps it when the current year
        // falls outside the range.
        val y = sheet.wheel(years.map { it.toString() }, current.year - minYear)
        // With fields "year" only years show, and with "month" years and months; any other value
        // adds a day wheel. Months are labelled 01 to 12, but the row is the 0-based month, as
        // Calendar uses.
        val mo = if (fields != "year") sheet.wheel((1..12).map { String.format("%02d", it) }, current.month) else null
        val d = if (fields != "year" && fields != "month") sheet.wheel((1..31).map { String.format("%02d", it) }, current.day - 1) else null
        sheet.show({
            val year = years[y.value]
            // Without a month wheel the month is 0, and without a day wheel the day is 1.
            val month = mo?.value ?: 0
            // A day past the month's end is the month's last day.
            val last = Calendar.getInstance().apply { set(year, month, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH)
            // Example: February 2023 has 28 days, so a chosen 31 is reported as 28.
            val day = ((d?.value ?: 0) + 1).coerceAtMost(last)
            onConfirm(year, month, day)
        }, onCancel)
        return sheet.dialog
    }
}
