/*
 * The health data center as other modules ask for it (the module table's service row): a body
 * scale's measurement worked out on the phone, the center's API version, whether a device's data is
 * handled on the phone, data sent to a device, and a cloud API called by name.
 */
package com.calverex.smart.health.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.health.api.bean.BodyScaleRequest;

public abstract class HealthDataService extends MicroService {
    public interface HealthCallback {
        void onSuccess(String result);

        void onFailure(String code, String message);
    }

    public interface LocalCallback {
        void onResult(boolean isLocal);
    }

    public abstract void bodyScaleAlgorithm(BodyScaleRequest request, HealthCallback callback);

    public abstract int getApiVersion();

    public abstract void isLocalDataDevice(String devId, LocalCallback callback);

    public abstract void postDataChannel(String devId, String data);

    public abstract void requestApi(String apiName, String params, HealthCallback callback);
}
