/*
 * Base of the REST repositories: runs a service call off the main thread and, for the calls that
 * answer the BaseResponse envelope, turns a failed call into an envelope too (the server's error
 * body, or code "-1" with the failure's message when nothing came back), so callers read one shape.
 */
package com.example.common.repository

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.solvivik.smart.bean.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

open class BaseRepository {

    suspend fun <T> executeRequest(call: suspend () -> BaseResponse<T>): BaseResponse<T> =
        withContext(Dispatchers.IO) {
            try {
                call()
            } catch (e: HttpException) {
                val body = e.response()?.errorBody()?.string()
                failed(if (body.isNullOrEmpty()) e.code().toString() else null, e.message(), body)
            } catch (e: Exception) {
                failed("-1", e.message, null)
            }
        }

    suspend fun <T> apiCall(call: suspend () -> T): T = withContext(Dispatchers.IO) { call() }

    private fun <T> failed(code: String?, message: String?, body: String?): BaseResponse<T> {
        val json = JsonObject()
        json.addProperty("code", code)
        json.addProperty("msg", message)
        @Suppress("UNCHECKED_CAST")
        return Gson().fromJson(body ?: json.toString(), BaseResponse::class.java) as BaseResponse<T>
    }
}
