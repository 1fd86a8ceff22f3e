/* A Bluetooth mesh group: the group page's presenter over MeshModel. */
package com.tuya.smart.group.mvp.presenter

import com.tuya.group_usecase_api.builder.GroupBuilder
import com.tuya.smart.group.activity.GroupListActivity
import com.tuya.smart.group.mvp.contract.view.IGroupListView
import com.tuya.smart.group.usecase.groupmodel.model.MeshModel

class MeshGroupListPresenter(activity: GroupListActivity, view: IGroupListView) : GroupListPresenter(activity, view) {
    override fun createModel(builder: GroupBuilder) = MeshModel(builder)
}
