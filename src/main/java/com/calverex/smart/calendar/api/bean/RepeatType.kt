package com.calverex.smart.calendar.api.bean

/** How a calendar event repeats. */
enum class RepeatType {
    NONE,
    DAILY,
    WEEKLY,
    MONTHLY,
    YEARLY,
}
