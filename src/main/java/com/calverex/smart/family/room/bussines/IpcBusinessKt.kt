/*
 * Holds the lazily looked-up family and camera services shared by IpcBusiness, plus helpers that
 * decide whether a home gets video features. supportVideo is true when the "camera_card_support"
 * pack setting is on or when the home's type equals 1. A missing family service or home type makes
 * the type check false.
 */
@file:JvmName("IpcBusinessKt")

package com.calverex.smart.family.room.bussines

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.thingpackconfig.PackConfig

internal val mAbsFamilyService: AbsFamilyService? by lazy {
    serviceOf(AbsFamilyService::class)
}

val ipcService: AbsCameraBizService? by lazy {
    serviceOf(AbsCameraBizService::class)
}

fun isSmartHome(homeId: Long): Boolean {
    return mAbsFamilyService?.getCurrentHomeType(homeId)?.let {
        it == 1
    } ?: false
}

fun supportVideo(homeId: Long): Boolean {
    return PackConfig.getBoolean("camera_card_support", false) || isSmartHome(homeId)
}
