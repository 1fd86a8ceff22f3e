/*
 * The search failure page's request of the app's common service settings: the help address
 * (method_url) where a problem is reported, or the request's error.
 */
package com.tuya.smart.activator.search.result.business

import com.calverex.smart.activator.ui.kit.utils.getCommonServices
import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.bean.CommonConfigBean
import com.tuya.smart.activator_skt_api.callback.IResultResponse

class CommonServiceBusiness {
    fun getCommonService(response: IResultResponse<String?>) {
        getCommonServices(object : ICommonConfigCallback {
            override fun onSuccess(commonConfigBean: CommonConfigBean?) {
                response.onSuccess(commonConfigBean?.method_url)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                response.onError(errorCode, errorMessage)
            }
        })
    }
}
