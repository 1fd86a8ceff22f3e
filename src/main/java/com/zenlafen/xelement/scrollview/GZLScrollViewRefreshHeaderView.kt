/*
 * Builds the pull-to-refresh header: a frame with the three-dot animation centered in it.
 * applyStyle recolors the background and dots, and setActive starts or stops the animation. Its
 * preferred height is 56 dp converted to pixels.
 */
package com.zenlafen.xelement.scrollview

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import com.zenlafen.tasm.utils.PixelUtils

class GZLScrollViewRefreshHeaderView(context: Context) : FrameLayout(context) {

  companion object {
    private const val DEFAULT_HEIGHT_DP = 56f
    private val DEFAULT_DOT_COLOR = Color.parseColor("#666666")
  }

  private val progress = GZLThreeDotProgressView(context)

  init {
    setBackgroundColor(Color.WHITE)
    addView(
      progress,
      LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT,
        Gravity.CENTER,
      ),
    )
  }

  fun applyStyle(style: GZLRefresherStyle, background: Int) {
    setBackgroundColor(background)
    // WHITE and NONE each pick a fixed dot color, while BLACK and AUTO share the gray default.
    val dotColor = when (style) {
      GZLRefresherStyle.WHITE -> Color.WHITE
      GZLRefresherStyle.NONE -> Color.TRANSPARENT
      else -> DEFAULT_DOT_COLOR
    }
    progress.dotColor = dotColor
  }

  fun getPreferredHeightPx(): Int = PixelUtils.dipToPx(DEFAULT_HEIGHT_DP).toInt()

  fun applyLabel(value: String) {
    // 刷新头只显示三点动画，不显示文字标签。
  }

  fun setActive(active: Boolean) {
    progress.setActive(active)
  }
}
