/*
 * The MJPEG message page's presenter: once the model's player is made (10099) it turns the message's video into its
 * key frames (11006: their list, or a failure), which the page shows; a frame is shared or saved, and the message
 * deleted (11005).
 */
package com.calverex.smart.ipc.messagecenter.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean;
import com.calverex.smart.ipc.messagecenter.contract.CameraMJEPGContract;
import com.calverex.smart.ipc.messagecenter.model.CameraMJEPGModel;

import java.util.Collections;
import java.util.List;

public class CameraMJEPGPresenter extends BasePresenter implements CameraMJEPGContract.Presenter {
    /**
     * Cleared in onDestroy; handleMessage then only passes messages to the base class.
     */
    private CameraMJEPGContract.View mView;
    private final CameraMJEPGContract.Model model;
    private final String mUrl;
    private final String mEncryptKey;

    public CameraMJEPGPresenter(Context context, String devId, CameraMJEPGContract.View view, String videoUrl, String encryptKey) {
        super(context);
        mView = view;
        mUrl = videoUrl;
        mEncryptKey = encryptKey;
        // The model answers on this presenter's mHandler with the codes handled below.
        model = new CameraMJEPGModel(context, devId, mHandler);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        if (mView == null) return super.handleMessage(msg);
        switch (msg.what) {
            case 10099:
                // The player is ready, so conversion of the video's key frames starts with the URL
                // and key given to the constructor.
                model.startConvertIFrameToImageForVideoMessage(mUrl, mEncryptKey);
                break;
            case 11006:
                // Success needs both an arg1 of 0 and a List in msg.obj; anything else, a null obj
                // included, shows the load failure.
                if (msg.arg1 == 0 && msg.obj instanceof List) {
                    mView.showImages((List<MJPEGInfoItemBean>) msg.obj);
                } else {
                    mView.showLoadFail();
                }
                break;
            case 11005:
                if (msg.arg1 == 0) {
                    // A successful delete closes the page and passes on the id from msg.obj; a
                    // failure only tells the view.
                    mView.finishActivity();
                    mView.deleteMessageSuccess((String) msg.obj);
                } else {
                    mView.deleteMessageFail();
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void shareImage(MJPEGInfoItemBean bean) {
        // A null frame is ignored, both here and for saving.
        if (bean != null) model.shareImage(bean);
    }

    @Override
    public void downloadImage(MJPEGInfoItemBean bean) {
        if (bean != null) model.downloadImageItem(bean);
    }

    @Override
    public void deleteMessage(String id) {
        // The model deletes by list, so the single id is wrapped in a one-element list.
        model.deleteMsg(Collections.singletonList(id));
    }

    @Override
    public void onResume() {
        model.onResume();
    }

    @Override
    public void onPause() {
        model.onPause();
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then the model, and mView is cleared so that late
        // answers are dropped.
        super.onDestroy();
        model.onDestroy();
        mView = null;
    }
}
