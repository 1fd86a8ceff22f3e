package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** File and device helpers of the host app. */
interface IToolsAdapter {
    fun getDeviceId(): String

    fun unTargzFile(absFilePath: String, destPath: String): Boolean

    fun unTargzFile(absFilePath: String, destPath: String, isCheckPathTravel: Boolean): Boolean
}
