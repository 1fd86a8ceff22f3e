/*
 * Pairs a name with a cell instance as one immutable value.
 */
package com.calverex.smart.archer.api.extension

import com.calverex.smart.archer.api.cell.IArcherCell

data class CustomCell(val name: String, val cell: IArcherCell)
