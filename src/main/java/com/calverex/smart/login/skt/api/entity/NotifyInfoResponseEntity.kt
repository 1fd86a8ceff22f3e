/*
 * Pairs two nullable NotifyServeEntity values, one for phone notification and one for SMS
 * notification.
 */
package com.calverex.smart.login.skt.api.entity

class NotifyInfoResponseEntity(
    var phoneNotifyServe: NotifyServeEntity?,

    var smsNotification: NotifyServeEntity?
)
