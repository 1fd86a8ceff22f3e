/*
 * Wraps Tuya cloud actions for device-group sharing, timezone lookup and sharer names. Each method
 * builds an ApiParams from an action name and version, adds its arguments as post data, and passes
 * it to asyncRequest with Object.class. The listener therefore receives the result as an untyped
 * Object. Each method returns at once, and its result or error arrives only through the listener.
 */
package com.solvivik.smart.tuya.api;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class SocketBusiness extends Business {

    /**
     * 分组详情页获取成员信息列表
     */

    public void getDeviceGroupMembers(long devGroupId, ResultListener<Object> listener) {
        TuyaApiParams request = new ApiParams("tuya.m.sharing.device.group.member.list", "1.0");
        request.putPostData("devGroupId", devGroupId);
        asyncRequest(request, Object.class, listener);
    }

    /**
     * 解绑分组
     */
    public void removeDeviceGroup(long devGroupId, long relationId, ResultListener<Object> listener) {
        TuyaApiParams request = new ApiParams("tuya.m.sharing.device.group.remove", "1.0");
        request.putPostData("devGroupId", devGroupId);
        // The group id and the relation id are sent together in the same request.
        request.putPostData("relationId", relationId);
        asyncRequest(request, Object.class, listener);
    }

    /**
     * 删除授权成员
     */
    public void removeSharerRes(long resId, ResultListener<Object> listener) {
        TuyaApiParams request = new ApiParams("tuya.m.sharing.sharer.remove.res", "1.0");
        request.putPostData("resId", resId);
        // resType is always sent as "device_group"; the caller supplies only the resource id.
        request.putPostData("resType", "device_group");
        asyncRequest(request, Object.class, listener);
    }

    /*
     * 获取下时区数据
     * */
    public void getTimezoneList(double lon, double lat, ResultListener<Object> listener) {
        TuyaApiParams request = new ApiParams("tuya.m.timezone.list", "1.0");
        // Coordinates are sent as doubles, under the keys "lon" and "lat".
        request.putPostData("lon", lon);
        request.putPostData("lat", lat);
        asyncRequest(request, Object.class, listener);
    }

    /**
     * 添加分组共享成员
     */
    public void addGroupAccount(long groupId, long devGroupId, String userAccount, String countryCode, ResultListener<Object> listener) {
        // This is the only action here sent at version 2.0. autoSharing is always false, and both
        // the groupId and devGroupId ids are sent.
        TuyaApiParams request = new ApiParams("tuya.m.sharing.device.group.account.add", "2.0");
        request.putPostData("groupId", groupId);
        request.putPostData("userAccount", userAccount);
        request.putPostData("autoSharing", false);
        request.putPostData("countryCode", countryCode);
        request.putPostData("devGroupId", devGroupId);
        asyncRequest(request, Object.class, listener);
    }

    /**
     * 更新成员信息
     */
    public void updateSharerName(long relationId, String name, ResultListener<Object> listener) {
        TuyaApiParams request = new ApiParams("tuya.m.sharing.sharer.name.update", "1.0");
        request.putPostData("relationId", relationId);
        request.putPostData("name", name);
        asyncRequest(request, Object.class, listener);
    }

    public class ApiParam extends TuyaApiParams {
        @Override
        public String getSession() {
            return "1234";
        }
    }
}
