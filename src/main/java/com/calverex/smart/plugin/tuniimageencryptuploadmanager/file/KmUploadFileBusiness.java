/*
 * Builds the platform API requests for the encrypted upload: the upload config, a signed upload
 * URL and a device secret. Each method fills ThingApiParams through DeviceApiHelper with the API
 * name, the version and one keyed parameter, adds post data, and passes it to
 * Business.asyncRequest, which delivers the reply as the given bean class to the listener.
 * KmUploadFile calls getConfig first and feeds the JSON of the returned credentials into
 * getUrlSign.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import api.DeviceApiHelper;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.DeviceSecretVO;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.KmConfig;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.StorageSign;

/**
 * @description 图片上传业务实现
 *              - m.tc.config.get：获取 Credentials + prefix + level (v3.0)
 *              - m.tc.upload.url.sign：获取上传签名 URL (v2.0)
 */
public class KmUploadFileBusiness extends Business {

    /**
     * Names and versions are paired: config uses version 3.0 and sign uses 2.0, while the device
     * secret call passes its version inline.
     */
    private static final String API_GET_CONFIG = "m.tc.config.get";
    private static final String API_GET_URL_SIGN = "m.tc.upload.url.sign";
    private static final String API_GET_DEVICE_SECRET = "m.km.device.secret.get";
    private static final String API_GET_CONFIG_VERSION = "3.0";
    private static final String API_GET_URL_SIGN_VERSION = "2.0";

    /**
     * Step1: 获取文件上传配置信息，返回 credentials + prefix + level
     */
    public void getConfig(String sid, String devId, String fileType,
                          ResultListener<KmConfig> resultListener) {
        ThingApiParams params = DeviceApiHelper.createParams(API_GET_CONFIG, API_GET_CONFIG_VERSION,
                "sid", sid);
        // sid goes in through createParams, while devId and fileType are sent as post data.
        params.putPostData("devId", devId);
        params.putPostData("fileType", fileType);
        asyncRequest(params, KmConfig.class, resultListener);
    }

    /**
     * 获取设备密钥
     */
    public void getDeviceSecret(String devId, ResultListener<DeviceSecretVO> resultListener) {
        ThingApiParams params = DeviceApiHelper.createParams(API_GET_DEVICE_SECRET, "1.0",
                "devId", devId);
        asyncRequest(params, DeviceSecretVO.class, resultListener);
    }

    /**
     * Step2: 获取上传签名 URL
     */
    public void getUrlSign(String credentialsJson, String fileName, String contentType,
                           ResultListener<StorageSign> resultListener) {
        // credentialsJson is the serialized credentials from the config reply, so getConfig must
        // have succeeded first.
        ThingApiParams params = DeviceApiHelper.createParams(API_GET_URL_SIGN, API_GET_URL_SIGN_VERSION, "credentials", credentialsJson);
        params.putPostData("fileName", fileName);
        params.putPostData("contentType", contentType);
        asyncRequest(params, StorageSign.class, resultListener);
    }
}
