package com.calverex.smart.login.skt.api.entity

/** One notification service of the account (phone calls or SMS): whether it is on and how many are left. */
class NotifyServeEntity(
    var open: Boolean = false,
    var remaining: Int = 0,
)
