package com.example.setting.service

import com.example.common.api.ApiService
import com.example.common.bean.WXTokenRespBean
import com.example.common.bean.WXUserInfoBean
import com.example.setting.bean.AliAuthRequestTokenBean
import com.example.setting.bean.AliAuthResponseTokenBean
import com.example.setting.bean.AliSendCodeBean
import com.example.setting.bean.AliSendCodeResult
import com.example.setting.bean.AliVerifyResponseBean
import com.example.setting.bean.AliVerifyTokenBean
import com.example.setting.bean.BindSocialBean
import com.example.setting.bean.CiotUserAuthBean
import com.example.setting.bean.CiotUserInfoBean
import com.example.setting.bean.EmailBean
import com.example.setting.bean.PhoneTokenBean
import com.example.setting.bean.SocialBean
import com.example.setting.bean.UserBodyBean
import com.example.setting.bean.ValidateCodeBean
import com.solvivik.smart.bean.BaseResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 用户相关服务
 */
interface UserApiService : ApiService {

    /**
     *  登陆
     *  @param X-Mobile-Brand String 手机品牌
     *  @param X-Mobile-Type String 手机型号
     *  @param X-OS-Name String 操作系统名称
     *  @param X-OS-Ver String 操作系统版本
     *  @param X-App-Ver String 应用版本
     */
    @Headers("Content-Type:application/json;charset=UTF-8", "clientid:CLIENT_ID_PLACEHOLDER", "isencrypt:true")
    @POST("auth-client/login")
    suspend fun login(
        @Header("X-Mobile-Brand") mobileBrand: String,
        @Header("X-Mobile-Type") mobileType: String,
        @Header("X-OS-Name") appName: String,
        @Header("X-OS-Ver") osVersion: String,
        @Header("X-App-Ver") appVersion: String,
        @Header("encrypt-key") encryptKey: String,
        @Body body: String
    ): BaseResponse<CiotUserAuthBean>

    /**
     * 注册
     */
    @Headers("Content-Type:application/json;charset=UTF-8", "clientid:CLIENT_ID_PLACEHOLDER", "isencrypt:true")
    @POST("auth-client/register")
    suspend fun register(
        @Header("encrypt-key") encryptKey: String,
        @Body body: String
    ): BaseResponse<String>

    /**
     * 修改密码
     */
    @Headers("Content-Type:application/json;charset=UTF-8", "clientid:CLIENT_ID_PLACEHOLDER", "isencrypt:true")
    @POST("auth-client/updatePwd")
    suspend fun updatePassword(
        @Header("encrypt-key") encryptKey: String,
        @Body body: String
    ): BaseResponse<Boolean>

    /**
     * 退出登录
     */
    @POST("auth-client/logout")
    suspend fun logout(): BaseResponse<String>

    /**
     * 用户校验
     */
    @POST("auth-client/userCheck")
    suspend fun checkUser(@Body body: UserBodyBean): BaseResponse<Boolean>

    /**
     * 同步用户
     */
    @POST("auth-client/syncUser")
    suspend fun syncUser(@Body body: UserBodyBean): BaseResponse<Boolean>

    /**
     * 获取阿里云api需要的手机号
     */
    @POST("auth-client/integration-auth/getMobile")
    suspend fun getMobile(@Body body: PhoneTokenBean): BaseResponse<String>

    /**
     * 阿里云api校验FusionAuthToken
     */
    @POST("auth-client/integration-auth/verifyWithFusionAuthToken")
    suspend fun verifyWithFusionAuthToken(@Body body: AliVerifyTokenBean): AliVerifyResponseBean

    /**
     * 阿里云api获取FusionAuthToken
     */
    @POST("auth-client/integration-auth/getFusionAuthToken")
    suspend fun getFusionAuthToken(@Body body: AliAuthRequestTokenBean): AliAuthResponseTokenBean

    /**
     * 发送短信验证码
     */
    @POST("auth-client/integration-auth/sendSmsVerifyCode")
    suspend fun sendSmsVerifyCode(@Body body: AliSendCodeBean): BaseResponse<AliSendCodeResult>

    /**
     * 获取微信token
     */
    @GET("sns/oauth2/access_token")
    suspend fun getWXToken(
        @Query("appid") appid: String,
        @Query("secret") secret: String,
        @Query("code") code: String,
        @Query("grant_type") grant_type: String = "authorization_code",
    ): WXTokenRespBean

    /**
     * 获取微信用户信息
     */
    @GET("sns/userinfo")
    suspend fun getWXUserInfo(
        @Query("access_token") accessToken: String,
        @Query("openid") openid: String,
    ): WXUserInfoBean

    /**
     * 账号绑定
     */
    @POST("auth-client/social/bind")
    suspend fun bindSocial(@Body body: BindSocialBean): BaseResponse<String>

    /**
     * 获取已绑定的社交账号列表
     */
    @GET("auth-client/social/list")
    suspend fun getSocialList(): BaseResponse<List<SocialBean>>

    /** 解绑
     */
    @DELETE("auth-client/unbind/{id}")
    suspend fun unbindSocial(@Path("id") id: String): BaseResponse<String>

    /**
     * 发送邮箱验证码
     */
    @POST("auth-client/sendEmailVerificationCode")
    suspend fun sendEmailVerificationCode(@Body body: EmailBean): BaseResponse<String>

    /**
     * validateCode验证
     */
    @POST("auth-client/validateCode")
    suspend fun validateCode(@Body body: ValidateCodeBean): BaseResponse<Boolean>

    /**
     * 获取用户信息
     */
    @GET("auth-client/user/info")
    suspend fun getUserInfo(): BaseResponse<CiotUserInfoBean>
}
