package com.calverex.smart.dpcore.datasource.source

import androidx.viewpager2.widget.ViewPager2

/**
 * Relays page selection to a tab callback, holding the view-pager callback and the ViewPager2 for
 * other code to read.
 */
class Page2ChangeCallback{

    private var viewPageCallback: OnViewPage2ChangeCallback? = null
    var viewPager2: ViewPager2? = null
    private var tabChangeCallback: OnTab2ChangeCallback? = null

    fun getViewPageCallback(): OnViewPage2ChangeCallback? = viewPageCallback

    fun setCurrentItem(position: Int){
        // Selecting a position does nothing until setTabCallback has been called.
        tabChangeCallback ?: return
        tabChangeCallback?.onTabSelected(position)
    }

    fun setTabCallback(tabChangeCallback: OnTab2ChangeCallback){
        this.tabChangeCallback = tabChangeCallback
    }

    fun setViewPageCallback(viewPageCallback: OnViewPage2ChangeCallback){
        this.viewPageCallback = viewPageCallback
    }


}
