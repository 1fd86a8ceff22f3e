package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

/** The button a page shows at the left of its navigation bar (in no file; written from its pages). */
enum class LeftToolbarMenuType {
    NULL,
    BACK,
    HOME
}
