/*
 * Signals page-ready once both page attach and first screen have been marked, in either order.
 * Calling reset arms it again.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

class SelfRenderPageReadyGate {

    private var pageAttached = false
    private var firstScreen = false
    private var emitted = false

    @Synchronized
    fun markPageAttached(): Boolean {
        pageAttached = true
        return tryEmitReady()
    }

    @Synchronized
    fun markFirstScreen(): Boolean {
        firstScreen = true
        return tryEmitReady()
    }

    @Synchronized
    fun reset() {
        pageAttached = false
        firstScreen = false
        emitted = false
    }

    private fun tryEmitReady(): Boolean {
        // Returns true only to the call that completes the pair. For example, attach then first
        // screen gives false then true, and repeats give false until reset.
        if (emitted || !pageAttached || !firstScreen) return false
        emitted = true
        return true
    }
}
