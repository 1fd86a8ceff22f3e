/*
 * The presenter of the ONVIF password page: a new password of 8 to 32 letters and digits is sent
 * with the current one to the camera (onvif_change_pwd, the camera data point standard's code: a
 * JSON of the old and the new password); a new password of another form is refused with a toast,
 * and one the camera refuses is told as a wrong current password.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.FuncListModel;
import com.calverex.smart.ipc.panelmore.view.ICameraOnvifChangePwdView;

public class CameraOnVifChangePwdPresenter extends BasePanelMorePresenter {
    static final String DP_CHANGE_PWD = "onvif_change_pwd";

    private final ICameraOnvifChangePwdView mView;
    private final FuncListModel mModel;

    public CameraOnVifChangePwdPresenter(Context context, ICameraOnvifChangePwdView view, String devId) {
        super(context);
        mView = view;
        mModel = new FuncListModel(context, devId, mHandler);
        setmModel(mModel);
    }

    public void changePwd() {
        String newPwd = mView.getNewPwd();
        if (newPwd == null || !newPwd.matches("[A-Za-z0-9]{8,32}")) {
            mView.showToast(R.string.ipc_errmsg_onvif_illegal_pwd);
            return;
        }
        String value = new JSONObject().fluentPut("old", mView.getCurrentPwd()).fluentPut("new", newPwd).toJSONString();
        mModel.getCamera().publishDP(DP_CHANGE_PWD, value, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(1203);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                mHandler.sendEmptyMessage(1116);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1203) mView.changeSucc();
        else if (msg.what == 1116) mView.showToast(R.string.ipc_errmsg_onvif_wrong_pwd);
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
