/*
 * Acts as the login component's single entry point: each factory method builds a new
 * implementation object and returns it typed as its interface, so callers depend only on the api
 * types. Nothing is cached or shared between calls, so two calls give two independent instances
 * and any state lives in each instance. The country selection service is looked up through
 * MicroContext on every property read and may be null when no provider is registered. JvmStatic
 * lets Java callers use these members as static methods.
 */
package com.calverex.smart.login.core

import com.calverex.smart.api.MicroContext
import com.calverex.smart.country.select.api.service.CountrySelectService
import com.calverex.smart.country.select.api.service.ICountrySelectService
import com.calverex.smart.login.core.api.IThingAgreement
import com.calverex.smart.login.core.api.IThingAnonymous
import com.calverex.smart.login.core.api.IThingAuthCode
import com.calverex.smart.login.core.api.IThingBind
import com.calverex.smart.login.core.api.IThingCmccLogin
import com.calverex.smart.login.core.api.IThingLogin
import com.calverex.smart.login.core.api.IThingLoginConfig
import com.calverex.smart.login.core.api.IThingPassword
import com.calverex.smart.login.core.api.IThingQRCodeLogin
import com.calverex.smart.login.core.api.IThingRegister
import com.calverex.smart.login.core.api.IThingSocialLogin
import com.calverex.smart.login.core.impl.ThingAgreementImpl
import com.calverex.smart.login.core.impl.ThingAnonymousImpl
import com.calverex.smart.login.core.impl.ThingAuthCodeImpl
import com.calverex.smart.login.core.impl.ThingBindImpl
import com.calverex.smart.login.core.impl.ThingCmccLoginImpl
import com.calverex.smart.login.core.impl.ThingLoginConfigImpl
import com.calverex.smart.login.core.impl.ThingLoginImpl
import com.calverex.smart.login.core.impl.ThingPasswordImpl
import com.calverex.smart.login.core.impl.ThingQRCodeLoginImpl
import com.calverex.smart.login.core.impl.ThingRegisterImpl
import com.calverex.smart.login.core.impl.ThingSocialLoginImpl
import com.calverex.smart.login.core.impl.ThingUrlImpl
import com.calverex.smart.login.skt.api.IThingUrlApi

import kotlin.jvm.JvmStatic

/**
 * 登入組件对外接口
 */
object ThingLoginCore {

    /**
     * 獲取國家選擇服務
     */
    @JvmStatic
    val countrySelectService: ICountrySelectService?
        get() = MicroContext.findServiceByInterface(
            CountrySelectService::class.java.name
        )

    /**
     * 這是認證類的Service
     */
    @JvmStatic
    fun newAuthCodeInstance(): IThingAuthCode = ThingAuthCodeImpl()

    /**
     * 這是登入類的Service
     */
    @JvmStatic
    fun newLoginInstance(): IThingLogin = ThingLoginImpl()

    /**
     * Returns a new ThingLoginConfigImpl, which reads the hub page button style from PackConfig
     * and can register for its dynamic updates.
     */
    @JvmStatic
    fun newLoginConfig(): IThingLoginConfig = ThingLoginConfigImpl()

    /**
     * 這是註冊類的Service介面
     */
    @JvmStatic
    fun newRegisterInstance(): IThingRegister = ThingRegisterImpl()

    /**
     * 這是協議類的Service
     */
    @JvmStatic
    fun newAgreementInstance(): IThingAgreement = ThingAgreementImpl()

    /**
     * Unlike the other factories, this returns an IThingUrlApi from the skt api package rather
     * than a login core interface; each call creates a new ThingUrlImpl.
     */
    @JvmStatic
    fun newUrlInstance(): IThingUrlApi = ThingUrlImpl()

    /**
     * 社會化登入api的service
     */
    @JvmStatic
    fun newSocialLoginInstance(): IThingSocialLogin = ThingSocialLoginImpl()

    /**
     * 密码登入/设置的service
     */
    @JvmStatic
    fun newPasswordInstance(): IThingPassword = ThingPasswordImpl()

    /**
     * 綁定
     */
    @JvmStatic
    fun newBindInstance(): IThingBind = ThingBindImpl()

    /**
     * Anonymous
     */
    @JvmStatic
    fun newAnonymousInstance(): IThingAnonymous = ThingAnonymousImpl()

    /**
     * cmcc login
     */
    @JvmStatic
    fun newCmccLoginInstance(): IThingCmccLogin = ThingCmccLoginImpl()

    /**
     * scan qr code.
     */
    @JvmStatic
    fun newQRCodeLoginInstance(): IThingQRCodeLogin = ThingQRCodeLoginImpl()

}
