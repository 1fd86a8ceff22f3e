/*
 * Immutable serializable snapshot of a reward task: coin value, daily cap, counts done and left,
 * and whether it can run.
 */
package com.calverex.smart.advertisement.admob.api.bean

import java.io.Serializable

/**
 * Nothing here ties remainingCount to dailyMax minus completedCount, or canDo to the counts.
 */
data class AdTaskStatusResult(
    val taskType: String = "",
    val taskCoin: Int = 0,
    val dailyMax: Int = 0,
    val completedCount: Int = 0,
    val remainingCount: Int = 0,
    val canDo: Boolean = false
) : Serializable {
    override fun toString() =
        "AdTaskStatusResult(taskType=$taskType, taskCoin=$taskCoin, dailyMax=$dailyMax, " +
            "completedCount=$completedCount, remainingCount=$remainingCount, canDo=$canDo)"
}
