package com.calverex.smart.homepage.api

import android.view.MenuItem
import com.calverex.smart.api.service.MicroService

/**
 * The home's custom toolbar (a pack's own top-bar menu): whether it has one, in which case the
 * home menu hides the entries it replaces (the add and old speech entries, the avatar).
 */
abstract class AbsHomeCustomToolbarService : MicroService() {
    abstract fun hasCustomMenu(): Boolean

    /** The custom menu's layout, 0 for none. */
    abstract fun getCustomMenu(): Int

    abstract fun isShowFamilyOnly(): Boolean

    abstract fun onMenuClick(menuItem: MenuItem)

    abstract fun setMenuProcessor(clickProcessor: MenuClickProcessor)
}
