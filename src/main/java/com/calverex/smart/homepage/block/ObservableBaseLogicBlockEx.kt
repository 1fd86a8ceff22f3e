/*
 * Keeps the same dispatch-by-block-name rule as ObservableBaseLogicBlock but builds on
 * BaseLogicBlockEx. Dispatching does nothing while dispatcher is null, including after onDestroy.
 */
package com.calverex.smart.homepage.block

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.homepage.api.BaseLogicBlockEx

abstract class ObservableBaseLogicBlockEx<T>(
  lifecycleOwner: LifecycleOwner,
  blockName: String
) : BaseLogicBlockEx(lifecycleOwner, blockName) {

    var dispatcher: DataDispatcher? = null

    fun dispatchDataChange(bean: T) {
        dispatcher?.dispatch(blockName, bean as Any)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        dispatcher = null
    }
}
