/*
 * Variant of a logic block that takes an arbitrary object in place of a Bundle. handleEx runs
 * runEx and returns proceed, while the Bundle path does nothing.
 */
package com.calverex.smart.homepage.api

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import org.json.JSONException

abstract class BaseLogicBlockEx(lifecycleOwner: LifecycleOwner, blockName: String) :
    BaseLogicBlock(lifecycleOwner, blockName), EventHandlerEx {

    @Throws(JSONException::class)
    abstract fun runEx(any: Any?)

    /**
     * Empty and final, so a handle call on this block runs nothing and just returns proceed.
     */
    final override fun run(bundle: Bundle?) {

    }

    @Throws(JSONException::class)
    final override fun handleEx(any: Any?): Boolean {
        runEx(any)
        return proceed
    }
}
