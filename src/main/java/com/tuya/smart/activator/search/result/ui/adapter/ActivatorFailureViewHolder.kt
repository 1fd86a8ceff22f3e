/*
 * Binds one failure-list row: the entry's text goes into the name view, and a tap on that view
 * reports the row's position to the listener.
 */
package com.tuya.smart.activator.search.result.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.search.result.R

class ActivatorFailureViewHolder(val context: Context, val item: View) :
    RecyclerView.ViewHolder(item) {
    private val tvName: TextView = item.findViewById(R.id.tv_name)!!
    private val tvSymbol: TextView = item.findViewById(R.id.tv_symbol)!!
    fun binding(name: String, position: Int, l: OnItemClickListener? = null) {
        tvName.text = name
        tvName.setOnClickListener { l?.onItemClick(position) }
        // Only the entry whose text equals this string resource switches both views to enabled;
        // any other text switches both views to disabled.
        if (name == context.getString(R.string.ty_activator_more_question)) {
            tvName.isEnabled = true
            tvSymbol.isEnabled = true
        } else {
            tvName.isEnabled = false
            tvSymbol.isEnabled = false
        }
    }
}
