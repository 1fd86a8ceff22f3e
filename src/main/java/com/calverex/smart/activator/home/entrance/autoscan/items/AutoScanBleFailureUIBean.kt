package com.calverex.smart.activator.home.entrance.autoscan.items

/** A Bluetooth search that failed: the error row's texts, with the subtitle (helperFullText, a format of helpText). */
class AutoScanBleFailureUIBean : AutoScanErrorItemUIBean() {
    var helperFullText: String? = null
}
