/*
 * Route arguments for one weather type and an optional index.
 */
package com.calverex.smart.scene.edit.plug.api.condition.bean

import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER

data class WeatherDetailRouter(
    val weatherType: String,
    val index: Int? = null
) {

    var conditionGenre = CONDITION_STYLE_TRIGGER

    /**
     * Two routers that differ only in conditionGenre still compare equal, since equals and
     * hashCode ignore body properties.
     */
    constructor(
        weatherType: String,
        index: Int? = null,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER
    ) : this(weatherType, index) {
        this.conditionGenre = conditionGenre
    }
}
