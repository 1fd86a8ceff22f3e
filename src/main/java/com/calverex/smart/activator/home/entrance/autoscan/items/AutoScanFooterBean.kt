package com.calverex.smart.activator.home.entrance.autoscan.items

/** The auto-scan list's footer: its title (the text) and whether the divider above it shows. */
class AutoScanFooterBean : StatusTextBean() {
    var showDivider = false
}
