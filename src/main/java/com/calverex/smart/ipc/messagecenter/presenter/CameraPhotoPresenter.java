/*
 * The picture message viewer's presenter: deleting the message (11005), the cloud storage banner (11006) and the
 * device's cloud service (11007), each answered by the model on the handler and shown by the view.
 */
package com.calverex.smart.ipc.messagecenter.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.messagecenter.model.CameraPhotoModel;
import com.calverex.smart.ipc.messagecenter.view.ICameraPhotoView;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

public class CameraPhotoPresenter extends BasePresenter {
    private ICameraPhotoView mView;
    private final CameraPhotoModel model;

    public CameraPhotoPresenter(Context context, ICameraPhotoView view) {
        super(context);
        mView = view;
        // The model answers on this presenter's mHandler with codes 11005 to 11007.
        model = new CameraPhotoModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Once onDestroy has cleared mView, every code is skipped and only passed to the base
        // class.
        if (mView == null) return super.handleMessage(msg);
        switch (msg.what) {
            case 11005:
                // An arg1 of 0 means success: the page closes, and then the deleted id from
                // msg.obj is passed on.
                if (msg.arg1 == 0) {
                    mView.finishActivity();
                    mView.deleteMessageSuccess((String) msg.obj);
                } else {
                    mView.deleteMessageFail();
                }
                break;
            case 11006:
                // A failed banner or service query shows nothing and tells the view nothing.
                if (msg.arg1 == 0) mView.cloudBanner((CameraCloudBannerBean) msg.obj);
                break;
            case 11007:
                if (msg.arg1 == 0) mView.cloudServiceStatus((CloudStatusBean) msg.obj);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void deleteMessage(String id) {
        // The answer arrives later as 11005, not as a return value.
        model.deleteMessage(id);
    }

    public void getCloudBannerInfo(String devId) {
        model.getCloudBannerInfo(devId);
    }

    public void queryCloudServiceStatus(String devId) {
        model.queryCloudServiceStatus(devId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mView is cleared after the model is destroyed, so late answers are dropped.
        model.onDestroy();
        mView = null;
    }
}
