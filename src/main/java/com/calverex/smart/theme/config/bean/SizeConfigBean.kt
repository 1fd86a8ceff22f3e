/*
 * Keeps separate size sets for phone and pad layouts, either of which may be null.
 */
package com.calverex.smart.theme.config.bean

import androidx.annotation.Keep

@Keep
data class SizeConfigBean(
    var phone: SizeBean? = null,
    var pad: SizeBean? = null
)
