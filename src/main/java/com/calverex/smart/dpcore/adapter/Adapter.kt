/*
 * Supplies a RecyclerView adapter with no items, for lists that need an adapter but have nothing
 * to show.
 */
package com.calverex.smart.dpcore.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

object Adapter {

    fun getEmpty() : RecyclerView.Adapter<*>{
        // Each call returns a new instance.
        return EmptyAdapter()
    }
    internal class EmptyAdapter : RecyclerView.Adapter<EmptyAdapter.AViewHolder>() {

        internal class AViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        }

        override fun onBindViewHolder(holder: AViewHolder, position: Int) {
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AViewHolder {
            // A bare FrameLayout is enough because, with zero items, no holder is ever bound.
            return AViewHolder(FrameLayout(parent.context))
        }

        override fun getItemCount(): Int {
            return 0
        }
    }
}
