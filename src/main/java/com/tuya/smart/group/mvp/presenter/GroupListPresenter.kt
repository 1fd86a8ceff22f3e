/*
 * The group page's presenter over one group model (each subclass picks its model): the page's
 * extras give the group (an id above 0: it is edited) or the device it is made from, its product,
 * mesh and home. It lists the devices (an edited group's members checked) and saves the picked
 * ones: those newly checked are added, those unchecked removed.
 */
package com.tuya.smart.group.mvp.presenter

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.builder.GroupBuilder
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.group_usecase_api.core.result.MeshGroupResult
import com.tuya.group_usecase_api.core.result.ProcessGroupResult
import com.tuya.group_usecase_api.core.result.ZigbeeGroupResult
import com.tuya.group_usecase_api.relation.TyGroupCoreKit
import com.tuya.smart.group.activity.GroupListActivity
import com.tuya.smart.group.mvp.contract.present.IGroupListPresenter
import com.tuya.smart.group.mvp.contract.view.IGroupListView
import com.tuya.smart.group.usecase.groupmodel.AbstractGroupModel
import com.tuya.smart.sdk.api.ITuyaDataCallback

/**
 * Each subclass only chooses the model. This class reads the page's extras into the builder, loads
 * the device list, and turns the user's checks into what is added and removed. It then passes each
 * answer from the model to the view.
 */
abstract class GroupListPresenter(activity: GroupListActivity, private val view: IGroupListView) : IGroupListPresenter {
    /**
     * The model gets this same builder through createModel, so what init and save write here is
     * what the model reads when it sends its requests.
     */
    protected val builder = GroupBuilder()
    /**
     * The model is built lazily because createModel is abstract and runs subclass code. The first
     * call to loadDevices, save or onDestroy builds it, after this constructor has finished.
     */
    private val model: AbstractGroupModel by lazy { createModel(builder) }
    /**
     * These are the ids of the devices checked in the last loaded list, and save works out its
     * changes against them. The set is empty until loadDevices succeeds, so a save before that
     * marks every checked device as added and removes none.
     */
    private var members: Set<String> = emptySet()

    init {
        val extras = activity.intent.extras
        // The default of the first getLong is the value under GROUP_ID, which itself defaults to
        // -1. With neither key, or no extras at all, the id is -1 and the page makes a new group.
        builder.groupId = extras?.getLong(EXTRA_GROUP_ID, extras.getLong(GROUP_ID, -1L)) ?: -1L
        builder.devId = extras?.getString(EXTRA_DEV_ID) ?: extras?.getString(DEV_ID) ?: ""
        val group = TyGroupCoreKit.getGroupBean(builder.groupId)
        val device = TyGroupCoreKit.getDeviceBean(builder.devId)
        // getLong gives 0 for a missing key, and takeIf turns 0 into null. For example, with no
        // EXTRA_HOME_ID the home id falls through to the cached group's home, then the device's
        // home, and finally 0.
        TyGroupCoreKit.relationId = extras?.getLong(EXTRA_HOME_ID)?.takeIf { it > 0 } ?: group?.homeId ?: device?.homeId ?: 0L
        // Throughout init, an extra wins over the cached group, and the cached group wins over the
        // device bean.
        builder.productId = extras?.getString(EXTRA_PRODUCT_ID) ?: extras?.getString(PRODUCT_ID) ?: group?.productId ?: device?.productId ?: ""
        builder.meshId = extras?.getString(MESH_ID) ?: group?.meshId ?: device?.meshId ?: ""
        builder.localId = extras?.getString(LOCAL_ID) ?: group?.localId ?: ""
        builder.vendorId = extras?.getString(VENDOR_ID) ?: ""
        // This name is shown by loadDevices and replaced by the one the user types in save.
        builder.groupName = group?.name ?: ""
    }

    abstract fun createModel(builder: GroupBuilder): AbstractGroupModel

    /**
     * A group id of -1 or 0 means a new group. A model that writes the created id back into the
     * builder makes this true, so the next save edits that group.
     */
    private val isEdit get() = builder.groupId > 0

    override fun loadDevices() {
        val callback = object : ITuyaDataCallback<List<GroupDeviceDetailBean>> {
            override fun onSuccess(result: List<GroupDeviceDetailBean>?) {
                // A checked entry without a deviceBean is dropped from the set.
                members = result.orEmpty().filter { it.isChecked }.mapNotNull { it.deviceBean?.devId }.toSet()
                view.showDevices(result.orEmpty(), builder.groupName)
            }

            override fun onError(errorCode: String?, errorMessage: String?) = view.showError(errorMessage)
        }
        // An edited group's list comes from the model with its members checked, and a new group's
        // list comes with none.
        if (isEdit) model.queryDevicesByGroup(callback) else model.queryDevices(callback)
    }

    override fun save(name: String, devices: List<GroupDeviceDetailBean>) {
        builder.groupName = name
        // Example: members are {A, B}, A and C are checked, and B and D are unchecked. Then
        // allSelectedBeans is [A, C], addBeans is [C] and removeBeans is [B]. D was never a
        // member, so it goes into neither list.
        builder.allSelectedBeans = devices.filter { it.isChecked }.mapNotNull { it.deviceBean }
        builder.addBeans = builder.allSelectedBeans.filter { it.devId !in members }
        builder.removeBeans = devices.filter { !it.isChecked && it.deviceBean?.devId in members }.mapNotNull { it.deviceBean }
        val callback = object : ITuyaDataCallback<IGroupResult> {
            // A progress result only moves the bar. A Zigbee result reports its failed adds and
            // failed removals together. A mesh result's failed beans are mapped to device ids. Any
            // other result is treated as saved with no failures.
            override fun onSuccess(result: IGroupResult) = when (result) {
                is ProcessGroupResult -> view.showProgress(result.process, result.total)
                is ZigbeeGroupResult -> view.onGroupSaved(result.groupId, result.addFailList + result.delFailList)
                is MeshGroupResult -> view.onGroupSaved(result.groupId, result.failList.mapNotNull { it.deviceBean?.devId })
                else -> view.onGroupSaved(result.groupId, emptyList())
            }

            override fun onError(errorCode: String?, errorMessage: String?) = view.showError(errorMessage)
        }
        if (isEdit) model.saveGroup(callback) else model.createGroup(callback)
    }

    /**
     * After this, answers that arrive from the model find no callback and never reach the view.
     */
    override fun onDestroy() = model.onDestroy()
}
