/*
 * Decides whether the personal center shows its message, help and customer service cells. Each
 * check asks PersonalCore for the dynamic link config of that entry, passing its router URI, and
 * reads isShow().
 */
package com.calverex.smart.personal

import com.calverex.smart.personal.center.plug.RouterConstants
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.config.PersonalLinkConfig

class CellConfig {

    companion object {

        fun showMessageCell(): Boolean {
            return PersonalCore.dynamicLinkConfig(
                PersonalLinkConfig.MESSAGE_CENTER,
                RouterConstants.getUri("messageCenter")
            ).isShow()
        }

        fun showHelpCell(): Boolean {
            // Help is gated twice: without help center support, the link config is never
            // consulted.
            if (!PersonalCore.isSupportHelpCenter()) {
                return false
            }
            return PersonalCore.dynamicLinkConfig(
                PersonalLinkConfig.HELP_CENTER,
                RouterConstants.getUri("helpCenter")
            ).isShow()
        }

        fun showCustomerServiceCell(): Boolean {
            return PersonalCore.dynamicLinkConfig(
                PersonalLinkConfig.CUSTOMER_SERVICE,
                RouterConstants.getUri("customerService")
            ).isShow()
        }
    }
}
