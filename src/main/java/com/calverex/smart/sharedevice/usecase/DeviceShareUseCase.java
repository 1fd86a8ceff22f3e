/*
 * The device share use case: the device share manager's calls where it has them, and the cloud's
 * share APIs for adding shares, the accounts shared with or received from and their removal.
 */
package com.calverex.smart.sharedevice.usecase;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.share.IDeviceShareManager;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;

import java.util.ArrayList;
import java.util.List;

/**
 * The use case takes two paths: device share manager calls and direct cloud requests through
 * mBusiness. answer and done adapt both to the caller's callbacks.
 */
public class DeviceShareUseCase implements IDeviceShareUseCase {
    private final IDeviceShareManager mShareManager = DeviceBusinessDataManager.getInstance().getDeviceShareManager();
    /**
     * Both the manager and the request client are released together in onDestroy.
     */
    private final Business mBusiness = new Business();

    private static <T> Business.ResultListener<T> answer(IThingResultCallback<T> callback) {
        // This wraps the caller's success and error methods as a listener; the response value goes
        // to onSuccess unchanged.
        return Business.answer(callback::onSuccess, callback::onError);
    }

    private static Business.ResultListener<Boolean> done(IResultCallback callback) {
        // The Boolean result is dropped, so success calls the no-argument onSuccess whatever value
        // the cloud returned.
        return Business.answer(result -> callback.onSuccess(), callback::onError);
    }

    private static ApiParams share(String api, long relationId, String countryCode, String account) {
        // Each share API uses version "1.0" with relationId as a parameter; the country code and
        // account go in the post body. The device and group adds share this builder.
        ApiParams params = new ApiParams(api, "1.0", "relationId", relationId);
        params.putPostData("countryCode", countryCode);
        params.putPostData("userAccount", account);
        return params;
    }

    @Override
    public void addDeviceShare(long relationId, String countryCode, String account, List<String> devIds, String sharedText,
                               IThingResultCallback<SharedUserInfoBean> callback) {
        ApiParams params = share("thing.m.device.share.add", relationId, countryCode, account);
        // The device add adds the id list and the share text to the common fields, and its reply
        // is parsed as one SharedUserInfoBean.
        params.putPostData("devIds", devIds);
        params.putPostData("sharedText", sharedText);
        mBusiness.asyncRequest(params, SharedUserInfoBean.class, answer(callback));
    }

    @Override
    public void addGroupShare(long relationId, String countryCode, String account, long groupId, IResultCallback callback) {
        ApiParams params = share("thing.m.group.share.add", relationId, countryCode, account);
        // The group add sends one group id instead of device ids and expects only a Boolean.
        params.putPostData("groupId", groupId);
        mBusiness.asyncRequestBoolean(params, done(callback));
    }

    @Override
    public void deleteSharedContact(String id, IThingResultCallback<Boolean> callback) {
        mShareManager.deleteSharedContact(id, answer(callback));
    }

    @Override
    public void getShareReceivedUserList(IThingResultCallback<List<SharedUserInfoBean>> callback) {
        mBusiness.asyncArrayList(new ApiParams("thing.m.device.share.received.list", "1.0"), SharedUserInfoBean.class,
                Business.answer(list -> callback.onSuccess(list == null ? new ArrayList<>() : list), callback::onError));
    }

    @Override
    public void getSharerListInHome(long relationId, IThingResultCallback<List<SharedUserInfoBean>> callback) {
        // Unlike the received list, this request is scoped to one home by relationId, and it maps
        // a null list to empty the same way.
        mBusiness.asyncArrayList(new ApiParams("thing.m.device.share.sharer.list", "1.0", "relationId", relationId),
                SharedUserInfoBean.class, Business.answer(list -> callback.onSuccess(list == null ? new ArrayList<>() : list), callback::onError));
    }

    @Override
    public void getDevSharedUserList(String devId, int resType, int page, int pageSize, IThingResultCallback<SharedUserInfoListBean> callback) {
        // Delegates to the manager's paged query, with page and size passed through unchanged.
        mShareManager.queryDeviceSharedUserList(devId, resType, page, pageSize, answer(callback));
    }

    @Override
    public void getDeviceShareMessage(String devId, int resType, long relationId, int shareSource, int shareCount,
                                      IThingResultCallback<ShareDeviceLinkResultBean> callback) {
        // The share count is how many uses the created link allows, as picked in
        // ShortCodeShareCountDialog.
        mShareManager.createShareLink(devId, resType, relationId, shareSource, shareCount, answer(callback));
    }

    @Override
    public void getRecentSharedContactList(int page, int pageSize, IThingResultCallback<ShareDevicesContactListResultBean> callback) {
        mShareManager.queryShareDeviceContactListByPage(page, pageSize, answer(callback));
    }

    @Override
    public void removeUserShare(long memberId, IResultCallback callback) {
        // This removes by member id with a Boolean reply; the next method does the same against
        // the received-share API.
        mBusiness.asyncRequestBoolean(new ApiParams("thing.m.device.share.user.remove", "1.0", "memberId", memberId), done(callback));
    }

    @Override
    public void removeDevicesFromUser(long memberId, IResultCallback callback) {
        mBusiness.asyncRequestBoolean(new ApiParams("thing.m.device.share.received.remove", "1.0", "memberId", memberId), done(callback));
    }

    @Override
    public void onDestroy() {
        // Both clients are released together; no request is sent through this object afterwards.
        mBusiness.onDestroy();
        mShareManager.onDestroy();
    }
}
