package com.calverex.smart.uibizcomponents.homeRoomTab.api

import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

/** The home page's room tabs over the rooms' pages, with a "more" action. */
interface IThingHomeRoomTab {
    val actionView: View?

    val gradientView: View?

    fun setViewPager(viewpager: ViewPager)

    fun setViewPager(viewpager: ViewPager2)

    fun setMoreOnClickListener(listener: View.OnClickListener)

    fun updateIndicator()
}
