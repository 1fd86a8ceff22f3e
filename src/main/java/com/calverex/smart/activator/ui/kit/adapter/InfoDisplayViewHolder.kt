/*
 * Holds the title, symbol and root views from one item binding so InfoDisplayAdapter can set
 * gravity, visibility and text directly.
 */
package com.calverex.smart.activator.ui.kit.adapter

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.ui.kit.databinding.ActivatorItemInfoDisplayBinding

internal class InfoDisplayViewHolder(binding: ActivatorItemInfoDisplayBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val tvTitle = binding.tvTitle
    val tvSymbol = binding.tvSymbol
    val llRoot = binding.llRoot
}
