/*
 * Which of a window's scene transitions ThingTransition.showWindowAnimations sets.
 */
package com.calverex.smart.uicommonanimation.transition.enums

enum class TransitionType {
    ENTER, EXIT, RETURN, REENTER
}
