/*
 * The Twitter sign-in plug-in: signing in from a page for a country, answering the listener.
 */
package com.calverex.smart.sociallogin_api

import android.app.Activity
import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener

interface IThingTwitterLogin {
    fun twitterLogin(activity: Activity, countryCode: String, listener: IThingSocialLoginListener)
}
