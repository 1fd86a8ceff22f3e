/*
 * Holds a named lock's operation flags, answering whether locking or unlocking is supported.
 */
package com.calverex.smart.call.centercontrol.tactic.bean

import androidx.annotation.Keep

@Keep
data class LockBean(val name: String, val operations: Map<String, Boolean>) {

    /**
     * A missing key counts as unsupported, so an empty map returns false.
     */
    fun supportLock(): Boolean = operations["lock"] ?: false

    fun supportUnLock(): Boolean = operations["unlock"] ?: false

}
