package com.calverex.smart.family.main.view.adapter.role.cell

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uispec.list.operate.OnItemClickListener

/** A row of the role pages' lists: it keeps the bean it shows and hands a tap on it to a listener. */
abstract class AbsBaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var bean: T? = null
        private set

    open fun update(dataBean: T) {
        bean = dataBean
    }

    fun setItemClickListener(listener: OnItemClickListener<T>) {
        itemView.setOnClickListener { onItemViewClick(listener, this, it) }
    }

    companion object {
        @JvmStatic
        fun <T> onItemViewClick(listener: OnItemClickListener<T>, holder: AbsBaseViewHolder<T>, v: View) {
            holder.bean?.let { listener.onItemClick(v, it) }
        }
    }
}
