/*
 * Defines the home-security toolbar icon at index 4, shown only on non-pad devices where smart
 * intelligence is unsupported, and opens the security page through its SecurityDataSource.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.view.View
import com.calverex.smart.common.ktx.getResBool
import com.calverex.smart.home.GuideParam
import com.calverex.smart.homepage.toolbar.R
import com.calverex.smart.intelligence.api.SmartServiceHelper
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.stencil.utils.PadUtil

class SecurityMenuItem : ImageMenuItem(
    "home_menu_security"
) {

    override fun index(): Int {
        return 4
    }

    override fun canShow(): Boolean = !PadUtil.isPad() && !SmartServiceHelper.isSupportIntelligence()

    override fun isEnabled(): Boolean {
        val name = "is_security_support"
        val def = getResBool(R.bool.is_security_support)
        // A pack-config value under the same key overrides the resource default.
        return PackConfig.getBoolean(name, def)
    }

    override fun provideImageRes(): Int {
        return ToolbarIcon.SECURITY.getResId()
    }

    /**
     * Does nothing if the bound data source is of another type.
     */
    override fun openDetailPage2(context: Context) {
        (getDataSource() as? SecurityDataSource)?.openDetailPage2(context)
    }

    override fun provideGuideParam(view: View): GuideParam {
        // The guide is keyed by home_guide_security and anchored to the given view.
        return GuideParam(
            "home_guide_security",
            view,
            index(),
            R.layout.home_guide_security,
        )
    }
}
