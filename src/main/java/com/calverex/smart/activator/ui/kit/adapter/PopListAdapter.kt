/*
 * The rows of the UI kit's list pop-up (CommonListPopDialog): one plain text row per item, showing
 * its id; a tap hands the item to the pop-up. A new list may bring the list back to its top.
 */
package com.calverex.smart.activator.ui.kit.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.ui.kit.bean.PopListItem

class PopListAdapter(private val onItemClick: (PopListItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<PopListItem> = emptyList()

    fun updateList(list: List<PopListItem>, scrollToTop: Boolean, scroll: () -> Unit) {
        items = list
        notifyDataSetChanged()
        if (scrollToTop) scroll()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = item.id
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
