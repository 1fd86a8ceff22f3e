/*
 * Declares one refresh entry point; isOnlyCache is nullable and defaults to false.
 */
package com.calverex.smart.device.list.api.ui

interface IDeviceListRefreshAction {
    fun startRefresh(cache : Boolean,isOnlyCache : Boolean? = false)
}
