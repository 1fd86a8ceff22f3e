/*
 * Told what a widget the host shows asks of it: to be removed (by its removal mode) or re-measured.
 */
package com.zenlanex.smart.gzlminiapp.widget.api

interface IGZLSyneRelCallback {
    fun onRemove(mode: Int)

    fun onResize()
}
