/*
 * The online customer service's settings: its app id (the app code the cloud gives for the app's
 * service), its address (the cloud, at the "cloud.url" setting), the push token it is told, and the
 * address of its page for a user, with the user's access token (TokenUtil).
 */
package com.calverex.smart.personal.customer.service.common

import android.net.Uri
import com.calverex.smart.android.base.mmkv.util.GlobalMMKVManager
import com.calverex.smart.personal.center.plug.manager.OnlineCustomerManager

object Constants {
    private const val PAGE_PATH = "sdk/web/v5.0/"
    private var pushToken: String? = null

    val domain: String
        get() = System.getProperty("cloud.url", "http://localhost:8080").trimEnd('/') + "/"

    val appId: String
        get() = OnlineCustomerManager.getInstance()?.onlineCustomerBean?.csAppCode.orEmpty()

    @JvmStatic
    fun onTokenReceived(token: String?) {
        pushToken = token
    }

    fun buildPushUrl(userId: String, userName: String): String =
        Uri.parse(domain + PAGE_PATH).buildUpon()
            .appendQueryParameter("appId", appId)
            .appendQueryParameter("userId", userId)
            .appendQueryParameter("userName", userName)
            .appendQueryParameter("token", GlobalMMKVManager.getMMKVManager().getString("AIHELP_TOKEN", ""))
            .appendQueryParameter("pushToken", pushToken.orEmpty())
            .build().toString()
}
