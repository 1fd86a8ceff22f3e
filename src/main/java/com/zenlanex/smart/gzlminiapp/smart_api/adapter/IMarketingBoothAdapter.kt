/*
 * Declares the booth calls: one adds request parameters from the SDK versions and a kit map, the
 * other shows the booth inside a container view.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context
import android.view.ViewGroup

/** The host's marketing booth shown in a mini-app page. */
interface IMarketingBoothAdapter {
    fun putExpandRequestParams(jssdkVersion: String?, containerVersion: String?, kitMap: Map<String, String>?)

    fun showBoothView(
        context: Context,
        containerView: ViewGroup,
        devId: String?,
        groupId: Long?,
        pid: String?,
        uiId: String,
        isBoothAccessed: Boolean?
    )
}
