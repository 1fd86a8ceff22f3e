/*
 * A device's bird identification (in no file): its capacity is the product's bird identity ability
 * (PanelBusiness.getBirdIdentityAbility), its paid service the camera's service of the type asked
 * ("bird_identify", the cloud's service status call, as the face service is asked), and a purchase
 * opens the cloud storage store (CloudHelper). A run hands its picture on to the bird mini app that
 * the pages open with the result (code 2, the result as the mini app's data: the device, the
 * request and the picture's path); the tree names no cloud call that identifies a picture. A run
 * with no picture ends in an error (-1). The end is told on the main thread, unless cancelled first.
 */
package com.calverex.smart.ipc.recognition.bird;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.ipc.camera.clouddisk.business.CloudDiskBusiness;
import com.calverex.smart.ipc.messagecenter.helper.CloudHelper;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionPresenter;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;

import java.io.File;

public class BirdIdentityPresenter implements IRecognitionPresenter {
    static final int RESULT_TO_MINI_APP = 2;
    static final int ERROR_NO_PICTURE = -1;

    private final String mDevId;
    private IRecognitionView mView;
    private final PanelBusiness mPanelBusiness = new PanelBusiness();
    private final CloudDiskBusiness mServiceBusiness = new CloudDiskBusiness();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public BirdIdentityPresenter(String devId, IRecognitionView view) {
        mDevId = devId;
        mView = view;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        cancelBirdIdentity();
        mView = null;
        mPanelBusiness.onDestroy();
        mServiceBusiness.onDestroy();
    }

    @Override
    public void getBirdIdentityCapacity(String devId, Business.ResultListener<Boolean> listener) {
        mPanelBusiness.getBirdIdentityAbility(devId, new Business.ResultListener<ProductAbilityVO>() {
            @Override
            public void onFailure(BusinessResponse response, ProductAbilityVO ability, String apiName) {
                listener.onFailure(response, false, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse response, ProductAbilityVO ability, String apiName) {
                listener.onSuccess(response, ability != null && ability.isOpen(), apiName);
            }
        });
    }

    @Override
    public void getBirdIdentityService(String serviceType, Business.ResultListener<RecognitionServiceEnum> listener) {
        mServiceBusiness.queryCloudStorageServiced(mDevId, serviceType, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                listener.onFailure(response, null, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                String status = result == null ? null : result.getString("servedStatus");
                RecognitionServiceEnum state = "running".equals(status) ? RecognitionServiceEnum.RUNNING
                        : "expire".equals(status) ? RecognitionServiceEnum.EXPIRE : RecognitionServiceEnum.NEVER;
                listener.onSuccess(response, state, apiName);
            }
        });
    }

    /** The picture a page's snapshot put in the device's temporary snapshots under the request's name. */
    @Override
    public void getBirdIdentitySource(String requestId, OperationDelegateCallBack callBack) {
        File picture = new File(IPCCameraUtils.tempSnapshotPath(mDevId), requestId);
        if (picture.isFile()) {
            callBack.onSuccess(-1, -1, picture.getPath());
        } else {
            callBack.onFailure(-1, -1, ERROR_NO_PICTURE);
        }
    }

    @Override
    public void startBirdIdentity(String requestId, File picture) {
        if (picture == null || !picture.isFile()) {
            end(ERROR_NO_PICTURE, null);
            return;
        }
        end(RESULT_TO_MINI_APP, new JSONObject().fluentPut("devId", mDevId).fluentPut("requestId", requestId)
                .fluentPut("path", picture.getPath()));
    }

    @Override
    public void startBirdIdentity(String devId) {
        end(RESULT_TO_MINI_APP, new JSONObject().fluentPut("devId", devId));
    }

    @Override
    public void cancelBirdIdentity() {
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void buyCloudStorage(String devId) {
        Context context = mView != null ? mView.getRecognitionContext() : MicroContext.getApplication();
        new CloudHelper().buyCloudStorage(context, devId);
    }

    private void end(int code, JSONObject result) {
        mHandler.post(() -> {
            if (mView != null) {
                mView.onRecognitionEnd(code, result);
            }
        });
    }
}
