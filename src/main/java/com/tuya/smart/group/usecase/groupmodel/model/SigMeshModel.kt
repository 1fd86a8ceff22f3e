/* A SIG mesh group: a Bluetooth mesh group whose devices join through the SIG mesh. */
package com.tuya.smart.group.usecase.groupmodel.model

import com.tuya.group_usecase_api.builder.GroupBuilder
import com.tuya.group_usecase_api.relation.TyGroupCoreKit
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup

class SigMeshModel(builder: GroupBuilder) : MeshModel(builder) {
    override fun getMeshGroupInstance(groupId: Long): ITuyaBlueMeshGroup? = TyGroupCoreKit.newSigMeshGroupInstance(groupId)
}
