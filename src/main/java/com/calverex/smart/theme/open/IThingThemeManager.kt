/*
 * The theme palette by UI role, as ThingOptimusSdk serves it (ThingThemeManager): the colours of
 * the surfaces and of the text drawn on them.
 */
package com.calverex.smart.theme.open

interface IThingThemeManager {
    fun getBackgroundColor(): Int
    fun getCardBgColor(): Int
    fun getListCellBgColor(): Int
    fun getNavigatorBgColor(): Int
    fun getAlertBgColor(): Int
    fun getBottomTabBarBgColor(): Int
    fun getTabBarSelectedColor(): Int
    fun getHeadLineColor(): Int
    fun getSubHeadColor(): Int
    fun getAuxiLibiaryColor(): Int
    fun getDisableColor(): Int
    fun getNavigatorTextColor(): Int
    fun getAlertMaskColor(): Int
    fun getThemeColor(): Int
    fun getThemeTextColor(): Int
    fun getTipsColor(): Int
    fun getTipsTextColor(): Int
    fun getWarningColor(): Int
    fun getWarningTextColor(): Int
    fun getGuideColor(): Int
    fun getGuideTextColor(): Int
}
