/*
 * The space cards' item view controllers by item view type (own code, written from its callers:
 * SpaceAdvCardService keeps one, SpaceLayoutAdapter reads its map).
 */
package com.calverex.smart.space.container.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.IItemViewController
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import java.util.concurrent.ConcurrentHashMap

class ItemViewControllerHandler {

    val itemViewControllerMap =
        ConcurrentHashMap<Int, IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>>()

    @Suppress("UNCHECKED_CAST")
    fun add(
        itemViewType: Int,
        itemViewController: IItemViewController<out RecyclerView.ViewHolder, out ISpaceLayoutUIModel<*>>
    ) {
        itemViewControllerMap[itemViewType] =
            itemViewController as IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>
    }

    fun get(itemViewType: Int) = itemViewControllerMap[itemViewType]

    fun remove(itemViewType: Int) {
        itemViewControllerMap.remove(itemViewType)
    }

    fun clear() {
        itemViewControllerMap.clear()
    }
}
