/*
 * Opens the cloud storage's web page (buying or managing a device's cloud storage) in the app's web container, from
 * the page config the cloud answers (its url), by the cloud web page's route.
 */
package com.calverex.smart.ipc.panel.api.cloud;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;

public final class CameraCloudPanelManager {
    private static final CameraCloudPanelManager INSTANCE = new CameraCloudPanelManager();

    private CameraCloudPanelManager() {
    }

    public static CameraCloudPanelManager getInstance() {
        return INSTANCE;
    }

    /** Nothing opens without a page address. */
    public void jumpToCloudWebContainer(Context context, JSONObject pageConfig, Bundle extras) {
        String url = pageConfig == null ? null : pageConfig.getString("url");
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        bundle.putString("extra_url", url);
        UrlRouter.execute(new UrlBuilder(context, "dd_biz_cloud_web_page").putExtras(bundle));
    }
}
