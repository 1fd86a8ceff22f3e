/*
 * Fetches the picture storage secret for one device with a synchronous call to the IPC storage
 * secret API, returning the parsed IPCPushPictureSecretBean or null.
 */
package com.calverex.smart.camera.push;

import common.DeviceApiHelper;

import android.text.TextUtils;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.camera.push.bean.IPCPushPictureSecretBean;
import com.calverex.smart.camera.utils.L;

public class IPCPicturePushBusiness extends Business {

    private static final String API_IPC_STORAGE_SECRET_GET = "thing.m.ipc.storage.secret.get";

    public final static String TAG = "IPCPicturePushBusiness";

    public IPCPushPictureSecretBean getSecret(String devId){
        if(TextUtils.isEmpty(devId)){
            return null;
        }
        // syncRequest hands back the result directly, so the caller waits for the round trip;
        // IPCInnerPictureProcessManager runs this on the IO pool.
        BusinessResult result =   syncRequest(DeviceApiHelper.buildApiParams(API_IPC_STORAGE_SECRET_GET, "1.0", "devId", devId),IPCPushPictureSecretBean.class);
        // A failed business response logs its error code and yields null, as an empty devId does,
        // so callers get null for every failure.
        if(!result.getBizResponse().isSuccess()){
            L.w(TAG,"getSecret error : " + result.getBizResponse().getErrorCode());
            return null;
        }
        return (IPCPushPictureSecretBean)result.getBizResult();
    }
}
