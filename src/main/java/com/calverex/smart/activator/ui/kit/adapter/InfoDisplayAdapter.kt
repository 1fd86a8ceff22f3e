/*
 * Shows a list of text items, one row per entry in mDataList. With exactly one entry the row is
 * centred. With several entries each row shows its symbol view and left-aligns the text. Each
 * row's text can hold clickable spans.
 */
package com.calverex.smart.activator.ui.kit.adapter

import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.ui.kit.databinding.ActivatorItemInfoDisplayBinding

internal class InfoDisplayAdapter : RecyclerView.Adapter<InfoDisplayViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter by itself, so the caller must trigger a
     * refresh after replacing it.
     */
    var mDataList = emptyList<CharSequence>()

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onBindViewHolder(holder: InfoDisplayViewHolder, position: Int) {
        // Layout depends on the list size, not on the position: a list of one centres both the
        // root and the title, while a list of two or more gives every row the symbol and
        // left-aligned text.
        if (mDataList.size == 1) {//内容居中展示
            holder.llRoot.gravity = Gravity.CENTER
            holder.tvTitle.gravity = Gravity.CENTER
        } else if (mDataList.size > 1) {
            holder.tvSymbol.visibility = View.VISIBLE
            holder.tvTitle.gravity = Gravity.LEFT
        }
        // LinkMovementMethod makes clickable spans inside the CharSequence respond to taps.
        holder.tvTitle.movementMethod = LinkMovementMethod.getInstance()
        holder.tvTitle.text = mDataList[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoDisplayViewHolder {
        val binding = ActivatorItemInfoDisplayBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return InfoDisplayViewHolder(binding)
    }

}
