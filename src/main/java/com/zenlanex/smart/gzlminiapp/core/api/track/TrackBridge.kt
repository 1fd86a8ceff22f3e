/*
 * The launch tracking a mini app's TUNI context hands to outside renderers: they report the
 * first meaningful paint of the mini app.
 */
package com.zenlanex.smart.gzlminiapp.core.api.track

interface TrackBridge {
    fun onFMP()
}
