/*
 * Shows the icon choices of the ability edit screen in a RecyclerView, diffing each submitted list
 * of AbilityEditIconUIModel with DefaultDiffCallback. Every view holder is built with the same
 * view model and click listener.
 */
package com.calverex.smart.space.container.ability.edit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.space.container.ability.edit.listener.IItemClickListener
import com.calverex.smart.space.container.databinding.ItemAbilityEditIconViewBinding
import com.calverex.smart.space.container.module.DefaultDiffCallback

class AbilityEditIconsAdapter(
    private val viewModel: AbilityEditViewModel,
    private val itemClickListener: IItemClickListener
) : ListAdapter<AbilityEditIconUIModel, AbilityEditIconViewHolder>(DefaultDiffCallback()),
    DefaultLifecycleObserver {

    override fun onBindViewHolder(holder: AbilityEditIconViewHolder, position: Int) {
        // getItem reads the list last given to submitList, so position indexes that list.
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AbilityEditIconViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself; parent still
        // supplies the layout params.
        return AbilityEditIconViewHolder(
            viewModel,
            ItemAbilityEditIconViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            itemClickListener
        )
    }
}
