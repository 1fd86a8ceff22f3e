/*
 * Part of the device SDK stand-in (com.tuya, not served): sharing a device with other accounts,
 * against the cloud stand-in through TuyaCloud (tuya.m.device.share.*), and the shares the user has
 * received. The cloud stand-in keeps no sessions: the signed-in account goes with each call
 * ("account"), as the sharer of a new share and the receiver of the received ones.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaDeviceShareManager {
    public void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        TuyaCloud.call("tuya.m.device.share.user.list", params, TuyaCloud.answer(result -> callback.onSuccess(TuyaCloud.beans(result, SharedUserInfoBean.class)), callback::onError));
    }

    public void addShareWithHomeId(long homeId, String countryCode, String userAccount, List<String> devIds,
                                   ITuyaResultCallback<SharedUserInfoBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        params.put("countryCode", countryCode);
        params.put("userAccount", userAccount);
        params.put("devIds", devIds);
        params.put("account", account());
        TuyaCloud.call("tuya.m.device.share.add", params, TuyaCloud.answer(result -> callback.onSuccess(TuyaCloud.bean(result, SharedUserInfoBean.class)), callback::onError));
    }

    public void disableDevShare(String devId, long memberId, IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("memberId", memberId);
        TuyaCloud.call("tuya.m.device.share.remove", params, TuyaCloud.result(callback));
    }

    /** The accounts that share devices with the user. */
    public void queryShareReceivedUserList(ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        TuyaCloud.call("tuya.m.device.share.received.list", received(null, null), TuyaCloud.answer(result -> callback.onSuccess(TuyaCloud.beans(result, SharedUserInfoBean.class)), callback::onError));
    }

    /** What the account of memberId shares with the user. */
    public void getReceivedShareInfo(long memberId, ITuyaResultCallback<ShareReceivedUserDetailBean> callback) {
        TuyaCloud.call("tuya.m.device.share.received.info", received("memberId", memberId), TuyaCloud.answer(result -> callback.onSuccess(TuyaCloud.bean(result, ShareReceivedUserDetailBean.class)), callback::onError));
    }

    /** Gives back everything the account of memberId shares with the user. */
    public void removeReceivedUserShare(long memberId, IResultCallback callback) {
        TuyaCloud.call("tuya.m.device.share.received.remove", received("memberId", memberId), TuyaCloud.result(callback));
    }

    /** Gives back one device shared with the user. */
    public void removeReceivedDevShare(String devId, IResultCallback callback) {
        TuyaCloud.call("tuya.m.device.share.received.remove", received("devId", devId), TuyaCloud.result(callback));
    }

    private static Map<String, Object> received(String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put("account", account());
        if (key != null) params.put(key, value);
        return params;
    }

    private static String account() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        return user == null ? null : user.getUsername();
    }
}
