/*
 * A service implementation registered under the HealthDataService name. The body scale computation
 * runs locally: the request is mapped into scale trend data and user info, both go to
 * AlgorithmResultUtils, and the result comes back to the callback as a JSON string. All other
 * calls are passed straight on to static HealthDataManager methods.
 */
package com.calverex.smart.health;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.health.algorithm.AlgorithmResultUtils;
import com.calverex.smart.health.algorithm.bean.ScaleDetailData;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.api.bean.BodyScaleRequest;
import com.calverex.smart.health.bean.scale.ScaleTrendData;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.health.api.HealthDataService")
public class HealthDataServiceImpl extends HealthDataService {
    @Override
    public void bodyScaleAlgorithm(BodyScaleRequest request, HealthCallback callback) {
        // The request's impedance goes into body_r and its time into gmt_create. Sex, height and
        // birthday go into a separate UserInfo object.
        ScaleTrendData data = new ScaleTrendData();
        data.body_r = request.getImp();
        data.weight = request.getWeight();
        data.gmt_create = request.getTime();
        UserInfo userInfo = new UserInfo();
        userInfo.sex = request.getSex();
        userInfo.height = request.getHeight();
        userInfo.birthday = request.getBirthday();
        ScaleDetailData itemAlgorithmResult = AlgorithmResultUtils.getItemAlgorithmResult(userInfo, data, true);
        // With a null callback the computation still runs and its result is dropped. Exceptions
        // from the algorithm or from JSON conversion reach the caller, not the callback.
        if (callback != null) {
            callback.onSuccess(JSON.toJSONString(itemAlgorithmResult));
        }
    }

    @Override
    public int getApiVersion() {
        return HealthDataManager.getApiVersion();
    }

    @Override
    public void isLocalDataDevice(String devId, LocalCallback callback) {
        HealthDataManager.isLocalDataDevice(devId, callback);
    }

    /**
     * Both lifecycle hooks only call the superclass; this class sets up and releases no state of
     * its own.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void postDataChannel(String devId, String data) {
        HealthDataManager.postDataChannel(devId, data);
    }

    @Override
    public void requestApi(String apiName, String params, HealthCallback callback) {
        HealthDataManager.requestApi(apiName, params, callback);
    }
}
