/*
 * One step of an activation chain: it runs the request (execute) or stops (interrupt), then hands
 * the request, or the stop, to the step after it, when there is one.
 */
package com.calverex.smart.activator.core.kit.active.chains

abstract class AbsInterceptor {

    /** The step after this one; null for the last. */
    var next: AbsInterceptor? = null

    abstract fun execute(request: IRequest)

    abstract fun interrupt()

    fun goNext(request: IRequest) {
        next?.execute(request)
    }

    fun goNextStop() {
        next?.interrupt()
    }
}
