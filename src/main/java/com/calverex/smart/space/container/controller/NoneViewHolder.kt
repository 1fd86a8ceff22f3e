/*
 * Holds only the placeholder row's root view; the binding is not kept because nothing binds into
 * it.
 */
package com.calverex.smart.space.container.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.databinding.ItemSpaceNoneViewBinding

class NoneViewHolder(binding: ItemSpaceNoneViewBinding) : RecyclerView.ViewHolder(binding.root)
