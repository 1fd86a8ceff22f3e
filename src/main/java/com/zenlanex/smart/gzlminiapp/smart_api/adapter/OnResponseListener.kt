package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** The answer of a cloud API call made through the network adapter. */
interface OnResponseListener<T> {
    fun onSuccess(bizResponse: BusinessResponseWrapper?, bizResult: T?, apiName: String?)

    fun onFailure(bizResponse: BusinessResponseWrapper?, bizResult: T?, apiName: String?)
}
