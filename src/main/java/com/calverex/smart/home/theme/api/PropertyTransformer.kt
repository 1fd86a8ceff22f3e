package com.calverex.smart.home.theme.api

/** Turns a view property's value for the home theme, its style (2, 3 ...) and dark mode. */
interface PropertyTransformer<T> {
    fun transform(theme: HomeTheme?, style: Int, dark: Boolean, data: T?): T?
}
