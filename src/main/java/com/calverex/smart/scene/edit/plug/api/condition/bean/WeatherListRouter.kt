/*
 * Route arguments for the weather list: optional extra info plus a mutable conditionGenre.
 */
package com.calverex.smart.scene.edit.plug.api.condition.bean

import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER

data class WeatherListRouter(
    val extraInfo: Map<String, Any>? = null
) {

    var conditionGenre = CONDITION_STYLE_TRIGGER

    /**
     * copy() calls the primary constructor, so a copy's conditionGenre falls back to
     * CONDITION_STYLE_TRIGGER whatever this one held.
     */
    constructor(
        extraInfo: Map<String, Any>? = null,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER
    ) : this(extraInfo) {
        this.conditionGenre = conditionGenre
    }
}
