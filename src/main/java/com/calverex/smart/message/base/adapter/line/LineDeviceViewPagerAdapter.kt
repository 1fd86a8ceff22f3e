/*
 * Pages through homes with one device-list fragment per HomeBean, and takes tab titles from home
 * names but supplies no tab images.
 */
package com.calverex.smart.message.base.adapter.line

import android.net.Uri
import android.text.Spanned
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.message.base.activity.line.LineDeviceListFragment
import com.calverex.smart.uispecs.component.tab.ITabPagerAdapter

class LineDeviceViewPagerAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, 1), ITabPagerAdapter {
    /**
     * Starts empty, so getCount is 0 and no pages exist until setData runs.
     */
    private var fragmentTags: List<HomeBean> = mutableListOf()

    val data: List<HomeBean>
        get() = fragmentTags

    /**
     * Swaps the list reference only; nothing here refreshes the pager.
     */
    fun setData(list: List<HomeBean>) {
        this.fragmentTags = list
    }


    override fun getCount(): Int {
        return fragmentTags.size
    }

    /**
     * Builds a new fragment for the home at position, passing its id, name and 0.
     */
    override fun getItem(position: Int): Fragment {
        val home = fragmentTags[position]
        return LineDeviceListFragment.newInstance(home.getHomeId(), home.getName(), 0)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return fragmentTags[position].name
    }

    override fun getPageImage(position: Int): Spanned? {
        return null
    }

    override fun getPageImageUri(position: Int): Uri? {
        return null
    }
}
