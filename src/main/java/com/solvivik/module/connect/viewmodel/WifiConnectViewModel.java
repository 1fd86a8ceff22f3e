/*
 * Pairs a device over Wi-Fi in AP mode. On construction it reads the phone's current Wi-Fi
 * connection and publishes its formatted SSID. startProvisioning asks for an activator token for
 * the home and deviceUuid, then builds and starts an AP-mode activator with the current SSID and
 * the given password. progressData tracks the run: 0 idle, 1 on start, plus one per step, 100 on
 * success and -1 on error. setDeviceUuid must be called before startProvisioning, and onDestroy
 * stops whichever activators are set.
 */
package com.solvivik.module.connect.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.StringUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.utils.WifiUtils;

public class WifiConnectViewModel extends BaseViewModel {

    /**
     * Sent with the token request; it stays null until setDeviceUuid is called.
     */
    public String deviceUuid;
    /**
     * The running activator, kept so onDestroy can stop and release it.
     */
    public ITuyaActivator activator;
    public ITuyaActivator pendingActivator;
    /**
     * The device paired, set on success, for the result page's open-panel button.
     */
    public DeviceBean device;
    public String logTag = "WifiConnectViewModel";
    /**
     * Filled by the constructor through loadWifiInfo, so getCurrentSsid and startProvisioning can
     * read it.
     */
    public WifiInfo wifiInfo = null;
    public final MutableLiveData<String> ssidData = new MutableLiveData<>();
    /**
     * Starts at 0, so the increment in onStep can unbox getValue() without a null.
     */
    public MutableLiveData<Integer> progressData = new MutableLiveData<>(0);

    public WifiConnectViewModel(@NonNull Application application) {
        super(application);
        // Reads the Wi-Fi state once at creation; call loadWifiInfo again to refresh it.
        loadWifiInfo(application);
    }

    public void loadWifiInfo(Context activity) {
        wifiInfo = new WifiUtils(activity).getWifiInfo();
        // postValue lets this run off the main thread; observers get the SSID asynchronously.
        ssidData.postValue(getCurrentSsid());
    }

    public MutableLiveData<Integer> getProgressData() {
        return progressData;
    }

    public void onInputChanged(String password) {
    }

    public final String getCurrentSsid() {
        // Passes the raw SSID through StringUtil.formatSsid before it is shown.
        String ssid = wifiInfo.getSSID();
        return StringUtil.formatSsid(ssid);
    }

    public MutableLiveData<String> getSsidData() {
        return ssidData;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    /**
     * Start network configuration in AP mode
     */
    public void startProvisioning(Activity activity, String password) {
        // Set to 1 before the token request, so the view shows activity while it waits.
        progressData.postValue(1);
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(getHomeId(),   deviceUuid,  new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                LgUtil.logVerbose(logTag + " getActivatorToken success");
                ToastUtil.showMessageToast(activity, token);
                // The builder takes the formatted SSID, the same value shown in the UI.
                ActivatorBuilder builder = new ActivatorBuilder()
                        .setSsid(getCurrentSsid())
                        .setContext(activity)
                        .setPassword(password)
                        .setActivatorModel(ActivatorModelEnum.TY_AP)
                        .setTimeOut(60L)
                        .setToken(token)
                        .setListener(new ITuyaSmartActivatorListener() {
                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                // -1 marks failure for observers of progressData.
                                progressData.postValue(-1);
                                LgUtil.logDebug(logTag + " Activator errorCode:"
                                        + errorCode + " errorMsg:" + errorMsg);
                                ToastUtil.showMessageToast(activity, " Activator errorCode:"
                                        + errorCode + " errorMsg:" + errorMsg);
                            }

                            @Override
                            public void onActiveSuccess(DeviceBean devResp) {
                                device = devResp;
                                progressData.postValue(100);
                                LgUtil.logVerbose(logTag + " Activator success deviceBean:" + devResp);
                                ToastUtil.showMessageToast(activity, " Activator success");
                            }

                            @Override
                            public void onStep(String step, Object data) {
                                // Increments from the current value: after the start value of 1,
                                // three steps give 4.
                                progressData.postValue(progressData.getValue() + 1);
                                LgUtil.logVerbose(logTag + " Activator step:"
                                        + step + " data:" + data);
                                ToastUtil.showMessageToast(activity, " Activator step:"
                                        + step + " data:" + data);
                            }
                        });
                // Stores the activator before start so onDestroy can still stop it.
                if (activator != null) {
                    activator.stop();
                    activator.onDestroy();
                }
                activator = TuyaHomeSdk.getActivatorInstance().newActivator(builder);
                activator.start();
            }

            @Override
            public void onFailure(String s, String s1) {
                // A token failure is logged and sets progressData to -1; no activator is
                // created.
                progressData.postValue(-1);
                LgUtil.logDebug(logTag + " getActivatorToken errorCode:"
                        + s + " errorMsg:" + s1);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops and destroys each activator that is set, releasing them when the model ends.
        super.onDestroy();
        LgUtil.logVerbose(logTag + " onDestory");
        if (pendingActivator != null) {
            pendingActivator.stop();
            pendingActivator.onDestroy();
        }
        if (activator != null) {
            activator.stop();
            activator.onDestroy();
        }

    }
}
