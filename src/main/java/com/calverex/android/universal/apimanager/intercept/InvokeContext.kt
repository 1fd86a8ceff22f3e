/*
 * The context of one API call that an InvokeChain's interceptors are handed; each channel's
 * subclass carries its call's details: the TUNI context it runs in, the module and method called,
 * its parameters and attributes shared by the interceptors.
 */
package com.calverex.android.universal.apimanager.intercept

import com.calverex.android.universal.base.TUNIContext

abstract class InvokeContext<T : Any?> {
    abstract val innerContext: TUNIContext
    abstract val module: String
    abstract val method: String
    abstract val params: InvokeParams<T>?

    abstract fun getAttributes(): MutableMap<String?, Any?>
}
