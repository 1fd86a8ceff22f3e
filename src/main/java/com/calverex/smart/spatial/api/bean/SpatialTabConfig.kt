/*
 * Immutable tab settings: name, index, tabGetter and url, all required.
 */
package com.calverex.smart.spatial.api.bean

import androidx.annotation.Keep

@Keep
data class SpatialTabConfig(

    val name: String,

    val index: Int,

    val tabGetter: String,

    val url: String

)
