/*
 * Holds optional settings for the weather home feature, read and written through fastjson; a null
 * field means the value was not given.
 */
package com.calverex.smart.uibizcomponents.home.weather.feature

import com.alibaba.fastjson.annotation.JSONField
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean

class WeatherFeatureBean : FeatureBaseBean() {

    var skinSwitch: Int? = null

    var backgroundColor: Map<String, String>? = null

    var backgroundStyle: Int? = null

    /**
     * Explicit names on getter and setter keep these JSON keys equal to the Kotlin property names.
     */
    @get:JSONField(name = "skipAirInfo")
    @set:JSONField(name = "skipAirInfo")
    var skipAirInfo: Boolean? = null

    @get:JSONField(name = "isShowShade")
    @set:JSONField(name = "isShowShade")
    var isShowShade: Boolean? = null
}
