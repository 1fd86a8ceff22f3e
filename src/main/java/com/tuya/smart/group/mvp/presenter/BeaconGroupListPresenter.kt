/* A beacon group, kept by the cloud as a plain group: the group page's presenter over CommonModel. */
package com.tuya.smart.group.mvp.presenter

import com.tuya.group_usecase_api.builder.GroupBuilder
import com.tuya.smart.group.activity.GroupListActivity
import com.tuya.smart.group.mvp.contract.view.IGroupListView
import com.tuya.smart.group.usecase.groupmodel.model.CommonModel

class BeaconGroupListPresenter(activity: GroupListActivity, view: IGroupListView) : GroupListPresenter(activity, view) {
    override fun createModel(builder: GroupBuilder) = CommonModel(builder)
}
