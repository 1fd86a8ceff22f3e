/*
 * Gives item controllers a null data source and a no-op payload bind as defaults, plus edit-mode
 * and long-click state for subclasses. The other IItemViewController members remain abstract.
 */
package com.calverex.smart.space.api.controller

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.space.api.bean.CardData
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

abstract class BaseItemViewController<VH : RecyclerView.ViewHolder, VM : ISpaceLayoutUIModel<*>> :
    IItemViewController<VH, VM> {
    override fun createDataSource(cardData: CardData): VM? {
        // A null result means no model is built from this card data.
        return null
    }

    override fun onBindViewHolder(holder: VH, position: Int, vm: VM, payloads: List<Any>) {
    }

    var editMode: Boolean = false

    var normalLongClickListener: ((View) -> Boolean)? = null
}
