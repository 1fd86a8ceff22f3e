/*
 * Loads, adds, renames and deletes the voice clips a doorbell device can play, and reports each
 * outcome to the UI by posting the MSG_* codes to the shared SafeHandler. Every server call needs
 * a business code, so refreshData first resolves bizCode from the product id and caches it, then
 * fetches the play list. deleteAudio, updateAudioBean and addAudioBean reuse that cached code.
 * Callbacks arrive asynchronously and change mAudioBeanList or the passed AudioBean in place
 * before posting. The selected clip id is read lazily from the "voice_message_set" data point over
 * MQTT.
 */
package com.calverex.smart.ipc.panelmore.model;

import logging.ErrorLog;
import logging.StringLogHelper;

import deviceapi.DeviceApiHelper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.httpdns.PostDataAndErrorLog;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.audiomanager.network.UploadHelper;
import com.calverex.smart.camera.audiomanager.show.PlayListBusiness;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBizCodeBean;
import com.calverex.smart.camera.audiomanager.show.bean.AudioListBean;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.List;

import kotlin.Unit;

public class DoorbellVoiceManagerModel extends BaseMqttModel {
    /**
     * These are the message codes posted to the handler. 102–105 reuse numbers that
     * DoorbellVoiceSetModel gives other meanings, so a handler must know which model it serves.
     */
    public static final int MSG_UPDATE = 101;
    public static final int MSG_DELETE_SUCCESS = 102;
    public static final int MSG_DELETE_FAIL = 103;
    public static final int MSG_ADD_SUCCESS = 104;
    public static final int MSG_ADD_FAIL = 105;


    private static final String TAG = "DoorbellVoiceManagerModel";

    private List<AudioBean> mAudioBeanList;
    private DeviceBean mDeviceBean;
    private PlayListBusiness mPlayListBusiness;
    /**
     * Set on the first successful code lookup and kept afterwards; until then it is null, and the
     * upload, delete and rename calls send it as it stands.
     */
    private String bizCode;
    /**
     * Taken from the first non-empty play list and not replaced by later refreshes.
     */
    private AudioBean curAudioBean;
    /**
     * Zero means not read yet, so a data point whose id is 0 (or has no id) is queried again on
     * every call.
     */
    private long checkId;
    private UploadHelper mUploadHelper;

    public DoorbellVoiceManagerModel(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
        // May be null for an unknown devId; refreshData, addAudioBean, deleteAudio and
        // updateAudioBean then do nothing and post no message.
        mDeviceBean = DeviceApiHelper.getDeviceBean(devId);
        // Loading starts in the constructor, so the first MSG_UPDATE can arrive before the caller
        // makes any other call.
        refreshData();
    }

    public void refreshData() {
        if (mDeviceBean == null) {
            return;
        }
        if (mPlayListBusiness == null) {
            mPlayListBusiness = new PlayListBusiness();
        }
        // The code lookup repeats only while no non-empty code is cached; once one is, a refresh
        // goes straight to the list fetch.
        if (TextUtils.isEmpty(bizCode)) {
            mPlayListBusiness.getBizCodeByPid(mDeviceBean.getDevId(), mDeviceBean.getProductId(), new Business.ResultListener<AudioBizCodeBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, AudioBizCodeBean bizResult, String apiName) {
                    // A failed lookup still posts MSG_UPDATE, so the UI is told loading ended; the
                    // list stays null on a first load.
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
                StringLogHelper.appendAndLog(new StringBuilder("refreshData onFailure: bizResponse: ").append(bizResponse)
                        .append(" bizResult: ").append(bizResult).append(" apiName: "), apiName, TAG);
                mHandler.sendEmptyMessage(MSG_UPDATE);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AudioListBean bizResult, String apiName) {
                StringLogHelper.appendAndLog(new StringBuilder("refreshData onSuccess: bizResponse: ").append(bizResponse)
                        .append(" bizResult: ").append(bizResult).append(" apiName: "), apiName, TAG);
                // A null result leaves the list unchanged and posts nothing.
                if (bizResult != null) {
                    List<AudioBean> audioInfoVOList = bizResult.getAudioInfoVOList();
                    if (curAudioBean == null && audioInfoVOList != null && audioInfoVOList.size() > 0) {
                        curAudioBean = audioInfoVOList.get(0);
                    }
                    // The whole reference is replaced and may become null if the response holds no
                    // list, so getAudioBeanList callers must handle null.
                    mAudioBeanList = audioInfoVOList;
                    mHandler.sendEmptyMessage(MSG_UPDATE);
                }
            }
        });
    }

    public void addAudioBean(String audioFilePath, String audioName) {
        if (mDeviceBean == null) {
            return;
        }
        if (mUploadHelper == null) {
            mUploadHelper = new UploadHelper(mContext);
        }
        // The upload sends whatever bizCode is cached, which is still null if refreshData's lookup
        // has not succeeded yet.
        File file = new File(audioFilePath);
        UploadHelper.AudioUploadParams audioUploadParams = new UploadHelper.AudioUploadParams(file,
                mDeviceBean.getDevId(), bizCode, audioName);
        // Progress is discarded and completion is mapped to MSG_ADD_SUCCESS or MSG_ADD_FAIL. The
        // local list is not updated here, so the new clip appears only after another refreshData.
        mUploadHelper.upload(audioUploadParams, DoorbellVoiceManagerModel::ignoreUploadProgress,
                this::handleAudioUpload);
    }

    /**
     * Returns null in place of Kotlin's Unit value, since the callback's type returns Unit.
     */
    private Unit handleAudioUpload(UploadHelper.AudioUploadData audioUploadData) {
        boolean success = audioUploadData.isSuccess();
        ErrorLog.logBoolean("addAudioBean: success: ", TAG, success);
        if (success) {
            mHandler.sendEmptyMessage(MSG_ADD_SUCCESS);
        } else {
            mHandler.sendEmptyMessage(MSG_ADD_FAIL);
        }
        return null;
    }

    // Upload progress is not shown.
    private static Unit ignoreUploadProgress(Float progress) {
        return null;
    }

    public void deleteAudio(AudioBean audioBean) {
        // mPlayListBusiness exists only once refreshData has run with a device, so without one no
        // request is sent and no message is posted.
        if (mDeviceBean != null && mPlayListBusiness != null) {
            mPlayListBusiness.deleteAudio(audioBean.getId(),
                    mDeviceBean.getDevId(), bizCode, new Business.ResultListener<Boolean>() {
                        @Override
                        public void onFailure(BusinessResponse businessResponse, Boolean bool, String s) {
                            StringLogHelper.appendAndLog(new StringBuilder("deleteAudio onFailure: bizResponse: ").append(businessResponse)
                                    .append(" bizResult: ").append(bool).append(" apiName: "), s, TAG);
                            mHandler.sendEmptyMessage(MSG_DELETE_FAIL);
                        }

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, Boolean bool, String s) {
                            L.d(TAG, "deleteAudio onSuccess: bizResponse: " + businessResponse + " bizResult: " + bool + " apiName: " + s);
                            // Removal uses AudioBean equality, so it matches when the caller
                            // passes an element taken from getAudioBeanList.
                            if (businessResponse.isSuccess() && mAudioBeanList != null) {
                                mAudioBeanList.remove(audioBean);
                            }
                            // MSG_DELETE_SUCCESS follows any onSuccess callback. When
                            // businessResponse does not report success, the list is simply left as
                            // it was.
                            mHandler.sendEmptyMessage(MSG_DELETE_SUCCESS);
                        }
                    });
        }
    }

    public void updateAudioBean(AudioBean audioBean, String newName) {
        if (mDeviceBean != null && mPlayListBusiness != null) {
            mPlayListBusiness.updateAudio(audioBean.getId(),
                    mDeviceBean.getDevId(), bizCode, newName, new Business.ResultListener<String>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                            StringLogHelper.appendAndLog(new StringBuilder("updateAudioBean onFailure: bizResponse: ").append(bizResponse)
                                    .append(" bizResult: ").append(bizResult).append(" apiName: "), apiName, TAG);
                            // Failure posts the same MSG_UPDATE as success, so the handler cannot
                            // tell a rename failed from the message code alone.
                            mHandler.sendEmptyMessage(MSG_UPDATE);
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                            StringLogHelper.appendAndLog(new StringBuilder("updateAudioBean onSuccess: bizResponse: ").append(bizResponse)
                                    .append(" bizResult: ").append(bizResult).append(" apiName: "), apiName, TAG);
                            // The name is set on the caller's bean, so if it came from
                            // getAudioBeanList the list shows the new name without a refetch.
                            audioBean.setName(newName);
                            mHandler.sendEmptyMessage(MSG_UPDATE);
                        }
                    });
        }
    }


    /**
     * Returns the live list, which the delete callback shrinks and each refresh replaces; it is
     * null before the first successful fetch.
     */
    public List<AudioBean> getAudioBeanList() {
        return mAudioBeanList;
    }

    public long getCheckId() {
        // For a data point like {"code":..., "id":42}, checkId becomes 42 and later calls return
        // it without querying. getLongValue yields 0 when "id" is absent, so that case is read
        // again next time.
        if (checkId == 0) {
            String value = mMQTTCamera.queryValueByDPCode("voice_message_set", String.class);
            if (!android.support.v4.media.LogLines.logAndCheckEmpty("getCheckId: value: ", value, TAG, value)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(value);
                    if (jsonObject != null) {
                        checkId = jsonObject.getLongValue("id");
                    }
                } catch (Exception e) {
                    // A parse error is logged and checkId stays 0.
                    PostDataAndErrorLog.logError(e, new StringBuilder("getCheckId parse error: "), TAG);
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
        // The guard is needed because mPlayListBusiness stays null when the device bean was null.
        if (mPlayListBusiness != null) {
            mPlayListBusiness.onDestroy();
        }
    }
}
