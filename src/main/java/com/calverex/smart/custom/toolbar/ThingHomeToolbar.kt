/*
 * The home page's custom toolbar as a pack sets it up: its configuration (the menu layout, whether
 * the home menu keeps only family management, the menu's click callback), and the processor the
 * home hands its add-device action through. Written from CustomToolbarService.
 */
package com.calverex.smart.custom.toolbar

import android.view.MenuItem

class ThingHomeToolbar private constructor() {

    var config: Config? = null

    /** The home's add-device action, which the pack's menu click callback runs for its add entry. */
    var processor: (() -> Unit)? = null
        private set

    fun setMenuClickProcessor(processor: () -> Unit) {
        this.processor = processor
    }

    class Config(
        val menuLayoutId: Int,
        private val familyManageOnly: Boolean,
        val menuClickCallback: MenuItem.OnMenuItemClickListener?
    ) {
        fun showFamilyManageOnly(): Boolean = familyManageOnly
    }

    companion object {
        private val DEFAULT = ThingHomeToolbar()

        @JvmStatic
        fun getDefault(): ThingHomeToolbar = DEFAULT
    }
}
