package com.calverex.smart.calendar.api.bean

/** One reminder of a calendar event: how many minutes before its start it rings. */
data class AlarmBean(
    val minutes: Int? = null,
)
