package com.zenlafen.xelement.xswitch

/** The look of a switch element: a sliding switch or a check box. */
enum class SwitchType {
    SWITCH,
    CHECKBOX
}
