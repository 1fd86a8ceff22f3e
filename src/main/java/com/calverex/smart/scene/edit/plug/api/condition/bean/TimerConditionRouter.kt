/*
 * Route arguments for a timer condition, with a secondary constructor that also fills the two
 * mutable body fields.
 */
package com.calverex.smart.scene.edit.plug.api.condition.bean

import com.calverex.smart.scene.model.condition.SceneCondition

data class TimerConditionRouter(
    val index: Int? = null,
    val isFromRn: Boolean = false        // 是否从rn跳转过来的
) {

    // 不参与 equals/hashCode/toString/copy
    var bizType: Int? = null
    var timerCondition: SceneCondition? = null

    /**
     * Delegates to the primary constructor first, then assigns bizType and timerCondition, which
     * otherwise stay null.
     */
    constructor(
        index: Int? = null,
        isFromRn: Boolean = false,
        bizType: Int? = null,
        timerCondition: SceneCondition? = null
    ) : this(index, isFromRn) {
        this.bizType = bizType
        this.timerCondition = timerCondition
    }
}
