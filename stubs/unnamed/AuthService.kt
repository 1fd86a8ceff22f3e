/*
 * Stand-in for the auth module's Retrofit factory, under the made-up name the code imports
 * (`unnamed.AuthService.instance.createRetrofit(url).createService(...)`): a Retrofit client with
 * the Gson converter. The backends it is asked for (WeChat's open API) are served by the cloud
 * stand-in, so, as the app's other REST clients, it calls the address of the "cloud.url" setting
 * (Constant.evteriaApiUrl) on this machine whatever base address it is given.
 */
package unnamed

import com.solvivik.smart.common.Constant
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AuthService private constructor(private val retrofit: Retrofit?) {

    @Suppress("UNUSED_PARAMETER")
    fun createRetrofit(baseUrl: String): AuthService = AuthService(
        Retrofit.Builder().baseUrl(Constant.evteriaApiUrl).addConverterFactory(GsonConverterFactory.create()).build()
    )

    fun <T> createService(service: Class<T>): T = retrofit!!.create(service)

    companion object {
        val instance = AuthService(null)
    }
}
