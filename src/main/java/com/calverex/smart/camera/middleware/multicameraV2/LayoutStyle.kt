/*
 * Lists the multi-camera layout styles, each with a fixed integer code. @Keep stops code shrinking
 * from removing or renaming them.
 */
package com.calverex.smart.camera.middleware.multicameraV2

import androidx.annotation.Keep

/**
 * Layout style.
 *
 */
@Keep
public enum class LayoutStyle(public val code: Int) {
    PICTURE_IN_PICTURE(0),
    TILED(1),
    GRID(2),
    THUMBNAIL(3);

    companion object
}
