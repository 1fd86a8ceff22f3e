/*
 * Lets a logic block publish typed results through an optional DataDispatcher, tagged with the
 * block's name. Results are dropped whenever no dispatcher is set.
 */
package com.calverex.smart.homepage.block

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.homepage.api.BaseLogicBlock

/**
 * The common logic block with observable.
 */
abstract class ObservableBaseLogicBlock<T>(
    lifecycleOwner: LifecycleOwner,
    blockName: String
) : BaseLogicBlock(lifecycleOwner, blockName) {

    /**
     * Null until assigned and null again after onDestroy. While it is null, dispatchDataChange
     * does nothing.
     */
    var dispatcher: DataDispatcher? = null

    fun dispatchDataChange(bean: T) {
        dispatcher?.dispatch(blockName, bean as Any)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        dispatcher = null
    }
}
