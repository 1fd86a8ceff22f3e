/*
 * The search result step of this generation's pairing flow, on the activator's search result
 * route ("activator-search-result"): the bean's mode, network, token, gateway and uuid as the
 * route's extras (SearchResultBuilder: with the scan bean, gateway, PSK level and failure) and its
 * first page (nav: the screen shows this flow's pages), or the devices to show; the bean is the module's enter
 * parameter (ModuleManager).
 */
package com.tuya.smart.activator.search.result

import android.content.Context
import com.calverex.smart.api.router.UrlRouter
import com.tuya.smart.activator.plug.mesosphere.api.IMesosphereLaunchPlugin
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.tuya.smart.activator.search.result.plug.api.SearchResultBuilder
import com.tuya.smart.activator.search.result.plug.api.bean.ActivatorSearchResultBean
import com.tuya.smart.activator.search.result.plug.api.enums.SearchResultNavEnum
import com.tuya.smart.activator.search.result.service.ModuleManager
import com.tuya.smart.api.service.MicroService

class ActivatorSearchResultStep : MicroService(), IMesosphereLaunchPlugin {
    override fun launch(context: Context, data: IMesosphereBean) {
        if (data !is ActivatorSearchResultBean) {
            return
        }
        // The list presenter reads what the step was launched with (name and room editing).
        ModuleManager.setModuleEnterParam(data)
        val builder = SearchResultBuilder()
            .setLinkMode(data.mode ?: -1)
            .setSsid(data.ssid)
            .setPass(data.pass)
            .setToken(data.token)
            .setGwid(data.gwId)
            .setUuid(data.uuid)
            .setTimeout(data.timeout ?: 0L)
            .setNavigation(data.nav ?: SearchResultNavEnum.NONE.type)
            .setGwInfo(data.gwInfo)
            .setScanBean(data.scanBean)
            .setPskEnable(data.pskEnable)
            .setSecurityLevel(data.sl ?: -1)
            .setFailureCode(data.failureCode.orEmpty())
            .setFailureMsg(data.failureMsg.orEmpty())
        val bundle = builder.bundle
        // Devices added go by their ids, devices found by their scan beans.
        val (added, found) = data.deviceDisplayList.orEmpty().partition { it.successDevId != null }
        if (added.isNotEmpty()) {
            bundle.putStringArrayList("device_id_list", ArrayList(added.map { it.successDevId!! }))
        }
        if (found.isNotEmpty()) {
            bundle.putSerializable("scan_device_list", ArrayList(found.map { it.scanDeviceBean }))
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activator-search-result", bundle))
    }
}
