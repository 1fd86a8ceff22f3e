package com.calverex.smart.activitypush.api

/** The pages a marketing push can point at. */
enum class PushTargetEnum {
    HOME,
    USER_CENTER
}
