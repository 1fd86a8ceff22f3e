/*
 * The presenter of the doorbell's lock binding page: the locks the doorbell may bind, and the
 * binding of the one tapped; a refusal is told by a toast.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.presenter;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;
import com.calverex.smart.ipc.camera.doorbellpanel.business.DoorbellLockBusiness;
import com.calverex.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockBindContract;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;

/**
 * Loads the locks this doorbell could bind and binds the one the user picks, both through
 * DoorbellLockBusiness. getBindList gives the view null on failure and the server's list on
 * success, so the view has to accept null. bindDoorLock uses the device id given to the
 * constructor, while getBindList takes the id from its caller. onDestroy releases the business and
 * drops the view, and the callbacks that reach the view check mView first.
 */
public class DoorbellRemoteUnlockBindPresenter extends BasePresenter {
    private final Context mContext;
    private final String mDevId;
    private final DoorbellLockBusiness mBusiness = new DoorbellLockBusiness();
    private DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindView mView;

    public DoorbellRemoteUnlockBindPresenter(Context context, String devId, DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindView view) {
        super(context);
        mContext = context;
        mDevId = devId;
        mView = view;
    }

    public void getBindList(String devId) {
        mBusiness.queryBindableLocks(devId, new Business.ResultListener<ArrayList<DoorLockBean>>() {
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

    public void bindDoorLock(String lockId) {
        mBusiness.bindLock(mDevId, lockId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // Shows the server's error message as it comes and does not check mView.
                ToastUtil.shortToast(mContext, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (mView != null) mView.bindSuccess();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBusiness.onDestroy();
        mView = null;
    }
}
