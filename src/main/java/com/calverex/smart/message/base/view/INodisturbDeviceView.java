/*
 * The do-not-disturb device page (NodisturbDeviceActivity) as its presenter sees it.
 */
package com.calverex.smart.message.base.view;

import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.List;

public interface INodisturbDeviceView {
    void refreshDeviceList(List<NodisturbDevicesBean> beanList);
}
