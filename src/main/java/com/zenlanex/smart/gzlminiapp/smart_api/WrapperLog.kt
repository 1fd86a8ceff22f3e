package com.zenlanex.smart.gzlminiapp.smart_api

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog

/** Logs each call that the wrappers hand on to the host's adapters. */
object WrapperLog {
    private const val TAG = "GZLWrapper"

    @JvmStatic
    fun d(msg: String) = GZLLog.d(TAG, msg)
}
