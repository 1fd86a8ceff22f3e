/*
 * Declares how one item view type is handled in a RecyclerView: building its UI model from card
 * data, creating its view holder, and binding it with or without change payloads.
 */
package com.calverex.smart.space.api.controller

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.space.api.bean.CardData
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/** 处理Item相关的操作 */
interface IItemViewController<VH : RecyclerView.ViewHolder, VM : ISpaceLayoutUIModel<*>> {
    fun getItemViewType(): Int

    fun createDataSource(cardData: CardData): VM?

    fun onBindViewHolder(holder: VH, position: Int, vm: VM, payloads: List<Any>)

    fun onBindViewHolder(holder: VH, vm: VM)

    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
}
