/*
 * Adapts a toolbar menu block into a hub entry with a fixed icon, a themed tint and a name looked
 * up from a string resource on each read, while blockName serves as both the click target and the
 * unique id.
 */
package com.calverex.smart.homepage.menu

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.common.ktx.getResString
import com.calverex.smart.homepage.IHomeHubItem
import com.calverex.smart.homepage.toolbar.R

open class MenuHubItem constructor(
    private val enabled : Boolean ,
    override val icon: Int,
    private val nameRes : Int,
    private val blockName : String
) : IHomeHubItem {

    /**
     * A new MenuClickListener for blockName is built on every call.
     */
    override fun getClickListener(): View.OnClickListener {
        return MenuClickListener(blockName)
    }

    /**
     * Every instance returns the same description string, whatever its nameRes is.
     */
    override fun getContentDesc(): String {
        return getResString(R.string.auto_test_smart_add)
    }

    override val name: String
        get() = getResString(nameRes)

    override fun getTintColor(context: Context): Int {
        return ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b4_n1)
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun uniqueId(): String {
        return blockName
    }
}
