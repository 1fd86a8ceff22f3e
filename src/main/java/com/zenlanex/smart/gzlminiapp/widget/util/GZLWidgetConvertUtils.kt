/*
 * Maps a widget dialog position string to the Android Gravity constant used to place the dialog.
 */
package com.zenlanex.smart.gzlminiapp.widget.util

import android.view.Gravity

object GZLWidgetConvertUtils {

    const val WIDGET_DIALOG_POSITION_TOP = "top"
    const val WIDGET_DIALOG_POSITION_CENTER = "center"
    const val WIDGET_DIALOG_POSITION_BOTTOM = "bottom"

    @JvmStatic
    fun convertWidgetPosition(position: String?): Int {
        return if (position == WIDGET_DIALOG_POSITION_TOP) {
            Gravity.TOP
        } else if (position == WIDGET_DIALOG_POSITION_CENTER) {
            Gravity.CENTER
        } else {
            // A null, "bottom" or any unrecognized value lands here, so bottom is the default.
            Gravity.BOTTOM
        }
    }
}
