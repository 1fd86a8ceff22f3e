/* A standard Wi-Fi group (the cloud keeps its device list): the group page's presenter over StandardWifiModel. */
package com.tuya.smart.group.mvp.presenter

import com.tuya.group_usecase_api.builder.GroupBuilder
import com.tuya.smart.group.activity.GroupListActivity
import com.tuya.smart.group.mvp.contract.view.IGroupListView
import com.tuya.smart.group.usecase.groupmodel.model.StandardWifiModel

class StandardWifiListPresenter(activity: GroupListActivity, view: IGroupListView) : GroupListPresenter(activity, view) {
    override fun createModel(builder: GroupBuilder) = StandardWifiModel(builder)
}
