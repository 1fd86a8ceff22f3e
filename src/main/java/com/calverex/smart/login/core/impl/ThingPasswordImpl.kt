/*
 * Passwords: a strong one has at least 8 characters, of letters, digits and @$!%*?& only, and at
 * least two of those three kinds (the app's sign-in rule); the second value is the tip to show when
 * it isn't. A user who signed up through a third-party network (regFrom other than 0) has no
 * password of the app yet, so is led to set one.
 */
package com.calverex.smart.login.core.impl

import com.calverex.smart.login.core.api.IThingPassword
import com.calverex.smart.login.core.proxy.UserProxy
import com.calverex.smart.login.plug.sdk.R
import com.calverex.smart.sdk.ThingSdk

class ThingPasswordImpl : IThingPassword {

    override fun isStrongPassword(password: String): Pair<Boolean, String> {
        val allowed = password.length >= 8 && password.all { it.isLetterOrDigit() && it.code < 128 || it in SYMBOLS }
        val kinds = listOf(password.any { it.isLetter() }, password.any { it.isDigit() }, password.any { it in SYMBOLS })
            .count { it }
        val strong = allowed && kinds >= 2
        return Pair(strong, if (strong) "" else ThingSdk.getApplication().getString(R.string.login_password_weak_tip))
    }

    override fun checkGotoPasswordSetting(): Boolean {
        val user = UserProxy.INSTANCE?.user ?: return false
        return user.regFrom != 0
    }

    companion object {
        private const val SYMBOLS = "@$!%*?&"
    }
}
