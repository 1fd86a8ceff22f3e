/*
 * A registered group: its name and class.
 */
package com.calverex.smart.archer.bean

data class ArcherGroupInfoBean(val name: String, val clazz: String?)
