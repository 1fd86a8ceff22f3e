/*
 * Adds a password strength check and a password-setting check on top of IThingPasswordApi.
 */
package com.calverex.smart.login.core.api

import com.calverex.smart.login.skt.api.IThingPasswordApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.PasswordInputEntity

import kotlin.Pair

/**
 * IThingPassword
 */
interface IThingPassword : IThingPasswordApi {

    fun isStrongPassword(password: String): Pair<Boolean, String>

    /**
     * Overrides only to call the IThingPasswordApi default, so implementers get that behaviour
     * unless they override it again.
     */
    override fun verifyPassword(
        password: PasswordInputEntity,
        callback: ILoginSdkCallback<Pair<String, String>>?
    ) {
        super.verifyPassword(password, callback)
    }

    /**
     * 去设置密码
     */
    fun checkGotoPasswordSetting(): Boolean

}
