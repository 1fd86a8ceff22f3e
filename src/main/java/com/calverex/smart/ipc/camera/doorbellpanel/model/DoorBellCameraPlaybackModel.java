/*
 * Runs playback for a doorbell camera on top of the base model's P2P camera (mThingSmartCamera),
 * MQTT device (mMQTTCamera), device bean and SafeHandler. Each action is an asynchronous camera
 * call, and its outcome is posted back to the handler as an integer message code. Day and month
 * record queries parse the JSON reply and fill two caches. The caller reads those caches through
 * the getters once the matching "ready" code arrives. Mute state is mirrored locally in muteValue.
 * When mThingSmartCamera is null, every camera action quietly does nothing and posts no message.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.panelimpl.playback.bean.RecordInfoBean;
import com.calverex.smart.camera.base.model.BaseCameraModel;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.bean.MonthDays;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiParamsFactory;

public class DoorBellCameraPlaybackModel extends BaseCameraModel implements IDoorBellCameraPlaybackModel  {

    private static final String TAG = "DoorBellCameraPlaybackModel";

    /**
     * Maps the camera's day key, read when the reply arrives and not taken from the requested
     * date, to that day's time slices in reversed order.
     */
    protected Map<String, List<TimePieceBean>> mBackDataDayCache;
    /**
     * Maps the camera's month key to the list of day strings returned for that month.
     */
    protected Map<String, List<String>> mBackDataMonthCache;

    /**
     * A value of 1 means muted, as isMuting and mute read it. It stays 0 until getMuteValue or a
     * successful mute call updates it.
     */
    private int muteValue;

    public DoorBellCameraPlaybackModel(Context context, SafeHandler handler, String devId){
        super(context, devId, handler);
        mBackDataDayCache = new HashMap();
        mBackDataMonthCache = new HashMap();
    }

    /**
     * A non-zero count always posts 2045, even when the item list is empty or the camera is null
     * and so nothing was cached. A count of 0 posts 2105. The reverse is done in place, so parsed
     * slices A, B, C are stored as C, B, A.
     */
    private void parsePlaybackData (Object data) {
        RecordInfoBean playbackBean = JSON.parseObject(data.toString(), RecordInfoBean.class);
        if (playbackBean.getCount() != 0) {
            List<TimePieceBean> timePieceBeans = playbackBean.getItems();
            if (timePieceBeans != null && timePieceBeans.size() != 0) {
                if (null != mThingSmartCamera) {
                    Collections.reverse(timePieceBeans);
                    mBackDataDayCache.put(mThingSmartCamera.getDayKey(), timePieceBeans);
                }
        }
        mHandler.sendEmptyMessage(2045);
    } else {
        mHandler.sendEmptyMessage(2105);
    }
    }

    /**
     * Posts 2035 after parsing in every case, whether or not the month cache was updated.
     */
    private void parsePlaybackMonthData(String result) {
        MonthDays monthDays = JSON.parseObject(result, MonthDays.class);
        if (null != mThingSmartCamera) {
            mBackDataMonthCache.put(mThingSmartCamera.getMonthKey(), monthDays.getDataDays());
        }
        mHandler.sendEmptyMessage(2035);
    }

    @Override
    public void backDataInquiryByDay(int year, int month, int day) {
        if (null != mThingSmartCamera) {
            mThingSmartCamera.queryRecordTimeSliceByDay(year, month, day, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int i, int i1, String s) {
                    parsePlaybackData(s);
                }

                @Override
                public void onFailure(int i, int i1, int i2) {
                    resultError(2046, "", "play error");
                }
            });
        }
    }

    @Override
    public void connect() {
        if (null != mThingSmartCamera) {
            mThingSmartCamera.connect(getDevId(), new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int i, int i1, String s) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                }

                @Override
                public void onFailure(int i, int i1, int i2) {
                    ApiParamsFactory.sendValueMessage(i2, 2033, 1, mHandler);
                }
            });
        }
    }

    @Override
    public void formatSDCard() {
        if (null != mMQTTCamera) {
            mMQTTCamera.formatSdcard();
        }
    }

    @Override
    public void generateCameraView(Object view) {
        if (null != mThingSmartCamera) {
            mThingSmartCamera.generateCameraView(view);
        }

    }

    @Override
    public void getDataDaysMap(int year, int month) {
        if (null != mThingSmartCamera) {
            mThingSmartCamera.queryRecordDaysByMonth(year, month, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int i, int i1, String s) {
                    parsePlaybackMonthData(s);
                }

                @Override
                public void onFailure(int i, int i1, int i2) {
                    mHandler.sendMessage(MessageUtil.getMessage(2035, 1));
                }
            });
        }
    }

    @Override
    public Map<String, List<String>> getDataDaysMapCache() {
        return mBackDataMonthCache;
    }

    @Override
    public String getDayKey() {
        if (null != mThingSmartCamera) {
            return mThingSmartCamera.getDayKey();
        } else {
            return "";
        }
    }

    @Override
    public String getDeviceName() {
        if (null != mDeviceBean) {
            return mDeviceBean.getName();
        } else {
            return "";
        }
    }

    @Override
    public void getMuteValue() {
        if (null != mThingSmartCamera) {
            muteValue = mThingSmartCamera.getMute(ICameraP2P.PLAYMODE.PLAYBACK);
            ApiParamsFactory.sendValueMessage(muteValue, 2024, 0, mHandler);
        }
    }

    @Override
    public List<TimePieceBean> getPlaybackDataDayCache(String timeInMillis) {
        return mBackDataDayCache.get(timeInMillis);
    }

    @Override
    public String getProductId() {
        return mDeviceBean.getProductId();
    }

    @Override
    public int getSdkProvider() {
        return super.getSdkProvider();
    }

    @Override
    public boolean isMuting() {
        return muteValue == 1;
    }

    @Override
    public void mute() {
        int mute = 1;
        if (muteValue == 1) {
            mute = 0;
        }

        if (null != mThingSmartCamera) {
            mThingSmartCamera.setMute(ICameraP2P.PLAYMODE.PLAYBACK, mute, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int i, int i1, String s) {
                    muteValue = Integer.parseInt(s);
                    mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
                }

                @Override
                public void onFailure(int i, int i1, int i2) {
                    mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (null != mThingSmartCamera) {
            mThingSmartCamera.stopPlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int i, int i1, String s) {
                    mHandler.sendEmptyMessage(2040);
                }

                @Override
                public void onFailure(int i, int i1, int i2) { }
            });
        }

        super.onDestroy();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        L.d(TAG, "CameraNotifyModel " + notifyModel.toString());
        super.onEventMainThread(notifyModel);
        switch (notifyModel.getAction()) {
            case FRAME_DATA:
                mHandler.sendEmptyMessage(2052);
                break;
        }
    }

    @Override
    public void pausePlayback() {
        if (null != mThingSmartCamera) {
            mThingSmartCamera.pausePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int i, int i1, String s) {
                    mHandler.sendEmptyMessage(2026);
                }

                @Override
                public void onFailure(int i, int i1, int i2) { }
            });
        }
    }

    @Override
    public void resumePlayback() {
        if (null != mThingSmartCamera) {
            mThingSmartCamera.resumePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int i, int i1, String s) {
                    mHandler.sendMessage(MessageUtil.getMessage(2025, s));
                }

                @Override
                public void onFailure(int i, int i1, int i2) {
                    resultError(2039, "", "play error");
                }
            });
        }
    }

    @Override
    public void startPlayback(TimePieceBean timeSlice) {
        if (null != mThingSmartCamera) {
            mThingSmartCamera.startPlayBack(timeSlice.getStartTime(), timeSlice.getEndTime(), timeSlice.getPlayTime(), new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int i, int i1, String s) {
                    mHandler.sendMessage(MessageUtil.getMessage(2025, s));
                }

                @Override
                public void onFailure(int i, int i1, int i2) {
                    resultError(2039, "", "play error");
                }
            }, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int i, int i1, String s) {
                    mHandler.sendEmptyMessage(2040);
                }

                @Override
                public void onFailure(int i, int i1, int i2) { }
            });
        }
    }

    @Override
    public int stateSDCard() {
        int resultState = 5;
        if (null != mMQTTCamera && mMQTTCamera.isSupportSDcardStatus()) {
            Object obj = mMQTTCamera.getSDCardStatusValue();

            if(obj instanceof Integer){
                resultState = (Integer) obj;
            }
        }
        return resultState;
    }
}
