/*
 * Extends the device card options with nullable minimum widths, one of them for pads.
 */
package com.calverex.smart.uibizcomponents.home.devicecard.feature

class HomeDeviceGridCardFeatureBean : HomeDeviceCardFeatureBean() {
    var minWidth: Int? = null
    var padMinWidth: Int? = null
}
