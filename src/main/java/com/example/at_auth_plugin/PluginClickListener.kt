/*
 * Handles clicks on views added to the auth pages, using clickType to choose the action. Type 0
 * first reports an "otherLogin" event with code 700001 through the plugin and then closes the
 * login page. Any other type closes the privacy page.
 */
package com.example.at_auth_plugin

import android.content.Context
import com.mobile.auth.gatewayauth.CustomInterface

// 合并的CustomInterface实现类
class PluginClickListener(
    @JvmField val plugin: AtAuthPlugin,
    @JvmField val clickType: Int // 0: 其他方式登录, 其他: 退出隐私协议页
) : CustomInterface {
    override fun onClick(context: Context?) {
        when (clickType) {
            0 -> {
                // 其他方式登录点击
                val result = mapOf(
                    "type" to "otherLogin",
                    "resultCode" to "700001",
                    "msg" to "other login clicked"
                )
                // The event is dispatched before the login page is closed.
                plugin.dispatchNativeEvent(result)
                plugin.authHelper.quitLoginPage()
            }

            else -> {
                // 退出隐私协议页
                plugin.authHelper.quitPrivacyPage()
            }
        }
    }
}
