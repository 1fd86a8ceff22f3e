package com.calverex.smart.widget.common.toolbar.bean

/** How a toolbar action's text is drawn: plain, or in the theme's emphasis colour. */
enum class TextType {
    Normal,
    Emphasis,
}
