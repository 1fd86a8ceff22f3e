/* Tells the analytics service that a group is made or saved: the group, its product and how many devices it takes and lets go. */
@file:JvmName("GroupStat")

package com.tuya.smart.group.usecase.utils

import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService
import com.tuya.group_usecase_api.builder.GroupBuilder

fun statEvent(builder: GroupBuilder) {
    MicroContext.findServiceByInterface<StatService>(StatService::class.java.name)?.eventObjectMap(
        "group_edit", mapOf(
            "groupId" to builder.groupId, "productId" to builder.productId,
            "add" to builder.addBeans.size, "remove" to builder.removeBeans.size
        )
    )
}

@JvmName("statEventOf")
fun GroupBuilder.statEvent() = statEvent(this)
