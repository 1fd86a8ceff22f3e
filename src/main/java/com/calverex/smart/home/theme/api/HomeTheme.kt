package com.calverex.smart.home.theme.api

/** The home page's theme: the cards' opacity (0 to 1). */
class HomeTheme(var alpha: Float? = null)
