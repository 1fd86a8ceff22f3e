/*
 * Dispatches the String stored under key and never dispatches null.
 */
package com.calverex.smart.homepage.block.common

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.homepage.block.ObservableBaseLogicBlock

/**
 * Common [String] block.
 */
internal class CommonStringBlock(
    lifecycleOwner: LifecycleOwner,
    blockName: String,
    private val key: String
) : ObservableBaseLogicBlock<String>(lifecycleOwner, blockName) {

    override fun run(args: Bundle?) {
        // A missing Bundle, an absent key or an empty value all lead to the empty-string branch
        // below.
        val string = args?.getString(key)
        dispatchDataChange(
            if (string.isNullOrEmpty()) "" else string
        )
    }

}
