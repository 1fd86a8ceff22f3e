/*
 * Tells the archer list which rows stay: a row is the same when its group and cellType are, and
 * unchanged while its version is.
 */
package com.calverex.smart.personal.archer.adapter

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.personal.archer.IArcherGroupDecorator

internal class DefaultDiffer : DiffUtil.ItemCallback<IArcherGroupDecorator.Item>() {
    override fun areItemsTheSame(oldItem: IArcherGroupDecorator.Item, newItem: IArcherGroupDecorator.Item) =
        oldItem.groupName == newItem.groupName && oldItem.cellType == newItem.cellType

    override fun areContentsTheSame(oldItem: IArcherGroupDecorator.Item, newItem: IArcherGroupDecorator.Item) =
        oldItem.version == newItem.version && oldItem.cell === newItem.cell
}
