/*
 * The camera settings home's presenter: the rows of the settings the camera has (message push,
 * recording time, privacy zone, collision alert, parking mode, emergency video sensitivity,
 * recorder speaker volume, backup network), laid out by DynamicSettingManagerV2 (a host's order,
 * hidden rows and rows of its own); a tapped row opens its page for the same camera, and the rows
 * are read again when a page opened for a result comes back.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.ipc.panelmore.activity.CameraCollisionAlertActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMsgPushActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraPrivacyZoneActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSingleRecordingTimeActivity;
import com.calverex.smart.ipc.panelmore.func.FuncBackupNetwork;
import com.calverex.smart.ipc.panelmore.func.FuncBaseCollisionAlert;
import com.calverex.smart.ipc.panelmore.func.FuncBaseMessagePush;
import com.calverex.smart.ipc.panelmore.func.FuncBaseParkingMode;
import com.calverex.smart.ipc.panelmore.func.FuncBasePrivacyZone;
import com.calverex.smart.ipc.panelmore.func.FuncBaseRecordingTime;
import com.calverex.smart.ipc.panelmore.func.FuncEmergencyVideoSensitivity;
import com.calverex.smart.ipc.panelmore.func.FuncRecorderSpeakerVolume;
import com.calverex.smart.ipc.panelmore.model.FuncListModel;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingManagerV2;
import com.calverex.smart.ipc.panelmore.view.ICameraSettingView;

import java.util.ArrayList;
import java.util.List;

public class CameraSettingPresenter extends BasePanelMorePresenter {
    private static final int MSG_MESSAGE_PUSH = 2001;
    private static final int MSG_RECORDING_TIME = 2002;
    private static final int MSG_PRIVACY_ZONE = 2003;
    private static final int MSG_COLLISION_ALERT = 2004;
    private static final int MSG_PARKING_MODE = 2005;
    private static final int MSG_EMERGENCY_VIDEO = 2006;
    private static final int MSG_SPEAKER_VOLUME = 2007;
    private static final int MSG_BACKUP_NETWORK = 2008;

    private final ICameraSettingView mView;
    private final String mDevId;
    private final FuncListModel mModel;
    private final List<ICameraFunc> mFuncs = new ArrayList<>();

    public CameraSettingPresenter(Context context, ICameraSettingView view, String devId) {
        super(context);
        mView = view;
        mDevId = devId;
        mModel = new FuncListModel(context, devId, mHandler);
        mFuncs.add(new FuncBaseMessagePush(MSG_MESSAGE_PUSH, mModel.getCamera()));
        mFuncs.add(new FuncBaseRecordingTime(MSG_RECORDING_TIME, mModel.getCamera()));
        mFuncs.add(new FuncBasePrivacyZone(MSG_PRIVACY_ZONE, mModel.getCamera()));
        mFuncs.add(new FuncBaseCollisionAlert(MSG_COLLISION_ALERT, mModel.getCamera()));
        mFuncs.add(new FuncBaseParkingMode(MSG_PARKING_MODE, mModel.getCamera()));
        mFuncs.add(new FuncEmergencyVideoSensitivity(MSG_EMERGENCY_VIDEO, mModel.getCamera()));
        mFuncs.add(new FuncRecorderSpeakerVolume(MSG_SPEAKER_VOLUME, mModel.getCamera()));
        mFuncs.add(new FuncBackupNetwork(mModel.getCamera(), MSG_BACKUP_NETWORK));
        for (ICameraFunc func : mFuncs) mModel.add(func);
        setmModel(mModel);
        updateSettingData();
    }

    public String getDevId() {
        return mDevId;
    }

    public void updateSettingData() {
        mView.updateSettingList(DynamicSettingManagerV2.getInstance().processDisplayItem(mContext, mDevId, mFuncs));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_MESSAGE_PUSH:
                mView.gotoActivity(CameraMsgPushActivity.getGotoCameraMsgPushActivityIntent(mDevId, mContext), 30001);
                break;
            case MSG_RECORDING_TIME:
                mView.gotoActivity(CameraSingleRecordingTimeActivity.getCameraSingleRecordingTimeActivityIntent(mDevId, mContext), 30001);
                break;
            case MSG_PRIVACY_ZONE:
                mView.gotoActivity(CameraPrivacyZoneActivity.getGotoCameraPrivacyZoneActivityIntent(mDevId, mContext), 30001);
                break;
            case MSG_COLLISION_ALERT:
                mView.gotoActivity(CameraCollisionAlertActivity.getGotoCameraCollisionAlertActivityIntent(mDevId, mContext), 30001);
                break;
            case 1203:
            case 1116:
                mView.hideLoading();
                updateSettingData();
                break;
            case 1115:
                mView.hideLoading();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void onClick(String key) {
        mModel.onOperate(key, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void onSwitch(String key, boolean isOn) {
        mModel.onOperate(key, ICameraFunc.OPERATE_TYPE.SWITCH, isOn);
    }

    /** A host's row of its own was tapped: its page opens by the row's key as a route. */
    public void onThirdSupportClick(String key) {
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, key));
    }

    /** A third-party entry was tapped: its page (url, else widget url) opens. */
    public void onThirdSupportClick(String attributeKey, String url, String widgetUrl) {
        UrlRouter.execute(mContext, url != null ? url : widgetUrl);
    }

    /** Leaving the page by back: the camera's pages under it stay. */
    public void exitNormal(Activity activity) {
    }

    /** The rows shown are counted by the analytics service, which here keeps nothing. */
    public void startRVExposure(RecyclerView rv) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
