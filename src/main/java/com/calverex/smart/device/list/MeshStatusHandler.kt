/*
 * Collects the data points to query in a batch for one home list item whose
 * "_need_query_dp_status_" property is true. It adds one BatchQuery for each sensor dp id, each
 * device UI bean id and each switch dp id. All of them use the device id parsed from the item id
 * and are appended to the caller's tasks list. Items without the flag add nothing.
 */
package com.calverex.smart.device.list

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.BatchQuery

/**
 * Built once on first use and shared by every BatchQuery; both methods ignore the result.
 */
private val callback by lazy {
    object : IResultCallback {
        override fun onError(code: String?, error: String?) {

        }

        override fun onSuccess() {

        }
    }
}

fun HomeItemUIBean.getBatchData(tasks: ArrayList<BatchQuery>) {
    if (getProperty("_need_query_dp_status_") == true) {
        val devId = ConfigUtil.parseDevIdFromUIBeanId(id)
        logDevList("query $devId dp status")
        this.sensorUIBeanList?.let {
            // Sensor beans with a null dpId are dropped, so they add no query.
            val batchQueryList = it.mapNotNull {
                 sensorUiBean ->
                sensorUiBean.dpId?.let {
                    return@mapNotNull BatchQuery(devId, sensorUiBean.dpId, callback)
                }
                null
            }
            tasks.addAll(batchQueryList)
        }

        // device ui dp ids to batch query
        this.deviceUiBeanList?.let {
            val batchQueryList = it.map {
                deviceUiBean ->
                BatchQuery(devId, deviceUiBean.id, callback)
            }
            tasks.addAll(batchQueryList)
        }

        // control button id to batch query
        this.switchDpIds?.let {
            val batchQueryList = it.map { dpId ->
                BatchQuery(devId, dpId, callback)
            }
            tasks.addAll(batchQueryList)
        }
    }

}

/**
 * Asks the devices of the cards in view for the data points their cards show: update collects the
 * queries (SeekRunner: each card's getBatchData) and asks each device through the SDK, whose answer
 * reaches the card's device listener.
 */
class MeshStatusHandler {
    fun update(collect: (ArrayList<BatchQuery>) -> Unit) {
        val tasks = ArrayList<BatchQuery>()
        collect(tasks)
        logDevList("query ${tasks.size} dp status")
        tasks.forEach { ThingHomeSdk.newDeviceInstance(it.devId).getDp(it.dpId, it.callback) }
    }
}
