/*
 * The WeChat sign-in plug-in: signing in from a page for a country, answering the listener.
 */
package com.calverex.smart.sociallogin_api

import android.app.Activity
import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener

interface IThingWechatLogin {
    fun wechatLogin(activity: Activity, countryCode: String, key: String?, isBind: Boolean, listener: IThingSocialLoginListener)
}
