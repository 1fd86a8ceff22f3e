/*
 * Requests the app's newest version information. The request goes to API_APP_NEW_VERSION at
 * version 1.0, needs a session and posts type=newestVersion. The response is parsed into
 * VersionConfig and handed to the caller's listener.
 */
package com.calverex.smart.personal.about.business

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.personal.about.model.VersionConfig

/**
 * 应用版本更新获取
 */
class AppVersionBusiness : Business() {

    /**
     * 获取App最新版本信息
     *
     * @param listener 回调监听
     */
    fun getAppNewVersion(listener: Business.ResultListener<VersionConfig>) {
        val request = ThingApiParams(API_APP_NEW_VERSION, "1.0")
            .also {
                request ->
                request.setSessionRequire(true)
                request.putPostData("type", "newestVersion")
            }
        // The call does not return the result, which reaches the caller only through the listener.
        asyncRequest(request, VersionConfig::class.java, listener)
    }

    companion object {
        const val API_APP_NEW_VERSION = "m.life.app.dynamic.config"
    }

}
