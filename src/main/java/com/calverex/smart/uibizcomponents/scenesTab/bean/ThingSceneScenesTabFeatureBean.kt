package com.calverex.smart.uibizcomponents.scenesTab.bean

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean

/** The scene tab bar's configured features (its icon font). */
class ThingSceneScenesTabFeatureBean : FeatureBaseBean()
