/*
 * The device invitation's data, through the device share manager. A link is from another region
 * when it names a region (deploy) other than the user's.
 */
package com.calverex.smart.sharedevice.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.share.IDeviceShareManager;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.personal.change.service.area.api.ISwitchServiceResultListener;

/**
 * Short-link answers arrive later as handler messages, while the region check answers its listener
 * straight away.
 */
public class DeviceInvitationModel implements IDeviceInvitationModel {
    /**
     * MSG_RESOLVED carries the ShortLinkScanBean as its obj; MSG_FAILED carries the error text, or
     * null.
     */
    public static final int MSG_RESOLVED = 18;
    public static final int MSG_FAILED = 19;

    private final Context mContext;
    private final Handler mHandler;
    /**
     * The share manager is taken once, when the model is made, and onDestroy passes on to it.
     */
    private final IDeviceShareManager mShareManager = DeviceBusinessDataManager.getInstance().getDeviceShareManager();

    public DeviceInvitationModel(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    @Override
    public void resolveShortLinkInfo(String code) {
        // The manager answers asynchronously. Posting through the handler runs the handling on the
        // handler's looper thread, not on the thread the answer came in on.
        mShareManager.parseShortLinkScanResult(code, new Business.ResultListener<ShortLinkScanBean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ShortLinkScanBean bizResult, String apiName) {
                mHandler.sendMessage(mHandler.obtainMessage(MSG_RESOLVED, bizResult));
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ShortLinkScanBean bizResult, String apiName) {
                // When no response came back, the failure message's obj is null instead of error
                // text.
                mHandler.sendMessage(mHandler.obtainMessage(MSG_FAILED, bizResponse == null ? null : bizResponse.getErrorMsg()));
            }
        });
    }

    @Override
    public void checkIsShowCrossRegionDialog(String currentService, String deploy, ISwitchServiceResultListener<Boolean> listener) {
        // The check is synchronous and ignores case. With deploy "X" and currentService "x" it
        // answers false, as it does when either value is empty or null; with "X" against "Y" it
        // answers true.
        listener.onSuccess(!TextUtils.isEmpty(deploy) && !TextUtils.isEmpty(currentService) && !deploy.equalsIgnoreCase(currentService));
    }

    @Override
    public void onDestroy() {
        // The manager is released here, so resolveShortLinkInfo should not be called afterwards.
        mShareManager.onDestroy();
    }
}
