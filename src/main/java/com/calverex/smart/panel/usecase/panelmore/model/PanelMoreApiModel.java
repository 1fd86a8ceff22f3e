/*
 * The share check goes straight to the Business client, whose answer reaches the caller either as
 * an Integer or as the response's error code and message. The offline switch goes through an
 * interactor built here over the repository, and its results are passed on only while the
 * destroyed flag is clear. onDestroy sets that flag and destroys the Business client.
 */
package com.calverex.smart.panel.usecase.panelmore.model;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panel.usecase.panelmore.interactor.OffLineInteractor;
import com.calverex.smart.panel.usecase.panelmore.interactor.UploadOffLineStatusListener;
import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.calverex.smart.panel.usecase.panelmore.interactor.impl.OffLineInteractorImpl;
import com.calverex.smart.panel.usecase.panelmore.interactor.repository.OfflineStatusRepositoryImpl;

/**
 * The "more" page's device requests: whether a device can be shared (the cloud's count of shares
 * left) and its offline reminder switch (through the offline interactor). Nothing answers after
 * onDestroy.
 */
public class PanelMoreApiModel {
    private static final String API_SHARE_SUPPORT = "thing.m.device.share.support";

    private final Business business = new Business();
    private final OffLineInteractor offLineInteractor = new OffLineInteractorImpl(new OfflineStatusRepositoryImpl());
    private boolean destroyed;

    public void checkShareSupport(String devId, IThingResultCallback<Integer> callback) {
        // Sends the device id as devId under API version 1.0 and parses the result as an Integer.
        business.asyncRequest(new ApiParams(API_SHARE_SUPPORT, "1.0", "devId", devId), Integer.class, new Business.ResultListener<Integer>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Integer result, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Integer result, String apiName) {
                callback.onSuccess(result);
            }
        });
    }

    public void uploadDevOfflineWarnStatus(String devId, boolean isOpen, UploadOffLineStatusListener listener) {
        offLineInteractor.updateOfflineStatus(devId, isOpen, new OffLineInteractor.UpdateOfflineStatusListener() {
            @Override
            public void onUpdateSuccess(UpdateOffLineBean bean) {
                // The flag is read when the answer arrives, so a result that lands after onDestroy
                // is dropped rather than delivered.
                if (!destroyed) listener.onUploadOffLineWarnStatusSuccess(bean);
            }

            @Override
            public void onUpdateFailure(boolean status) {
                // A failure carries only a boolean from the interactor, which is passed on
                // unchanged.
                if (!destroyed) listener.onUploadOffLineWarnStatusFailure(status);
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
        business.onDestroy();
    }
}
