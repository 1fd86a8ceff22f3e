/*
 * A kept data holder for a JS SDK version and its version status.
 */
package com.zenlanex.smart.gzlminiapp.core.bean

import androidx.annotation.Keep

@Keep
data class BasicLibrary(
    val jssdkVersion: String?,
    val versionStatus: Int?,
)
