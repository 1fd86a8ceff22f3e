package com.calverex.smart.ipc.panel.api.playback.banner;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

/** The cloud's banner of a device's cloud storage service (its title, text and picture), shown on the message viewers. */
public class CameraCloudBannerApi extends Business {
    public void getCloudBannerInfo(String devId, Business.ResultListener<CameraCloudBannerBean> listener) {
        asyncRequest(new ThingApiParams("thing.m.ipc.cloud.banner.get", "1.0", "devId", devId), CameraCloudBannerBean.class, listener);
    }
}
