/*
 * Home card data holding a nullable display type and icon URL.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc

import androidx.annotation.Keep

@Keep
data class HomeDPCData(
    val showType: Int?,
    val iconUrl: String?,
)
