/*
 * The login SDK's password calls: checking a password, which a login SDK without it reports as not
 * implemented (IThingPassword).
 */
package com.calverex.smart.login.skt.api

import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.PasswordInputEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException

interface IThingPasswordApi {
    fun verifyPassword(password: PasswordInputEntity, callback: ILoginSdkCallback<Pair<String, String>>?) {
        callback?.onFailure(ThingLoginSdkNotImplementException())
    }
}
