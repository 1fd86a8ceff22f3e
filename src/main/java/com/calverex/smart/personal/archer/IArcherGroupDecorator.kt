/*
 * Hooks that an adapter calls around binding and list updates, so group-level decoration can work
 * on a flat list of cell and header or footer items. Every method has a no-op or pass-through
 * default, so an implementer overrides only what it needs.
 */
package com.calverex.smart.personal.archer

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.archer.api.group.IArcherGroup

interface IArcherGroupDecorator {
    /**
     * An item is either a cell or a group header or footer. The cellType comment below says
     * cellType is unique within a group.
     */
    interface Item {
        val isCell: Boolean
        val isHeaderOrFooter: Boolean
        val group: IArcherGroup?
        /**
         * cell 在cell 列表类型，在分组中具有唯一性，可以用作标记
         */
        val cellType: String
        val cell: IArcherCell?
        val groupName: String?
        val version: Int
    }

    fun onPreBindViewHolder(
        items: List<Item>,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
    }

    fun onPostBindViewHolder(
        items: List<Item>,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
    }

    fun onCurrentListChanged(
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        previousList: MutableList<Item>,
        currentList: MutableList<Item>
    ) {
    }

    /**
     * By default this returns spanCount, so each item fills a whole grid row. The local and global
     * positions are passed so implementers can choose narrower spans.
     */
    fun getSpanSize(
        items: List<Item>,
        localPosition: Int,
        globalPosition: Int,
        spanCount: Int
    ) = spanCount

}
