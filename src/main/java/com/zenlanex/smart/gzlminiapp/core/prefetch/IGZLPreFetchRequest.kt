/*
 * Sets the contract for pre-fetch request channels, each tagged with a PreFetchAPIType, and the
 * helpers that build their inputs. cacheKey joins a fetch key to a mini app id. mappingData fills
 * templated parameter values from the mini app's launch query or from its context, and passes
 * plain values through unchanged.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/** A way of making a mini app's pre-fetch request, by its API type; the answer, or null, goes to the callback. */
interface IGZLPreFetchRequest {
    fun type(): PreFetchAPIType

    fun request(preFetch: GZLPreFetchBean, miniApp: MiniApp, callback: IGZLResultCallback<Any>)
}

/** The channels a pre-fetch request can take. */
enum class PreFetchAPIType {
    HIGHWAY
}

/**
 * For example, fetch key "list" and mini app id "a1" give "list_a1".
 */
internal fun cacheKey(fetchKey: String, miniAppId: String) = "${fetchKey}_$miniAppId"

internal fun mappingData(data: Map<String, String>?, miniApp: MiniApp): Map<String, String> {
    val map: MutableMap<String, String> = mutableMapOf()
    data?.forEach { (key, value) ->
        val matcher = "\\{\\{(.*?)\\}\\??".toRegex().find(value)
        val result = if (matcher?.value != null) {
            val realKey = matcher.groupValues[1]
            // A "?" anywhere in the value marks it optional, not only one placed right after the
            // placeholder.
            val optional = value.contains("?")
            val realValue = when {
                // For "query.id", the key "id" is read from the launch extraBundle.
                realKey.startsWith("query.") -> {
                    miniApp.extraBundle[realKey.replace("query.", "")]?.toString()
                }
                else -> miniApp.mapValue(realKey)
            }
            // A required placeholder that resolves to null or "" throws and aborts the mapping of
            // every parameter.
            if (!optional && realValue.isNullOrEmpty()) {
                throw IllegalArgumentException("Value for key $realKey is empty")
            }
            realValue ?: ""
        } else {
            value
        }
        map[key] = result
    }
    return map.toMap().orEmpty()
}

/**
 * Known names resolve from the mini app or the host, and "timestamp" is read at mapping time. An
 * unknown name resolves to itself, so "{{foo}}" becomes "foo".
 */
private fun MiniApp.mapValue(s: String) = when (s) {
    "groupId" -> groupId.toString()
    "productId" -> GZLWrapper.getPanelProductId(extraId, groupId)
    "phoneCode" -> GZLWrapper.getPhoneCode()
    "homeId" -> GZLWrapper.getCurrentHomeId().toString()
    "devId" -> extraId
    "timestamp" -> System.currentTimeMillis().toString()
    "appId" -> GZLMiniAppUtil.getAppId().toString()
    else -> s
}
