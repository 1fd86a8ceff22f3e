/*
 * A registered cell: its cellType name, class and kind of row (CellType.index).
 */
package com.calverex.smart.archer.bean

data class ArcherCellInfoBean(val name: String, val clazz: String, val type: Int?)
