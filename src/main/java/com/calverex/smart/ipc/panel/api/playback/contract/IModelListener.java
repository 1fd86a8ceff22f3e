/* What the playback model tells its presenter: the P2P session and the device's online state, sleep, SD card format and the banner. */
package com.calverex.smart.ipc.panel.api.playback.contract;

import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

public interface IModelListener {
    void devSessionChange(int sessionStatus);

    void deviceOnlineUpdate(boolean isOnline);

    void onDevSleep(boolean isSupport, String userId, String version);

    void onSdcardFormat(boolean isSuccess, String errCode);

    void onSdcardFormatPercent(boolean isSuccess, Object errCode);

    void onBannerInfoSuccess(CameraCloudBannerBean bannerBean);

    void onBannerInfoFail(CameraCloudBannerBean bannerBean);
}
