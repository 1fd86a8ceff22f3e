/*
 * Single-choice list of strings that marks one row with a check image and lets a tap move the
 * mark; callers read the choice back through getSelectedPosition.
 */
package com.calverex.smart.timer.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.timer.ui.R

class ChooseOptionAdapter(
    private val dataList: List<String>,
    private val isSelect: Int
) : RecyclerView.Adapter<ChooseOptionAdapter.ChooseOptionHolder>() {

    /**
     * Starts from isSelect; -1 or any index outside the list leaves every row unmarked.
     */
    private var selectedPosition = -1

    init {
        selectedPosition = isSelect
    }

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseOptionHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.panel_choose_list_item, parent, false)
        return ChooseOptionHolder(view)
    }

    override fun onBindViewHolder(holder: ChooseOptionHolder, position: Int) {
        val option = dataList[position]
        holder.option.text = option
        if (position == selectedPosition) {
            holder.isSelected.visibility = View.VISIBLE
        } else {
            holder.isSelected.visibility = View.GONE
        }
        // Example: with row 2 marked, tapping row 4 sets selectedPosition to 4 and rebinds rows 2
        // and 4, so row 2 hides its check and row 4 shows it while the other rows are left alone.
        holder.itemView.setOnClickListener {
            // Refresh both the previously selected row and the newly selected one
            val previous = selectedPosition
            selectedPosition = holder.position
            notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
        }
    }

    fun getSelectedPosition(): Int = selectedPosition

    class ChooseOptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val option: TextView = itemView.requireViewById(R.id.tv_option)
        val isSelected: ImageView = itemView.requireViewById(R.id.iv_selected)
    }
}
