/*
 * The presenter of the doorbell's remote unlock page: the doorbell's name, the locks bound to it
 * (none shown when the cloud refuses), and the unbinding of the bound locks; a refusal is told by
 * a toast.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.presenter;

import deviceapi.DeviceApiHelper;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;
import com.calverex.smart.camera.panelimpl.doorbell.business.DoorbellRemoteUnlockBusiness;
import com.calverex.smart.ipc.camera.doorbellpanel.business.DoorbellLockBusiness;
import com.calverex.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockContract;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;

/**
 * Reads the doorbell's name from the local device data and fetches its bound locks through
 * DoorbellRemoteUnlockBusiness, while unbinding goes through DoorbellLockBusiness; onDestroy
 * releases both. Each method takes the device id from its caller, and the devId passed to the
 * constructor is not kept. queryBoundList gives the view null when the request fails, so a refusal
 * shows as no locks. The callbacks that reach the view check mView, which onDestroy sets to null,
 * so an answer that arrives after destroy goes nowhere.
 */
public class DoorbellRemoteUnlockPresenter extends BasePresenter {
    private final Context mContext;
    private final DoorbellLockBusiness mBusiness = new DoorbellLockBusiness();
    private final DoorbellRemoteUnlockBusiness mRemoteUnlockBusiness = new DoorbellRemoteUnlockBusiness();
    private DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView mView;

    public DoorbellRemoteUnlockPresenter(Context context, String devId, DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView view) {
        super(context);
        mContext = context;
        mView = view;
    }

    /**
     * Returns an empty string when the device is unknown or has no name.
     */
    public String getDeviceName(String devId) {
        DeviceBean deviceBean = DeviceApiHelper.getDeviceBean(devId);
        return deviceBean == null || deviceBean.getName() == null ? "" : deviceBean.getName();
    }

    public void queryBoundList(String devId) {
        mRemoteUnlockBusiness.getDoorLockBoundList(devId, new Business.ResultListener<ArrayList<DoorLockBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DoorLockBean> bizResult, String apiName) {
                if (mView != null) mView.showBindList(null);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DoorLockBean> bizResult, String apiName) {
                if (mView != null) mView.showBindList(bizResult);
            }
        });
    }

    /**
     * lockIds is sent as one string, in whatever form the caller built it. Success only calls
     * showUnBindSuccess, and the bound list is not queried again here.
     */
    public void unBind(String devId, String lockIds) {
        mBusiness.unbindLocks(devId, lockIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                ToastUtil.shortToast(mContext, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (mView != null) mView.showUnBindSuccess();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBusiness.onDestroy();
        mRemoteUnlockBusiness.onDestroy();
        mView = null;
    }
}
