/*
 * Stand-in for the scene SDK's condition builder contract: build answers the condition bean.
 */
package com.calverex.scene.core.protocol.b

import com.calverex.scene.core.enumerate.CondType

interface IConditionBuilder {
    fun build(): Any

    fun <T : IConditionBuilder> setCondType(condType: CondType): T

    fun <T : IConditionBuilder> setExtraInfo(extraInfo: Map<String, Any>?): T
}
