/*
 * Retrofit endpoints for two calls: one fetches an access token for an app and user id, and the
 * other reads the unread ticket count for a token, each wrapped in BaseResponse.
 */
package com.calverex.smart.personal.customer.service.network

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface Service {
    @GET("sdk/api/v5.0/user/accesstoken")
    fun getAccessToken(
        @Query("appId") appId: String,
        @Query("userId") userId: String
    ): Call<BaseResponse<AccessToken>>

    @GET("sdk/api/v5.0/ticket/unreadcount")
    fun getUnreadCount(
        @Query("token") token: String
    ): Call<BaseResponse<UnreadCount>>
}
