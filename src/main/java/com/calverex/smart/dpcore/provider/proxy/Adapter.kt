/*
 * Supplies a RecyclerView adapter with no items, for when a container needs an adapter but there
 * is nothing to show.
 */
package com.calverex.smart.dpcore.provider.proxy

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * 一些特殊的静态类
 */
object Adapter {

    /**
     * 创建一个空的 Adapter
     */
    @Deprecated(
        "\u521b\u5efa\u7a7a Adapter",
        ReplaceWith(
            "com.calverex.smart.tydpcore.adapter.Adapter.Empty",
            "com.calverex.smart.tydpcore.adapter.Adapter.Empty"
        )
    )
    /**
     * The getter builds a new EmptyAdapter on every read, so two reads never return the same
     * instance.
     */
    val empty : RecyclerView.Adapter<*>
        get() = EmptyAdapter()

    class EmptyAdapter : RecyclerView.Adapter<EmptyAdapter.AViewHolder>() {

        class AViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AViewHolder {
            return AViewHolder(FrameLayout(parent.context));
        }

        override fun onBindViewHolder(holder: AViewHolder, position: Int) {
        }

        // With a count of zero, RecyclerView has no rows to lay out, so it does not ask for or
        // bind holders for this adapter.
        override fun getItemCount(): Int {
            return 0
        }
    }

}
