/*
 * The app's online customer service, as the cloud answers it: its app code (none when the service
 * is off for the app) and the tenant its page and unread count are asked for.
 */
package com.calverex.smart.personal.core.bean

class OnlineCustomerBean {
    var csAppCode: String? = null
    var tenantCode: String? = null
}
