/* The camera pages' view helpers under the name they import: the album's (a disabled view at half opacity, shown, hidden), and an animation running. */
package com.calverex.smart.camera.uiview.extend

import android.view.View
import com.calverex.smart.album.extend.enableWithGray as albumEnableWithGray
import com.calverex.smart.album.extend.gone as albumGone
import com.calverex.smart.album.extend.visible as albumVisible
import com.calverex.smart.album.extend.visibleOrInvisible as albumVisibleOrInvisible

fun View.enableWithGray(enable: Boolean) = albumEnableWithGray(enable)

fun View.gone() = albumGone()

fun View.visible() = albumVisible()

fun View.visibleOrInvisible(visible: Boolean) = albumVisibleOrInvisible(visible)

/** Whether an animation of the view has started and not ended. */
val View.isAnimationRunning: Boolean
    get() = animation?.let { it.hasStarted() && !it.hasEnded() } == true
