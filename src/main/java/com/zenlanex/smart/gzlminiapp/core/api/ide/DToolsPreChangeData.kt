/*
 * Kept-from-shrinking mutable holder with nullable key, mini app name and goPre flag.
 */
package com.zenlanex.smart.gzlminiapp.core.api.ide

import androidx.annotation.Keep

@Keep
data class DToolsPreChangeData(
    var key: String? = null,
    var miniAppName: String? = null,
    var goPre: Boolean? = null
)
