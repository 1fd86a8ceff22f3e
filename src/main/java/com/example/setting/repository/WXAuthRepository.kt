/*
 * Calls the WeChat open API through a UserApiService that is built on first use. getWXToken
 * exchanges an authorization code, plus the configured app id and secret, for a token response.
 * getWXUserInfo then reads that response's access token and openid to fetch the user's profile, so
 * the two calls must run in that order.
 */
package com.example.setting.repository

import com.example.evteria.smart.utils.Constant
import com.example.common.bean.WXTokenRespBean
import com.example.common.bean.WXUserInfoBean
import com.example.setting.service.UserApiService
import unnamed.AuthService
import com.example.common.repository.BaseRepository

/**
 * 微信认证 相关 logic in API requests
 */
object WXAuthRepository:BaseRepository(){
    private var apiService: UserApiService? =null
    private val service: UserApiService get() = getApiService()

    //懒创建微信接口服务
    private fun getApiService(): UserApiService {
        if (apiService==null){
            apiService = AuthService.instance.createRetrofit("https://api.weixin.qq.com/").createService(UserApiService::class.java)
        }
        // The non-null assertion holds because the branch above has just assigned apiService if it
        // was null.
        return apiService!!
    }

    /*
    * 微信操作
    * */

    suspend fun getWXToken(code: String): WXTokenRespBean{
        return apiCall {
            service.getWXToken(Constant.AUTH_WECHAT.appId,
                Constant.AUTH_WECHAT.appSecret, code)
        }
    }

    //获取用户信息
    suspend fun getWXUserInfo(bean:WXTokenRespBean): WXUserInfoBean{
        return apiCall {
            service.getWXUserInfo(bean.access_token, bean.openid)
        }
    }
}
