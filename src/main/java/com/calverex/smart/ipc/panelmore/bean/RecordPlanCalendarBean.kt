/*
 * One cell of a seven-column record-plan grid, holding its column x, row y, drawn rectangle, label
 * and a mode character from the constants below.
 */
package com.calverex.smart.ipc.panelmore.bean

import android.graphics.RectF

data class RecordPlanCalendarBean(
    val x: Int,
    val y: Int,
    val rect: RectF,
    val text: String,
    var mode: Char,
) {
    companion object {
        const val RECORD_MODE_NONE = '0'
        const val RECORD_MODE_CONT = '1'
        const val RECORD_MODE_EVENT = '2'
    }

    fun index(): Int = y * 7 + x

    /**
     * True when this cell lies in the inclusive rectangle spanned by s and e, in either order; a
     * null end gives false.
     */
    fun inside(s: RecordPlanCalendarBean?, e: RecordPlanCalendarBean?): Boolean {
        if (s == null) {
            return false
        }
        if (e == null) {
            return false
        }

        return Math.min(s.x, e.x) <= x && x <= Math.max(s.x, e.x) &&
                Math.min(s.y, e.y) <= y && y <= Math.max(s.y, e.y)
    }
}
