/*
 * Turns the doorbell control board model's handler messages into view updates and camera actions.
 * The model is built with this presenter's handler, so its messages arrive in handleMessage.
 * Status codes there refresh the UI, and some of them also hide loading. Click codes go to the
 * snapshot, record, talk-back, photos, playback and motion-monitor handlers. The action handlers
 * request the needed permission first, then stop an active operation or start one by sending a
 * CameraEventSender success event tagged with this presenter's identity hash; a failed permission
 * check ends in a toast.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.presenter;

import android.Manifest;
import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.doorbellpanel.model.ControlBoardModel;
import com.calverex.smart.ipc.camera.doorbellpanel.model.IControlBoardModel;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IControlBoardView;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.calverex.smart.ipc.camera.ui.R;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class ControlBoardPresenter extends BasePresenter{

    private IControlBoardModel mModel;
    private IControlBoardView mView;
    /**
     * A separate camera view that handles the loading indicator and the playback screen, while
     * mView handles UI refresh and the photos and motion-monitor screens.
     */
    private IDoorBellCameraView mCameraView;
    private static final String TAG = "CameraPanelPresenter";

    private Context mContext;


    public ControlBoardPresenter(Context context, IControlBoardView view, IDoorBellCameraView cameraView, String devId) {
        super(context);
        this.mContext = context;
        this.mView = view;
        // The model receives mHandler, which is how its status and click messages reach
        // handleMessage.
        this.mModel = new ControlBoardModel(context, mHandler, devId);
        mCameraView = cameraView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 2019 to 2023 hide the loading indicator before refreshing; 2033 and 2041 only
        // refresh.
        switch (msg.what) {
            case 2023:
            case 2022:
            case 2021:
            case 2020:
            case 2019:
                mCameraView.hideLoading();
                updateLiveUIStatus(msg);
                break;
            case 2033:
            case 2041:
                updateLiveUIStatus(msg);
                break;
            default:
                // Any other code falls into a second switch of click actions, and unmatched codes
                // are ignored.
                switch (msg.what) {
                    case 91295:
                        handleSnapClick(msg);
                        break;
                    case 91294:
                        handleRecordClick(msg);
                        break;
                    case 91293:
                        handleTalkBack(msg);
                        break;
                    case 91300:
                        mView.gotoPhotosActivity(mModel.getDevId());
                        break;
                    case 91299:
                        handlePlaybackClick();
                        break;

                    case 91297:
                        mView.gotoMonitionMonitorActivity(mModel.getDevId());
                        break;

                    default:

                        break;
                }
                break;
        }

        // Always returns true, so every message counts as handled, unmatched codes included.
        return true;
    }

    private void handlePlaybackClick() {
        mCameraView.gotoDoorBellCameraPlaybackActivity();
    }

    private void updateLiveUIStatus(Message msg) {
        mView.updateUIStatus();
    }

    public void onFuncClick(String funcKey) {
        mModel.onFuncClick(funcKey);
    }

    public List<ControlFuncBean> getDataPreviewList() {
        return mModel.getPreviewFuncList();
    }


    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        // The model is released and its reference cleared before the base teardown runs.
        mModel = null;
        super.onDestroy();
    }

    public void handleRecordClick(Message msg) {
        // Returns with no feedback when the storage permission request reports false; request code
        // 10 is the same one handleSnapClick uses.
        if (!PermissionUtils.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            return;
        }
        // Loading is shown before both the stop branch and the start branch.
        mCameraView.showLoading();
        // When already recording, the click sends a STOP event and never reaches the storage
        // check.
        if (mModel.isRecording()) {
            CameraEventSender.sendSuccessEvent(mModel.getDevId(),
                    CameraNotifyModel.ACTION.RECORD_OPERATION, CameraNotifyModel.SUB_ACTION.STOP, System.identityHashCode(ControlBoardPresenter.this));
            return;
        }
        if (PermissionUtils.hasStoragePermission()) {
            // The START event is sent from this subscription rather than directly, so it can be
            // deferred.
            ObservableOnSubscribe<Object> subscriber = new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) {
                    CameraEventSender.sendSuccessEvent(mModel.getDevId(),
                            CameraNotifyModel.ACTION.RECORD_OPERATION, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(ControlBoardPresenter.this));
                }
            };

            // start recording after a one second delay
            new ObservableCreate<Object>(subscriber)
                    .delaySubscription(1000L, TimeUnit.MILLISECONDS, Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe();
            return;
        }
        // Reached only when requestPermission passed but hasStoragePermission reports false.
        CameraToastUtil.shortToast(mContext, R.string.pps_not_storage);
    }


    public void handleSnapClick(Message msg) {
        if (!PermissionUtils.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            return;
        }
        if (PermissionUtils.hasStoragePermission()) {
            // msg.obj is cast to String and sent with the snapshot event; an obj of another type
            // would throw ClassCastException.
            CameraEventSender.sendSuccessEvent(mModel.getDevId(),
                    CameraNotifyModel.ACTION.SNAP_OPERATION, CameraNotifyModel.SUB_ACTION.START, (String)msg.obj,System.identityHashCode(ControlBoardPresenter.this));
            return;
        }
        CameraToastUtil.shortToast(mContext, R.string.pps_not_storage);
    }


    /**
     * Toggles like handleRecordClick but uses RECORD_AUDIO with request code 11, checks the
     * talking state, shows no loading indicator and sends START without delay.
     */
    public void handleTalkBack(Message msg) {
        if (!PermissionUtils.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11)) {
            return;
        }
        if (mModel.isTalking()) {
            CameraEventSender.sendSuccessEvent(mModel.getDevId(),
                    CameraNotifyModel.ACTION.TALK_OPERATION, CameraNotifyModel.SUB_ACTION.STOP,System.identityHashCode(ControlBoardPresenter.this));
            return;
        }
        // Only a granted record permission starts talk-back; otherwise the recording-permission
        // toast is shown.
        if (PermissionUtils.hasRecordPermission(mContext)) {
            CameraEventSender.sendSuccessEvent(mModel.getDevId(),
                    CameraNotifyModel.ACTION.TALK_OPERATION, CameraNotifyModel.SUB_ACTION.START,System.identityHashCode(ControlBoardPresenter.this));
            return;
        }
        CameraToastUtil.shortToast(mContext, R.string.pps_not_recording);
    }


}
