/*
 * Home helpers for the energy settings flow. They copy a HomeBean into a FamilyBean, look up a
 * home's bean through the family micro-service or, if that is absent, the home plugin's data
 * instance, and open a fixed mini app through the URL router.
 */
package com.calverex.smart.family.utils

import android.content.Context
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.interior.api.IThingHomePlugin

/**
 * A top-level initializer, so the plugin is resolved when this file's properties are first
 * accessed, not on every call.
 */
private val homePlugin: IThingHomePlugin = PluginManager.service(IThingHomePlugin::class.java)

fun convertToFamilyBean(homeBean: HomeBean): FamilyBean {
    return FamilyBean().apply {
        familyName = homeBean.name
        address = homeBean.geoName
        background = homeBean.background
        familyStatus = homeBean.homeStatus
        homeId = homeBean.homeId
        lat = homeBean.lat
        lon = homeBean.lon
        inviteName = homeBean.inviteName
        // The manager-power flag is computed by the bean rather than copied from a field.
        familyManagerPower = homeBean.managmentStatus()
    }
}

fun getCurrentHomeBean(homeId: Long): HomeBean? {
    val familyservice = MicroServiceManager.getInstance()
        .findServiceByInterface(AbsFamilyService::class.java.name)
            // The safe cast yields null when no service is registered under that name or it has
            // another type, which selects the plugin fallback.
            as? AbsFamilyService
    return if (familyservice != null) {
        familyservice.homeProxy.getHomeBean(homeId)
    } else {
        homePlugin.dataInstance.getHomeBean(homeId)
    }
}

fun isEnergyApp():Boolean{
   // Always false in this code, so callers never take an energy-app branch.
   return false
}

fun toEnergySetting(context: Context) {
    // Starts the mini app named by the fixed unique code; nothing is returned to the caller.
    UrlRouter.execute(context, "thingSmart://miniApp?uniqueCode=entryrffnn1dyg5owg")
}
