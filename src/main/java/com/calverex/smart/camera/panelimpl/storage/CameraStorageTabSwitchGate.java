/*
 * Asks the entrance-status service about one camera and turns the answer into two decisions:
 * whether the storage tab may switch to cloud, and which SD-card guide state to show. Both fetch
 * and fetchSdAbnormalGuide go through requestEntranceStatus, which uses type 1 for the tab gate
 * and type 2 for the SD guide. fetch stores its outcome in volatile fields that
 * isAllowSwitchToCloud and getCloudGuideFullLink read later. fetchSdAbnormalGuide passes its
 * result straight to a listener. Every failure or null response falls back to the permissive
 * choice: switching allowed, or the BASIC guide.
 */
package com.calverex.smart.camera.panelimpl.storage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.httpdns.PostDataAndErrorLog;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.sdk.bean.DeviceBean;

public class CameraStorageTabSwitchGate {

    private static final String TAG = "CameraStorageTabSwitchGate";

    private static final String API_NAME = "m.ipc.service.entrance.status";
    private static final String API_VERSION = "2.0";

    private final String mDevId;

    /**
     * Starts true, so readers before any fetch completes are not blocked; volatile so a value
     * written from the request callback is seen by other threads.
     */
    private volatile boolean mAllowSwitchToCloud = true;

    /**
     * Non-null only after a fetch that denied switching and received a non-empty fullLink.
     */
    private volatile String mCloudGuideFullLink = null;

    public CameraStorageTabSwitchGate(String devId) {
        mDevId = devId;
    }

    public String getCloudGuideFullLink() {
        return mCloudGuideFullLink;
    }

    public enum SdAbnormalGuideState {
        PURCHASE,
        BASIC,
        PURCHASED
    }

    public interface EntranceStatusHandler {
        void onSuccess(JSONObject result);

        void onFailure();
    }

    /**
     * A purchased service wins first; otherwise both cloud support and publishing must be 1 to
     * offer a purchase. Example: serviceStatus 0, supportsCloudStorage 1, publishStatus 0 gives
     * BASIC.
     */
    private static SdAbnormalGuideState mapSdAbnormalGuideState(JSONObject result) {
        int serviceStatus = result.getIntValue("serviceStatus");
        if (serviceStatus == 1) {
            return SdAbnormalGuideState.PURCHASED;
        }
        int supportsCloudStorage = result.getIntValue("supportsCloudStorage");
        int publishStatus = result.getIntValue("publishStatus");
        if (supportsCloudStorage == 1 && publishStatus == 1) {
            return SdAbnormalGuideState.PURCHASE;
        }
        return SdAbnormalGuideState.BASIC;
    }

    public interface SdAbnormalGuideListener {
        void onResult(SdAbnormalGuideState state, String fullLink);
    }

    /**
     * An empty id is returned unchanged. An NVR sub-device with a non-empty parent id is queried
     * by its parent id. A missing home proxy, data instance or device bean leaves the camera's own
     * id.
     */
    private String resolveRequestDevId() {
        if (TextUtils.isEmpty(mDevId)) {
            return mDevId;
        }
        DeviceBean deviceBean = null;
        if (ThingIPCSdk.getHomeProxy() != null && ThingIPCSdk.getHomeProxy().getDataInstance() != null) {
            deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
        }
        if (deviceBean != null && DeviceInfoUtils.isNvrSubDevice(deviceBean) && !TextUtils.isEmpty(deviceBean.getParentDevId())) {
            return deviceBean.getParentDevId();
        }
        return mDevId;
    }

    private void requestEntranceStatus(final int type, final EntranceStatusHandler handler) {
        final String devId = resolveRequestDevId();
        ApiParams apiParams = new ApiParams(API_NAME, API_VERSION);
        // A null devId is sent as an empty string rather than omitted.
        PostDataAndErrorLog.putPostValues(type, apiParams, "devId", devId != null ? devId : "", "type");
        apiParams.setSessionRequire(true);

        L.i(TAG, "requestEntranceStatus, type=" + type + ", devId=" + devId);

        new Business().asyncRequest(apiParams, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject result, String errorMsg) {
                L.e(TAG, "requestEntranceStatus onFailure, type=" + type
                        + ", errorCode=" + businessResponse.getErrorCode()
                        + ", errorMsg=" + businessResponse.getErrorMsg());
                handler.onFailure();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject result, String errorMsg) {
                handler.onSuccess(result);
            }
        });
    }

    public void fetch() {
        requestEntranceStatus(1, new EntranceStatusHandler() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    L.w(TAG, "fetch onSuccess, result null, allow by default");
                    mAllowSwitchToCloud = true;
                    mCloudGuideFullLink = null;
                    return;
                }

                boolean cloudSupported = result.getIntValue("supportsCloudStorage") == 1;
                boolean pageCorporeanPurchased = result.getIntValue("serviceStatus") == 1;
                boolean storePagePurchased = result.getIntValue("videoClipStatus") == 1;
                String fullLink = result.getString("fullLink");

                // Example: supportsCloudStorage 1, serviceStatus 0, videoClipStatus 1 gives allow
                // true; supportsCloudStorage 0 gives false whatever was bought.
                boolean allow = cloudSupported && (pageCorporeanPurchased || storePagePurchased);
                // Without a guide link there is nowhere to send the user, so switching stays allowed
                if (!allow && TextUtils.isEmpty(fullLink)) {
                    allow = true;
                }

                mAllowSwitchToCloud = allow;
                // The link is kept only when switching is denied, so after fetch a non-null link
                // always means the tab switch is blocked.
                mCloudGuideFullLink = allow ? null : fullLink;

                L.i(TAG, "fetch onSuccess, allow=" + allow);
            }

            @Override
            public void onFailure() {
                // A failed request is treated as no restriction and clears any link left by an
                // earlier fetch.
                mAllowSwitchToCloud = true;

                mCloudGuideFullLink = null;
            }
        });
    }

    public boolean isAllowSwitchToCloud() {
        return mAllowSwitchToCloud;
    }

    /**
     * A null listener returns before any request is sent. Every call makes a new request and
     * nothing is cached, unlike fetch.
     */
    public void fetchSdAbnormalGuide(final SdAbnormalGuideListener listener) {
        if (listener == null) {
            return;
        }
        requestEntranceStatus(2, new EntranceStatusHandler() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    L.w(TAG, "fetchSdAbnormalGuide result null, fallback BASIC");
                    listener.onResult(SdAbnormalGuideState.BASIC, null);
                    return;
                }
                SdAbnormalGuideState state = mapSdAbnormalGuideState(result);
                String fullLink = result.getString("fullLink");
                L.i(TAG, "fetchSdAbnormalGuide state=" + state + ", fullLink=" + fullLink);
                // The link is passed on whatever the state and may be null.
                listener.onResult(state, fullLink);
            }

            @Override
            public void onFailure() {
                L.e(TAG, "fetchSdAbnormalGuide onFailure, fallback BASIC");
                listener.onResult(SdAbnormalGuideState.BASIC, null);
            }
        });
    }

    /**
     * Does nothing without a context or a non-empty link; otherwise routes to the miniApp target
     * with the link under the url key.
     */
    public static void navigateToMiniApp(Context context, String fullLink) {
        if (context == null || TextUtils.isEmpty(fullLink)) {
            return;
        }
        L.i(TAG, "navigateToMiniApp, fullLink=" + fullLink);
        Bundle bundle = new Bundle();
        bundle.putString("url", fullLink);
        UrlRouter.execute(new UrlBuilder(context, "miniApp").putExtras(bundle));
    }
}
