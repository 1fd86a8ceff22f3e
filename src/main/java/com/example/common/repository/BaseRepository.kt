/*
 * Base of the REST repositories: runs a service call off the main thread and, for the calls that
 * answer the BaseResponse envelope, turns a failed call into an envelope too (the server's error
 * body, or code "-1" with the failure's message when nothing came back), so callers read one shape.
 */
package com.example.common.repository

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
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
                failed(e.code().toString(), e.message(), e.response()?.errorBody()?.string())
            } catch (e: Exception) {
                failed("-1", e.message, null)
            }
        }

    suspend fun <T> apiCall(call: suspend () -> T): T = withContext(Dispatchers.IO) { call() }

    private fun <T> failed(code: String, message: String?, body: String?): BaseResponse<T> {
        val json = JsonObject()
        json.addProperty("code", code)
        json.addProperty("msg", message)
        val answered = try {
            Gson().fromJson(body, BaseResponse::class.java)
        } catch (e: JsonParseException) {
            null
        }
        @Suppress("UNCHECKED_CAST")
        return (answered ?: Gson().fromJson(json.toString(), BaseResponse::class.java)) as BaseResponse<T>
    }
}
