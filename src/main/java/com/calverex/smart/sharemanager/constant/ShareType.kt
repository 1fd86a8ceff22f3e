package com.calverex.smart.sharemanager.constant

/** The ways a text can be shared. */
enum class ShareType {
    TYPE_WX,
    TYPE_SMS,
    TYPE_EMAIL,
    TYPE_COPY,
    TYPE_MORE
}
