package com.calverex.smart.activator.home.entrance.autoscan.items

/** What a failure row of the auto-scan list hears: its action button (search again) and its help text. */
interface OnAutoScanFailureItemAction {
    fun onActionButtonClicked()

    fun onHelpTextClicked()
}
