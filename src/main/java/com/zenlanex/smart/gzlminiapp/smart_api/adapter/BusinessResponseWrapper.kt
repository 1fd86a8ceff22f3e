/*
 * Holds the raw outcome of one business API call: result text, request id, error code and message,
 * and a nullable success flag.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import androidx.annotation.Keep

@Keep
class BusinessResponseWrapper {
    // 接口调用结果
    var result: String? = null
    // 接口的 requestId
    var requestId: String? = null
    // 接口报错代码
    var errorCode: String? = null
    // 接口报错信息
    var errorMsg: String? = null
    // 接口是否调用成功
    var success: Boolean? = null

    /**
     * A null flag counts as failure, so only an explicit true returns true; for example, success =
     * null gives false.
     */
    fun isSuccess(): Boolean {
        if(null == success){
            return false
        }else if(success == true){
            return true
        }
        return false
    }
}
