/*
 * Renders ISpaceLayoutUIModel items by handing each view type to a controller from
 * ItemViewControllerHandler.itemViewControllerMap, keyed by the item's itemViewType.
 * getItemViewType returns that key, onCreateViewHolder asks the matching controller for a holder,
 * and both bind paths forward to that same controller. The adapter observes the given owner's
 * lifecycle from construction and removes itself on destroy.
 */
package com.calverex.smart.space.container.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.controller.ItemViewControllerHandler

/**
 * A null diffCallback falls back to SpaceLayoutDiffCallback. With a null lifecycleOwner, no
 * observer is registered, so the lifecycle never calls onDestroy.
 */
class SpaceLayoutAdapter(
    diffCallback: DiffUtil.ItemCallback<ISpaceLayoutUIModel<*>>?,
    private val itemViewControllerHandler: ItemViewControllerHandler,
    private val lifecycleOwner: LifecycleOwner?,
    private val longClickListener: Function1<View, Boolean>? = null,
    private val isEditMode: Boolean = false
) : ListAdapter<ISpaceLayoutUIModel<*>, RecyclerView.ViewHolder>(
    diffCallback ?: SpaceLayoutDiffCallback()
),
    DefaultLifecycleObserver {

    init {
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).getItemViewType()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val item = getItem(position)
        // Empty payloads mean a full rebind through the two-argument overload. Non-empty payloads
        // go to the controller's partial bind together with the list. If no controller is mapped
        // for the type, nothing is bound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            itemViewControllerHandler.itemViewControllerMap[item.getItemViewType()]?.onBindViewHolder(
                holder,
                position,
                item,
                payloads
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The listener and edit mode are set before the controller creates its holder, so views
        // built now pick up both. Controllers that are not BaseItemViewController are still asked
        // for a holder, just without these settings.
        itemViewControllerHandler.itemViewControllerMap[viewType]?.let { controller ->
            (controller as? BaseItemViewController)?.apply {
                normalLongClickListener = longClickListener
                editMode = isEditMode
            }
            controller.onCreateViewHolder(parent)?.let {
                return it
            }
        }
        // Reached when no controller is mapped for viewType or when the controller returns null.
        return DefaultViewHolder(View(parent.context))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Removing the observer after destroy stops the lifecycle from keeping a reference to this
        // adapter.
        lifecycleOwner?.lifecycle?.removeObserver(this)
        super.onDestroy(owner)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        itemViewControllerHandler.itemViewControllerMap[item.getItemViewType()]?.onBindViewHolder(
            holder,
            item
        )
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {

    }
}
