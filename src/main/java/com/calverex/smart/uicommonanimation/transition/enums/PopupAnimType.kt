/*
 * Where a popup or dialog comes from (ThingTransition): bottom to top, top to bottom, from the top
 * left or the top right corner.
 */
package com.calverex.smart.uicommonanimation.transition.enums

enum class PopupAnimType {
    B2T, T2B, LT2RB, RT2LB
}
