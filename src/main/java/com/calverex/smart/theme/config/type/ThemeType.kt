package com.calverex.smart.theme.config.type

/** The theme's text alpha levels N1 (strong) to N9 (faint) (ColorTextBlender's n1..n9). */
enum class ThemeType {
    N1, N2, N3, N4, N5, N6, N7, N8, N9
}
