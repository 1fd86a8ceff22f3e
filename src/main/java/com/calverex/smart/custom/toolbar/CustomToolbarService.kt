/*
 * Answers the home page's custom toolbar service contract from the shared ThingHomeToolbar default
 * instance, reading its config again on every call. When the config is null, the results are no
 * menu (0), false, or a click that is silently dropped.
 */
package com.calverex.smart.custom.toolbar

import android.view.MenuItem
import com.calverex.smart.homepage.api.AbsHomeCustomToolbarService
import com.calverex.smart.homepage.api.MenuClickProcessor
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * @Package com.calverex.smart.custom.toolbar
 * @Description: 配置主页统一面板自定义功能依赖组件
 */
@ThingService("com.calverex.smart.homepage.api.AbsHomeCustomToolbarService")
class CustomToolbarService : AbsHomeCustomToolbarService() {

    override fun getCustomMenu(): Int {
        return ThingHomeToolbar.getDefault().config?.menuLayoutId ?: 0
    }

    override fun hasCustomMenu(): Boolean {
        // A zero id, from a null config or a zero menuLayoutId, means there is no custom menu.
        return getCustomMenu() != 0
    }

    override fun isShowFamilyOnly(): Boolean {
        return ThingHomeToolbar.getDefault().config?.showFamilyManageOnly() ?: false
    }

    override fun onMenuClick(menuItem: MenuItem) {
        ThingHomeToolbar.getDefault().config?.menuClickCallback?.onMenuItemClick(menuItem)
    }

    override fun setMenuProcessor(clickProcessor: MenuClickProcessor) {
        // Wraps the processor so that the toolbar's click handler reaches only its add-device
        // action.
        ThingHomeToolbar.getDefault().setMenuClickProcessor { clickProcessor.onMenuAddDeviceClick() }
    }
}
