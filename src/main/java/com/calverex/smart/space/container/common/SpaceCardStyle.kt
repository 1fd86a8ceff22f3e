package com.calverex.smart.space.container.common

/** The size a space card's rows are drawn for (the room page's controllers take LARGE by default). */
enum class SpaceCardStyle {
    LARGE
}
