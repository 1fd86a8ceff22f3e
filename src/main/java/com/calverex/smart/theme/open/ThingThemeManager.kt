/*
 * Exposes the theme palette as the service registered for IThingThemeManager, mapping each named
 * UI role to a ThingTheme entry. B1 to B6 serve background surfaces and M1 to M5 serve theme and
 * status colors. The n fields of those same entries give the text colors drawn on them. Every
 * getter reads ThingTheme at call time, and nothing is cached here.
 */
package com.calverex.smart.theme.open

import android.content.Context
import com.calverex.smart.optimus.annotation.ThingOptimusService
import com.calverex.smart.optimus.sdk.AbstractOptimusManager
import com.calverex.smart.theme.ThingTheme

@ThingOptimusService(IThingThemeManager::class)
class ThingThemeManager : AbstractOptimusManager(), IThingThemeManager {
    
    override fun version(): String? = "4.4.0-feature-anonymize-4.4.0-SNAPSHOT"

    override fun identifier(): Long? = 100L

    override fun getBackgroundColor() = ThingTheme.B1

    override fun getCardBgColor() = ThingTheme.B3

    override fun getListCellBgColor() = ThingTheme.B6

    override fun getNavigatorBgColor() = ThingTheme.B2

    override fun getAlertBgColor() = ThingTheme.B4

    override fun getBottomTabBarBgColor() = ThingTheme.B5

    override fun getTabBarSelectedColor() = ThingTheme.M5

    /**
     * Text roles take a shade from the surface they sit on: headline, subhead, auxiliary and
     * disabled text are n1 to n4 of B1, the main background.
     */
    override fun getHeadLineColor() = ThingTheme.B1().n1

    override fun getSubHeadColor() = ThingTheme.B1().n2

    override fun getAuxiLibiaryColor() = ThingTheme.B1().n3

    override fun getDisableColor() = ThingTheme.B1().n4

    override fun getNavigatorTextColor() = ThingTheme.B2().n1

    override fun getAlertMaskColor() = ThingTheme.B4().n8

    override fun getThemeColor() = ThingTheme.M1

    override fun getThemeTextColor() = ThingTheme.M1().n1

    override fun getTipsColor() = ThingTheme.M3

    override fun getTipsTextColor() = ThingTheme.M3().n1

    override fun getWarningColor() = ThingTheme.M2

    override fun getWarningTextColor() = ThingTheme.M2().n1

    override fun getGuideColor() = ThingTheme.M4

    override fun getGuideTextColor() = ThingTheme.M4().n1

    override fun init(context: Context?) {
        // A null context ends init before initialize is reached.
        context ?: return
        initialize(context)
    }

    fun initialize(context: Context) {
    }

    companion object {
        private const val TAG = "ThingThemeManager"
    }

}
