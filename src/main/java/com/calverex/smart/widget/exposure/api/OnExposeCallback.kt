/* Told the adapter positions and views of a list's items that came into sight. */
package com.calverex.smart.widget.exposure.api

import android.view.View

interface OnExposeCallback {
    fun onExpose(exposedPositions: List<Int>, exposedViews: List<@JvmSuppressWildcards View>)
}
