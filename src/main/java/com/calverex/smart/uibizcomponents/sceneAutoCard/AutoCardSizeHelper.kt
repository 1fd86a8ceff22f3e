/*
 * Grows square text views so that their fixed width and height are never smaller than the text
 * size.
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard

import com.calverex.smart.widget.ThingTextView

class AutoCardSizeHelper {
  companion object {
    @JvmStatic
    fun  checkFontSize(views: Array<ThingTextView>) {
      views.forEach {
        val layoutParams = it.layoutParams
        // Only positive, square sizes qualify: 20x20 with textSize 24.7 becomes 24x24 after
        // truncation, while wrap_content (negative) or non-square params are left alone.
        if (layoutParams.width > 0 && layoutParams.height == layoutParams.width) {
          if (it.textSize > layoutParams.width) {
            layoutParams.width = it.textSize.toInt()
            layoutParams.height = layoutParams.width
            it.layoutParams = layoutParams
          }
        }
      }
    }
  }
}
