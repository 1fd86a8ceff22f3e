/*
 * Rows that hear taps: a tap on a bound row hands the listener the item the row shows (the item
 * of the list adapter at the row's position).
 */
package com.calverex.smart.uispec.list.plug.text.clickable

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener
import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter

class Clickable : IClickAble {
    private var listener: OnTextItemClickListener? = null

    override fun setOnTextItemClickListener(listener: OnTextItemClickListener?) {
        this.listener = listener
    }

    override fun generateOperator(): IOperator<*> = IOperator<RecyclerView.ViewHolder> { holder ->
        holder.itemView.setOnClickListener {
            val items = (holder.bindingAdapter as? AbsDelegationAdapter<*>)?.items as? List<*>
            val item = items?.getOrNull(holder.bindingAdapterPosition) ?: return@setOnClickListener
            listener?.onItemClick(item)
        }
    }
}
