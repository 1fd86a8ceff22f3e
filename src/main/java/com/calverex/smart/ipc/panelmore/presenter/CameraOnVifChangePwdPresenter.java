/*
 * Presenter for a camera password-change screen. It reads the current and new password from the
 * view, passes them to its model, and shows the outcome. The model reports back through mHandler:
 * what 1 means success, and what 2 means failure with an Integer error code in obj.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panelmore.model.CameraOnvifChangePwdModel;
import com.calverex.smart.ipc.panelmore.model.ICameraOnvifChangePwdModel;
import com.calverex.smart.ipc.panelmore.view.ICameraOnvifChangePwdView;

import java.util.HashMap;

public class CameraOnVifChangePwdPresenter extends BasePanelMorePresenter {
    Context context;
    ICameraOnvifChangePwdView mView;
    ICameraOnvifChangePwdModel mModel;

    public CameraOnVifChangePwdPresenter(Context context, ICameraOnvifChangePwdView mView, String devId) {
        super(context);
        this.context = context;
        this.mView = mView;
        // The model shares this presenter's mHandler, which is how its results reach
        // handleMessage.
        mModel = new CameraOnvifChangePwdModel(context, devId, mHandler);
        setmModel(mModel);
    }

    public void changePwd() {
        mView.showLoading();
        // The model's changePwd receives the passwords under the keys "oldpwd" and "newpwd".
        HashMap<String, String> data = new HashMap<>();
        data.put("oldpwd", mView.getCurrentPwd());
        data.put("newpwd", mView.getNewPwd());
        mModel.changePwd(data);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                mView.hideLoading();
                mView.changeSucc();
                break;
            case 2:
                mView.hideLoading();
                String errorMsg = "";
                // obj must be an Integer; a null obj would throw NullPointerException on unboxing.
                // Codes other than 1 and 2 leave errorMsg empty, but the dialog is still shown.
                int errorCode = (Integer) msg.obj;
                if (errorCode == 1) {
                    errorMsg = context.getString(R.string.ipc_errmsg_onvif_wrong_pwd);
                } else if (errorCode == 2) {
                    errorMsg = context.getString(R.string.ipc_errmsg_onvif_illegal_pwd);
                }
                CameraDialogUtil.getInstance().getConfirmDialog(context, "", errorMsg,
                        context.getString(R.string.thing_confirm), true, false, new DialogBuilder.DialogClick() {
                            @Override
                            public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK which) {
                                return true;
                            }
                        }).show();
                break;
            default:
                break;
        }
        // Every message, including 1 and 2, is still passed on to the base handler.
        return super.handleMessage(msg);
    }

}
