/*
 * Home toolbar image item at index 5 with its own guide layout; a tap is handed to the attached
 * IEnergyDataSource.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.view.View
import com.calverex.smart.common.ktx.getResBool
import com.calverex.smart.home.GuideParam
import com.calverex.smart.homepage.menu.api.IMenuDataSource
import com.calverex.smart.homepage.toolbar.R
import com.calverex.smart.intelligence.api.SmartServiceHelper
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.stencil.utils.PadUtil

class EnergyMenuItem : ImageMenuItem(KEY) {

    companion object {
        const val KEY = "home_menu_energy"
    }

    override fun index(): Int = 5

    override fun provideImageRes(): Int = ToolbarIcon.ENERGY.resId

    override fun provideGuideParam(view: View): GuideParam? {
        return GuideParam(
            "home_guide_energy",
            view,
            index(),
            R.layout.home_guide_energy
        )
    }

    override fun openDetailPage2(context: Context) {
        // The tap is ignored unless the attached data source implements IEnergyDataSource, which
        // does the loading and the panel launch.
        val dataSource: IMenuDataSource? = getDataSource()
        if (dataSource is IEnergyDataSource) {
            dataSource.openDetailPage(context)
        }
    }

    override fun isEnabled(): Boolean {
        // The packaging config value wins; the bundled boolean resource is used only as the
        // default.
        return PackConfig.getBoolean(
            "is_energy_support",
            getResBool(R.bool.is_energy_support)
        )
    }

    override fun canShow(): Boolean {
        // Hidden on tablets and whenever intelligence is supported, whatever the data source
        // reports.
        return if (PadUtil.isPad() || SmartServiceHelper.isSupportIntelligence()) false else true
    }
}
