/*
 * A flat-list item that pairs a group name with its group and a cell type with its cell. By
 * default isHeaderOrFooter is the opposite of isCell. As a data class it compares on all
 * constructor fields, including the mutable show and version.
 */
package com.calverex.smart.personal.archer.adapter

import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.archer.api.group.IArcherGroup
import com.calverex.smart.personal.archer.IArcherGroupDecorator

data class ArcherCellEntry(
    val groupPair: Pair<String, IArcherGroup?>,
    val cellPair: Pair<String, IArcherCell?>,
    override val isCell: Boolean = true,
    var show: Boolean = false,
    override var version: Int = 0,
    override val isHeaderOrFooter: Boolean = !isCell,
    override val group: IArcherGroup? = groupPair.second,
    override val cellType: String = cellPair.first
) : IArcherGroupDecorator.Item {
    override val cell: IArcherCell?
        get() {
            val second = cellPair.second
            // A DelegateCell is unwrapped, so callers get the inner cell rather than the wrapper.
            return if (second is DelegateCell) second.cell else second
        }
    override val groupName: String?
        get() {
            // This is null whenever the group is null, even if a name string was supplied.
            return if (null == groupPair.second) null else groupPair.first
        }
}
