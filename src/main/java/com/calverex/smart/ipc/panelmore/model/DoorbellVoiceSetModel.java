/*
 * Lists the doorbell voice clips and lets the user pick the one the device plays, by publishing
 * the choice to the "voice_message_set" data point over MQTT. Loading follows two steps: resolve
 * and cache bizCode from the product id, then fetch the play list, posting MSG_UPDATE when either
 * step fails or the list arrives. chooseAudioId stores the id locally at once and reports the
 * publish result as MSG_UPDATE_SUCCESS or MSG_UPDATE_FAIL. getCheckId asks the device for its
 * current choice only while no id is cached.
 */
package com.calverex.smart.ipc.panelmore.model;

import deviceapi.DeviceApiHelper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.audiomanager.show.PlayListBusiness;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBizCodeBean;
import com.calverex.smart.camera.audiomanager.show.bean.AudioListBean;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public class DoorbellVoiceSetModel extends BaseMqttModel {
    public static final String PACKAGE_NAME = "DoorbellVoice";
    public static final int MSG_UPDATE = 101;
    public static final int MSG_UPDATE_SUCCESS = 102;
    public static final int MSG_UPDATE_FAIL = 103;
    private static final String TAG = "DoorbellVoiceSetModel";

    private List<AudioBean> mAudioBeanList;
    private DeviceBean mDeviceBean;
    private PlayListBusiness mPlayListBusiness;
    /**
     * -1 means not known yet. chooseAudioId overwrites it before the device confirms, so after a
     * failed publish getCheckId still returns the unconfirmed id.
     */
    private long checkId = -1;
    private AudioBean curAudioBean;
    private String bizCode;


    public DoorbellVoiceSetModel(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
        mDeviceBean = DeviceApiHelper.getDeviceBean(devId);
        refreshData();
    }

    public void refreshData() {
        // Created before the device check, so after construction it is never null, which lets
        // onDestroy call it unguarded.
        if (mPlayListBusiness == null) {
            mPlayListBusiness = new PlayListBusiness();
        }
        if (mDeviceBean == null) {
            return;
        }
        // The code lookup repeats only until a non-empty code is cached.
        if (TextUtils.isEmpty(bizCode)) {
            mPlayListBusiness.getBizCodeByPid(mDeviceBean.getDevId(), mDeviceBean.getProductId(), new Business.ResultListener<AudioBizCodeBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, AudioBizCodeBean bizResult, String apiName) {
                    mHandler.sendEmptyMessage(MSG_UPDATE);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, AudioBizCodeBean bizResult, String apiName) {
                    if (bizResult != null) {
                        bizCode = bizResult.getCode();
                        getPlaylist(bizCode);
                    } else {
                        mHandler.sendEmptyMessage(MSG_UPDATE);
                    }
                }
            });
        } else {
            getPlaylist(bizCode);
        }
    }

    private void getPlaylist(String bizCode) {
        mPlayListBusiness.getPlayList(mDeviceBean.getDevId(), bizCode, new Business.ResultListener<AudioListBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AudioListBean bizResult, String apiName) {
                mHandler.sendEmptyMessage(MSG_UPDATE);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AudioListBean bizResult, String apiName) {
                // A null result leaves the list unchanged and posts nothing.
                if (bizResult != null) {
                    List<AudioBean> audioInfoVOList = bizResult.getAudioInfoVOList();
                    // Filled from the first non-empty list only and kept across refreshes.
                    if (curAudioBean == null && audioInfoVOList != null && audioInfoVOList.size() > 0) {
                        curAudioBean = audioInfoVOList.get(0);
                    }
                    mAudioBeanList = audioInfoVOList;
                    mHandler.sendEmptyMessage(MSG_UPDATE);
                }
            }
        });
    }

    public void chooseAudioId(long id) {
        checkId = id;
        // For cached code B and id 7 the payload is {"code":B,"id":7}, the same shape getCheckId
        // reads back.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", bizCode);
        jsonObject.put("id", id);
        L.d(TAG, "chooseAudioId: data: " + jsonObject.toJSONString());
        mMQTTCamera.publishDP("voice_message_set", jsonObject.toJSONString(), new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(MSG_UPDATE_SUCCESS);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                mHandler.sendEmptyMessage(MSG_UPDATE_FAIL);
            }
        });
    }

    public List<AudioBean> getAudioBeanList() {
        return mAudioBeanList;
    }

    public long getCheckId() {
        // Queries only while no id is cached; the data point string is parsed and its "id" field
        // becomes the cached value.
        if (checkId == -1) {
            String value = mMQTTCamera.queryValueByDPCode("voice_message_set", String.class);
            if (!android.support.v4.media.LogLines.logAndCheckEmpty("getCheckId: value: ", value, TAG, value)) {
                JSONObject jsonObject = JSON.parseObject(value);
                if (jsonObject != null) {
                    checkId = jsonObject.getLong("id");
                }
            }
        }
        return checkId;
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public void onDestroy() {
        mPlayListBusiness.onDestroy();
    }
}
