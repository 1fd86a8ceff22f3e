package com.calverex.smart.uibizcomponents.scenesTab.bean

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean

/** A scene tab item's configured features: whether it takes a background colour. */
class ScenesTabItemFeatureBean : FeatureBaseBean() {
    var isShowBgColor: Boolean = false
}
