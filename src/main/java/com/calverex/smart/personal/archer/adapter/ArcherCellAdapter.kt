/*
 * Binds items of a ListAdapter that diffs them with DefaultDiffer and leaves view creation to
 * subclasses. At bind time, a DelegateCell is replaced by the cell it wraps. The view is tagged
 * with the item's cell type and that cell, and the cell then draws itself into the view.
 */
package com.calverex.smart.personal.archer.adapter

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.personal.archer.IArcherGroupDecorator
import com.calverex.smart.personal.archer.R

abstract class ArcherCellAdapter :
    ListAdapter<IArcherGroupDecorator.Item, RecyclerView.ViewHolder>(DefaultDiffer()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Only one level of DelegateCell is unwrapped.
        val realCell = when(val cell = item.cell){
            is DelegateCell-> cell.cell
            else-> cell
        }

        holder.itemView.setTag(R.id.thing_archer_view_cell_type, item.cellType)
        holder.itemView.setTag(R.id.thing_archer_view_cell, realCell)
        // With a null cell, the tags are still written, with the cell tag set to null, and nothing
        // is bound.
        realCell?.onBindView(holder.itemView)
    }

}
