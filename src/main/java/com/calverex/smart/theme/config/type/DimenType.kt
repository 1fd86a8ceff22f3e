package com.calverex.smart.theme.config.type

/** The theme's size tokens (ThingTheme.getDimen takes their names). */
enum class DimenType {
    P8
}
