/*
 * Activates SIG mesh sub-devices into the builder's current mesh: the mesh sub-device run
 * (MeshSubDeviceActiveUseCase) on the SDK's mesh activator, its errors carrying SIGMESH_SUB.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum

class SigMeshSubDeviceActiveUseCase : MeshSubDeviceActiveUseCase() {
    override val mode = ThingDeviceActiveModeEnum.SIGMESH_SUB
}
