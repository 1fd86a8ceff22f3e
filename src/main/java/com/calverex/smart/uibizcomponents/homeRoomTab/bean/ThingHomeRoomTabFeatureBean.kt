package com.calverex.smart.uibizcomponents.homeRoomTab.bean

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean

/** The room tabs' features: the icon font of the "more" action. */
class ThingHomeRoomTabFeatureBean : FeatureBaseBean()
