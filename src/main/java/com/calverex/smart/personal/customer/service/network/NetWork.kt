/*
 * The customer service's REST client (Service) at the service's address.
 */
package com.calverex.smart.personal.customer.service.network

import com.calverex.smart.personal.customer.service.common.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

object NetWork {
    /**
     * This is a getter, so each access builds a new Retrofit client and Service. Each one uses the
     * value Constants.domain has at that moment.
     */
    private val service: Service
        get() = Retrofit.Builder().baseUrl(Constants.domain)
            .addConverterFactory(GsonConverterFactory.create()).build().create(Service::class.java)

    /**
     * The blocking execute runs on the IO dispatcher. A null body, as Retrofit gives for an
     * unsuccessful answer, becomes an IOException. A network failure from execute also reaches the
     * caller.
     */
    suspend fun getAccessToken(appId: String, userId: String): BaseResponse<AccessToken> = withContext(Dispatchers.IO) {
        service.getAccessToken(appId, userId).execute().body() ?: throw IOException("no answer")
    }
}
