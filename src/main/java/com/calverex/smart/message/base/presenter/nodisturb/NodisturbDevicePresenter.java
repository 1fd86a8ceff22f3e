/*
 * The do-not-disturb device page's presenter: lists the user's homes and their devices from the
 * cloud, and on leaving hands the devices chosen back to the period page.
 */
package com.calverex.smart.message.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.base.view.INodisturbDeviceView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;
import java.util.Set;

public class NodisturbDevicePresenter extends BasePresenter {
    private final Context mContext;
    private INodisturbDeviceView mView;

    public NodisturbDevicePresenter(Context context, INodisturbDeviceView view) {
        super(context);
        mContext = context;
        mView = view;
    }

    public void getNoDisturbDeviceList() {
        ThingHomeSdk.getMessageInstance().getDNDDeviceList(new IThingDataCallback<ArrayList<NodisturbDevicesBean>>() {
            @Override
            public void onSuccess(ArrayList<NodisturbDevicesBean> result) {
                if (mView != null) mView.refreshDeviceList(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView == null) return;
                NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMessage);
                mView.refreshDeviceList(new ArrayList<>());
            }
        });
    }

    /** The devices chosen go back to the period page (none: all devices). */
    public void onBackPressed(Set<String> selected) {
        Intent data = new Intent();
        data.putExtra(NoDisturbSettingPresenter.EXTRA_SELECTED_DEVICES, selected.toArray(new String[0]));
        ((Activity) mContext).setResult(Activity.RESULT_OK, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView = null;
    }
}
