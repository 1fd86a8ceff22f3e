package com.zenlanex.smart.gzlminiapp.ide.mqtt

/** Told whether the IDE debug channel connected. */
interface ConnectCallBack {
    fun success()

    fun fail(errorInfo: String?)
}
