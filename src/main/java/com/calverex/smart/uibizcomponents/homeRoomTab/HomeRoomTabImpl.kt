/*
 * Adapts a describer's views into the IThingHomeRoomTab API. It styles those views once in setup,
 * then forwards paging, click and indicator calls to them. Each view is read from the describer on
 * every call rather than cached. Every call is null-safe, so a missing tab, action or mask view
 * turns the matching call into a no-op.
 */
package com.calverex.smart.uibizcomponents.homeRoomTab

import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.uibizcomponents.api.R
import com.calverex.smart.uibizcomponents.homeRoomTab.api.IHomeRoomTabDescriber
import com.calverex.smart.uibizcomponents.homeRoomTab.api.IThingHomeRoomTab
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont

class HomeRoomTabImpl(val describer: IHomeRoomTabDescriber) : IThingHomeRoomTab {

    override val actionView: View?
        get() = describer.actionView

    override val gradientView: View?
        get() = describer.maskView


    override fun setViewPager(viewpager: ViewPager) {
        describer.tabView?.setViewPager(viewpager)
    }

    override fun setViewPager(viewpager: ViewPager2) {
        describer.tabView?.setViewPager(viewpager)
    }

    override fun setMoreOnClickListener(listener: View.OnClickListener) {
        describer.actionView?.setOnClickListener(listener)
    }

    /**
     * The first read of featureBean here triggers the describer's lookup of the icon style.
     */
    fun setup() {
        describer.actionView?.setIconfont(describer.featureBean.iconfontStyle, "segement_more_IC3_N3")

        describer.tabView?.setIndicatorMode(3)
        describer.tabView?.disableTabDot()

        describer.maskView?.setBackgroundResource(R.drawable.ui_biz_homeroomtab_mask)

    }

    override fun updateIndicator() {
        describer.tabView?.updateIndicator()
    }

}
