package com.calverex.smart.space.api.model

import com.calverex.smart.space.api.bean.ExtData

/**
 * One card of a space page: its view type, its extra data, and how a list diff compares it.
 */
interface ISpaceLayoutUIModel<D : ExtData?> {
    var extData: D?

    fun getItemViewType(): Int

    fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean

    fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean
}
