/*
 * Holds, process-wide, the last permission request state recorded by the permission pop-up, all
 * false initially.
 */
package com.calverex.smart.device.list.block

object HomeRefreshPermissionRequestStateHolder {
    private var state: PermissionRequestState = PermissionRequestState()

    fun get(): PermissionRequestState {
        return state
    }

    fun update(newState: PermissionRequestState) {
        state = newState
    }
}
