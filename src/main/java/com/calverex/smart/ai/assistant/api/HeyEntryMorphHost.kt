/*
 * Exposes the morphed view and morph state, and receives touches outside it.
 */
package com.calverex.smart.ai.assistant.api

import android.view.MotionEvent
import android.view.View

interface HeyEntryMorphHost {
    fun morphedView(): View?

    fun isMorphed(): Boolean

    fun dispatchOutsideTouch(ev: MotionEvent): Boolean
}
