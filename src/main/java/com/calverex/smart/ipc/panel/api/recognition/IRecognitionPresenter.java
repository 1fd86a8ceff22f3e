package com.calverex.smart.ipc.panel.api.recognition;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;

import java.io.File;

/** A recognition service's presenter: its capacity and service state, the picture of a run (its path on the phone), a run on a picture or on the device's own, its purchase. */
public interface IRecognitionPresenter {
    void onCreate();

    void onDestroy();

    void getBirdIdentityCapacity(String devId, Business.ResultListener<Boolean> listener);

    void getBirdIdentityService(String serviceType, Business.ResultListener<RecognitionServiceEnum> listener);

    void getBirdIdentitySource(String requestId, OperationDelegateCallBack callBack);

    void startBirdIdentity(String requestId, File picture);

    /** A run on the device's own picture. */
    void startBirdIdentity(String devId);

    void cancelBirdIdentity();

    void buyCloudStorage(String devId);
}
