/*
 * Fetches cover images for sub-devices under a gateway through asynchronous API calls whose
 * parameters DeviceApiHelper builds. requestCameraGatewayCoverV2 is a single pass-through call.
 * requestCameraGatewayCover chains two calls: it loads the covers, then fetches per-device secret
 * keys for covers whose decode type is 1. It attaches each key to its cover as an EncryptionBean
 * before reporting to the caller. The countDownLatch field counts the secret callback that
 * reports to the caller and is replaced on every chained call.
 */
package com.calverex.smart.ipc.station.business;

import helper.DeviceApiHelper;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.business.IPCBaseBusiness;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.ipc.station.bean.SubDeviceSecretBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * @ClassName CameraStationBusiness
 * @Description 视频网关业务类
 */
public class CameraStationBusiness extends IPCBaseBusiness {

    /**
     * Used by requestCameraGatewayCoverV2 with version 1.0.
     */
    private static final String API_REQUEST_CAMERA_COVER_V2 = "m.ipc.camera.cover.get";

    /**
     * Used by requestCameraGatewayCover with version 3.0.
     */
    private static final String API_REQUEST_CAMERA_GATEWAY_COVER = "thing.m.cover.get";

    /**
     * Secret lookup, sent with version 1.0; the device ids go in the devIds parameter as a JSON
     * array string.
     */
    private static final String API_REQUEST_SECRET_GET_LIST = "thing.m.ipc.storage.secret.get.list";

    /**
     * Created fresh for each chained cover request that needs secrets. The secret callback
     * decrements it and reports to the caller once it reaches zero.
     */
    private CountDownLatch countDownLatch;

    private void requestCameraGatewayCoverSecret(List<String> subDevIds,
                                                 Business.ResultListener<ArrayList<SubDeviceSecretBean>> listener) {
        // Serializes the id list with fastjson into a JSON array string, e.g. ["a","b"], for
        // devIds, and parses the response as a list of SubDeviceSecretBean.
        asyncArrayList(DeviceApiHelper.buildApiParams(API_REQUEST_SECRET_GET_LIST, "1.0", "devIds", JSON.toJSONString(subDevIds)),
                SubDeviceSecretBean.class, listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取网关下子设备封面图片
     *
     * @param subDeviceIds
     * @param resultListener
     */
    public void requestCameraGatewayCover(String subDeviceIds, Business.ResultListener<ArrayList<SubDeviceCoverBean>> resultListener) {
        // subDeviceIds is passed on as given, so callers must already have serialized it; the
        // model passes a JSON array string. The wrapper listener inserts the secret step before
        // the caller's listener sees the result.
        asyncArrayList(DeviceApiHelper.buildApiParams(API_REQUEST_CAMERA_GATEWAY_COVER, "3.0", "devIds", subDeviceIds), SubDeviceCoverBean.class,
                new Business.ResultListener<ArrayList<SubDeviceCoverBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<SubDeviceCoverBean> originCoverBeanResult, String apiName) {
                        // A cover failure goes straight to the caller with no secret lookup.
                        resultListener.onFailure(bizResponse, originCoverBeanResult, apiName);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<SubDeviceCoverBean> originCoverBeanResult, String apiName) {
                        // Only covers with decode type 1 need a key; all other covers are returned
                        // untouched.
                        ArrayList<String> needEncryptedDevIdList = new ArrayList<>();
                        for (SubDeviceCoverBean bean : originCoverBeanResult) {
                            if (bean.getDecodeType() == 1) {
                                needEncryptedDevIdList.add(bean.getDevId());
                            }
                        }

                        // With no encrypted covers, the result is delivered at once and no latch
                        // is created.
                        if (needEncryptedDevIdList.isEmpty()) {
                            resultListener.onSuccess(bizResponse, originCoverBeanResult, apiName);
                        } else {
                            // The latch count is 1, matching the single secret request, whose
                            // one callback releases it whatever the number of ids.
                            countDownLatch = new CountDownLatch(1);
                            requestCameraGatewayCoverSecret(needEncryptedDevIdList, new Business.ResultListener<ArrayList<SubDeviceSecretBean>>() {
                                @Override
                                public void onFailure(BusinessResponse secretResponse, ArrayList<SubDeviceSecretBean> secretBeans, String apiName2) {
                                    // A failed secret lookup is not reported as a failure. Once
                                    // the latch reaches zero, the caller gets onSuccess with the
                                    // covers as fetched, without keys, along with the secret
                                    // response.
                                    countDownLatch.countDown();
                                    if (0 == countDownLatch.getCount()) {
                                        resultListener.onSuccess(secretResponse, originCoverBeanResult, apiName2);
                                    }
                                }

                                @Override
                                public void onSuccess(BusinessResponse secretResponse, ArrayList<SubDeviceSecretBean> secretBeans, String apiName2) {
                                    // Maps device id to secret key; if an id appears twice, the
                                    // later entry wins.
                                    HashMap<String, String> secretMap = new HashMap<>();
                                    for (SubDeviceSecretBean secretBean : secretBeans) {
                                        secretMap.put(secretBean.getDeviceId(), secretBean.getSecretKey());
                                    }
                                    for (SubDeviceCoverBean coverBean : originCoverBeanResult) {
                                        if (coverBean.getDecodeType() != 1) {
                                            continue;
                                        }
                                        // A cover whose id got no key keeps its existing
                                        // encryption value.
                                        if (secretMap.containsKey(coverBean.getDevId())) {
                                            SubDeviceCoverBean.EncryptionBean encryptionBean = new SubDeviceCoverBean.EncryptionBean();
                                            encryptionBean.setKey(secretMap.get(coverBean.getDevId()));
                                            coverBean.setEncryption(encryptionBean);
                                        }
                                    }
                                    countDownLatch.countDown();
                                    if (0 == countDownLatch.getCount()) {
                                        resultListener.onSuccess(secretResponse, originCoverBeanResult, apiName2);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 获取网关下子设备封面图片
     *
     * @param subDeviceIds subDeviceIds
     * @param resultListener resultListener
     */
    public void requestCameraGatewayCoverV2(String subDeviceIds, Business.ResultListener<ArrayList<SubDeviceCoverBean>> resultListener) {
        asyncArrayList(DeviceApiHelper.buildApiParams(API_REQUEST_CAMERA_COVER_V2, "1.0", "devIds", subDeviceIds), SubDeviceCoverBean.class, resultListener);
    }

}
