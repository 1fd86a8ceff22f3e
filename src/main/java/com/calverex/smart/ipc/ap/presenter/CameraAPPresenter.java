/*
 * The presenter of the camera's access-point mode page. The camera keeps its hotspot in the data
 * point ipc_ap_mode, a JSON text of ap_enable (1 on, 0 off), ap_ssid and ap_pwd (the code and its
 * form are written from the page; the tree names neither). On entry an offline camera, or one
 * without the point, closes the page after its dialog; a camera in AP mode offers the stop, else
 * the start with the hotspot name it keeps. The page's one button goes by the state: start (after
 * a question), then the phone's Wi-Fi settings to join the hotspot, or stop, then back. Once the
 * phone is on the camera's hotspot the page closes.
 */
package com.calverex.smart.ipc.ap.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.ap.view.ICameraAPView;
import com.calverex.smart.ipc.panelmore.model.FuncListModel;
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter;
import com.calverex.smart.sdk.bean.DeviceBean;

public class CameraAPPresenter extends BasePanelMorePresenter {
    static final String DP_AP_MODE = "ipc_ap_mode";
    private static final int MSG_START_SUCCESS = 30101;
    private static final int MSG_START_FAIL = 30102;
    private static final int MSG_STOP_SUCCESS = 30103;
    private static final int MSG_STOP_FAIL = 30104;

    private enum State { UN_AP, STARTED, AP, STOPPED }

    private final ICameraAPView mView;
    private final FuncListModel mModel;
    private final String mDevId;
    private State mState = State.UN_AP;
    private String mSSid;

    public CameraAPPresenter(Context context, String devId, ICameraAPView view) {
        super(context);
        mView = view;
        mDevId = devId;
        mModel = new FuncListModel(context, devId, mHandler);
        setmModel(mModel);
    }

    public void checkAPModel() {
        DeviceBean device = mDevId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(mDevId);
        IThingMqttCameraDeviceManager camera = mModel.getCamera();
        if (device == null || !device.isCloudOnline() || !camera.querySupportByDPCode(DP_AP_MODE)) {
            mView.showUnDeviceStatus();
            return;
        }
        JSONObject ap = apMode();
        mSSid = ap.getString("ap_ssid");
        if (ap.getIntValue("ap_enable") == 1) {
            mState = State.AP;
            mView.showDeviceAPModel();
        } else {
            mState = State.UN_AP;
            mView.showDeviceUnAPModel(mSSid);
        }
    }

    private JSONObject apMode() {
        String value = mModel.getCamera().queryValueByDPCode(DP_AP_MODE, String.class);
        try {
            JSONObject ap = TextUtils.isEmpty(value) ? null : JSON.parseObject(value);
            return ap == null ? new JSONObject() : ap;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public void apmodelAction(String ssid, String pwd) {
        switch (mState) {
            case UN_AP:
                mView.showAPSyncTimeDialog(ssid, pwd);
                break;
            case STARTED:
                mContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case AP:
                enableAPModel(0, mSSid, pwd);
                break;
            default:
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
                break;
        }
    }

    public void enableAPModel(int enable, String ssid, String pwd) {
        JSONObject ap = new JSONObject();
        ap.put("ap_enable", enable);
        ap.put("ap_ssid", ssid);
        ap.put("ap_pwd", pwd);
        mModel.getCamera().publishDP(DP_AP_MODE, ap.toJSONString(), new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                if (enable == 1) {
                    mSSid = ssid;
                }
                mHandler.sendEmptyMessage(enable == 1 ? MSG_START_SUCCESS : MSG_STOP_SUCCESS);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                mHandler.sendEmptyMessage(enable == 1 ? MSG_START_FAIL : MSG_STOP_FAIL);
            }
        });
    }

    public String getSSid() {
        return mSSid;
    }

    /** Whether the network the phone is on (its SSID, which Android may quote) is the camera's hotspot. */
    public boolean checkAPWifi(String info) {
        if (mState != State.STARTED || TextUtils.isEmpty(info) || TextUtils.isEmpty(mSSid)) {
            return false;
        }
        return mSSid.equals(info.replace("\"", ""));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_SUCCESS:
                mState = State.STARTED;
                mView.showStartDeviceAPModelSuccess();
                break;
            case MSG_START_FAIL:
                mState = State.UN_AP;
                mView.showStartDeviceAPModelFail();
                break;
            case MSG_STOP_SUCCESS:
                mState = State.STOPPED;
                mView.showStopDeviceAPModelSuccess();
                break;
            case MSG_STOP_FAIL:
                mState = State.AP;
                mView.showStopDeviceAPModelFail();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
