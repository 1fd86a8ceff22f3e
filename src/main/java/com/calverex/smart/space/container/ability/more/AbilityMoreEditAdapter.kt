/*
 * Shows AbilityMoreEditUIModel items in a list. Each row inflates an
 * ItemAbilityMoreEditViewBinding, and AbilityMoreEditViewHolder fills it from the item at its
 * position. Item comparison is handed to the DefaultDiffCallback passed to the ListAdapter base.
 */
package com.calverex.smart.space.container.ability.more

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.space.container.module.DefaultDiffCallback
import com.calverex.smart.space.container.databinding.ItemAbilityMoreEditViewBinding

class AbilityMoreEditAdapter : ListAdapter<AbilityMoreEditUIModel, AbilityMoreEditViewHolder>(
    DefaultDiffCallback()
) {

    override fun onBindViewHolder(
        holder: AbilityMoreEditViewHolder,
        position: Int
    ) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AbilityMoreEditViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Passing false for attachToParent lets the list attach the row itself, while parent still
        // provides the layout params.
        val binding = ItemAbilityMoreEditViewBinding.inflate(layoutInflater, parent, false)
        return AbilityMoreEditViewHolder(binding)
    }
}
