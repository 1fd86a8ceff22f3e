/*
 * Bit-flag values for local business types, with checks for two of the flags. The top bit is set
 * in every constant; the mesh and zigbee checks each test one low bit only. Example: 0b10000010
 * and 0b00000010 gives 0b00000010, so it is mesh distributed, while LOCAL_BIZ_TYPE_LIGHT
 * (0b10000001) passes neither check.
 */
package com.calverex.smart.scene.business.constant

const val LOCAL_BIZ_TYPE_PUBLIC = 0b10000000
const val LOCAL_BIZ_TYPE_LIGHT = 0b10000001

const val LOCAL_BIZ_TYPE_LIGHT_MESH_DISTRIBUTED = 0b10000010
private const val LOCAL_BIZ_TYPE_LIGHT_MESH_DISTRIBUTED_MASK = 0b00000010
const val LOCAL_BIZ_TYPE_LIGHT_ZIGBEE_DISTRIBUTED = 0b10000100
private const val LOCAL_BIZ_TYPE_LIGHT_ZIGBEE_DISTRIBUTED_MASK = 0b00000100

fun Int.isLightMeshDistributed(): Boolean {
    return this and LOCAL_BIZ_TYPE_LIGHT_MESH_DISTRIBUTED_MASK == LOCAL_BIZ_TYPE_LIGHT_MESH_DISTRIBUTED_MASK
}

fun Int.isLightZigbeeDistributed(): Boolean {
    return this and LOCAL_BIZ_TYPE_LIGHT_ZIGBEE_DISTRIBUTED_MASK == LOCAL_BIZ_TYPE_LIGHT_ZIGBEE_DISTRIBUTED_MASK
}

/**
 * bizType 或者 isSingleRoom 是否是从single room 进入的场景选择列表
 */
fun isSingleRoomDevList(bizType: Int? = null, isSingleRoom: Boolean = false): Boolean {
    // A true isSingleRoom wins over bizType; a null bizType with isSingleRoom false returns false.
    if (isSingleRoom) return true
    bizType?.let {
        return it.isLightMeshDistributed() || it.isLightZigbeeDistributed()
    }
    return false
}
