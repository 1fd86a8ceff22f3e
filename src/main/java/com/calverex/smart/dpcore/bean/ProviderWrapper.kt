/*
 * Binds a named AbstractDPCProvider to its optional extra parameters and template node.
 */
package com.calverex.smart.dpcore.bean

import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

data class ProviderWrapper(
    var name: String,
    var provider: AbstractDPCProvider,
    var extParam: ExtParam?,
    var node: DSLTemplate.Config?
)
