/*
 * Hears a watcher's change: its state and the text that goes with it (a call's contact or number).
 */
package com.calverex.smart.outdoor.map.ui.outdoor.util

interface ResultListener {
    fun onResult(state: String, content: String)
}
