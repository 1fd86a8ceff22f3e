/*
 * A standard group's cloud calls (the cloud keeps its device list): the devices of the product
 * that can join it (of a mesh, when given; a group's members checked), a new group, and its new
 * device list; a group made or changed is kept in the SDK's cache.
 */
package com.tuya.smart.group.usecase.model;

import com.tuya.group_usecase_api.relation.TyGroupCoreKit;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.group.usecase.business.StandardBusiness;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

public class GroupStandardWifiDeviceListModel {
    private final StandardBusiness business = new StandardBusiness();

    public void queryStandardGroupDeviceList(long relationId, String productId, long groupId, String meshId,
                                             ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        business.queryGroupDeviceList(relationId, productId == null ? "" : productId, groupId, meshId == null ? "" : meshId, callback);
    }

    public void queryWifiGroupDeviceList(long relationId, String productId, long groupId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        queryStandardGroupDeviceList(relationId, productId, groupId, "", callback);
    }

    public void createWifiGroup(long relationId, String name, String productId, List<String> devIds, ITuyaResultCallback<Long> callback) {
        business.createZigbeeStandardGroup(relationId, name, productId == null ? "" : productId, "", devIds, keep(callback, true));
    }

    public void saveDevicesToWifiGroup(long relationId, List<String> devIds, long groupId, ITuyaResultCallback<Boolean> callback) {
        ApiParams params = new ApiParams("tuya.m.device.group.standard.dev.update", "1.0");
        params.setGid(relationId);
        params.putPostData("groupId", groupId);
        params.putPostData("devIds", devIds);
        business.asyncRequest(params, GroupRespBean.class, keep(callback, false));
    }

    /** Keeps the group of the answer in the SDK's cache, then tells the callback its id (or true). */
    @SuppressWarnings("unchecked")
    private static <T> Business.ResultListener<GroupRespBean> keep(ITuyaResultCallback<T> callback, boolean id) {
        return new Business.ResultListener<GroupRespBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, GroupRespBean bizResult, String apiName) {
                callback.onError(bizResponse.errorCode, bizResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, GroupRespBean bizResult, String apiName) {
                TyGroupCoreKit.INSTANCE.getTuyaGroupCache().addGroup(bizResult);
                callback.onSuccess((T) (id ? (Object) bizResult.getId() : (Object) Boolean.TRUE));
            }
        };
    }

    public void onDestroy() {
        business.onDestroy();
    }
}
