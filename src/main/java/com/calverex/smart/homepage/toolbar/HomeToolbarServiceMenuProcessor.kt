/*
 * Hands a custom toolbar's menu clicks to the home's logic blocks: its add entry runs the add
 * device block, as the top bar's add entry does.
 */
package com.calverex.smart.homepage.toolbar

import android.os.Bundle
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.MenuClickProcessor

internal class HomeToolbarServiceMenuProcessor(private val commonLogicService: AbsHomeCommonLogicService) : MenuClickProcessor {
    override fun onMenuAddDeviceClick() {
        commonLogicService.executeBlock("home_go_to_add_device", Bundle().apply { putString("position", "topButton") })
    }
}
