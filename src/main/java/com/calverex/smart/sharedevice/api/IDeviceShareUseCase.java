/*
 * The device share use case of the sharing pages: sharing devices or a group with an account,
 * share links, the users a device is shared with, the accounts the user shares with or receives
 * from, and their removal. No answer comes after onDestroy.
 */
package com.calverex.smart.sharedevice.api;

import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

public interface IDeviceShareUseCase {
    void addDeviceShare(long relationId, String countryCode, String account, List<String> devIds, String sharedText,
                        IThingResultCallback<SharedUserInfoBean> callback);

    void addGroupShare(long relationId, String countryCode, String account, long groupId, IResultCallback callback);

    void deleteSharedContact(String id, IThingResultCallback<Boolean> callback);

    void getShareReceivedUserList(IThingResultCallback<List<SharedUserInfoBean>> callback);

    void getSharerListInHome(long relationId, IThingResultCallback<List<SharedUserInfoBean>> callback);

    void getDevSharedUserList(String devId, int resType, int page, int pageSize, IThingResultCallback<SharedUserInfoListBean> callback);

    void getDeviceShareMessage(String devId, int resType, long relationId, int shareSource, int shareCount,
                               IThingResultCallback<ShareDeviceLinkResultBean> callback);

    void getRecentSharedContactList(int page, int pageSize, IThingResultCallback<ShareDevicesContactListResultBean> callback);

    void removeUserShare(long memberId, IResultCallback callback);

    void removeDevicesFromUser(long memberId, IResultCallback callback);

    void onDestroy();
}
