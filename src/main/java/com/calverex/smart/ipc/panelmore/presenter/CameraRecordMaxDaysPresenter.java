/*
 * The presenter of the recording's kept days page: the camera's most days of recordings kept
 * (value data point ipc_max_record, 0 for no limit) in its schema's range, step and unit; a value
 * set is sent to the camera, and the page shows the value the camera kept (with a toast when it
 * refused).
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.ValuePointModel;
import com.calverex.smart.ipc.panelmore.view.ICameraUpdateView;

public class CameraRecordMaxDaysPresenter extends BasePanelMorePresenter {
    static final String DP_MAX_RECORD = "ipc_max_record";

    private final ValuePointModel mModel;
    private ICameraUpdateView mView;

    public CameraRecordMaxDaysPresenter(Context context, String devId, ICameraUpdateView view) {
        super(context);
        mView = view;
        mModel = new ValuePointModel(context, devId, mHandler);
        setmModel(mModel);
    }

    public boolean isSupportRecordMaxDays() {
        return mModel.isSupport(DP_MAX_RECORD);
    }

    public ValueSchemaBean getRecordMaxDaysConfig() {
        ValueSchemaBean schema = new ValueSchemaBean();
        int[] range = mModel.getRange(DP_MAX_RECORD);
        schema.min = range[0];
        schema.max = range[1];
        schema.setStep(mModel.getStep(DP_MAX_RECORD));
        schema.setUnit(mModel.getUnit(DP_MAX_RECORD));
        return schema;
    }

    public int getRecordMaxDaysProgress() {
        return mModel.getValue(DP_MAX_RECORD);
    }

    public void setRecordMaxDaysProgress(int progress) {
        mModel.setValue(DP_MAX_RECORD, progress);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (mView != null && msg.what == 1116) {
            mView.showToast(R.string.ipc_errmsg_op_failed);
            mView.updateView();
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView = null;
        mModel.onDestroy();
    }
}
