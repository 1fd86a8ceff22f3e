/*
 * The personal center entries whose link and visibility the remote config group
 * "personcenter:config" may set, each under its key.
 */
package com.calverex.smart.personal.core.config

enum class PersonalLinkConfig(val key: String) {
    MESSAGE_CENTER("messageCenter"),
    HELP_CENTER("helpCenter"),
    CUSTOMER_SERVICE("customerService"),
    FAMILY_MANAGER("familyManager"),
}
