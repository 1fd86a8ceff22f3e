/*
 * Request for records between a start and end time for one code, paged by size and token.
 */
package com.calverex.smart.health.connect.api.bean

import androidx.annotation.Keep

@Keep
data class QueryRecordsRequest @JvmOverloads constructor(
    val startTime: Long,
    val endTime: Long,
    val code: String,

    val pageSize: Int = 1000,
    val pageToken: String? = null
)
