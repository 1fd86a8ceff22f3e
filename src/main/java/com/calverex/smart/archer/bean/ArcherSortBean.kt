/*
 * One row of an archer list in its final place: its position, cell, kind of row (CellType.index),
 * group and cellType name.
 */
package com.calverex.smart.archer.bean

import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.archer.api.group.IArcherGroup

class ArcherSortBean(
    var order: Int,
    val cell: IArcherCell,
    val cellType: Int,
    val group: IArcherGroup,
    val name: String,
)
