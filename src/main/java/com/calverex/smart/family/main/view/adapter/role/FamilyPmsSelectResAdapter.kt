/*
 * Shows permission-resource choices in a RecyclerView whose list is diffed in the background by
 * PmsRoleResourceDiffCallback, with row layouts supplied by delegates passed in at runtime. On
 * each bind it also shapes every run of consecutive SelectTextBean rows into one card by rounding
 * only the run's outer corners.
 */
package com.calverex.smart.family.main.view.adapter.role

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate

/**
 * 权限控制，资源选择适配器
 */
class FamilyPmsSelectResAdapter : AsyncListDifferDelegationAdapter<IUIItemBean>(PmsRoleResourceDiffCallback()) {

    /**
     * Call before submitting items, because each bean type in the list needs an added delegate
     * that accepts it.
     */
    fun initDelegates(delegates: List<BaseUIDelegate<*, *>>) {
        delegates.forEach { delegatesManager.addDelegate(it) }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>) {
        super.onBindViewHolder(holder, position, payloads)
        // This runs after the delegate has bound the row, so the card background replaces any
        // background the item layout set.
        bindCardBackground(holder, position)
    }

    private fun bindCardBackground(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = items[position]
        if (currentItem !is SelectTextBean) {
            return
        }

        // A row is first when nothing comes before it or the row before is another type. For [tip,
        // select, select, tip], row 1 is first only and row 2 is last only, so they get
        // top-rounded and bottom-rounded shapes.
        val isFirst = position == 0 || items[position - 1] !is SelectTextBean
        val isLast = position == items.size - 1 || items[position + 1] !is SelectTextBean

        when {
            isFirst && isLast -> holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded)
            isFirst -> holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded)
            isLast -> holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded)
            else -> holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6)
        }
    }
}
