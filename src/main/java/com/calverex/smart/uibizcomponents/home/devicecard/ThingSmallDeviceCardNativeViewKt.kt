/*
 * Turns a packed measure spec into the name of its mode, giving ERROR for any other mode bits.
 */
@file:JvmName("ThingSmallDeviceCardNativeViewKt")

package com.calverex.smart.uibizcomponents.home.devicecard

import android.view.View

fun Int.toModeName(): String = when (View.MeasureSpec.getMode(this)) {
    0x40000000 -> "EXACTLY"
    0x80000000.toInt() -> "AT_MOST"
    0x00000000 -> "UNSPECIFIED"
    else -> "ERROR"
}
