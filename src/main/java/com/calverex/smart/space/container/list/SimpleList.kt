package com.calverex.smart.space.container.list

import androidx.recyclerview.widget.RecyclerView

/** A list that an adapter shows and is told the changes of (written from AsyncSimpleList). */
interface SimpleList<T> {
    fun bindAdapter(adapter: RecyclerView.Adapter<*>)

    fun getItem(position: Int): T

    fun getItemCount(): Int

    fun getList(): List<T>
}
