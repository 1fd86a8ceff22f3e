/*
 * The common toast's styles, each with its icon.
 */
package com.calverex.smart.widget.common.toast.api

import com.calverex.smart.widget.R

enum class ThingCommonToastStyleEnum(val drawabelRes: Int) {
    SUCCESS(R.drawable.thing_common_toast_success),
    ERROR(R.drawable.thing_common_toast_error)
}
