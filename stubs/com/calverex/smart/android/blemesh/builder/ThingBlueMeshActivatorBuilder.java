/*
 * Stand-in for the device SDK's BLE mesh pairing settings (a mesh gateway also gets the home
 * network).
 */
package com.calverex.smart.android.blemesh.builder;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.sdk.bean.BlueMeshBean;

import java.util.ArrayList;
import java.util.List;

public class ThingBlueMeshActivatorBuilder {
    public String ssid;
    public String password;
    public String version;
    public List<SearchDeviceBean> searchDeviceBeans = new ArrayList<>();
    public BlueMeshBean blueMeshBean;
    public long homeId;
    public long timeOut = 100;
    public IThingBlueMeshActivatorListener listener;

    public ThingBlueMeshActivatorBuilder setWifiSsid(String ssid) { this.ssid = ssid; return this; }
    public ThingBlueMeshActivatorBuilder setWifiPassword(String password) { this.password = password; return this; }
    public ThingBlueMeshActivatorBuilder setVersion(String version) { this.version = version; return this; }
    public ThingBlueMeshActivatorBuilder setSearchDeviceBeans(List<SearchDeviceBean> beans) { this.searchDeviceBeans = beans; return this; }
    public ThingBlueMeshActivatorBuilder setBlueMeshBean(BlueMeshBean bean) { this.blueMeshBean = bean; return this; }
    public ThingBlueMeshActivatorBuilder setHomeId(long homeId) { this.homeId = homeId; return this; }
    public ThingBlueMeshActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public ThingBlueMeshActivatorBuilder setTimeOut(int timeOut) { this.timeOut = timeOut; return this; }
    public ThingBlueMeshActivatorBuilder setThingBlueMeshActivatorListener(IThingBlueMeshActivatorListener l) { this.listener = l; return this; }
}
