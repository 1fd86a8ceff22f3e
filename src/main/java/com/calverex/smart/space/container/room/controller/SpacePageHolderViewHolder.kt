/*
 * Wraps the placeholder layout's root view so the adapter can recycle it.
 */
package com.calverex.smart.space.container.room.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.databinding.ItemSpacePageHolderBinding

class SpacePageHolderViewHolder(binding: ItemSpacePageHolderBinding) :
    RecyclerView.ViewHolder(binding.root)
