/*
 * Mutable holder pairing a name with its extra parameters and template node.
 */
package com.calverex.smart.dpcore.bean

data class ConfigWrapper(
    var name: String? = null,
    var extParam: ExtParam? = null,
    var node: DSLTemplate.Config? = null
)
