/*
 * Holds four size fractions of the view width; clone returns an independent copy and falls back to
 * all-zero values if cloning fails.
 */
package com.calverex.smart.ipc.panelmore.view

class RecordUISizePercent(
    var ringRadius: Float = 0f,
    var ringWidth: Float = 0f,
    var circleWidth: Float = 0f,
    var circleCornersRadius: Float = 0f
) : Cloneable {

    public override fun clone(): RecordUISizePercent {
        return try {
            super.clone() as RecordUISizePercent
        } catch (e: Exception) {
            e.printStackTrace()
            RecordUISizePercent()
        }
    }
}
