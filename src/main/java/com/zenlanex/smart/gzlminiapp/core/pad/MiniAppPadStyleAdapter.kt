package com.zenlanex.smart.gzlminiapp.core.pad

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero

/**
 * The pad style of a mini-app page: the page view sits in a rounded card (the activity's
 * layoutContainer) inside a row that fills the window. A full page takes a centred column as wide
 * as the screen's shorter side; other page types (a half page draws its own sheet) fill the row.
 */
class MiniAppPadStyleAdapter(private val miniApp: MiniApp?, private val pageType: String?) {

    fun modify(activity: GZLBaseActivityZero, view: View): View {
        val card = CardView(activity)
        card.radius = activity.resources.getDimension(R.dimen.miniapp_pad_corner_radius)
        card.cardElevation = 0f
        (view.parent as? ViewGroup)?.removeView(view)
        card.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val row = LinearLayout(activity)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_HORIZONTAL
        val width = if (pageType == null || pageType == "full") {
            val size = GZLPadUtil.getSafeAreaSize(activity)
            minOf(size[0], size[1])
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        row.addView(card, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT))
        activity.layoutContainer = card
        return row
    }
}
