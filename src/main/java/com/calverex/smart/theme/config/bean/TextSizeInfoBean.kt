/*
 * Holds three nullable Float values; any value left unset stays null.
 */
package com.calverex.smart.theme.config.bean

import androidx.annotation.Keep

@Keep
data class TextSizeInfoBean(
        var f: Float? = null,
        var p: Float? = null,
        var h: Float? = null
)
