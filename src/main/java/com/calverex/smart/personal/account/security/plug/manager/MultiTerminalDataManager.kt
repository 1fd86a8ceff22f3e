/*
 * Singleton holding a logout code and expiry time; clearData resets both.
 */
package com.calverex.smart.personal.account.security.plug.manager

object MultiTerminalDataManager {

    var loginOutCode: String = ""

    var expireTime: Long = 0

    fun clearData() {
        loginOutCode = ""
        expireTime = 0
    }
}
