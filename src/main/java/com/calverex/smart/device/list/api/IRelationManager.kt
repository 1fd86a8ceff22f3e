/* The home device list's relation: the home (relation id) whose devices it shows. */
package com.calverex.smart.device.list.api

interface IRelationManager {
    fun relationId(): Long

    val isAdmin: Boolean
}
