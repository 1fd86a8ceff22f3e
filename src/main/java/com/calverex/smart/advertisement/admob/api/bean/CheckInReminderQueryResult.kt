package com.calverex.smart.advertisement.admob.api.bean

import java.io.Serializable

/**
 * 签到提醒查询结果。
 *
 * - eventId 为空：无结果。
 */
data class CheckInReminderQueryResult(
    val eventId: String? = null
) : Serializable
