package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** The text alpha levels of the host theme (see ThemeAdapterUtils.mapAlphaTypeToThemeType). */
enum class AlphaType {
    N1, N2, N3, N4, N5, N6, N7, N8
}
