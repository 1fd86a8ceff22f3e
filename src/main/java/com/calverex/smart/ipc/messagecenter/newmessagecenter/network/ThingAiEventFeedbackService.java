/*
 * Answers whether AI event feedback is enabled for a device by asking PanelBusiness once and
 * remembering the answer for the last device whose query succeeded. Callers ask through
 * queryAccess, can drop the remembered answer with clearCache, and call onDestroy when done to
 * release the lazily created PanelBusiness.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.network;

import android.text.TextUtils;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.ipc.panel.api.bean.AiEventFeedbackAccessBean;

public class ThingAiEventFeedbackService {
    private static final String TAG = "ThingAiEventFeedbackService";
    private PanelBusiness panelBusiness;
    /**
     * Holds only one device at a time, so a successful query for another device replaces this pair
     * and switching between devices always goes back to the network.
     */
    private String cachedDevId;
    /**
     * Null means nothing is cached; the boxed Boolean lets a cached false still count as a hit.
     */
    private Boolean cachedEnabled;

    private PanelBusiness getPanelBusiness() {
        if (panelBusiness == null) {
            panelBusiness = new PanelBusiness();
        }
        return panelBusiness;
    }

    public interface AccessCallback {
        void onResult(boolean enabled);
    }

    public void queryAccess(String devId, AccessCallback callback) {
        // A null callback makes the whole call do nothing, and no request is sent.
        if (callback == null) return;
        // 命中缓存直接回调
        if (cachedEnabled != null && !TextUtils.isEmpty(devId) && devId.equals(cachedDevId)) {
            callback.onResult(cachedEnabled);
            return;
        }
        getPanelBusiness().getAiEventFeedbackAccess(devId, new Business.ResultListener<AiEventFeedbackAccessBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AiEventFeedbackAccessBean bean, String apiName) {
                L.e(TAG, "queryAccess failed: " + (bizResponse != null ? bizResponse.getErrorCode() : "unknown"));
                // A failure reports false but caches nothing, so the next call tries the network
                // again.
                callback.onResult(false);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AiEventFeedbackAccessBean bean, String apiName) {
                // A null bean counts as disabled.
                boolean enabled = bean != null && bean.isEnabled();
                cachedDevId = devId;
                cachedEnabled = enabled;
                L.d(TAG, "queryAccess success: enabled=" + enabled);
                callback.onResult(enabled);
            }
        });
    }

    public void clearCache() {
        cachedDevId = null;
        cachedEnabled = null;
    }

    /**
     * Releases the business object only if it was ever created; the cached answer is not cleared
     * here.
     */
    public void onDestroy() {
        if (panelBusiness != null) {
            panelBusiness.onDestroy();
        }
    }
}
