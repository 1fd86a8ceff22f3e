package com.calverex.smart.uibizcomponents

/** The template styles a component can be configured with, by number. */
enum class UiBizComponentsStyle(val no: Int) {
    STYLE_1(1),
    STYLE_2(2),
    STYLE_3(3),
    STYLE_4(4),
    STYLE_5(5),
    STYLE_6(6)
}
