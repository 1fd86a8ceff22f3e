/*
 * Third-party sign-in: the networks offered, signing in with one, and letting go
 * (ThingLoginCore.newSocialLoginInstance, ThingSocialLoginImpl).
 */
package com.calverex.smart.login.core.api

import android.app.Activity
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.core.callback.ISocialLoginSdkCallback
import com.calverex.smart.login.core.entity.SocialLoginEntity
import com.calverex.smart.login.core.entity.SocialLoginItemEntity

interface IThingSocialLogin {
    fun loadSocialLogins(isChina: Boolean): List<SocialLoginItemEntity>

    fun socialLoginWithType(activity: Activity, request: SocialLoginEntity, callback: ISocialLoginSdkCallback<User>?)

    fun onDestroy()
}
