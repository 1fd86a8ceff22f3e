/*
 * Relays the gateway configuration list to IResultResponse, first storing a non-empty result in
 * DeviceLevelDataManager, which keeps it in memory and in CacheUtils for getGatewayConfigureInfo.
 */
package com.calverex.smart.activator.core.kit.network

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class GatewayConfigureInfoListener: Business.ResultListener<ArrayList<CategoryLevelThirdBean>> {
    lateinit var callback: IResultResponse
    /**
     * Both manager and callback are lateinit and must be set before a result arrives.
     */
    lateinit var manager: DeviceLevelDataManager
    override fun onFailure(
        respond: BusinessResponse?,
        bizResult: ArrayList<CategoryLevelThirdBean>?,
        apiName: String?
    ) {
        callback.onError(respond?.errorCode, respond?.errorMsg)
    }

    override fun onSuccess(
        respond: BusinessResponse?,
        result: ArrayList<CategoryLevelThirdBean>?,
        apiName: String?
    ) {
        if(!result.isNullOrEmpty()) {
            manager.saveGatewayConfigureInfo(result)
        }

        // Called even for a null or empty result, which skips the save above.
        callback.onSuccess(result)
    }
}
