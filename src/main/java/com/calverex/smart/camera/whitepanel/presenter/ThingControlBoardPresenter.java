/*
 * The white camera panel's control board, as the IPC doorbell panel's control board works: the live page's buttons
 * (motion detection where the camera has it, talk, record, snapshot, playback, album) and the playback page's
 * (snapshot, record, album), their states from the camera's events (before a connection only the album works; while
 * recording only record; talk selected while talking), and a click: talk, record and snapshot ask the panel's camera
 * through the camera events, playback turns the board to its playback page, album and motion detection open their
 * pages. Turning the board's pages shows the panel's live picture or its playback.
 */
package com.calverex.smart.camera.whitepanel.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.base.func.CutFunc;
import com.calverex.smart.camera.base.func.IPanelFunc;
import com.calverex.smart.camera.base.func.MonitorCheckFunc;
import com.calverex.smart.camera.base.func.PhotosFunc;
import com.calverex.smart.camera.base.func.PlayBackFunc;
import com.calverex.smart.camera.base.func.RecordFunc;
import com.calverex.smart.camera.base.func.TalkFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.camera.whitepanel.view.IThingCameraPanelView;
import com.calverex.smart.camera.whitepanel.view.IThingControlBoardView;
import com.calverex.smart.ipc.camera.doorbellpanel.model.ControlBoardModel;
import com.calverex.smart.sdk.ThingSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered on the SDK event bus in the constructor and unregistered in onDestroy; events set the
 * three flags, and the flags decide each button's status when the lists are rebuilt.
 */
public class ThingControlBoardPresenter extends BasePresenter implements CameraNotifyEvent {
    private final IThingControlBoardView mView;
    private final IThingCameraPanelView mPanelView;
    private final String mDevId;
    /**
     * Built without a context and used here only to ask whether the camera has motion_switch;
     * released in onDestroy.
     */
    private final IThingMqttCameraDeviceManager mMqttDeviceManager;
    /**
     * CutFunc, RecordFunc and PhotosFunc appear in both lists as separate instances, so each
     * list's statuses are set on its own objects.
     */
    private final List<IPanelFunc> mPreviewFuncList = new ArrayList<>();
    private final List<IPanelFunc> mPlaybackFuncList = new ArrayList<>();
    /**
     * True once CONNECT succeeds; cleared by a failed CONNECT or by any SESSION event.
     */
    private boolean isConnecting;
    private boolean isRecording;
    private boolean isTalking;

    public ThingControlBoardPresenter(Context context, IThingControlBoardView view, IThingCameraPanelView panelView, String devId) {
        super(context);
        mView = view;
        mPanelView = panelView;
        mDevId = devId;
        mMqttDeviceManager = new MqttIPCCameraDeviceManager(devId, null);
        // When present, motion detection is the first preview button; beans() keeps the list
        // order.
        if (mMqttDeviceManager.querySupportByDPCode("motion_switch")) {
            mPreviewFuncList.add(new MonitorCheckFunc());
        }
        mPreviewFuncList.add(new TalkFunc());
        mPreviewFuncList.add(new RecordFunc(devId));
        mPreviewFuncList.add(new CutFunc(devId));
        mPreviewFuncList.add(new PlayBackFunc());
        mPreviewFuncList.add(new PhotosFunc());
        mPlaybackFuncList.add(new CutFunc(devId));
        mPlaybackFuncList.add(new RecordFunc(devId));
        mPlaybackFuncList.add(new PhotosFunc());
        ThingSdk.getEventBus().register(this);
    }

    public List<ControlFuncBean> getDataPreviewList() {
        return beans(mPreviewFuncList);
    }

    public List<ControlFuncBean> getPlaybackDataList() {
        return beans(mPlaybackFuncList);
    }

    /**
     * The rules are checked in order: not connected, then recording, then idle. For example, when
     * connected and recording, record is SELECT and every other button, talk included, is
     * UN_ENABLE even while talking; when not connected, only the album is UN_SELECT.
     */
    private List<ControlFuncBean> beans(List<IPanelFunc> funcs) {
        List<ControlFuncBean> result = new ArrayList<>();
        for (IPanelFunc func : funcs) {
            ControlFuncBean.STATUS status;
            if (!isConnecting) {
                status = func instanceof PhotosFunc ? ControlFuncBean.STATUS.UN_SELECT : ControlFuncBean.STATUS.UN_ENABLE;
            } else if (isRecording) {
                status = func instanceof RecordFunc ? ControlFuncBean.STATUS.SELECT : ControlFuncBean.STATUS.UN_ENABLE;
            } else {
                status = func instanceof TalkFunc && isTalking ? ControlFuncBean.STATUS.SELECT : ControlFuncBean.STATUS.UN_SELECT;
            }
            // The status is set on the func before its bean is read.
            func.setStatus(status);
            result.add(func.getControlBean());
        }
        return result;
    }

    /**
     * The first func whose ID ends the code wins, and preview funcs are checked first, so a code
     * shared by both lists goes to the preview instance; an unmatched code does nothing.
     */
    public void onFuncClick(String functionCode) {
        List<IPanelFunc> funcs = new ArrayList<>(mPreviewFuncList);
        funcs.addAll(mPlaybackFuncList);
        for (IPanelFunc func : funcs) {
            if (functionCode.endsWith(func.getID())) {
                // The click messages come back through handleMessage below.
                func.onOperate(functionCode, mHandler);
                return;
            }
        }
    }

    /**
     * Switches the panel first, then refreshes that page's button statuses.
     */
    public void startPreview() {
        mPanelView.startPreview();
        mView.updatePreviewUIstatus();
    }

    public void startPlayback() {
        mPanelView.startPlayback();
        mView.updatePlayBackUIstatus();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The presenter's identity hash marks these events as this board's; its own
        // onEventMainThread drops these actions at the default branch.
        int hash = System.identityHashCode(this);
        switch (msg.what) {
            case ControlBoardModel.MSG_TALK_CLICK:
                // START or STOP follows the current flag, which changes only when TALK_RESULT
                // arrives, so a second click before the reply sends START again.
                CameraEventSender.sendSuccessEvent(mDevId, CameraNotifyModel.ACTION.TALK_OPERATION,
                        isTalking ? CameraNotifyModel.SUB_ACTION.STOP : CameraNotifyModel.SUB_ACTION.START, hash);
                break;
            case ControlBoardModel.MSG_RECORD_CLICK:
                CameraEventSender.sendSuccessEvent(mDevId, CameraNotifyModel.ACTION.RECORD_OPERATION,
                        isRecording ? CameraNotifyModel.SUB_ACTION.STOP : CameraNotifyModel.SUB_ACTION.START, hash);
                break;
            case ControlBoardModel.MSG_SNAP_CLICK:
                // The snapshot click's message object travels as the event's payload.
                CameraEventSender.sendSuccessEvent(mDevId, CameraNotifyModel.ACTION.SNAP_OPERATION,
                        CameraNotifyModel.SUB_ACTION.START, msg.obj, hash);
                break;
            case ControlBoardModel.MSG_GOTO_MONITION_MONITOR_ACTIVITY:
                mView.gotoMonitionMonitorActivity(mDevId);
                break;
            case ControlBoardModel.MSG_PLAYBACK_CLICK:
                mView.shift2PlayBackMode();
                break;
            case ControlBoardModel.MSG_PHOTOS_CLICK:
                mView.gotoPhotosActivity(mDevId);
                break;
            default:
                // Other messages are reported as unhandled.
                return false;
        }
        return true;
    }

    /** The camera's connection, talk and recording as the panel's camera tells them. */
    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // Events for other devices are ignored; mDevId must not be null.
        if (!mDevId.equals(model.getDevId())) {
            return;
        }
        boolean success = model.getStatus() == CameraNotifyModel.STATUS_SUCCESS;
        switch (model.getAction()) {
            case CONNECT:
                isConnecting = success;
                break;
            case SESSION:
                // Any SESSION event marks the camera disconnected; the talk and record flags keep
                // their values.
                isConnecting = false;
                break;
            case TALK_RESULT:
                // A failed result leaves the flag as it was; a success sets it true only for
                // START.
                if (success) isTalking = model.getSubAction() == CameraNotifyModel.SUB_ACTION.START;
                break;
            case RECORD_RESULT:
                if (success) isRecording = model.getSubAction() == CameraNotifyModel.SUB_ACTION.START;
                break;
            default:
                // Other actions return without refreshing the board.
                return;
        }
        // Both pages are refreshed, whichever one is showing.
        mView.updatePreviewUIstatus();
        mView.updatePlayBackUIstatus();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops events from reaching the presenter after its device manager is
        // released.
        ThingSdk.getEventBus().unregister(this);
        mMqttDeviceManager.onDestroy();
        super.onDestroy();
    }
}
