/*
 * Names the paid alert channels and maps their server type strings back to constants.
 */
package com.calverex.smart.message.base.activity.remind.usecase

enum class ServerType(val value: String) {
    NONE(""),//无短信无电话
    PHONE("phone_notify_serve"),//电话
    SMS("sms_notification");//短信

    companion object {
        /**
         * Null or unmatched strings fall back to NONE, which getAlarmTimesCount turns into an
         * error result.
         */
        fun getValue(value: String?): ServerType {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return NONE
        }
    }
}
