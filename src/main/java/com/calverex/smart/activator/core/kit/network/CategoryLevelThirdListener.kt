/*
 * Forwards a level-three category list result to IResultResponse unchanged, so a null or empty
 * list still arrives through onSuccess.
 */
package com.calverex.smart.activator.core.kit.network

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class CategoryLevelThirdListener: Business.ResultListener<ArrayList<CategoryLevelThirdBean>> {
    /**
     * Must be set before any result arrives, since both callbacks read this lateinit field.
     */
    lateinit var callback: IResultResponse
    override fun onFailure(
        respond: BusinessResponse?,
        bizResult: ArrayList<CategoryLevelThirdBean>?,
        apiName: String?
    ) {
        callback.onError(respond?.errorCode, respond?.errorMsg)
    }

    override fun onSuccess(
        respond: BusinessResponse?,
        bizResult: ArrayList<CategoryLevelThirdBean>?,
        apiName: String?
    ) {
        callback.onSuccess(bizResult)
    }
}
