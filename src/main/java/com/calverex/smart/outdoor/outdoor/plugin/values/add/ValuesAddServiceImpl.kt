/*
 * The module table's ValuesAddService: a device's value-added services as the phone keeps them
 * (preferences "outdoor_values_add": the SmartServiceInfoBean's JSON by device id). Each ask also
 * fetches the device's services from the cloud (thing.m.outdoor.value.add.status) and keeps the
 * answer for the next one; a device never fetched is blank.
 */
package com.calverex.smart.outdoor.outdoor.plugin.values.add

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.api.MicroContext
import com.calverex.smart.android.network.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.ValuesAddService

class ValuesAddServiceImpl : ValuesAddService() {

    private fun store() = MicroContext.getApplication().getSharedPreferences("outdoor_values_add", Context.MODE_PRIVATE)

    override fun getDeviceValuesAddLocalStatus(devId: String): String {
        val params = ApiParams("thing.m.outdoor.value.add.status", "1.0")
        params.putPostData("devId", devId)
        Business().asyncRequest(params, JSONObject::class.java, Business.answer({ status ->
            store().edit().putString(devId, status.toJSONString()).apply()
        }, { _, _ -> }))
        return store().getString(devId, "") ?: ""
    }
}
