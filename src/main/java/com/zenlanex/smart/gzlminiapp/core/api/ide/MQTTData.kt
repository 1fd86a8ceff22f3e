package com.zenlanex.smart.gzlminiapp.core.api.ide

import androidx.annotation.Keep

/** One segment of an IDE debug message: the message id, the text, its place (from 1) and the segment count. */
@Keep
data class MQTTData(
    var id: String = "",
    var data: String = "",
    var idx: Int = 0,
    var total: Int = 0
)
