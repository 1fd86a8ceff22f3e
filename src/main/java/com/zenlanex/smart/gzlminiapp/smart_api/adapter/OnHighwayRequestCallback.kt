package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** The answer of a highway API request: its data, or the gateway's error. */
interface OnHighwayRequestCallback {
    fun onSuccess(resultData: Any)

    fun onFailure(errorCode: String, errorMessage: String)
}
