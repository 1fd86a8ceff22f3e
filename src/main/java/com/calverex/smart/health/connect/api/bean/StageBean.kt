/*
 * Mutable bean holding a time span and a stage label, all nullable.
 */
package com.calverex.smart.health.connect.api.bean

import androidx.annotation.Keep

@Keep
data class StageBean(
    var startTime: Long? = null,
    var endTime: Long? = null,
    var stage: String? = null
)
