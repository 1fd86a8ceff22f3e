/*
 * Stand-in for the scene SDK's condition contract: the fields of one scene condition as the cloud
 * keeps them.
 */
package com.calverex.scene.core.model

interface ICondition {
    fun id(): String?
    fun ruleId(): String?
    fun entityType(): Int
    fun entityId(): String?
    fun entitySubIds(): String?
    fun expr(): List<Any>?
    fun extraInfo(): Map<String, Any>?
    fun duration(): String?
    fun condType(): Int?
}
