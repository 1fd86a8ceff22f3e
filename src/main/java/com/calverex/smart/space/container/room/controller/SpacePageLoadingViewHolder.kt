/*
 * Wraps the loading layout's root view so the adapter can recycle it.
 */
package com.calverex.smart.space.container.room.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.databinding.ItemSpacePageLoadingViewBinding

class SpacePageLoadingViewHolder(binding: ItemSpacePageLoadingViewBinding) :
    RecyclerView.ViewHolder(binding.root)
