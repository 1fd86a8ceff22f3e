/*
 * One attribute of a drawable's XML element: its namespace, prefix, name, value and type.
 */
package com.calverex.smart.theme.dynamic.resource.bean

data class Attribute(
    val nameSpace: String?,
    val prefix: String? = null,
    val name: String?,
    val value: String?,
    val type: String?
)
