/*
 * The common toast's styles and the icon each shows.
 */
package com.calverex.smart.widget.common.toast.api

import com.calverex.smart.uispecs.R

enum class ThingCommonToastStyleEnum(val drawabelRes: Int) {
    SUCCESS(R.drawable.thing_toast_success),
    ERROR(R.drawable.thing_toast_error)
}
