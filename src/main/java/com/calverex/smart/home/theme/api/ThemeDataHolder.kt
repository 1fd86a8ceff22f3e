package com.calverex.smart.home.theme.api

/** The home theme's current data: the theme, the tab shown and each tab's own card opacity. */
class ThemeDataHolder {
    var homeTheme: HomeTheme? = null
    var currentTab: String? = null
    val tabAlphas: MutableMap<String, Float> = HashMap()

    fun getTabAlpha(tab: String): Float? = tabAlphas[tab]
}
