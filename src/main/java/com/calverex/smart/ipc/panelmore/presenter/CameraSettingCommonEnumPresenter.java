/*
 * The presenter of the one-choice page opened by camera_setting_common_enum: the data point named
 * by the page's dpCode extra, its values (the schema's range) under the labels of its dp_language
 * extra, the camera's current one checked; a row checked is sent to the camera and the rows are
 * shown again once the camera has it (or, when it is refused, with the value it kept).
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.model.EnumChoiceModel;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public class CameraSettingCommonEnumPresenter extends BasePanelMorePresenter {
    private final IBaseListView mView;
    private final EnumChoiceModel mModel;

    public CameraSettingCommonEnumPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        Intent intent = ((Activity) context).getIntent();
        mModel = new EnumChoiceModel(context, devId, mHandler, intent.getStringExtra("dpCode"));
        Serializable labels = intent.getSerializableExtra("dp_language");
        if (labels instanceof Map) {
            for (Map.Entry<?, ?> label : new TreeMap<>((Map<?, ?>) labels).entrySet()) {
                mModel.label(String.valueOf(label.getKey()), String.valueOf(label.getValue()));
            }
        }
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1203 || msg.what == 1116) {
            mView.hideLoading();
            mView.updateSettingList(mModel.getListShowData());
        }
        return super.handleMessage(msg);
    }

    public void onChecked(String id, boolean isChecked) {
        mView.showLoading();
        if (!mModel.choose(id)) mView.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
