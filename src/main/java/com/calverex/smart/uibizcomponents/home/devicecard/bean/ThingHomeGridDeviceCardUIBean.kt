/*
 * Keeps a grid device card's hide-tag image and divider in step with their views. Each overridden
 * property stores its value and then, through the card describer, pushes it straight to the
 * hide-tag image view or divider view. Property initialisers bypass these setters, so initial has
 * to reassign the defaults before the views reflect them.
 */
package com.calverex.smart.uibizcomponents.home.devicecard.bean

import android.content.Context
import android.view.View
import com.calverex.smart.uibizcomponents.home.devicecard.api.IDeviceCardDescriber
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont

open class ThingHomeGridDeviceCardUIBean(private val cardDescriber: IDeviceCardDescriber) :
    ThingHomeDeviceCardUIBean(cardDescriber) {

    override fun setDevHideTagImgResource(value: Int) {
            super.setDevHideTagImgResource(value)
            // A value of zero is stored, but the image view keeps whatever resource it already
            // shows.
            if (value != 0) {
                cardDescriber.getHideTagImagerView()?.setImageResource(value)
            }
        }

    override fun setDevHideTagVisibility(value: Int) {
            super.setDevHideTagVisibility(value)
            cardDescriber.getHideTagImagerView()?.visibility = value
        }

    override fun setHideTagDivideViewIconFontKey(value: String) {
            super.setHideTagDivideViewIconFontKey(value)
            cardDescriber.getHideTagDividerView()?.setIconfont(
                getFeatureBean().iconfontStyle,
                value
            )
        }


    override fun setHideTagDivideViewVisible(value: Int) {
            super.setHideTagDivideViewVisible(value)
            cardDescriber.getHideTagDividerView()?.visibility = value
            if (value == View.VISIBLE) {
                // Reassigning the key runs its setter again, so the divider icon is redrawn each
                // time the divider becomes visible.
                hideTagDivideViewIconFontKey = "home_card_line_IC1_N6"
            }
        }

    override fun initial(context: Context) {
        super.initial(context)
        devHideTagVisibility = View.GONE
        hideTagDivideViewVisible = View.GONE
        hideTagDivideViewIconFontKey = "home_card_line_IC1_N6"

    }
}
