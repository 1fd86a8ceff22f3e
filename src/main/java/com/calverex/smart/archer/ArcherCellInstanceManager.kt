/*
 * Makes the cell of a registered class; null when the class can't be made.
 */
package com.calverex.smart.archer

import com.calverex.smart.archer.api.cell.IArcherCell

object ArcherCellInstanceManager {
    @JvmStatic
    fun getInstance(clazz: String): IArcherCell? = ArcherGroupInstanceManager.create(clazz)
}
