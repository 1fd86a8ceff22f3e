/*
 * Supplies a ViewPager2 with one AssistGuideStepFragment per guide item, built from the item at
 * that page's position, so the page count always equals the list size.
 */
package com.calverex.smart.activator.device.guide.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.calverex.smart.activator.core.kit.bean.GuideListItemBean
import com.calverex.smart.activator.device.guide.ui.fragment.AssistGuideStepFragment

class AssistGuideStepAdapter(
    fragmentActivity: FragmentActivity,
    private val guideList: List<GuideListItemBean>
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * ViewPager2 only asks for positions below getItemCount, so the index is always within
     * guideList.
     */
    override fun createFragment(position: Int): Fragment {
        return AssistGuideStepFragment.newInstance(guideList[position])
    }

    override fun getItemCount(): Int = guideList.size

}
