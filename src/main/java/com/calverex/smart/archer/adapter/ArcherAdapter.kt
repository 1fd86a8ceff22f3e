/*
 * Shows a list of ArcherSortBean entries in a RecyclerView, giving each entry its own view type
 * through its order. onCreateViewHolder finds the entry for a view type and lets its cell build
 * the view. When the cell returns no view, it falls back to a built-in default or header layout.
 * onBindViewHolder then lets the cell bind, and an optional reload view rebinds the item by cell
 * name.
 */
package com.calverex.smart.archer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.R
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.extension.IArcherCellReloadView
import com.calverex.smart.archer.bean.ArcherSortBean

import java.util.HashMap

class ArcherAdapter(
        var archerSorts: List<ArcherSortBean>
) : RecyclerView.Adapter<ArcherVH>() {
    val TAG: String = "ArcherAdapter"
    private val layoutManagerMap = HashMap<Int, ViewGroup.LayoutParams>()
    private var reloadView: IArcherCellReloadView? = null

    override fun getItemCount(): Int {
        return archerSorts.size
    }

    /**
     * ArcherSortUtils sets each order to the list position, so position 3 gives view type 3 and
     * every row gets its own type.
     */
    override fun getItemViewType(position: Int): Int {
        return archerSorts[position].order
    }

    fun setReloadView(reloadView: IArcherCellReloadView) {
        this.reloadView = reloadView
    }

    override fun onBindViewHolder(holder: ArcherVH, position: Int) {
        // A cell that built its own view binds it directly, and the result of onBindView is not
        // used.
        if (holder.mIsCustom) {
            L.e(
                    "archer-test",
                    "====onBindViewHolder===" + holder.archer.name + "===" + holder.archer.cellType + "===" + holder.archer.order
            )
            holder.archer.cell.onBindView(holder.itemView)
        } else {
            // For the built-in layouts, a non-null result from the cell is handed to the holder to
            // update the view.
            holder.archer.cell.onBindView(holder.itemView)?.let {
                holder.updateView(it)
            }
        }
        reloadView?.rebindView(holder.itemView, holder.archer.name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArcherVH {
        // Looks the entry up by order, the value getItemViewType returned; with duplicate orders
        // the first match wins.
        val archerSortBean = archerSorts.firstOrNull { it.order == viewType }
        var view: View? = archerSortBean!!.cell.onCreateView(parent)
        if (view != null) {
            return ArcherVH(
                    view,
                    archerSortBean,
                    true
            )
        } else {
            if (archerSortBean.cellType == CellType.DEFAULT.index) {
                view = LayoutInflater.from(parent.context).inflate(R.layout.def_layout, parent, false)
            } else if (archerSortBean.cellType == CellType.HEADER.index) {
                view = LayoutInflater.from(parent.context).inflate(R.layout.def_header, parent, false)
            }
        }

        return ArcherVH(
                view!!,
                archerSortBean,
                false
        )
    }
}
