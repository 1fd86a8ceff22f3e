/*
 * A home guide laid over the whole page: its layout under the view it points at; a tap anywhere
 * closes it, marks its tag as shown and tells the caller.
 */
package com.calverex.smart.home

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calverex.smart.android.base.utils.PreferencesUtil

class GuideContainerLayout(context: Context) : FrameLayout(context) {

    companion object {
        /**
         * The key is per guide tag: a tag "scene" is stored as "home_guide_shown_scene".
         */
        private const val SHOWN = "home_guide_shown_"

        @JvmStatic
        fun hasShown(tag: String): Boolean = PreferencesUtil.getBoolean(SHOWN + tag, false)

        @JvmStatic
        fun show(activity: Activity, param: GuideParam, callback: () -> Unit): GuideContainerLayout {
            val layout = GuideContainerLayout(activity)
            val guide = LayoutInflater.from(activity).inflate(param.layoutId, layout, false)
            val anchor = IntArray(2)
            // The anchor's top-left in window coordinates lines up with the overlay, because the
            // overlay fills the decor view.
            param.anchor.getLocationInWindow(anchor)
            guide.translationX = (anchor[0] + param.horizontalOffset).toFloat()
            // The guide's top sits below the anchor's bottom edge: an anchor at y 200, height 48
            // and vertical offset 8 puts it at 256.
            guide.translationY = (anchor[1] + param.anchor.height + param.verticalOffset).toFloat()
            layout.addView(guide)
            // The listener covers the whole overlay, so a tap anywhere on the page closes the
            // guide.
            layout.setOnClickListener { onGuideClick(layout, param, callback, guide, it) }
            (activity.window.decorView as ViewGroup).addView(
                layout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            )
            return layout
        }

        @JvmStatic
        fun onGuideClick(layout: GuideContainerLayout, param: GuideParam?, callback: () -> Unit, view: View, v: View) {
            (layout.parent as? ViewGroup)?.removeView(layout)
            // With a null param the tag is not marked, so hasShown stays false and the guide may
            // show again.
            param?.let { PreferencesUtil.set(SHOWN + it.tag, true) }
            // The caller is told only after the overlay is removed and the tag is marked.
            callback()
        }
    }
}
