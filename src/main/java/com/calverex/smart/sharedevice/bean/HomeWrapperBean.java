/* The current home and the devices of it that can be shared. */
package com.calverex.smart.sharedevice.bean;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public class HomeWrapperBean {
    private final HomeBean home;
    private final List<DeviceBean> devices;

    public HomeWrapperBean(HomeBean home, List<DeviceBean> devices) {
        this.home = home;
        this.devices = devices;
    }

    public HomeBean getHome() {
        return home;
    }

    public List<DeviceBean> getDevices() {
        return devices;
    }
}
