/* The camera pages' view helpers under the name they import: the album's (a disabled view at half opacity), shown, hidden, and an animation running. */
package com.calverex.smart.camera.uiview.extend

import android.view.View
import com.calverex.smart.album.extend.enableWithGray as albumEnableWithGray

fun View.enableWithGray(enable: Boolean) = albumEnableWithGray(enable)

/** Hides the view, leaving no room. */
fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/** Shows the view, or hides it keeping its room. */
fun View.visibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/** Whether an animation of the view has started and not ended. */
val View.isAnimationRunning: Boolean
    get() = animation?.let { it.hasStarted() && !it.hasEnded() } == true
