/*
 * Wraps a ConditionBase and answers every ICondition query by forwarding to it, so that
 * IScopesExt<T> behaviour can sit on top of plain condition fields.
 */
package com.calverex.scene.core.bean

import com.calverex.scene.core.model.ICondition
import com.calverex.scene.core.model.IScopesExt
import java.io.Serializable

/**
 * The condition property is open and mutable, so replacing or overriding it changes the result of
 * every accessor below.
 */
abstract class ScopesCondition<T>(open var condition: ConditionBase):ICondition,
    Serializable,IScopesExt<T>{
    override fun id(): String? {
        return condition.id()
    }

    override fun ruleId(): String? {
        return condition.ruleId()
    }

    override fun entityType(): Int {
        return condition.entityType()
    }

    override fun entityId(): String? {
        return condition.entityId()
    }

    override fun entitySubIds(): String? {
        return condition.entitySubIds()
    }

    override fun expr(): List<Any>? {
        return condition.expr()
    }

    override fun extraInfo(): Map<String, Any>? {
        return condition.extraInfo()
    }

    override fun duration(): String? {
        return condition.duration()
    }

    override fun condType(): Int? {
        return condition.condType()
    }
}
