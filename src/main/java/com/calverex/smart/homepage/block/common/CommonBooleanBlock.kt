/*
 * Reads one Boolean from the run arguments under key and dispatches it, so every run produces
 * exactly one value.
 */
package com.calverex.smart.homepage.block.common

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.homepage.block.ObservableBaseLogicBlock

/**
 * Common [Boolean] block.
 */
internal class CommonBooleanBlock(
    lifecycleOwner: LifecycleOwner,
    blockName: String,
    private val key: String
) : ObservableBaseLogicBlock<Boolean>(lifecycleOwner, blockName) {

    override fun run(args: Bundle?) {
        // A null Bundle gives false through the elvis operator, and getBoolean also gives false
        // for an absent key.
        dispatchDataChange(args?.getBoolean(key) ?: false)
    }

}
