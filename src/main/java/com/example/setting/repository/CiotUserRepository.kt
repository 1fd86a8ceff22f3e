/*
 * Wraps each user-account call of UserApiService in a suspend function that builds the service
 * through EvteriaRetrofitUtil inside the lambda handed to the inherited executeRequest, whose
 * result becomes the returned BaseResponse. The object keeps no fields, so its methods share no
 * state and can be called in any order. The encrypted register, login and password methods pass
 * their key and content through unchanged, so the caller must encrypt beforehand. Three methods
 * expose the social-account calls as CompletableFuture for callers that cannot suspend.
 */
package com.example.setting.repository

import com.example.setting.bean.BindSocialBean
import com.example.setting.bean.CiotUserAuthBean
import com.example.setting.bean.CiotUserInfoBean
import com.example.setting.bean.EmailBean
import com.example.setting.bean.PhoneTokenBean
import com.example.setting.bean.SocialBean
import com.example.setting.bean.UserBodyBean
import com.example.setting.bean.ValidateCodeBean
import com.example.setting.service.UserApiService
import com.solvivik.smart.bean.BaseResponse
import com.solvivik.smart.utils.EvteriaRetrofitUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.future
import com.example.common.repository.BaseRepository
import java.util.concurrent.CompletableFuture

object CiotUserRepository : BaseRepository() {

    suspend fun logout(): BaseResponse<String> {
        return executeRequest {
            EvteriaRetrofitUtil.createService(UserApiService::class.java).logout()
        }
    }

    suspend fun bindSocialBean(bean: BindSocialBean): BaseResponse<String> {
        return executeRequest {
            EvteriaRetrofitUtil.createService(UserApiService::class.java).bindSocial(bean)
        }
    }

    /**
     * Starts bindSocialBean in a new scope on Dispatchers.IO. The future completes with the
     * response, or completes exceptionally if the call throws, and cancelling the future cancels
     * the coroutine. The scope is not kept anywhere, so nothing else can cancel this work.
     */
    fun bindSocialBeanSync(bean: BindSocialBean): CompletableFuture<BaseResponse<String>> =
        CoroutineScope(Dispatchers.IO).future {
            bindSocialBean(bean)
        }

    suspend fun checkUserInfo(bean: UserBodyBean): BaseResponse<Boolean> {
        return executeRequest {
            EvteriaRetrofitUtil.createService(UserApiService::class.java).checkUser(bean)
        }
    }

    /**
     * Both arguments reach register as given. They are positional Strings, so swapping them still
     * compiles.
     */
    suspend fun ciotEncryptRegister(encryptKey: String, content: String): BaseResponse<String> {
        return executeRequest {
            EvteriaRetrofitUtil.createService(UserApiService::class.java).register(encryptKey, content)
        }
    }

    /**
     * Every argument is a String passed by position to login, so their order must match
     * UserApiService.login. A swapped pair would still compile and send wrong values.
     */
    suspend fun ciotEncryptLogin(
        mobileBrand: String,
        mobileType: String,
        osName: String,
        osVer: String,
        appVersion: String,
        encryptKey: String,
        content: String
    ): BaseResponse<CiotUserAuthBean> {
        return executeRequest {
            EvteriaRetrofitUtil.createService(UserApiService::class.java).login(mobileBrand, mobileType, osName, osVer, appVersion, encryptKey, content)
        }

    }

    suspend fun getCiotUserInfo(): BaseResponse<CiotUserInfoBean> {
        return executeRequest {
            EvteriaRetrofitUtil.createService(UserApiService::class.java).getUserInfo()
        }
    }

    suspend fun getMobile(bean: PhoneTokenBean): BaseResponse<String> {
        return executeRequest {
            EvteriaRetrofitUtil.createService(UserApiService::class.java).getMobile(bean)
        }
    }

    suspend fun getSocialBean(): BaseResponse<List<SocialBean>> {
        return executeRequest {
            EvteriaRetrofitUtil.createService(UserApiService::class.java).getSocialList()
        }
    }

    /**
     * Same future bridge as bindSocialBeanSync. A failed request completes the future
     * exceptionally rather than returning an empty list.
     */
    fun getSocialSync(): CompletableFuture<BaseResponse<List<SocialBean>>> =
        CoroutineScope(Dispatchers.IO).future {
            getSocialBean()
        }

    suspend fun sendEmailCode(bean: EmailBean): BaseResponse<String> {
        return executeRequest {
            EvteriaRetrofitUtil.createService(UserApiService::class.java).sendEmailVerificationCode(bean)
        }
    }

    suspend fun syncUserInfo(bean: UserBodyBean): BaseResponse<Boolean> {
        return executeRequest {
            EvteriaRetrofitUtil.createService(UserApiService::class.java).syncUser(bean)
        }
    }

    suspend fun unBindSocialBean(id: String): BaseResponse<String> {
        return executeRequest {
            EvteriaRetrofitUtil.createService(UserApiService::class.java).unbindSocial(id)
        }
    }

    /**
     * Same future bridge as bindSocialBeanSync, wrapping unBindSocialBean with the given id.
     */
    fun unBindSocialBeanSync(id: String): CompletableFuture<BaseResponse<String>> =
        CoroutineScope(Dispatchers.IO).future {
            unBindSocialBean(id)
        }

    /**
     * As with ciotEncryptRegister, the key and the already encrypted content are forwarded to
     * updatePassword in this order.
     */
    suspend fun updatePwd(encryptKey: String, encryptContent: String): BaseResponse<Boolean> {
        return  executeRequest {
            EvteriaRetrofitUtil.createService(UserApiService::class.java).updatePassword(encryptKey, encryptContent)
        }
    }

    suspend fun validateCode(bean: ValidateCodeBean): BaseResponse<Boolean> {
        return executeRequest {
            EvteriaRetrofitUtil.createService(UserApiService::class.java).validateCode(bean)
        }
    }
}
