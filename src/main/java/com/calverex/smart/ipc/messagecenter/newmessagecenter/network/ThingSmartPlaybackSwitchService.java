/*
 * Reads the server-side smart playback switch once and caches it, so later calls are answered
 * without another request. querySwitchStatus either returns the cached state at once or asks
 * PanelBusiness and stores the answer inside the result listener. After a failure the service
 * still counts as queried but the cached state stays null, so later calls report (null, null)
 * until clearCache runs. The flag is set only when an answer arrives, so a second call made before
 * that also goes to the server.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.network;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.utils.chaos.L;

/**
 * 服务器端智能回放开关状态查询服务
 */
public class ThingSmartPlaybackSwitchService {
    private static final String TAG = "ThingSmartPlaybackSwitchService";

    /**
     * Created on first use by getPanelBusiness and reused for every later request.
     */
    private PanelBusiness panelBusiness;
    /**
     * Set only on success, so null means no answer yet or the last request failed.
     */
    private Boolean cachedSwitchStatus = null;  // 缓存服务器开关状态
    /**
     * Set on both success and failure, which stops any further server request until clearCache.
     */
    private boolean hasQueried = false;         // 是否已查询过（用于防止重复查询）

    private PanelBusiness getPanelBusiness() {
        if (panelBusiness == null) {
            panelBusiness = new PanelBusiness();
        }
        return panelBusiness;
    }

    /**
     * 服务器端开关查询回调接口
     */
    public interface QueryCallback {
        void onComplete(Boolean switchStatus, Exception error);
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // Both fields must be reset together; resetting only the flag would let the next query
        // start while the old state is still readable.
        cachedSwitchStatus = null;
        hasQueried = false;
    }

    /**
     * 获取缓存的开关状态
     * @return Boolean - true: 开启, false: 关闭, null: 未查询过或查询失败
     */
    public Boolean getCachedSwitchStatus() {
        return cachedSwitchStatus;
    }

    /**
     * 是否已经查询过服务器开关状态
     * @return boolean - true: 已查询, false: 未查询
     */
    public boolean hasQueried() {
        return hasQueried;
    }

    /**
     * 查询服务器端总开关状态
     *
     * @param callback 查询结果回调，switchStatus 为 true 表示开启，false 表示关闭
     */
    public void querySwitchStatus(QueryCallback callback) {
        // 如果已经查询过，直接返回缓存值（防止重复查询）
        if (hasQueried) {
            // After an earlier failure this passes a null status with no error, so callers cannot
            // tell that path from a missing answer.
            if (callback != null) {
                callback.onComplete(cachedSwitchStatus, null);
            }
            return;
        }

        // 调用 SDK 查询服务器端状态（得到 true/false）
        getPanelBusiness().getSmartEventSwitch(new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                L.e(TAG, "querySmartPlaybackSwitch failed: " + businessResponse.toString() + " Boolean " + aBoolean + s);
                // 标记为已查询（即使失败，也不再重复查询）
                hasQueried = true;
                // Only the response's error code goes into the message; the full response is
                // written only to the log above.
                String msg = "getSmartEventSwitch failed: " + businessResponse.getErrorCode();
                Exception error = new Exception(msg);
                if (callback != null) {
                    callback.onComplete(null, error);
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean switchStatus, String s) {
                L.i(TAG, "querySmartPlaybackSwitch success: " + switchStatus);

                // 缓存开关状态
                cachedSwitchStatus = switchStatus;
                hasQueried = true;  // 标记为已查询

                if (callback != null) {
                    // The callback receives the same value that was just cached, so
                    // getCachedSwitchStatus agrees with it from here on.
                    callback.onComplete(switchStatus, null);
                }
            }
        });
    }
}
