/*
 * Keys of the panel's global preferences.
 */
package com.calverex.smart.panel.constants

object PreferenceConstants {
    /** A JSON object of user id to the product ids whose red dot was seen. */
    const val redDotShow = "panel_red_dot_show"
}
