/*
 * Wraps three authentication requests of the user API in suspend functions: sending an SMS
 * verification code, getting a fusion authentication token and exchanging that token for
 * verification data. Each function passes its bean straight to the matching UserApiService method
 * inside the inherited apiCall block, and the object keeps no state between calls.
 */
package com.example.setting.repository

import com.example.setting.bean.AliAuthRequestTokenBean
import com.example.setting.bean.AliAuthResponseTokenBean
import com.example.setting.bean.AliSendCodeBean
import com.example.setting.bean.AliSendCodeResult
import com.example.setting.bean.AliVerifyResponseBean
import com.example.setting.bean.AliVerifyTokenBean
import com.example.setting.service.UserApiService
import com.solvivik.smart.bean.BaseResponse
import com.solvivik.smart.utils.EvteriaRetrofitUtil
import com.example.common.repository.BaseRepository

/**
 * 阿里认证 相关 logic in API requests
 */
object AliAuthRepository:BaseRepository(){
    //发送验证码
    suspend fun aliSendCode(bean: AliSendCodeBean): BaseResponse<AliSendCodeResult>{
        return apiCall {
            // createService is called again on every request, because this object holds no service
            // field to reuse.
            EvteriaRetrofitUtil.createService(UserApiService::class.java).sendSmsVerifyCode(bean)
        }
    }

    /**
     * 换取无埋点认证信息
     */
    suspend fun aliVerifyToken(bean:AliVerifyTokenBean): AliVerifyResponseBean {
        return apiCall {
            EvteriaRetrofitUtil.createService(UserApiService::class.java).verifyWithFusionAuthToken(bean)
        }
    }

    /**
     * 获取无埋点认证Token
     */
    suspend fun getFusionAuthToken(bean: AliAuthRequestTokenBean):AliAuthResponseTokenBean{
        return apiCall {
            EvteriaRetrofitUtil.createService(UserApiService::class.java).getFusionAuthToken(bean)
        }
    }
}
