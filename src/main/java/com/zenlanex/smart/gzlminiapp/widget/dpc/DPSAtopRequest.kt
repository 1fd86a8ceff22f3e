/*
 * Makes a blocking request for home card data through GZLWrapper and parses the string result as a
 * JSON array of HomeDPCData. It keeps only entries with showType 1 and a non-empty icon URL.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object DPSAtopRequest {

    private const val HOME_CARD_DPC = "thing.m.minipro.card.info"

    fun requestDPC(): List<HomeDPCData>? {
        val result =
            GZLWrapper.syncRequest(HOME_CARD_DPC, "1.0", mapOf(), String::class.java)?.bizResult as String?
        GZLLog.d("DPSAtopRequest $HOME_CARD_DPC", result)
        // A null parse result passes through as null rather than an empty list.
        val list = JSON.parseArray(result, HomeDPCData::class.java)
        return list?.filter { data ->
            data.showType == 1 && !TextUtils.isEmpty(data.iconUrl)
        }
    }
}
