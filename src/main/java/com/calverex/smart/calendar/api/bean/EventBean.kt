package com.calverex.smart.calendar.api.bean

data class EventBean(
    val todoId: String,
    val eventId: String? = null,
    val title: String? = null,
    val startTime: Long? = 0L,
    val endTime: Long? = 0L,
    val timeType: Int? = null,
    val hasRecurrence: Boolean? = false,
    val recurrenceType: RepeatType? = null,
    val reminderMinutes: Int? = -1,
    val notes: String? = null,
    val url: String? = null,
    val endDays: Int? = null,
    val location: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val hasAlarms: Boolean? = null,
    val alarms: List<AlarmBean>? = null,
)
