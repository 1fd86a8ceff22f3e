/*
 * Styling options for home device cards: status alignment plus colour strings for BLE-offline and
 * switch on/off states.
 */
package com.calverex.smart.uibizcomponents.home.devicecard.feature

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean

open class HomeDeviceCardFeatureBean : FeatureBaseBean() {
    var statusAlign: Int = 0
    var bleOfflineColor: String? = null
    var switchOpenColor: String? = null
    var switchCloseColor: String? = null
}
