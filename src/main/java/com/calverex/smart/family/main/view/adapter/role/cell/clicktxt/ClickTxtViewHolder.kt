/*
 * Fills an AdaptiveItemView row from a ClickTxtBean: bold titles at the theme's t5 size, the
 * bean's text and subtitle, and an arrow only when the item is clickable. The subtitle view's
 * right margin follows the arrow state, while its other margins are copied from the item view's
 * own margins.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.clicktxt

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.calverex.smart.family.base.utils.SizeUtils
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean
import com.calverex.smart.homepage.getAppDimen
import com.calverex.smart.uispecs.component.AdaptiveItemView

class ClickTxtViewHolder (itemView: View): AbsBaseViewHolder<ClickTxtBean>(itemView) {

    private val aiv: AdaptiveItemView = itemView.findViewById(R.id.aiv)!!


    override fun update(dataBean: ClickTxtBean) {
        super.update(dataBean)

        // These ids belong to the uispecs module's views, so each lookup throws if
        // AdaptiveItemView's layout lacks the view.
        val txtTitle: TextView = aiv.findViewById(com.calverex.smart.uispecs.R.id.tv_long_title)!!
        val txtShortTitle: TextView = aiv.findViewById(com.calverex.smart.uispecs.R.id.tv_short_title)!!
        val txtCurrentRole: TextView = aiv.findViewById(com.calverex.smart.uispecs.R.id.tv_short_subtitle)!!

        txtShortTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        txtTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        // COMPLEX_UNIT_PX treats the dimension value as raw pixels, so no further density scaling
        // is applied.
        txtShortTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getAppDimen(com.calverex.smart.theme.R.dimen.thing_theme_dimen_t5))
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getAppDimen(com.calverex.smart.theme.R.dimen.thing_theme_dimen_t5))

        aiv.setTitle(dataBean.text)
        aiv.setSubtitle(dataBean.subtitle)
        // Clickable rows get a 31dp right margin on the subtitle and non-clickable rows 16dp, so
        // the subtitle's right edge shifts with the arrow state.
        val margin = if (dataBean.clickable) {
            aiv.showArrow()
            SizeUtils.dp2px(31f)
        } else {
            aiv.hideArrow()
            SizeUtils.dp2px(16f)
        }
        // The cast requires the subtitle's parent to be a RelativeLayout, or it throws
        // ClassCastException. Where aiv's params are not MarginLayoutParams, those three margins
        // fall back to 0.
        val params = txtCurrentRole.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(
            (aiv.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
            (aiv.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
            margin,
            (aiv.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        )
        // Assigning the params back is what applies the new margins on the next layout.
        txtCurrentRole.layoutParams = params

    }

}
