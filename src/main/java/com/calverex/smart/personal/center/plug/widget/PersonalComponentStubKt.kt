/*
 * Maps a nullable integer to the UiBizComponentsStyle whose no matches it; null or unmatched input
 * yields null.
 */
package com.calverex.smart.personal.center.plug.widget

import com.calverex.smart.uibizcomponents.UiBizComponentsStyle

fun Int?.toUiBizComponentsStyle(): UiBizComponentsStyle? {
    val value = this ?: return null
    return UiBizComponentsStyle.values().firstOrNull { it.no == value }
}
