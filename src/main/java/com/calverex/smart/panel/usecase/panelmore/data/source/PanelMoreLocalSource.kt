/*
 * Builds the panel "more" menu from fixed local rules instead of a JSON config. getMenuList stores
 * the callback and runs loadLocalConfig. That method looks up a group and a device for mDevId,
 * fills one list through the group or device collectors, and passes the list to handleDataList.
 * callbackData forwards finished data to the stored callback. Shared devices and groups get a
 * reduced menu, and several entries are added only when isAdmin is true. Both paths end with an
 * "other" subtitle, a 40-unit empty area and a remove item, so the remove item is always appended
 * last.
 */
package com.calverex.smart.panel.usecase.panelmore.data.source

import android.content.Context
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.usecase.panelmore.bean.IMenuBean
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.uispec.list.bean.IUIItemBean

open class PanelMoreLocalSource(ctx: Context) : BasePanelMoreSource(ctx) {

    private var TAG = "PanelMoreLocalSource"

    /**
     * Holds the most recent caller; a later getMenuList call replaces it, and results then go only
     * to the newer caller.
     */
    var callback: IThingResultCallback<List<IUIItemBean>>? = null;


    /**
     * When the stored callback is null, results are silently dropped.
     */
    override fun callbackData(data: List<IUIItemBean>) {
        this.callback?.onSuccess(data)
    }

    override fun getMenuList(callback: IThingResultCallback<List<IUIItemBean>>?) {
        // The callback is stored before loading so callbackData can reach it, even if the data
        // comes back during loadLocalConfig.
        this.callback = callback
        loadLocalConfig()
    }

    open fun loadLocalConfig() {
        val menuBeanList = ArrayList<IMenuBean>()
        val mGroupBean = getGroupInfo(mDevId)
        val mDeviceBean = getDeviceInfo(mDevId)
        // A group match wins over a device match. When both lookups return null, only an error is
        // logged, and handleDataList still receives the empty list.
        if (mGroupBean == null) {
            if (mDeviceBean != null) {
                collectDeviceMenu(menuBeanList, mDeviceBean, mPanelName)
            } else {
                L.e(TAG, "devicebean is null")
            }
        } else {
            collectGroupMenu(menuBeanList, mGroupBean, mPanelName)
        }
        handleDataList(menuBeanList)
    }

    open fun collectGroupMenu(
        menuBeanList: ArrayList<IMenuBean>,
        mGroupBean: GroupBean,
        panelName: String?
    ) {
        // For a shared group, getShareMenu receives a null device bean, so device-based share
        // items get no device data.
        if (mGroupBean.isShare) {
            getShareMenu(menuBeanList, null, panelName)
        } else {
            getBaseInfo(menuBeanList, mGroupBean.iconUrl, mGroupBean.name)
            getGroupItem(menuBeanList, mGroupBean)
        }

        // These three trailing steps run for shared and owned groups alike, keeping the remove
        // item at the end.
        getSectionOther(menuBeanList, PanelMoreConfigTag.TYPE_SUBTITLE_OTHER)
        getEmptyArea(menuBeanList, 40, PanelMoreConfigTag.TYPE_EMPTY)

        getRemoveItem(menuBeanList, mGroupBean, PanelMoreConfigTag.TYPE_REMOVE)

    }

    open fun collectDeviceMenu(
        menuBeanList: ArrayList<IMenuBean>,
        mDeviceBean: DeviceBean,
        panelName: String?
    ) {
        // A shared device skips the base info, admin, control and other owner-side items and gets
        // only the share menu.
        if (mDeviceBean.isShare) {
            getShareMenu(menuBeanList, mDeviceBean, panelName)
        } else {
            getBaseInfo(menuBeanList, mDeviceBean.iconUrl, mDeviceBean.name)
            getMultiControlInfo(menuBeanList, mDeviceBean)
            getAdminDeviceInfo(menuBeanList, mDeviceBean)
            getOtherDeviceInfo(menuBeanList, mDeviceBean)
            getSupportThirdControlList(
                menuBeanList,
                mDevId,
                PanelMoreConfigTag.TYPE_DEVICE_THIRD_CONTROL
            )
            getSupportRecommendGoods(
                menuBeanList,
                mDeviceBean,
                PanelMoreConfigTag.TYPE_DEVICE_RECOMMEND_GOODS
            )
            getOfflineSupport(
                menuBeanList,
                mDevId,
                PanelMoreConfigTag.TYPE_DEVICE_OFFLINE_REMIND
            )
            isSupportMigration(menuBeanList, PanelMoreConfigTag.TYPE_GATEWAY_MIGRATION)
            isSupportDeviceInfo(
                menuBeanList,
                mDeviceBean,
                PanelMoreConfigTag.TYPE_DEVICE_NET_INFO
            )
            getSupportConnectCloudActivation(
                menuBeanList,
                mDeviceBean,
                PanelMoreConfigTag.TYPE_CONNECT_CLOUD_ACTIVATION
            )
            isShowControl(menuBeanList, mDeviceBean)
        }
        // Evaluation, the "other" subtitle, the empty area and the remove item are added for both
        // shared and owned devices, in this order.
        isSupportEvaluate(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_EVALUATION)
        getSectionOther(menuBeanList, PanelMoreConfigTag.TYPE_SUBTITLE_OTHER)
        getEmptyArea(menuBeanList, 40, PanelMoreConfigTag.TYPE_EMPTY)
        getRemoveItem(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_REMOVE)

    }

    open fun isShowControl(menuBeanList: ArrayList<IMenuBean>, mDeviceBean: DeviceBean) {
        // When isSharedDevice reports true, no control item is added.
        val canShowPanel = isSharedDevice(mDeviceBean)
        if (canShowPanel) return
        getControlShow(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_SHOW_CONTROL)
    }

    open fun getShareMenu(
        menuBeanList: ArrayList<IMenuBean>,
        mDeviceBean: DeviceBean?,
        devFrom: String?
    ) {
        // The device-source entry appears only when home management is supported, and it is given
        // the panel name as devFrom.
        if (FamilyConfigUtil.isSupportHomeManager()) getDevFrom(
            menuBeanList,
            devFrom,
            true,
            PanelMoreConfigTag.TYPE_SHARE_DEVICE_FROM
        )
        getDevSync(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_SYNC_CONTROL)
        getSupportRecommendGoods(
            menuBeanList,
            mDeviceBean,
            PanelMoreConfigTag.TYPE_DEVICE_RECOMMEND_GOODS
        )
        getSupportThirdControlList(
            menuBeanList,
            mDevId,
            PanelMoreConfigTag.TYPE_DEVICE_THIRD_CONTROL
        )
        getOfflineSupport(
            menuBeanList,
            mDevId,
            PanelMoreConfigTag.TYPE_DEVICE_OFFLINE_REMIND
        )
    }


    /**
     * Group items are added in order: device management, share, then scene automation.
     */
    open fun getGroupItem(menuBeanList: MutableList<IMenuBean>, groupBean: GroupBean) {
        getGroupDeviceManage(menuBeanList, groupBean, PanelMoreConfigTag.TYPE_GROUP_MANAGE_DEVICE)
        getGroupShare(menuBeanList, groupBean, PanelMoreConfigTag.TYPE_GROUP_SHARE)
        getGroupSceneAuto(menuBeanList, PanelMoreConfigTag.TYPE_GROUP_SCENE_AUTO)
    }


    open fun getMultiControlInfo(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean) {
        // Sync control is added for every owned device, but multi-control and device link also
        // need isAdmin.
        getDevSync(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_SYNC_CONTROL)
        if (!isAdmin()) return
        getMultiControl(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_MULTI_CONTROL)
        getDevLink(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_LINK)
    }

    open fun getAdminDeviceInfo(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean) {
        // Non-admin users get none of the share, OTA, create-group or location-access entries.
        if (!isAdmin()) return
        getDevShare(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_SHARE)
        getOTA(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_OTA)
        getCreateGroup(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_CREATE_GROUP)
        getLocationAccess(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_LOCATION_ACCESS)
    }


    /**
     * These entries do not depend on isAdmin and are added after the admin-only ones.
     */
    open fun getOtherDeviceInfo(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean) {
        getDevInfo(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_INFO)
        getZalriVexSupport(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_CELLULAR_MANAGE)
        getSceneSupport(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_SCENE_AUTO)
        getFeedBack(menuBeanList, PanelMoreConfigTag.TYPE_FEEDBACK)
        addToDeskTop(menuBeanList, mDevId, PanelMoreConfigTag.TYPE_ADD_TO_DESKTOP)
        getNetworkCheck(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_NETWORK_CHECK)
        getAccessoriesManager(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_ACCESSORIES_CHECK)

    }
}
