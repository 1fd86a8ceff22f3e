package com.calverex.smart.ipc.messagecenter.view;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

/** A message viewer: the cloud storage banner and service it shows, and the end of a delete. */
public interface ICameraMediaView {
    void cloudBanner(CameraCloudBannerBean bean);

    void cloudServiceStatus(CloudStatusBean bean);

    void finishActivity();

    void deleteMessageSuccess(String id);

    void deleteMessageFail();
}
