/*
 * Groups app-wide string keys, integer codes and settings into nested objects by area, so callers
 * write names such as Constant.AUTH.tokenErrorCode; several groups are empty.
 */
package com.example.evteria.smart.utils

object Constant {
    object EXTRA{
        const val webUrl = "web_url"
    }

    object SP{

    }

    object AUTH{

        /**
         * The only mutable member here: one process-wide value, starting at 1, that any caller can
         * overwrite; compare it with phoneLoginType below.
         */
        var loginType = 1

        const val userPasswdWrongKey = "USER_PASSWD_WRONG"
        const val accessTokenKey = "access_token"
        const val passwordKey = "password"
        const val clientIdKey = "client_id"

        const val emailKey = "email"
        const val phoneKey = "phone"
        const val accountNameKey = "AccountName"
        const val smsKey = "sms"
        const val socialKey = "social"
        const val wechatOpenKey = "wechat_open"

        /**
         * Distinct integer error codes, all in the 10001–10009 range.
         */
        const val paramErrorCode = 10001
        const val userNotExistCode = 10002
        const val smsErrorCode = 10004
        const val emailErrorCode = 10005
        const val tokenErrorCode = 10006
        const val wechatErrorCode = 10007
        const val accessTokenErrorCode = 10008
        const val refreshErrorCode = 10009

        const val phoneLoginType = 6

        /** Preference keys of the last account, the session token and the client id. */
        const val ACCOUNT_NAME = accountNameKey
        const val ACCESS_TOKEN = "Authorization"
        const val CLIENT_ID = "clientid"

        /** How the login screen signs in: with a password, a code or WeChat. */
        const val USER_PASSWORD = 1
        const val PHONE_PASSWORD = 2
        const val VERIFY_CODE = 3
        const val EMAIL_VERIFY_CODE = 4
        const val WECHAT_LOGIN = 5
    }

    object PermissionTag{

    }

    object ACTIVATOR{

    }

    object AUTH_WECHAT{
        /**
         * Integer result codes: 0 for success, negative values for cancel and denial.
         */
        const val okCode = 0
        const val cancelCode = -2
        const val deniedCode = -4
        const val appId = "YOUR_WECHAT_APP_ID"
        const val appSecret = "YOUR_WECHAT_APP_SECRET"
        const val refreshAction = "action_refresh_wechat"
    }

    object AUTH_ALI{
        const val appId: String = "YOUR_ALI_APP_ID"
    }
}
