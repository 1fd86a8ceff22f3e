/*
 * Immutable home id and name pair; @Keep protects it from shrinking.
 */
package com.calverex.smart.spatial.api.bean

import androidx.annotation.Keep

@Keep
data class HomeCacheBean (

    val homeId: String = "",
    val homeName: String = ""
)
