/*
 * Backs a picker element. The @LynxProp setters store props such as mode, range, value, start and
 * end in fields. A tap on the host view, or the openPicker method, reads those fields and opens
 * one of four sheets from PickerMiniProgramSheet: selector, multi-selector, time or date. Choices
 * come back as change, columnchange and cancel custom events sent through the context's event
 * emitter. While a multi-selector sheet is open its handle is kept, so later range or value
 * updates recompute the columns and push them into the open sheet. Parsing is lenient: bad or
 * missing input falls back to zero, defaults or clamped bounds rather than failing.
 */
package com.zenlafen.xelement.picker

import android.content.Context
import android.util.Log
import android.view.MotionEvent
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.Dynamic
import com.zenlafen.react.bridge.ReadableArray
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.react.bridge.ReadableType
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.LynxUIMethod
import com.zenlafen.tasm.behavior.LynxUIMethodsHolder
import com.zenlafen.tasm.behavior.ui.UIGroup
import com.zenlafen.tasm.behavior.ui.view.AndroidView
import com.zenlafen.tasm.event.LynxCustomEvent
import com.zenlafen.tasm.event.LynxDetailEvent
import com.zenlafen.tasm.utils.ContextUtils
import java.util.Calendar
import com.zenlafen.xelement.R

@LynxUIMethodsHolder
open class LynxUIPicker(context: LynxContext, param: Any?) : UIGroup<AndroidView>(context, param) {

    /**
     * Builds a short type-and-content description of a Dynamic for the log lines. Any exception
     * from reading the value becomes an "Invalid(...)" string, so logging cannot stop the picker
     * from opening.
     */
    private fun dynamicSummary(value: Dynamic?): String {
        if (value == null) return "null"
        if (value.isNull) return "Null"
        return try {
            when (value.type) {
                ReadableType.Number -> "Number(${value.asDouble()})"
                ReadableType.String -> "String(${value.asString()})"
                ReadableType.Array -> "Array(size=${value.asArray().size()})"
                ReadableType.Map -> "Map"
                ReadableType.Boolean -> "Boolean(${value.asBoolean()})"
                ReadableType.Null -> "Null"
                else -> value.type.toString()
            }
        } catch (t: Throwable) {
            "Invalid(${t.javaClass.simpleName}:${t.message})"
        }
    }

    @LynxProp(name = "disabled", defaultBoolean = false)
    fun setDisabled(disabled: Boolean) {
        // Read by openPickerInternal and by PickerHostView's touch handlers; while true, taps and
        // openPicker calls do nothing.
        this.mDisabled = disabled
    }

    @LynxProp(name = "mode")
    fun setMode(mode: String?) {
        // Any other mode, including null or the empty string, falls back to the single-column
        // selector.
        mMode = when (mode) {
            "multiSelector" -> PickerMode.MULTI_SELECTOR
            "time" -> PickerMode.TIME
            "date" -> PickerMode.DATE
            else -> PickerMode.SELECTOR
        }
    }

    @LynxProp(name = "fields")
    fun setFields(fields: String?) {
        // Null or empty keeps the previous value, initially "day", which makes the date sheet emit
        // a full year-month-day string.
        if (!fields.isNullOrEmpty()) mFields = fields
    }

    @LynxProp(name = "value")
    fun setValue(value: Dynamic?) {
        mValue = value
        // If a multi-selector sheet is open, the new value repositions its columns at once.
        tryUpdateActiveMultiSelector()
    }

    @LynxProp(name = "start")
    fun setStart(start: String?) {
        this.mStart = start
    }

    @LynxProp(name = "end")
    fun setEnd(end: String?) {
        this.mEnd = end
    }

    @LynxProp(name = "confirm-text")
    fun setConfirmText(confirmText: String?) {
        // Null or empty keeps the localized default read from resources at construction.
        if (!confirmText.isNullOrEmpty()) mConfirmText = confirmText
    }

    @LynxProp(name = "cancel-text")
    fun setCancelText(cancelText: String?) {
        if (!cancelText.isNullOrEmpty()) mCancelText = cancelText
    }

    @LynxProp(name = "range")
    fun setRange(range: Dynamic?) {
        mRange = range
        // Lets an open multi-selector sheet pick up new columns without being reopened.
        tryUpdateActiveMultiSelector()
    }

    @LynxProp(name = "range-key")
    fun setRangeKey(rangeKey: String?) {
        this.mRangeKey = rangeKey
    }

    @LynxUIMethod
    open fun openPicker(param: ReadableMap?, callback: Callback?) {
        // The callback receives 0 whether or not a sheet opened, since openPickerInternal returns
        // silently when disabled, when there is no activity, or when parsing fails.
        openPickerInternal()
        callback?.invoke(0)
    }

    /**
     * Makes the whole element one tap target: it takes touches from its children and opens the
     * picker when a finger lifts.
     */
    class PickerHostView(context: Context, private val host: LynxUIPicker) : AndroidView(context) {

        init {
            isClickable = true
        }

        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            // Returning false while disabled leaves touches to children and parents as usual.
            if (host.mDisabled) return false
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                // Claiming the gesture at ACTION_DOWN sends the rest of it to onTouchEvent below
                // instead of to any child.
                return true
            }
            return super.onInterceptTouchEvent(ev)
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (host.mDisabled) return false
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                host.openPickerInternal()
            }
            // Consuming every event, ACTION_DOWN included, is what lets this view receive the
            // later ACTION_UP.
            return true
        }
    }

    override fun createView(context: Context): AndroidView {
        return PickerHostView(context, this)
    }

    constructor(context: LynxContext) : this(context, null)

    private var mMode: PickerMode = PickerMode.SELECTOR
    private var mValue: Dynamic? = null
    private var mRange: Dynamic? = null
    private var mRangeKey: String? = null
    private var mStart: String? = null
    private var mEnd: String? = null
    private var mFields: String = "day"
    /**
     * Defaults come from app resources and are replaced only by non-empty confirm-text and
     * cancel-text props.
     */
    private var mConfirmText: String = context.getString(R.string.action_ok)
    private var mCancelText: String = context.getString(R.string.action_cancel)
    internal var mDisabled: Boolean = false

    /**
     * Non-null only while a multi-selector sheet is open. It is cleared in that sheet's confirm
     * and cancel callbacks and read by tryUpdateActiveMultiSelector.
     */
    private var activeMultiSelectorHandle: PickerMiniProgramSheet.MultiSelectorHandle? = null

    private fun emitChange(detail: Map<String, Any>) {
        // The event carries this element's sign, so the front end receives it on the picker that
        // opened the sheet.
        val event: LynxCustomEvent = LynxDetailEvent(sign, "change")
        detail.forEach { (k, v) -> event.addDetail(k, v) }
        lynxContext.eventEmitter.sendCustomEvent(event)
    }

    private fun emitColumnChange(column: Int, value: Int) {
        val event = LynxDetailEvent(sign, "columnchange")
        event.addDetail("column", column)
        event.addDetail("value", value)
        lynxContext.eventEmitter.sendCustomEvent(event)
    }

    private fun emitCancel() {
        val event = LynxDetailEvent(sign, "cancel")
        lynxContext.eventEmitter.sendCustomEvent(event)
    }

    /**
     * Reads one index leniently: numbers are truncated, strings are trimmed and parsed, and
     * anything unreadable becomes 0. Negatives are raised to 0, so " 2.7" gives 2 and -3 gives 0.
     */
    private fun readIntFromDynamicArray(arr: ReadableArray, i: Int): Int {
        val v = try {
            when (arr.getType(i)) {
                ReadableType.Number -> arr.getDouble(i).toInt()
                ReadableType.String -> arr.getString(i).trim().toDoubleOrNull()?.toInt() ?: 0
                else -> arr.getInt(i)
            }
        } catch (_: Exception) {
            0
        }
        return if (v < 0) 0 else v
    }

    /**
     * Always returns exactly columnCount entries. A missing or non-array value gives all zeros,
     * and a short array is padded with zeros, so value [1] over three columns gives [1, 0, 0].
     * Upper bounds are not applied here.
     */
    private fun parseMultiValueIntArray(columnCount: Int): IntArray {
        val v = mValue
        if (v == null || v.type != ReadableType.Array) {
            return IntArray(columnCount) { 0 }
        }
        val arr: ReadableArray = v.asArray()
        val res = IntArray(columnCount)
        for (i in 0 until columnCount) {
            res[i] = if (i < arr.size()) readIntFromDynamicArray(arr, i) else 0
        }
        return res
    }

    /**
     * Clamps to a valid label index: for size 3, a value of 5 gives 2 and "1.9" gives 1. For size
     * 0 the upper bound is raised to 0, so the result is still 0.
     */
    private fun parseSelectorValueIndex(size: Int): Int {
        val v = mValue ?: return 0
        val idx = try {
            when (v.type) {
                ReadableType.Int, ReadableType.Long, ReadableType.Number ->
                    v.asInt()
                ReadableType.String ->
                    v.asString().trim().toDoubleOrNull()?.toInt() ?: 0
                else ->
                    0
            }
        } catch (_: Exception) {
            0
        }
        return idx.coerceIn(0, (size - 1).coerceAtLeast(0))
    }

    /**
     * Clamps each parsed index into its own column, so value [9, 2] over columns of sizes 3 and 0
     * gives [2, 0].
     */
    private fun parseFlatMultiIndices(columns: List<List<String>>): IntArray {
        val raw = parseMultiValueIntArray(columns.size)
        return IntArray(columns.size) { i ->
            raw[i].coerceIn(0, (columns[i].size - 1).coerceAtLeast(0))
        }
    }

    /**
     * Follows the same column choice as showMultiSelectorDialog, for live updates. A non-empty
     * cascading range yields no columns here, so an open cascading sheet is not refreshed through
     * this path.
     */
    private fun parseCurrentMultiColumns(): List<List<String>> {
        PickerRangeParser.tryParseCascadingRange(mRange, mRangeKey)?.let { casc ->
            if (casc.isNotEmpty()) return emptyList()
        }
        val objects = PickerRangeParser.parseMultiRangeObjects(mRange)
        val rk = mRangeKey
        // Object rows are labelled by their range-key field, and a missing field shows as an empty
        // string.
        if (objects.isNotEmpty() && !rk.isNullOrEmpty()) {
            return objects.map { col ->
                col.map { row -> row[rk]?.toString() ?: "" }
            }
        }
        return PickerRangeParser.parseMultiRange(mRange)
    }

    private fun tryUpdateActiveMultiSelector() {
        // Does nothing unless a sheet is open and the mode is still multi-selector, so prop
        // updates while closed only change the stored fields.
        val handle = activeMultiSelectorHandle ?: return
        if (mMode != PickerMode.MULTI_SELECTOR) return
        try {
            val columns = parseCurrentMultiColumns()
            if (columns.isEmpty()) return
            val flatIndices = parseMultiValueIntArray(columns.size)
            // Same clamping as parseFlatMultiIndices, so the sheet never gets an index beyond the
            // end of its column.
            val safeIndices = IntArray(columns.size) { i ->
                flatIndices[i].coerceIn(0, (columns[i].size - 1).coerceAtLeast(0))
            }
            handle.updateColumns(columns, safeIndices)
        } catch (t: Throwable) {
            // Errors are logged and dropped, so a bad update cannot break the prop setter that
            // triggered it.
            Log.e("GZLPicker", "tryUpdateActiveMultiSelector failed", t)
        }
    }

    /**
     * Parses "y-m-d", taking each missing or non-numeric part from today. It then converts the
     * one-based month to Calendar's zero-based index, so month 13 becomes index 11, day 0
     * becomes 1 and a day past the month's end becomes its last day.
     */
    private fun parseDateFromValue(s: String?, fallback: Calendar): Calendar {
        val cal = Calendar.getInstance()
        if (s.isNullOrEmpty()) {
            cal.timeInMillis = fallback.timeInMillis
            return cal
        }
        val parts = s.split("-")
        val y = parts.getOrNull(0)?.toIntOrNull() ?: cal.get(Calendar.YEAR)
        val m = (parts.getOrNull(1)?.toIntOrNull() ?: (cal.get(Calendar.MONTH) + 1)) - 1
        val d = parts.getOrNull(2)?.toIntOrNull() ?: cal.get(Calendar.DAY_OF_MONTH)
        cal.set(y, m.coerceIn(0, 11), 1)
        cal.set(Calendar.DAY_OF_MONTH, d.coerceIn(1, cal.getActualMaximum(Calendar.DAY_OF_MONTH)))
        return cal
    }

    /**
     * Unlike parseDateFromValue, a missing or unreadable year means no bound at all. A missing
     * month or day defaults to the first, so a bare year bounds from January 1.
     */
    private fun parseDateOrNull(s: String?): Calendar? {
        if (s.isNullOrEmpty()) return null
        val cal = Calendar.getInstance()
        val parts = s.split("-")
        val y = parts.getOrNull(0)?.toIntOrNull() ?: return null
        val m = (parts.getOrNull(1)?.toIntOrNull() ?: 1) - 1
        val d = parts.getOrNull(2)?.toIntOrNull() ?: 1
        cal.set(y, m.coerceIn(0, 11), d.coerceIn(1, 31))
        return cal
    }

    data class TimeBound(val h: Int, val m: Int)

    /**
     * An absent bound takes the given default, which the time sheet sets to 00:00 for start and
     * 23:59 for end.
     */
    private fun parseTimeBound(s: String?, defaultH: Int, defaultM: Int): TimeBound {
        if (s.isNullOrEmpty()) return TimeBound(defaultH, defaultM)
        val (h, m) = parseTimeParts(s)
        return TimeBound(h, m)
    }

    /**
     * Missing or non-numeric parts become 0 and the results are clamped, so "25:70" gives 23:59
     * and "9" gives 09:00.
     */
    private fun parseTimeParts(s: String): Pair<Int, Int> {
        val parts = s.split(":")
        val h = parts.getOrNull(0)?.toIntOrNull() ?: 0
        val m = parts.getOrNull(1)?.toIntOrNull() ?: 0
        return Pair(h.coerceIn(0, 23), m.coerceIn(0, 59))
    }

    /**
     * Compares minutes since midnight, inclusive at both ends. With start 08:00 and end 17:00 the
     * bounds are 480 and 1020, so 08:30 (510) is inside.
     */
    private fun isTimeInRange(hour: Int, minute: Int, start: TimeBound, end: TimeBound): Boolean {
        val v = hour * 60 + minute
        val s = start.h * 60 + start.m
        val e = end.h * 60 + end.m
        return v in s..e
    }

    private fun openPickerInternal() {
        if (mDisabled) {
            Log.e("GZLPicker", "openPicker ignored: disabled")
            return
        }
        // A dialog needs an Activity, so the LynxContext's activity is tried first and the
        // activity behind the view's context second.
        val activity = ContextUtils.getActivity(lynxContext)
        val viewContext = view?.context
        val dialogContext = activity ?: viewContext?.let { ContextUtils.getActivity(it) }
        Log.e(
            "GZLPicker",
            "openPickerInternal mode=$mMode activity=${activity?.javaClass?.name} viewContext=${viewContext?.javaClass?.name} dialogContext=${dialogContext?.javaClass?.name} range=${dynamicSummary(mRange)} value=${dynamicSummary(mValue)} rangeKey=$mRangeKey"
        )
        // Without an activity there is no window to show the sheet in, so the call returns without
        // opening.
        if (dialogContext == null) {
            Log.e(
                "GZLPicker",
                "openPicker ignored: activity is null, lynxContext=${lynxContext.javaClass.name}"
            )
            return
        }
        // Any exception from parsing props or building a sheet is logged, so a bad range or value
        // never reaches the caller.
        try {
            when (mMode) {
                PickerMode.SELECTOR -> showSelectorDialog(dialogContext)
                PickerMode.MULTI_SELECTOR -> showMultiSelectorDialog(dialogContext)
                PickerMode.TIME -> showTimePickerDialog(dialogContext)
                PickerMode.DATE -> showDatePickerDialog(dialogContext)
                else -> { /* noop */ }
            }
        } catch (t: Throwable) {
            Log.e("GZLPicker", "openPicker failed mode=$mMode", t)
        }
    }

    private fun showSelectorDialog(context: Context) {
        val (strings, objects) = PickerRangeParser.parseSelectorRange(mRange)
        // Labels come from plain strings, or from objects through the range-key; an empty list
        // opens nothing.
        val labels = PickerProps.selectorLabels(PickerMode.SELECTOR, strings, objects, mRangeKey)
        Log.e(
            "GZLPicker",
            "showSelectorDialog strings=${strings.size} objects=${objects.size} labels=${labels.size}"
        )
        if (labels.isEmpty()) {
            Log.e("GZLPicker", "showSelectorDialog ignored: labels is empty")
            return
        }
        // The index is computed after the labels so that value is clamped to the labels actually
        // shown.
        val initialIndex = parseSelectorValueIndex(labels.size)
        PickerMiniProgramSheet.showSelector(
            context,
            labels,
            initialIndex,
            mConfirmText,
            mCancelText,
            { column, value -> emitColumnChange(column, value) },
            { index -> emitChange(mapOf("value" to index)) },
            { emitCancel() }
        )
    }

    private fun showMultiSelectorDialog(context: Context) {
        // Three layouts are tried in order: a cascading range, then object columns labelled by
        // range-key, then plain string columns. The first that yields data is shown.
        val cascading = PickerRangeParser.tryParseCascadingRange(mRange, mRangeKey)
        Log.e("GZLPicker", "showMultiSelectorDialog cascading=${cascading?.size ?: 0} range=${dynamicSummary(mRange)}")
        if (cascading != null && cascading.isNotEmpty()) {
            // The flat value array is sized to the cascade's depth, then clamped level by level by
            // PickerRangeParser.
            val flat = parseMultiValueIntArray(PickerRangeParser.cascadingColumnCount(cascading))
            val initialIndices = PickerRangeParser.clampCascadingIndices(cascading, flat)
            // The cascading data goes in as the last argument, with an empty column list in place
            // of columns.
            activeMultiSelectorHandle = PickerMiniProgramSheet.showMultiSelector(
                context,
                emptyList(),
                initialIndices,
                mConfirmText,
                mCancelText,
                { column, row -> emitColumnChange(column, row) },
                { out ->
                    activeMultiSelectorHandle = null
                    // The handle is cleared before emitting, so the closed sheet gets no more
                    // updates. The value is sent as a list of selected row indices.
                    emitChange(mapOf("value" to out.toList()))
                },
                {
                    activeMultiSelectorHandle = null
                    emitCancel()
                },
                cascading
            )
            return
        }
        val objects = PickerRangeParser.parseMultiRangeObjects(mRange)
        val rk = mRangeKey
        if (objects.isNotEmpty() && !rk.isNullOrEmpty()) {
            val columns = objects.map { col -> col.map { row -> row[rk]?.toString() ?: "" } }
            if (columns.isNotEmpty()) {
                Log.e("GZLPicker", "showMultiSelectorDialog columns=${columns.map { it.size }}")
                val initialIndices = parseFlatMultiIndices(columns)
                activeMultiSelectorHandle = PickerMiniProgramSheet.showMultiSelector(
                    context,
                    columns,
                    initialIndices,
                    mConfirmText,
                    mCancelText,
                    { column, row -> emitColumnChange(column, row) },
                    { out ->
                        activeMultiSelectorHandle = null
                        emitChange(mapOf("value" to out.toList()))
                    },
                    {
                        activeMultiSelectorHandle = null
                        emitCancel()
                    },
                    null
                )
                return
            }
        }
        // Fallback for plain string columns when neither cascading nor keyed object data applies.
        val columns = PickerRangeParser.parseMultiRange(mRange)
        if (columns.isEmpty()) {
            Log.e("GZLPicker", "showMultiSelectorDialog ignored: columns is empty")
            return
        }
        Log.e("GZLPicker", "showMultiSelectorDialog columns=${columns.map { it.size }}")
        val initialIndices = parseFlatMultiIndices(columns)
        activeMultiSelectorHandle = PickerMiniProgramSheet.showMultiSelector(
            context,
            columns,
            initialIndices,
            mConfirmText,
            mCancelText,
            { column, row -> emitColumnChange(column, row) },
            { out ->
                activeMultiSelectorHandle = null
                emitChange(mapOf("value" to out.toList()))
            },
            {
                activeMultiSelectorHandle = null
                emitCancel()
            },
            null
        )
    }

    private fun showTimePickerDialog(context: Context) {
        Log.e(
            "GZLPicker",
            "showTimePickerDialog value=${dynamicSummary(mValue)} start=$mStart end=$mEnd"
        )
        // Only a string value is read; a non-string or blank value starts the wheels at 00:00.
        val vStr = if (mValue != null && mValue!!.type == ReadableType.String) mValue!!.asString() else null
        val (vh, vm) = if (vStr.isNullOrBlank()) Pair(0, 0) else parseTimeParts(vStr)
        val start = parseTimeBound(mStart, 0, 0)
        val end = parseTimeBound(mEnd, 23, 59)
        // Bounds are passed as minutes since midnight; a start of "08:30" gives 510.
        val minMinutes = start.h * 60 + start.m
        val maxMinutes = end.h * 60 + end.m
        PickerMiniProgramSheet.showTime(
            context,
            vh,
            vm,
            minMinutes,
            maxMinutes,
            mConfirmText,
            mCancelText,
            { h, m ->
                if (isTimeInRange(h, m, start, end)) {
                    // A change is emitted only when the chosen time lies within start and end. The
                    // value is zero-padded, so 9:05 becomes "09:05".
                    emitChange(mapOf("value" to String.format("%02d:%02d", h, m)))
                }
            },
            { emitCancel() }
        )
    }

    private fun showDatePickerDialog(context: Context) {
        Log.e(
            "GZLPicker",
            "showDatePickerDialog value=${dynamicSummary(mValue)} start=$mStart end=$mEnd fields=$mFields"
        )
        val today = Calendar.getInstance()
        // With no value, the sheet starts at today.
        val current = parseDateFromValue(mValue?.asString(), today)
        // A missing or unreadable start or end leaves that side unbounded and is passed as null
        // milliseconds.
        val min = parseDateOrNull(mStart)
        val max = parseDateOrNull(mEnd)
        PickerMiniProgramSheet.showDate(
            context,
            PickerMiniProgramSheet.CalendarHolder(
                current.get(Calendar.YEAR),
                current.get(Calendar.MONTH),
                current.get(Calendar.DAY_OF_MONTH)
            ),
            min?.timeInMillis,
            max?.timeInMillis,
            mConfirmText,
            mCancelText,
            mFields,
            { y, mo, d ->
                val s = when (mFields) {
                    "year" -> String.format("%04d", y)
                    "month" -> String.format("%04d-%02d", y, mo + 1)
                    else -> String.format("%04d-%02d-%02d", y, mo + 1, d)
                }
                // The string has as many parts as fields asks for: "year" gives four digits,
                // "month" adds a month counted from one, and any other value adds the day.
                emitChange(mapOf("value" to s))
            },
            { emitCancel() }
        )
    }
}
