/* The share manager page's view: the users a device is shared with, as its presenter pages them in. */
package com.calverex.smart.sharedevice.view;

import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;

import java.util.List;

public interface IMemberShareManagerView {
    void showTopTipView(boolean bleAndWifi);

    void finishActivity();

    void showToastView(String message);

    void removeItem(int position);

    void notifyItem(int position);

    void reloadData();

    void stopRefresh();

    void resetListView(List<SharedUserInfoExtBean> users);
}
