/*
 * Lists the screen modes, each with a fixed integer code. The empty companion lets extension
 * functions be declared on ScreenMode itself.
 */
package com.calverex.smart.camera.middleware.multicameraV2

import androidx.annotation.Keep

/**
 * Screen mode.
 *
 */
@Keep
public enum class ScreenMode(public val code: Int) {
    SHORT(0),
    LONG(1),
    HORIZONTAL(2);

    companion object
}
