/*
 * Dispatches the Long stored under key in the run arguments, so every run produces exactly one
 * value.
 */
package com.calverex.smart.homepage.block.common

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.homepage.block.ObservableBaseLogicBlock

/**
 * Common [Long] block.
 */
internal class CommonLongBlock(
    lifecycleOwner: LifecycleOwner,
    blockName: String,
    private val key: String
) : ObservableBaseLogicBlock<Long>(lifecycleOwner, blockName) {

    override fun run(args: Bundle?) {
        // A null Bundle gives 0 through the elvis operator, and getLong also returns 0 when the
        // key is absent.
        dispatchDataChange(args?.getLong(key) ?: 0)
    }

}
