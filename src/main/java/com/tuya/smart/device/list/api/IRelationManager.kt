/*
 * The older device list's relation: whether the user administers the current home.
 */
package com.tuya.smart.device.list.api

interface IRelationManager {
    fun isAdmin(): Boolean
}
