/*
 * Dispatches the whole argument Bundle unchanged.
 */
package com.calverex.smart.homepage.block.common

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.homepage.block.ObservableBaseLogicBlock

/**
 * Common[Bundle] block.
 */
internal class CommonBundleBlock(
    lifecycleOwner: LifecycleOwner,
    blockName: String
) : ObservableBaseLogicBlock<Bundle>(lifecycleOwner, blockName) {

    override fun run(args: Bundle?) {
        // The non-null assertion means run with null args throws NullPointerException instead of
        // dispatching.
        dispatchDataChange(args!!)
    }

}
