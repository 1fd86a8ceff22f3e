/*
 * Each request goes out at API version 1.0 with a single id parameter and answers asynchronously.
 * Its data is parsed into ShareInfoBean and handed to the caller's listener. Neither method waits
 * or keeps any state.
 */
package com.calverex.smart.panel.usecase.panelmore.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.panel.usecase.panelmore.bean.ShareInfoBean;

/** Asks the cloud who shared a device or a group with the user. */
public class PanelShareBusiness extends Business {
    private static final String API_SHARE_DEV_INFO = "thing.m.device.share.source.info";
    private static final String API_SHARE_GROUP_INFO = "thing.m.group.share.source.info";

    public void getShareDevFromInfo(String devId, ResultListener<ShareInfoBean> listener) {
        asyncRequest(new ApiParams(API_SHARE_DEV_INFO, "1.0", "devId", devId), ShareInfoBean.class, listener);
    }

    public void getShareGroupFromInfo(long groupId, ResultListener<ShareInfoBean> listener) {
        // The group id is sent as a number, where the device request sends a string.
        asyncRequest(new ApiParams(API_SHARE_GROUP_INFO, "1.0", "groupId", groupId), ShareInfoBean.class, listener);
    }
}
