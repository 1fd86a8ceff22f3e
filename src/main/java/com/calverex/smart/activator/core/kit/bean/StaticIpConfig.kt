/*
 * A wired device's fixed address on the home network, in place of DHCP.
 */
package com.calverex.smart.activator.core.kit.bean

class StaticIpConfig(
    var ipAddress: String? = null,
    var gateway: String? = null,
    var mask: String? = null,
    var dns: String? = null
)
