package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** The answer of a highway token request. */
interface OnHighwayTokenListener {
    fun onSuccess(token: String?)

    fun onFailure(errorCode: String, errorMessage: String)
}
