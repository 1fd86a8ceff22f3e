/* The page that picks devices to share (AddShareDevicesActivity), as its presenter and list see it. */
package com.calverex.smart.sharedevice.view;

import com.calverex.smart.sharedevice.bean.HomeWrapperBean;
import com.calverex.smart.sharedevice.bean.ShareDeviceUIBean;
import com.calverex.stencil.bean.RoomUIBean;

import java.util.List;

public interface ISelectDevsToShareView {
    void updateData(List<RoomUIBean> roomUIBeanList, List<ShareDeviceUIBean> deviceUIBeanList);

    void updateDeviceShareList(HomeWrapperBean data);

    void updateDeviceShareStatus(ShareDeviceUIBean deviceBean);
}
