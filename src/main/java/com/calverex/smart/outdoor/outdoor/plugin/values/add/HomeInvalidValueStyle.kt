/* Which value-added services of a device the home shows as out of service. */
package com.calverex.smart.outdoor.outdoor.plugin.values.add

enum class HomeInvalidValueStyle {
    ALL,
    SIM_CARD,
    CLOUD_STORE,
    NONE
}
