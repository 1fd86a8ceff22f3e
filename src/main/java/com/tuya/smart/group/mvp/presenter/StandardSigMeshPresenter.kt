/* A standard SIG mesh group: the group page's presenter over StandardSigMeshModel. */
package com.tuya.smart.group.mvp.presenter

import com.tuya.group_usecase_api.builder.GroupBuilder
import com.tuya.smart.group.activity.GroupListActivity
import com.tuya.smart.group.mvp.contract.view.IGroupListView
import com.tuya.smart.group.usecase.groupmodel.model.StandardSigMeshModel

class StandardSigMeshPresenter(activity: GroupListActivity, view: IGroupListView) : GroupListPresenter(activity, view) {
    override fun createModel(builder: GroupBuilder) = StandardSigMeshModel(builder)
}
