/*
 * Makes the scene transition a window plays (ThingTransition.showWindowAnimations).
 */
package com.calverex.smart.uicommonanimation.transition

import android.transition.Transition

interface ITransitional {
    fun buildTransition(): Transition
}
