/*
 * Fetches an access token for the current user's alias, caches it in global MMKV under a fixed
 * key, and removes that cached entry on demand.
 */
package com.calverex.smart.personal.customer.service.utils

import logging.logError
import com.calverex.smart.android.base.mmkv.util.GlobalMMKVManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.personal.cloud.project.proxy.UserProxy
import com.calverex.smart.personal.customer.service.common.Constants
import com.calverex.smart.personal.customer.service.network.NetWork

object TokenUtil {
    private const val TAG = "TokenUtil"
    suspend fun getToken(): String? {
        try {
            val userAlias = UserProxy.userInstance?.user?.userAlias
            // With no user or alias, toString turns the null into the text "null", which is then
            // sent as userId.
            val response = NetWork.getAccessToken(Constants.appId, userAlias.toString())
            // Only code 200 yields a token, which is stored before it is returned; any other code
            // or a thrown exception returns null and leaves the stored value untouched.
            if (response.code == 200) {
                val accessToken = response.data.token
                L.i(TAG, "getToken success")
                saveToken(accessToken)
                return accessToken
            } else {
                L.i(TAG, "getToken error, code: ${response.code}")
                return null
            }
        } catch (e: Exception) {
            "getToken error: ".logError(e.message, TAG)
            return null
        }
    }

    fun saveToken(token: String) {
        GlobalMMKVManager.getMMKVManager().putString("AIHELP_TOKEN", token)
    }

    fun clearToken() {
        GlobalMMKVManager.getMMKVManager().remove("AIHELP_TOKEN")
    }
}
