/*
 * Mutable, serializable holder for one scene condition, with each field returned by its matching
 * ICondition accessor; GeofenceConditionBuilder fills it, and ScopesCondition forwards to it.
 */
package com.calverex.scene.core.bean

import com.calverex.scene.core.model.ICondition
import java.io.Serializable

open class ConditionBase : ICondition, Serializable {
    var id: String? = null
    var ruleId: String? = null
    /**
     * Defaults to 0 when unset; geofence conditions set 10.
     */
    var entityType: Int = 0
    var entityId: String? = null
    var entitySubIds: String? = null
    var expr: List<Any>? = null
    var extraInfo: Map<String, Any>? = null
    var duration: String? = null
    /**
     * Holds the raw type value of a CondType; unlike entityType it may be null.
     */
    var condType: Int? = null
    override fun id(): String? {
        return id
    }

    override fun ruleId(): String? {
        return ruleId
    }

    override fun entityType(): Int {
        return entityType
    }

    override fun entityId(): String? {
        return entityId
    }

    override fun entitySubIds(): String? {
        return entitySubIds
    }

    override fun expr(): List<Any>? {
        return expr
    }

    override fun extraInfo(): Map<String, Any>? {
        return extraInfo
    }

    override fun duration(): String? {
        return duration
    }

    override fun condType(): Int? {
        return condType
    }
}
