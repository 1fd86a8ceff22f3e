/*
 * Builds the frequent-product list request with a clamped limit as POST data and passes the reply,
 * typed as FrequentProductBean items, to the caller's listener through asyncArrayList.
 */
package com.calverex.smart.activator.ui.kit.frequent

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams

/**
 * 封装 m.life.app.frequent.product.list v1.0 接口调用。
 */
internal class FrequentProductBusiness : Business() {

    companion object {
        private const val API_LIST = "m.life.app.frequent.product.list"
        private const val API_VERSION = "1.0"
    }

    fun getFrequentProducts(limit: Int, listener: ResultListener<ArrayList<FrequentProductBean>>) {
        val api: ThingApiParams = ApiParams(API_LIST, API_VERSION)
        // The limit is clamped to 1..30, so 0 is sent as 1 and 50 as 30.
        api.putPostData("limit", limit.coerceIn(1, 30))
        asyncArrayList(api, FrequentProductBean::class.java, listener)
    }
}
