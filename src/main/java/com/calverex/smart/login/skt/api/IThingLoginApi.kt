/*
 * Declares the login session operations. Password, verification-code and server-area-switch login
 * each report a User through the callback, while account cancellation and logout report an untyped
 * Any result.
 */
package com.calverex.smart.login.skt.api

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.CodeLoginRequestEntity
import com.calverex.smart.login.skt.api.entity.LoginRequestEntity
import com.calverex.smart.login.skt.api.entity.SwitchServerAreaRequestEntity

/**
 * There are two cancelAccount overloads: one takes no arguments, and the other takes a
 * verification code, account and country code.
 */
interface IThingLoginApi : IThingClearable {

    /**
     * 密码登录
     */
    fun login(request: LoginRequestEntity, callback: ILoginSdkCallback<User>)


    /**
     * 验证码登录
     */
    fun codeLogin(request: CodeLoginRequestEntity, callback: ILoginSdkCallback<User>)

    /**
     * 不同数据中心切换登录
     */
    fun switchServerAreaLogin(request: SwitchServerAreaRequestEntity, callback: ILoginSdkCallback<User>)

    /**
     * 销户
     */
    fun cancelAccount(callback: ILoginSdkCallback<Any>)

    /**
     * 注销
     */
    fun cancelAccount(verifyCode: String?, account: String?, countryCode: String?, callback: ILoginSdkCallback<Any>)

    /**
     * 退出登录
     */
    fun logout(callback: ILoginSdkCallback<Any>)
}
