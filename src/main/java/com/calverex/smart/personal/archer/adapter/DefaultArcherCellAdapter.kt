/*
 * Gives each distinct cellType its own view type and lets that type's cell create the views. Bind
 * calls and list changes are passed to an optional group decorator around the base adapter's own
 * handling.
 */
package com.calverex.smart.personal.archer.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.personal.archer.IArcherGroupDecorator

open class DefaultArcherCellAdapter(
    private val groupDecorator: IArcherGroupDecorator? = null
) : ArcherCellAdapter() {
    private var index = 0
    /**
     * Both maps only grow, so view types stay stable for the life of the adapter.
     */
    private val cellTypeToViewType: MutableMap<String, Int> = mutableMapOf()
    private val viewTypeToCell: MutableMap<Int, IArcherCell?> = mutableMapOf()
    /**
     * View types are assigned lazily, in the order types are first seen. For example, types "a",
     * "b", "a" at positions 0, 1, 2 give 0, 1, 0. Only the cell of the first entry seen for a type
     * is kept as its view factory.
     */
    override fun getItemViewType(position: Int): Int {
        val cellEntry = getItem(position)
        val cellType = cellEntry.cellType
        val viewType = cellTypeToViewType[cellType]
        if (null != viewType) {
            return viewType
        }
        val result = index++
        cellTypeToViewType[cellType] = result
        viewTypeToCell[result] = cellEntry.cell
        return result
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The decorator's pre hook runs before the base bind and its post hook after it, so each
        // sees the holder in that state.
        groupDecorator?.onPreBindViewHolder(currentList, holder, position)
        super.onBindViewHolder(holder, position)
        groupDecorator?.onPostBindViewHolder(currentList, holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cell = viewTypeToCell[viewType]
        // An unknown view type, or a cell that returns no view, falls back to an empty View.
        val view = cell?.onCreateView(parent) ?: View(parent.context)
        return ArcherCellViewHolder(view)
    }

    override fun onCurrentListChanged(
        previousList: MutableList<IArcherGroupDecorator.Item>,
        currentList: MutableList<IArcherGroupDecorator.Item>
    ) {
        super.onCurrentListChanged(previousList, currentList)
        groupDecorator?.onCurrentListChanged(this, previousList, currentList)
    }
}
