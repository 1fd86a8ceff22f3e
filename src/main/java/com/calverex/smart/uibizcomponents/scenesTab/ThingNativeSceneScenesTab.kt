/*
 * The scene page's tab bar drawn natively: the tabs (ThingTabs, following the pager) and the
 * "more" icon. Written from its wrapper (SceneScenesTabWrapper), like the template bar
 * ThingSceneScenesTab; style 6 is ThingNativeSceneScenesTabV6.
 */
package com.calverex.smart.uibizcomponents.scenesTab

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.uibizcomponents.api.R
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.scenesTab.bean.ThingSceneScenesTabFeatureBean
import com.calverex.smart.widget.ThingTabs
import com.calverex.smart.widget.ThingTextView

open class ThingNativeSceneScenesTab(context: Context) : LinearLayout(context), IThingSceneScenesTab {

    private val tabs = ThingTabs(context)

    private val moreIcon = ThingTextView(context)

    init {
        addView(tabs, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(moreIcon)
        tabs.setIndicatorMode(3)
        tabs.disableTabDot()
        setIconfont(moreIcon, "default_iconfont", context.getString(R.string.tyuibiz_segement_more_IC3_N3))
    }

    /** A native bar has no configured features. */
    override fun getFeature(): ThingSceneScenesTabFeatureBean? = null

    override fun updateIndicator() = tabs.updateIndicator()

    override fun obtainMoreIcon(): ThingTextView = moreIcon

    override fun setViewPager(viewpager: ViewPager) = tabs.setViewPager(viewpager)

    override fun setMoreOnClickListener(listener: View.OnClickListener) = moreIcon.setOnClickListener(listener)
}
