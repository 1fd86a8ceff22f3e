/*
 * The default card layout model, holding optional card data, an index and ext data. It reports a
 * fixed view type and never matches another item when diffed.
 */
package com.calverex.smart.space.api.model

import com.calverex.smart.space.api.bean.CardData
import com.calverex.smart.space.api.bean.ExtData

open class BasicSpaceLayoutUIModel<D : ExtData?>(
     var cardData: CardData? = null,
    var index: Int = 0
) : ISpaceLayoutUIModel<D> {
    override var extData: D? = null
    override fun getItemViewType(): Int {
        return 4352
    }

    /**
     * Always false, so a diff treats every item as a replacement unless a subclass overrides this.
     */
    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return false
    }

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return false
    }
}
