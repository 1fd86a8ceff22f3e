/*
 * Drives cloud-storage playback for one camera device. It asks the cloud for recorded days,
 * timeline pieces and motion or AI event ranges, and caches them in lists. It then starts, pauses,
 * resumes, stops, records, snapshots and downloads cloud video through the inherited mCloudCamera.
 * Results never come back as return values; every outcome is posted as a numbered message to the
 * shared SafeHandler. Event ranges go from getMotionDetectByRange into mTimeRangeList, which
 * rebuilds the AI tag list and is then narrowed into mTimeRangeResultList and hourly groups. The
 * isFont flag, toggled by onPause and onResume, gates the timeline, event and playback requests,
 * and onDestroy releases the camera, the MQTT manager and all caches.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import androidx.camera.core.impl.MapBuilders;
import android.support.v4.media.LogIntentBundleBuilders;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;


import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.ICameraStatEvent;
import com.calverex.smart.android.camera.sdk.bean.CloudDownloadConfig;
import com.calverex.smart.android.camera.sdk.bean.CloudDownloadParams;
import com.calverex.smart.android.camera.sdk.bean.CloudRecordConfig;
import com.calverex.smart.android.camera.sdk.bean.CloudRecordParams;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotParams;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.api.ThingCameraConstants;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.cloud.CloudBusiness;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudUrlBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudUrlsBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.ipc.panel.api.bean.SharedDeviceAuthorizedBean;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import files.FileUtils2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import debuglog.DebugLogUtil;

import unnamed.ApiParamsFactory;

/**
 * Registers itself with the MQTT device manager built in each constructor, so it receives the
 * OnDeviceChangedListener callbacks. Those callbacks are left empty here; mMQTTCamera is otherwise
 * used only by isSupportAov to query data-point support.
 */
public class CameraCloudModel extends BaseCloudModel implements ICameraCloudModel, OnDeviceChangedListener {

    protected static final String TAG = "[CLOUD]CameraCloudModel";
    /**
     * Passed as the limit argument of getMotionDetectionInfo, and reused as the status argument of
     * messages 2073 and 2212 when that query returns no ranges.
     */
    protected static final int LIMIT = -1;
    /**
     * Timeline pieces from the last successful getTimeLineInfo; it is cleared on every success,
     * even when the new result is empty.
     */
    protected List<TimePieceBean> mTimePieceList = new ArrayList<>();
    /**
     * AI sub-pieces collected from the timeline, keeping only those whose duration is between 0
     * and 259199 seconds; getmAITimePieceList filters it further by the selected AI codes.
     */
    protected List<AITimePieceBean> mAITimePieceList = new ArrayList<>();
    /**
     * Unfiltered event ranges from the last non-empty getMotionDetectByRange result; both AI tag
     * filters read from it.
     */
    protected List<TimeRangeBean> mTimeRangeList = new ArrayList<>();
    /**
     * Subset of mTimeRangeList that matches the selected AI codes; this, not mTimeRangeList, is
     * what getmTimeRangeList hands out.
     */
    protected List<TimeRangeBean> mTimeRangeResultList = new ArrayList<>();
    /**
     * Event ranges grouped by start hour label, rebuilt from mTimeRangeList on each non-empty
     * event query.
     */
    protected List<CloudTimeRangeGroupBean> mTimeRangeGroupList = new LinkedList<>();
    private List<Integer> mPrefixs = new ArrayList<>();
    /**
     * Cached cloud-storage page URL; once set, getCloudStorageUrl answers from it without another
     * request, even if a different homeId is passed.
     */
    private String mCloudServiceUrl;
    private String mIpcUrl;
    /**
     * Day chosen through setCurrentCloudBean; selection flags on mDayBeanList are kept in step
     * with it.
     */
    protected CloudDayBean mCurrentDayBean;
    /**
     * Playback position, fed from the frame callback and reset to 0 by clearCache.
     */
    private long mCurrentPlayTimestamp;
    /**
     * Piece that playback starts from when playCloudDataWithStartTime receives -1 for both times;
     * getTimeLineInfo sets it to the first returned piece.
     */
    protected TimePieceBean mWaitingTimePiece;
    /**
     * Shared AI tag configuration. queryAITagList fills it, and filterAITagByMotionDetect replaces
     * its list of tags that have events.
     */
    private AIDetectConfigBean mAIDetectConfigBean = new AIDetectConfigBean();
    protected IThingMqttCameraDeviceManager mMQTTCamera;
    /**
     * Paging offset sent with the event query; nothing in this class changes it from 0.
     */
    protected int offset = 0;
    /**
     * Created lazily by getCloudStorageUrl or uploadPlayError and destroyed in onDestroy.
     */
    private CloudBusiness mHBusiness;
    /**
     * Last known mute state. setMuteValue updates it only on success, and setResumeMute restores
     * it after setPauseMute forces mute value 1.
     */
    private int muteValue = 1;
    /**
     * Coarse playback state. Each player call sets PREVIEW_PLAY before it starts, and the callback
     * replaces it with the outcome.
     */
    protected CloudVideoPlayStatus.PlayStatus playState = CloudVideoPlayStatus.PlayStatus.NONE;
    /**
     * True only while an event-range request is outstanding; it is cleared on both success and
     * error.
     */
    protected boolean isRequestMotionDetect;
    /**
     * Recorded days from getCloudStorageDayList, each stamped with the device time zone ID; it is
     * the same list that getCloudStorageDays returns.
     */
    private List<CloudDayBean> mDayBeanList = new ArrayList<>();
    /**
     * Key taken from the cloud service status reply, exposed by getEncryptKey; it stays empty
     * until that query succeeds.
     */
    private String mEncryptKey = "";
    /**
     * Speed multiple of the last successful setPlayCloudDataSpeed; temporary speed changes do not
     * touch it.
     */
    private int lastMultiple = 1;
    /**
     * Set only when the player confirms enabling or disabling AI speed, so a failed request leaves
     * the old value.
     */
    private boolean isAISpeed = false;
    /**
     * Non-null while share permissions are loading or after they loaded; nulled on request failure
     * so the next call retries.
     */
    private PanelBusiness panelBusiness;
    /**
     * Share permissions, both true until a permission reply lowers them; they are only reloaded
     * when panelBusiness is null.
     */
    private boolean canWatch = true, canManage = true;
    /**
     * Stops initCloudCamera from creating the cloud device twice; clearCache resets it.
     */
    private boolean isInitCamera;
    /**
     * Disposed in onDestroy.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Non-empty only when the second constructor got a home ID. It is passed to the cloud queries
     * and also switches on rotation setup, skips the AI tag query and enables media scanning of
     * downloads.
     */
    protected String mHomeId = "";
    /**
     * Set together with mHomeId by the second constructor; initCloudCamera reads it to apply the
     * rotation setting.
     */
    protected boolean isRemoved = false;
    /**
     * Rotation in degrees. initCloudCamera divides it by 90 to pick a
     * ThingCameraConstants.Rotation.
     */
    protected int mRotation = 0;
    /**
     * Value of isClick recorded by the last successful pause, exposed by isClickPause.
     */
    private boolean mIsClick;
    /**
     * Mirrors the recorder callbacks. Frame-size changes and session changes read it to decide
     * whether to stop recording.
     */
    private boolean isRecording;
    /**
     * Set by the download callbacks; onSessionStatusChanged reads it to decide whether to stop the
     * download.
     */
    private boolean isDownloading;
    /**
     * Last decoded frame width, height and codec, all starting at 0; a change in any of them ends
     * a running recording.
     */
    private int curWidth, curHeight, codecId, curFragmentId;

    /**
     * 多路摄像机 setVideoSplitInfo 是否已下发（仅一次）
     */
    private boolean videoSplitInfoApplied = false;

    /**
     * Wires the cloud player's slice-start listener to the handler and registers an MQTT device
     * manager for this device. This constructor leaves mHomeId empty, so the model works in its
     * plain-device mode.
     */
    public CameraCloudModel(Context context, String id, SafeHandler handler) {
        super(context, id, handler);

        if (mCloudCamera != null) {
            mCloudCamera.registerSlicePlayStartListener(new OperationDelegateCallBack() {

                @Override
                public void onSuccess(int i, int i1, String s) {
                    if (!TextUtils.isEmpty(s)) {
                        // Only non-empty payloads are forwarded, as message 2222 carrying the
                        // string; the listener ignores failures.
                        mHandler.sendMessage(MessageUtil.getMessage(2222, 0, s));
                    }
                }

                @Override
                public void onFailure(int i, int i1, int i2) {

                }
            });
        }

        // The manager receives this object both as the device listener and as an extra argument;
        // onDestroy unregisters and destroys it.
        mMQTTCamera = new MqttIPCCameraDeviceManager(id, this, 0, this);
        mMQTTCamera.registorThingDeviceListener();
    }

    /**
     * Same wiring as the first constructor, plus home ID and rotation. A null or empty homeId
     * keeps isRemoved false and mHomeId empty.
     */
    public CameraCloudModel(Context context, String id, String homeId, int rotation, SafeHandler handler) {
        super(context, id, handler);
        if (!(homeId == null || homeId.isEmpty())) {
            mHomeId = homeId;
            isRemoved = true;
        }
        mRotation = rotation;
        if (mCloudCamera != null) {
            mCloudCamera.registerSlicePlayStartListener(new OperationDelegateCallBack() {

                @Override
                public void onSuccess(int i, int i1, String s) {
                    if (!TextUtils.isEmpty(s)) {
                        mHandler.sendMessage(MessageUtil.getMessage(2222, 0, s));
                    }
                }

                @Override
                public void onFailure(int i, int i1, int i2) {

                }
            });
        }

        mMQTTCamera = new MqttIPCCameraDeviceManager(id, this, 0, this);
        mMQTTCamera.registorThingDeviceListener();
    }

    /**
     * Empties the day, piece, range and prefix caches, zeroes the play position and lets
     * initCloudCamera create the device again. It is called at the end of onDestroy.
     */
    private void clearCache() {
        mDayBeanList.clear();
        mTimePieceList.clear();
        mTimeRangeList.clear();
        mPrefixs.clear();
        setCurrentPlayTimestamp(0);
        isInitCamera = false;
    }

    @Override
    public boolean isRequestMotionDetect() {
        return isRequestMotionDetect;
    }

    @Override
    public CloudVideoPlayStatus.PlayStatus getPlayState() {
        return playState;
    }

    /**
     * Reads the mute state from the player and refreshes the cache; without a camera it reports 1
     * and leaves the cache unchanged.
     */
    @Override
    public int getMuteValue() {
        if (mCloudCamera == null) {
            return 1;
        }
        muteValue = mCloudCamera.getCloudMute();
        return muteValue;
    }

    @Override
    public void switchMuteValue() {
        // Toggles from the cached value rather than asking the player, so it is only as fresh as
        // the last getMuteValue or successful setMuteValue.
        setMuteValue(muteValue == 1 ? 0 : 1);
    }

    @Override
    public void setMuteValue(int value) {
        if (mCloudCamera == null) {
            return;
        }
        // The reply is posted as message 2024: on success through ApiParamsFactory with the
        // requested value and status 0, on failure with status 1.
        mCloudCamera.setCloudMute(value, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // Stores the value the player reports back in data, which must parse as an
                // integer, rather than the value that was requested.
                muteValue = Integer.parseInt(data);
                ApiParamsFactory.sendMessage(value, 2024, 0, mHandler);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
            }
        });
    }

    @Override
    public void setPauseMute() {
        if (mCloudCamera != null) {
            // Passes no callback, so muteValue keeps the user's setting for setResumeMute to
            // restore.
            mCloudCamera.setCloudMute(1, null);
        }
    }

    @Override
    public void setResumeMute() {
        if (mCloudCamera != null) {
            // Re-applies the cached user setting after setPauseMute.
            mCloudCamera.setCloudMute(muteValue, null);
        }
    }

    /**
     * Pauses through an Observable whose subscribe body makes the player call. A successful pause
     * stores isClick, sets PLAY_PAUSE and posts 2077 with the player's data. A failed pause sets
     * PLAY_ERROR and posts nothing.
     */
    @Override
    public void pausePlayCloudVideo(boolean isClick) {
        if (mCloudCamera == null) {
            return;
        }

        ObservableOnSubscribe<Object> onSubscribe = new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                L.i(TAG, "pausePlayCloudVideo, playState=" + playState + ",thread=" + Thread.currentThread().getName());
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
                mCloudCamera.pausePlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        mIsClick = isClick;
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE;
                        mHandler.sendMessage(MessageUtil.getMessage(2077, 0, data));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_ERROR;
                    }
                });
            }
        };

        // The Observable emits nothing, and the empty subscribe() discards everything, so the
        // outcome is visible only through playState and handler messages. The subscription is not
        // added to mCompositeDisposable.
        new ObservableCreate<>(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Same pattern as the pause: PLAYING and message 2078 on success, PLAY_ERROR with no message
     * on failure. deleteSelectCloudData later removes pending 2078 messages.
     */
    @Override
    public void resumePlayCloudVideo() {
        if (mCloudCamera == null) {
            return;
        }

        ObservableOnSubscribe<Object> onSubscribe = new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                L.i(TAG, "resumePlayCloudVideo, playState=" + playState + ",thread=" + Thread.currentThread().getName());
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
                mCloudCamera.resumePlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAYING;
                        mHandler.sendMessage(MessageUtil.getMessage(2078, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_ERROR;
                    }
                });
            }
        };

        new ObservableCreate<>(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Stops playback. Both outcomes end in PLAY_END, and message 2079 carries status 0 on success
     * or 1 on failure.
     */
    @Override
    public void stopPlayCloudVideo() {
        if (mCloudCamera == null) {
            return;
        }

        ObservableOnSubscribe<Object> onSubscribe = new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
                mCloudCamera.stopPlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                        mHandler.sendMessage(MessageUtil.getMessage(2079, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                        mHandler.sendMessage(MessageUtil.getMessage(2079, 1));
                    }
                });
            }
        };

        new ObservableCreate<>(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Same stop sequence that also ends in PLAY_END either way, but posts no handler message, so
     * the UI is not told.
     */
    @Override
    public void stopPlayCloudVideoWithoutCall() {
        if (mCloudCamera == null) {
            return;
        }

        ObservableOnSubscribe<Object> onSubscribe = new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
                mCloudCamera.stopPlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                    }
                });
            }
        };

        new ObservableCreate<>(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Only queries the AI configuration when no home ID was given. Otherwise it just marks the
     * device as AI-capable and posts nothing.
     */
    @Override
    public void queryAITagList() {
        if (mCloudCamera != null && (mHomeId == null || mHomeId.isEmpty())) {
            mCloudCamera.queryAIDetectConfig(getDevId(), new IThingResultCallback<AIDetectConfigBean>() {
                @Override
                public void onError(String code, String error) {
                    mHandler.sendMessage(MessageUtil.getMessage(2224, 0));
                    L.d(TAG, "queryAITagList error: " + code + "msg" + error);
                }

                @Override
                public void onSuccess(AIDetectConfigBean result) {
                    // Sorts the incoming tag list by order value before copying its fields into
                    // the shared bean, so the bean keeps its identity and its list of tags with
                    // events.
                    orderAITag(result);
                    mAIDetectConfigBean.setAiDevice(result.isAiDevice());
                    mAIDetectConfigBean.setSwitchState(result.getSwitchState());
                    mAIDetectConfigBean.setAiItemList(result.getAiItemList());
                    mAIDetectConfigBean.setSupportCustomCode(result.isSupportCustomCode());
                    // Message 2224 is posted with status 0 on both success and error, so receivers
                    // cannot tell the two apart by status.
                    mHandler.sendMessage(MessageUtil.getMessage(2224, 0));
                    L.d(TAG, "queryAITagList success");
                }
            });
        } else {
            mAIDetectConfigBean.setAiDevice(true);
        }
    }

    /**
     * Builds the cloud-storage page URL from the domain listed under key "ipc". It posts message
     * 2092 with the URL, or with status 1 when the request fails or the list is null. When no
     * entry has key "ipc", no message is posted at all.
     */
    @Override
    public void getCloudStorageUrl(long homeId) {
        if (!TextUtils.isEmpty(mCloudServiceUrl)) {
            mHandler.sendMessage(MessageUtil.getMessage(2092, 0, mCloudServiceUrl));
            return;
        }

        // Shared with uploadPlayError; whichever method runs first creates it.
        if (mHBusiness == null) {
            mHBusiness = new CloudBusiness();
        }
        mHBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CloudUrlBean> urlBeans, String apiName) {
                mHandler.sendMessage(MessageUtil.getMessage(2092, 1));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudUrlBean> urlBeans, String apiName) {
                if (urlBeans == null) {
                    mHandler.sendMessage(MessageUtil.getMessage(2092, 1));
                    return;
                }

                for (CloudUrlBean bean : urlBeans) {
                    if ("ipc".equals(bean.getKey())) {
                        mIpcUrl = "https://" + bean.getAppDomain();
                        // Query string: a UUID, the cloud-URL device ID, the default locale's
                        // language, a fixed serveType of cloud_storage and the given homeId.
                        String param = "?instanceId=" + getUUID()
                                + "&deviceId=" + getDevIdForCloudUrl()
                                + "&lang=" + Locale.getDefault().getLanguage()
                                + "&serveType=cloud_storage"
                                + "&homeId=" + homeId;
                        mCloudServiceUrl = mIpcUrl + param;
                        mHandler.sendMessage(MessageUtil.getMessage(2092, 0, mCloudServiceUrl));
                        break;
                    }
                }
            }
        });
    }

    /**
     * Fetches the playback URLs for the time span, logs them as a JSON array of {"url": ...}
     * objects and opens an ACTION_SEND share intent with that JSON as plain text. Errors and null
     * results are only logged.
     */
    @Override
    public void getCloudUrls(long startTime, long endTime) {
        if (mCloudCamera == null) {
            return;
        }

        mCloudCamera.getCloudUrls(getDevId(), startTime, endTime, false, new IThingResultCallback<CloudUrlsBean>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                L.d(TAG, "getCloudUrls error: " + errorMsg);
            }

            @Override
            public void onSuccess(CloudUrlsBean result) {
                if (result == null || result.getUrls() == null) {
                    L.d(TAG, "getCloudUrls error: result=" + result);
                    return;
                }

                JSONArray jsonArray = new JSONArray();
                for (String urls : result.getUrls()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", urls);
                    jsonArray.add(jsonObject);
                }
                String jsonString = jsonArray.toJSONString();
                // Splits the log into 2000-character chunks, at most 100 of them. For a
                // 4500-character string it prints 0–2000, then 2000–4000, and then, once limit
                // reaches 6000 and is at least total, 4000–4500.
                int offset = 0;
                int limit = 2000;
                int max = 100;
                int total = jsonString.length();

                // 日志过长，需要循环输出
                L.i(TAG, "getCloudUrls begin");
                for (int i = 0; i < max; i++) {
                    if (total <= limit) {
                        L.i(TAG, "getCloudUrls data= " + jsonString.substring(offset, total));
                        break;
                    }
                    L.i(TAG, "getCloudUrls data=" + jsonString.substring(offset, limit));
                    offset = limit;
                    limit = limit + 2000;
                }
                L.i(TAG, "getCloudUrls end");

                // The share intent is started from the context returned by AppUtils.getContext().
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, jsonString);
                AppUtils.getContext().startActivity(sendIntent);
            }
        });
    }

    /**
     * Rebuilds mTimeRangeResultList from mTimeRangeList. No selection, or a selection of exactly
     * "all", copies every range. Otherwise a range is kept when any of its AI events has a
     * selected code, and ranges without AI events are dropped. Selecting "p,v" keeps a range whose
     * events have codes v and x, and drops one with only x.
     */
    public void filterMotionDetectByAITag() {
        String selectTag = getSelectedAiCodes();
        String[] codes = selectTag.split(",");
        mTimeRangeResultList.clear();
        // getSelectedAiCodes returns an empty string when nothing is selected, and splitting that
        // still yields one empty code, so it is checked first.
        if (TextUtils.isEmpty(selectTag)) {
            mTimeRangeResultList.addAll(mTimeRangeList);
        } else if (codes.length == 1 && "all".equals(codes[0])) {
            mTimeRangeResultList.addAll(mTimeRangeList);
        } else {
            List<String> targetCodes = Arrays.asList(codes);
            for (TimeRangeBean timeRangeBean : mTimeRangeList) {
                if (timeRangeBean.getAiDetectList() == null || timeRangeBean.getAiDetectList().size() == 0) {
                    continue;
                }

                for (AIEventBean aiEventBean : timeRangeBean.getAiDetectList()) {
                    if (targetCodes.contains(aiEventBean.getAiCode())) {
                        mTimeRangeResultList.add(timeRangeBean);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Re-filters the cached ranges without a network call; message 2073 carries status 0 when
     * ranges exist and -1 when the cache is empty.
     */
    @Override
    public void getMotionDetectLocalByAITag() {
        if (mTimeRangeList.size() > 0) {
            filterMotionDetectByAITag();
            mHandler.sendMessage(MessageUtil.getMessage(2073, 0));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(2073, -1));
        }
    }

    /**
     * Loads event ranges for the span while the view is in front. An empty or null reply keeps the
     * old cached ranges and posts 2073 and 2212 with -1. Any other reply replaces the cache,
     * rebuilds the AI tags, the filtered list and the hourly groups, and posts both messages with
     * 0.
     */
    @Override
    public void getMotionDetectByRange(long startTime, long endTime) {
        if (!isFont) {
            L.w(TAG, "getMotionDetectByRange, not front");
            return;
        }

        isRequestMotionDetect = true;
        // mCloudCamera is used here without the null check most other methods make.
        mCloudCamera.getMotionDetectionInfo(mDevId, "all", startTime, endTime, offset, LIMIT, new IThingResultCallback<List<TimeRangeBean>>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                mHandler.sendMessage(MessageUtil.getMessage(2073, 1));
                isRequestMotionDetect = false;
            }

            @Override
            public void onSuccess(List<TimeRangeBean> datas) {
                if (datas == null || datas.isEmpty()) {
                    mHandler.sendMessage(MessageUtil.getMessage(2073, LIMIT));
                    mHandler.sendMessage(MessageUtil.getMessage(2212, LIMIT));
                } else {
                    // The cache is replaced only in the non-empty branch, so an empty reply keeps
                    // showing the previous ranges.
                    mTimeRangeList.clear();
                    mTimeRangeList.addAll(datas);

                    // Must run before filterMotionDetectByAITag. It replaces the list of tags with
                    // events whose selection flags getSelectedAiCodes reads, so the filter sees
                    // the selection on the rebuilt list.
                    filterAITagByMotionDetect();
                    filterMotionDetectByAITag();
                    mTimeRangeGroupList = getTimeRangeGroups(mTimeRangeList);
                    mHandler.sendMessage(MessageUtil.getMessage(2073, 0));
                    mHandler.sendMessage(MessageUtil.getMessage(2212, 0));
                }
                isRequestMotionDetect = false;
            }
        });
    }

    /**
     * Loads the timeline pieces for the span. A non-empty reply caches the pieces and their AI
     * sub-pieces, makes the first piece the waiting piece, and posts 2074 with that piece followed
     * by 2075. An empty reply posts 2074 with null. An error sets PREVIEW_PLAY_ERROR and reports
     * -1301 with message 2074, status 1.
     */
    @Override
    @SuppressLint("CheckResult")
    public void getTimeLineInfo(long startTime, long endTime) {
        if (!isFont) {
            L.w(TAG, "getTimeLineInfo, not front");
            return;
        }

        // Set to PREVIEW_PLAY before the request and advanced to PREVIEW_LOAD_STREAM once the
        // pieces arrive.
        playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
        mCloudCamera.getTimeLineInfo(mDevId, startTime, endTime, new IThingResultCallback<List<TimePieceBean>>() {
            @Override
            public void onSuccess(List<TimePieceBean> datas) {
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_LOAD_STREAM;
                mTimePieceList.clear();
                mAITimePieceList.clear();
                if (datas == null || datas.isEmpty()) {
                    mHandler.sendMessage(MessageUtil.getMessage(2074, 0, null));
                } else {
                    mTimePieceList.addAll(datas);
                    // The AI sub-piece list is rebuilt here from the new pieces.
                    for (TimePieceBean timePieceBean : datas) {
                        if (timePieceBean.getAiDetectList() != null && !timePieceBean.getAiDetectList().isEmpty()) {
                            for (AITimePieceBean bean : timePieceBean.getAiDetectList()) {
                                int duration = bean.getEndTime() - bean.getStartTime();
                                // Keeps AI sub-pieces whose end minus start lies from 0 up to, but
                                // not including, 72*60*60 = 259200; a piece with end before start
                                // or a span of 259200 or more is dropped.
                                if (duration >= 0 && duration < 72 * 60 * 60) {
                                    mAITimePieceList.add(bean);
                                }
                            }
                        }
                    }
                    // The reply order decides the default start: index 0 becomes the piece that
                    // playback uses when no explicit time is given.
                    mWaitingTimePiece = mTimePieceList.get(0);
                    mHandler.sendMessage(MessageUtil.getMessage(2074, 0, mTimePieceList.get(0)));
                    mHandler.sendMessage(MessageUtil.getMessage(2075, 0));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY_ERROR;
                ApiParamsFactory.sendMessage(-1301, 2074, 1, mHandler);
            }
        });
    }

    /**
     * Groups ranges by the hour label that CameraTimeUtil formats from the start time (seconds
     * times 1000) in the device's zone. The LinkedHashMap keeps groups in first-seen order and
     * ranges in input order within each group, and each group's start time is that of its first
     * range. Three ranges where the first and third share an hour label give two groups, the first
     * holding two ranges.
     */
    public List<CloudTimeRangeGroupBean> getTimeRangeGroups(List<TimeRangeBean> timeRangeList) {
        // 按小时分组，保持原有顺序
        LinkedHashMap<String, CloudTimeRangeGroupBean> groupMap = new LinkedHashMap<>();
        String devId = getDevId();
        for (int i = 0; i < timeRangeList.size(); i++) {
            TimeRangeBean timeRangeBean = timeRangeList.get(i);
            String hour = CameraTimeUtil.timeHourFormat(timeRangeBean.getStartTime() * 1000L, devId);
            // Ranges with the same label merge even when other hours come between them in the
            // list.
            if (groupMap.containsKey(hour)) {
                groupMap.get(hour).putTimeRange(timeRangeBean);
            } else {
                CloudTimeRangeGroupBean groupBean = new CloudTimeRangeGroupBean(hour, timeRangeBean.getStartTime(), new LinkedList<>());
                groupBean.putTimeRange(timeRangeBean);
                groupMap.put(hour, groupBean);
            }
        }
        L.i(TAG, "getTimeRangeGroups: keys=" + groupMap.keySet());
        return new LinkedList<>(groupMap.values());
    }

    /**
     * Plays from a start second up to the last second of that day in the device's time zone. It
     * refuses to run while in the background, and fails with -2001 on message 2076 when no waiting
     * piece exists.
     */
    @Override
    public void playCloudDataWithStartTime(int seekTime, int startTime, boolean isEventPlayback) {
        if (!isFont) {
            L.w(TAG, "playCloudDataWithStartTime, not front");
            return;
        }

        if (mWaitingTimePiece == null) {
            playState = CloudVideoPlayStatus.PlayStatus.PLAY_ERROR;
            ApiParamsFactory.sendMessage(-2001, 2076, 1, mHandler);
            return;
        }

        int start = seekTime;
        // startTime only takes part in this test. Unless both arguments are -1, seekTime is used
        // as the start as given.
        if (seekTime == -1 && startTime == -1) {
            start = mWaitingTimePiece.getStartTime();
        }
        // getTodayEnd returns the next midnight in the device zone. Dividing by 1000 and
        // subtracting 1 gives the day's last second, so a start at 10:00 device time ends at
        // 23:59:59 of the same day.
        int end = (int) (getTodayEnd(start * 1000L, CameraTimeUtil.getTimeZone(getDevId())) / 1000L) - 1;

        L.i(TAG, "playCloudDataWithStartTime,startTime=" + start + ",tempEndTime=" + end);

        if (mCloudCamera == null) {
            return;
        }

        final int tempStartTime = start;
        final int tempEndTime = end;
        ObservableOnSubscribe<Object> onSubscribe = new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
                // The first callback reports the play request: PLAYING and 2076 with the waiting
                // piece, or PLAY_ERROR and 2076 status 1 with the error code. The second reports
                // the end of playback on 2079. Both failure paths pass the error code to
                // uploadPlayError.
                mCloudCamera.playCloudDataWithStartTime(tempStartTime, tempEndTime, isEventPlayback,
                        new OperationCallBack() {
                            @Override
                            public void onSuccess(int sessionId, int requestId, String data, Object someObj) {
                                playState = CloudVideoPlayStatus.PlayStatus.PLAYING;
                                mHandler.sendMessage(MessageUtil.getMessage(2076, 0, mWaitingTimePiece));
                            }

                            @Override
                            public void onFailure(int sessionId, int requestId, int errCode, Object someObj) {
                                uploadPlayError(errCode, mCloudCamera.getPlayErrorResponse());
                                playState = CloudVideoPlayStatus.PlayStatus.PLAY_ERROR;
                                ApiParamsFactory.sendMessage(errCode, 2076, 1, mHandler);
                            }
                        },
                        new OperationCallBack() {
                            @Override
                            public void onSuccess(int sessionId, int requestId, String data, Object someObj) {
                                playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                                mHandler.sendMessage(MessageUtil.getMessage(2079, 0));
                            }

                            @Override
                            public void onFailure(int sessionId, int requestId, int errCode, Object someObj) {
                                uploadPlayError(errCode, mCloudCamera.getPlayErrorResponse());
                                playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                                ApiParamsFactory.sendMessage(errCode, 2079, 1, mHandler);
                            }
                        });
            }
        };

        // Unlike pause, resume and stop, no observeOn step is chained here, and the subscription
        // is not kept.
        new ObservableCreate<>(onSubscribe)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Sends the player's error response through CloudBusiness, but only for codes -30001 and
     * -20003; other codes create the business object and send nothing.
     */
    private void uploadPlayError(int errCode, String playErrorResponse) {
        if (mHBusiness == null) {
            mHBusiness = new CloudBusiness();
        }

        // 仅上报 -30001、-20003 两类播放错误
        if ((errCode == -30001 || errCode == -20003)) {
            mHBusiness.uploadCloudStorageLog(playErrorResponse);
        }
    }

    @Override
    public void setCurrentPlayTimestamp(long currentPlayTimestamp) {
        this.mCurrentPlayTimestamp = currentPlayTimestamp;
    }

    @Override
    public long getCurrentPlayTimestamp() {
        return mCurrentPlayTimestamp;
    }

    @Override
    public CloudDayBean getCurrentCloudBean() {
        return this.mCurrentDayBean;
    }

    /**
     * Marks the day whose upload day matches the new bean as SELECT and every other day as
     * UN_SELECT. cloudBean must not be null, because its upload day is read for each comparison.
     */
    @Override
    public void setCurrentCloudBean(CloudDayBean cloudBean) {
        this.mCurrentDayBean = cloudBean;
        for (int index = 0; index < getCloudStorageDays().size(); index++) {
            if (cloudBean.getUploadDay().equals(getCloudStorageDays().get(index).getUploadDay())) {
                getCloudStorageDays().get(index).setStatus(CloudDayBean.STATUS.SELECT);
            } else {
                getCloudStorageDays().get(index).setStatus(CloudDayBean.STATUS.UN_SELECT);
            }
        }
    }

    @Override
    public void setWaitingTimePiece(TimePieceBean timePieceBean) {
        this.mWaitingTimePiece = timePieceBean;
    }

    @Override
    public TimePieceBean getWaitingTimePiece() {
        return mWaitingTimePiece;
    }

    /**
     * Returns the AI-filtered list, not mTimeRangeList; call filterMotionDetectByAITag or
     * getMotionDetectByRange first for it to hold data.
     */
    @Override
    public List<TimeRangeBean> getmTimeRangeList() {
        return mTimeRangeResultList;
    }

    @Override
    public List<TimePieceBean> getmTimePieceList() {
        return mTimePieceList;
    }

    /**
     * With no selection, or with "all" anywhere in the selection, returns the live cached list.
     * Otherwise it returns a new list of AI sub-pieces whose code is selected.
     */
    @Override
    public List<AITimePieceBean> getmAITimePieceList() {
        String selectTag = getSelectedAiCodes();
        if (!TextUtils.isEmpty(selectTag)) {
            String[] codes = selectTag.split(",");
            List<String> targetCodes = Arrays.asList(codes);
            // Unlike filterMotionDetectByAITag, "all" here wins even when other codes are selected
            // too.
            if (targetCodes.contains("all")) {
                return mAITimePieceList;
            } else {
                List<AITimePieceBean> timePieceBeans = new ArrayList<>();
                for (AITimePieceBean timePieceBean : mAITimePieceList) {
                    if (targetCodes.contains(timePieceBean.getAiCode())) {
                        timePieceBeans.add(timePieceBean);
                    }
                }

                return timePieceBeans;
            }
        } else {
            return mAITimePieceList;
        }
    }

    /**
     * Turns AI speed off with zero multiple and fps; only a success clears isAISpeed, and no
     * handler message is posted either way.
     */
    @Override
    public void disablePlayCloudDataAISpeed() {
        if (mCloudCamera == null) {
            return;
        }

        mCloudCamera.enablePlayCloudDataAISpeed(false, 0, 0, new OperationCallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object someObj) {
                isAISpeed = false;
                L.e(TAG, " disablePlayCloudDataAISpeed onSuccess");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object someObj) {
                android.support.v4.media.LogIntentBundleBuilders.logNumber(errCode, " disablePlayCloudDataAISpeed onFailure= ", TAG);
            }
        });
    }

    /**
     * Logs a camera statistics event when the SDK instance, its builder and its stat event are all
     * available, then asks the player to enable AI speed at the given multiple and fps; message
     * 2211 reports 0 or 1.
     */
    @Override
    public void enablePlayCloudDataAISpeed(int multiple, int fps) {
        if (mCloudCamera == null) {
            return;
        }

        // The statistics event is optional: any null along the SDK chain skips it without stopping
        // the speed request.
        if (ThingIPCSdk.getCameraInstance() != null && ThingIPCSdk.getCameraInstance().getBuilderInstance() != null) {
            ICameraStatEvent statEvent = ThingIPCSdk.getCameraInstance().getBuilderInstance().getStatEvent();
            if (statEvent != null) {
                HashMap logBody = MapBuilders.mapOfPairs(
                        "biz", "onAppAI",
                        "trace_id", ""
                );

                logBody.put("business_type", "ipc");
                logBody.put("scene_type", "cloud_ai_speed");
                logBody.put("feat_type", "inference");
                logBody.put("type", "cloudAISpeed");
                statEvent.sendCameraLog("be2f707090ed3537305c41b64318479d", logBody);
            }
        }

        mCloudCamera.enablePlayCloudDataAISpeed(true, multiple, fps, new OperationCallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object someObj) {
                L.i(TAG, " enablePlayCloudDataAISpeed onSuccess");
                isAISpeed = true;
                mHandler.sendMessage(MessageUtil.getMessage(2211, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object someObj) {
                android.support.v4.media.LogIntentBundleBuilders.logNumber(errCode, " enablePlayCloudDataAISpeed onFailure= ", TAG);
                mHandler.sendMessage(MessageUtil.getMessage(2211, 1));
            }
        });
    }

    @Override
    public boolean isPlayCloudDataAISpeed() {
        return isAISpeed;
    }

    /**
     * Queries the cloud service status. On success it keeps the returned key for getEncryptKey and
     * posts 2100 with the status. Without a camera it reports 10006 with 2100 status 1.
     */
    @Override
    public void getCloudStorageState() {
        if (mCloudCamera != null) {
            mCloudCamera.queryCloudServiceStatus(mDevId, mHomeId, new IThingResultCallback<CloudStatusBean>() {
                @Override
                public void onError(String code, String error) {
                    try {
                        // The error code string is parsed as an integer for message 2100; a code
                        // that does not parse throws, is caught and printed, and 10006 is
                        // reported with message 2100, status 1.
                        Integer errStatus = Integer.valueOf(code);
                        mHandler.sendMessage(MessageUtil.getMessage(2100, 1, errStatus));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ApiParamsFactory.sendMessage(10006, 2100, 1, mHandler);
                    }
                }

                @Override
                public void onSuccess(CloudStatusBean bean) {
                    mEncryptKey = bean.getKey();
                    mHandler.sendMessage(MessageUtil.getMessage(2100, 0, bean.getStatus()));
                }
            });
        } else {
            ApiParamsFactory.sendMessage(10006, 2100, 1, mHandler);
        }
    }

    /**
     * Success records the multiple as lastMultiple and posts 2211 with 0. Failure posts 2211 with
     * 1 and keeps the previous multiple.
     */
    @Override
    public void setPlayCloudDataSpeed(int multiple) {
        if (mCloudCamera == null) {
            return;
        }

        mCloudCamera.setPlayCloudDataSpeed(multiple, new OperationCallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object someObj) {
                L.e(TAG, " setPlayCloudDataSpeed  onSuccess");
                lastMultiple = multiple;
                mHandler.sendMessage(MessageUtil.getMessage(2211, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object someObj) {
                android.support.v4.media.LogIntentBundleBuilders.logNumber(errCode, " setPlayCloudDataSpeed  onFailure= ", TAG);
                mHandler.sendMessage(MessageUtil.getMessage(2211, 1));
            }
        });
    }

    /**
     * Changes speed without recording it in lastMultiple and without posting messages, so the UI's
     * remembered speed stays as it was.
     */
    @Override
    public void setPlayCloudDataSpeedTemporarily(int multiple) {
        if (mCloudCamera == null) {
            return;
        }

        mCloudCamera.setPlayCloudDataSpeed(multiple, new OperationCallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object someObj) {
                DebugLogUtil.appendAndLog(new StringBuilder(" setPlayCloudDataSpeedTemporarily onSuccess, multiple= "), multiple, TAG);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object someObj) {
                android.support.v4.media.LogIntentBundleBuilders.logNumber(errCode, " setPlayCloudDataSpeedTemporarily onFailure= ", TAG);
            }
        });
    }

    /**
     * Joins the codes of the selected tags-with-events into a comma list, such as "a,b" for
     * selected tags a and b. It returns an empty string when none are selected or no such list
     * exists.
     */
    @Override
    public String getSelectedAiCodes() {
        StringBuilder selectedCodes = new StringBuilder();
        if (getAIDetectConfigBean() != null && getAIDetectConfigBean().getHasEventAIItemList() != null) {
            for (int i = 0; i < getAIDetectConfigBean().getHasEventAIItemList().size(); i++) {
                AIDetectEventBean bean = getAIDetectConfigBean().getHasEventAIItemList().get(i);
                if (bean.isSelected()) {
                    selectedCodes.append(bean.getAiCode()).append(",");
                }
            }
            // Drops the trailing comma that each appended code leaves behind; the check skips an
            // empty builder.
            if (selectedCodes.toString().length() > 0) {
                selectedCodes.deleteCharAt(selectedCodes.length() - 1);
            }
        }
        return selectedCodes.toString();
    }

    @Override
    public int getSdkProvider() {
        return sdkProvider;
    }

    /**
     * Rebuilds the list of tags that have events from the cached ranges, one bean per distinct AI
     * code. The icon and description are taken from the first event with that code. The new beans
     * replace the old ones in the shared config, so earlier selection flags are not carried over.
     */
    public void filterAITagByMotionDetect() {
        List<String> codeList = new ArrayList<>();
        List<AIDetectEventBean> hasEventAIItemList = new ArrayList<>();
        for (TimeRangeBean timeRangeBean : mTimeRangeList) {
            if (timeRangeBean.getAiDetectList() == null || timeRangeBean.getAiDetectList().size() == 0) {
                continue;
            }

            for (AIEventBean aiEventBean : timeRangeBean.getAiDetectList()) {
                if (!codeList.contains(aiEventBean.getAiCode())) {
                    codeList.add(aiEventBean.getAiCode());
                    AIDetectEventBean aiDetectEventBean = new AIDetectEventBean();
                    aiDetectEventBean.setAiCode(aiEventBean.getAiCode());
                    aiDetectEventBean.setAiCodeIcon(aiEventBean.getAiCodeIcon());
                    aiDetectEventBean.setAiCodeDesc(aiEventBean.getAiCodeDesc());
                    hasEventAIItemList.add(aiDetectEventBean);
                }
            }
        }
        getAIDetectConfigBean().setHasEventAIItemList(hasEventAIItemList);
    }


    @Override
    public int getLastMultiple() {
        return lastMultiple;
    }

    /**
     * A device without a loaded DeviceBean counts as not shared.
     */
    public boolean isShare() {
        DeviceBean deviceBean = this.mDeviceBean;
        if (deviceBean != null) {
            return deviceBean.getIsShare();
        }
        return false;
    }

    /**
     * For owned devices, posts 2220 and 2221 as true. For shared devices, it first checks that the
     * product's share-permission feature is open, then reads the permission list and sets canWatch
     * and canManage from the cloud-storage watch and manage entries, where authorized value 1
     * means granted. Any failure posts true for both.
     */
    @Override
    public void getShareControlPermission() {
        if (isShare()) {
            // A non-null panelBusiness means a load has already run or is running; the else branch
            // then posts the current flags, which are still true while the first load is in
            // flight.
            if (panelBusiness == null) {
                panelBusiness = new PanelBusiness();
                panelBusiness.getDeviceSharePermissionAbility(getDevId(), new Business.ResultListener<ProductAbilityVO>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, ProductAbilityVO productAbilityVO, String s) {
                        mHandler.sendMessage(MessageUtil.getMessage(2220, true));
                        mHandler.sendMessage(MessageUtil.getMessage(2221, true));
                        // Clearing the business object lets the next call start the permission
                        // requests again.
                        panelBusiness = null;
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, ProductAbilityVO productAbilityVO, String s) {
                        // A closed feature or a missing reply grants both permissions; the
                        // panelBusiness check also covers the object having been cleared
                        // meanwhile.
                        if (productAbilityVO == null || !productAbilityVO.isOpen() || panelBusiness == null) {
                            mHandler.sendMessage(MessageUtil.getMessage(2220, true));
                            mHandler.sendMessage(MessageUtil.getMessage(2221, true));
                            return;
                        }

                        panelBusiness.getDeviceSharePermission(getDevId(), new Business.ResultListener<ArrayList<SharedDeviceAuthorizedBean>>() {
                            @Override
                            public void onFailure(BusinessResponse businessResponse, ArrayList<SharedDeviceAuthorizedBean> result, String s) {
                                mHandler.sendMessage(MessageUtil.getMessage(2220, true));
                                mHandler.sendMessage(MessageUtil.getMessage(2221, true));
                                panelBusiness = null;
                            }

                            @Override
                            public void onSuccess(BusinessResponse businessResponse, ArrayList<SharedDeviceAuthorizedBean> result, String s) {
                                // Only entries with the two matching codes change the flags; a
                                // null list posts the current values unchanged.
                                if (result != null) {
                                    for (SharedDeviceAuthorizedBean bean : result) {
                                        if (TextUtils.equals(bean.getAuthorizedCode(), SharedDeviceAuthorizedBean.SharedDeviceAuthorizedEnum.CLOUD_STORAGE_WATCH.getValue())) {
                                            canWatch = bean.getAuthorizedValue() == 1;
                                        }
                                        if (TextUtils.equals(bean.getAuthorizedCode(), SharedDeviceAuthorizedBean.SharedDeviceAuthorizedEnum.CLOUD_STORAGE_MANAGE.getValue())) {
                                            canManage = bean.getAuthorizedValue() == 1;
                                        }
                                    }
                                }
                                mHandler.sendMessage(MessageUtil.getMessage(2220, canWatch));
                                mHandler.sendMessage(MessageUtil.getMessage(2221, canManage));
                            }
                        });
                    }
                });
            } else {
                mHandler.sendMessage(MessageUtil.getMessage(2220, canWatch));
                mHandler.sendMessage(MessageUtil.getMessage(2221, canManage));
            }
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(2220, true));
            mHandler.sendMessage(MessageUtil.getMessage(2221, true));
        }
    }

    /**
     * Sorts the config's AI tag list in place by ascending order value; a null config or list is
     * left alone.
     */
    private void orderAITag(AIDetectConfigBean config) {
        if (config == null || config.getAiItemList() == null) {
            return;
        }

        Collections.sort(config.getAiItemList(), new Comparator<AIDetectEventBean>() {
            @Override
            public int compare(AIDetectEventBean o1, AIDetectEventBean o2) {
                return o1.getOrderValue() - o2.getOrderValue();
            }
        });
    }

    /**
     * Creates the cloud device once, using the app cache directory, when a camera and either a
     * device bean or a device ID exist. For a model built with a home ID it also sends a
     * post-processing setting with mirror 0 and the rotation chosen from mRotation.
     */
    @Override
    public void initCloudCamera() {
        if (mCloudCamera != null && (mDeviceBean != null || mDevId != null)) {
            if (!isInitCamera) {
                mCloudCamera.createCloudDevice(AppUtils.getContext().getCacheDir().getPath(), mDevId);

                JSONObject mirror = new JSONObject();
                if (isRemoved) {
                    // The rotation index is mRotation divided by 90, so 270 degrees gives
                    // intToEnum(3).
                    ThingCameraConstants.Rotation rotate = ThingCameraConstants.Rotation.intToEnum(mRotation / 90);
                    mirror.put("mirror", 0);
                    mirror.put("rotation", rotate.value());
                    JSONObject json = new JSONObject();
                    json.put("DecPostProcess", mirror);
                    mCloudCamera.setDeviceFeatures(json.toJSONString());
                }

            }
            // Set on every call that passes the outer check, so later calls skip device creation
            // until clearCache resets it.
            isInitCamera = true;
        }
    }

    /**
     * Loads the recorded days in the device's time zone, stamps each day with that zone's ID and
     * replaces the cache. The result code sent through ApiParamsFactory with message 2072 depends
     * on the action and on whether any days came back; an error reports 10006 with status 1.
     */
    @Override
    public void getCloudStorageDayList(int action) {
        if (mDeviceBean == null && mDevId == null) {
            return;
        }

        String timeZoneId = CameraTimeUtil.getTimeZone(getDevId()).getID();
        mCloudCamera.getCloudDays(mDevId, mHomeId, timeZoneId, new IThingResultCallback<List<CloudDayBean>>() {
            @Override
            public void onSuccess(List<CloudDayBean> days) {
                mDayBeanList.clear();
                for (CloudDayBean dayBean : days) {
                    dayBean.setTimeZoneId(timeZoneId);
                }

                mDayBeanList.addAll(days);
                int actionId;
                // With action 10010, an empty result reports 10002 and a non-empty one 10003. With
                // any other action, empty reports 10005 and non-empty 10004.
                if (days.isEmpty()) {
                    if (action == 10010) {
                        actionId = 10002;
                    } else {
                        actionId = 10005;
                    }
                } else {
                    if (action == 10010) {
                        actionId = 10003;
                    } else {
                        actionId = 10004;
                    }
                }
                ApiParamsFactory.sendMessage(actionId, 2072, 0, mHandler);
            }

            @Override
            public void onError(String code, String error) {
                ApiParamsFactory.sendMessage(10006, 2072, 1, mHandler);
            }
        });
    }

    @Override
    public List<CloudDayBean> getCloudStorageDays() {
        return mDayBeanList;
    }

    @Override
    public String getEncryptKey() {
        return mEncryptKey;
    }

    @Override
    public List<CloudTimeRangeGroupBean> getTimeRangeGroupList() {
        return mTimeRangeGroupList;
    }

    /**
     * Left empty; calling it has no effect here.
     */
    @Override
    public void tryPlayCloudDataFromBackground() {

    }

    /**
     * Clears the raw ranges and the AI sub-pieces, but not mTimeRangeResultList or the hourly
     * groups, so getmTimeRangeList and getTimeRangeGroupList keep their contents until the next
     * query.
     */
    @Override
    public void clearTimeRangeData() {
        L.i(TAG, "clearTimeRangeData");
        mTimeRangeList.clear();
        mAITimePieceList.clear();
    }

    /**
     * Deletes cloud video in the span, optionally including AI data, passing the device zone in
     * the form returned by CameraTimeUtil.getTimezoneGCMById. Message 2210 reports 0, or 1 with
     * the error text.
     */
    @Override
    public void deleteSelectCloudData(boolean deleteAI, long startTime, long endTime) {
        if (mCloudCamera == null) {
            return;
        }

        String id = CameraTimeUtil.getTimeZone(getDevId()).getID();
        mCloudCamera.deleteCloudVideo(getDevId(), mHomeId, startTime, endTime, deleteAI, CameraTimeUtil.getTimezoneGCMById(id), new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Pending 2078 messages are dropped before success is posted, so no resume notice
                // queued earlier reaches the handler after the deletion.
                mHandler.removeMessages(2078);
                mHandler.sendMessage(MessageUtil.getMessage(2210, 0));
            }

            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(2210, 1, error));
            }
        });
    }

    /**
     * Clearing isFont makes the event, timeline and playback requests return early until onResume;
     * the player listener is detached as well.
     */
    @Override
    public void onPause() {
        L.i(TAG, "onPause");
        isFont = false;
        if (mCloudCamera != null) {
            mCloudCamera.removeOnP2PCameraListener();
        }
    }

    /**
     * Re-enables the front-only requests and re-attaches this object as the player listener.
     */
    @Override
    public void onResume() {
        L.i(TAG, "onResume");
        isFont = true;
        if (mCloudCamera != null) {
            mCloudCamera.registorOnP2PCameraListener(this);
        }
    }

    /**
     * Calls the parent teardown first, then the MQTT manager, then the cloud player and the
     * business objects, and clears the caches last. After this, initCloudCamera would create the
     * device anew.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMQTTCamera != null) {
            mMQTTCamera.unRegistorThingDeviceListener();
            mMQTTCamera.onDestroy();
        }
        playState = CloudVideoPlayStatus.PlayStatus.NONE;
        if (mCloudCamera != null) {
            mCloudCamera.deinitCloudCamera();
            mCloudCamera.unRegisterSlicePlayStartListener();
        }
        if (mHBusiness != null) {
            mHBusiness.onDestroy();
        }

        if (panelBusiness != null) {
            panelBusiness.onDestroy();
        }
        clearCache();
        mCompositeDisposable.dispose();
    }

    /**
     * 生成monitor，用来显示经过解码之后的视频流数据
     */
    @Override
    public void generateMonitor(Object obj) {
        if (mCloudCamera != null) {
            // Applies the video split setting before the view is created; it only tries once it
            // succeeds, so a failed attempt is retried on the next call.
            applyVideoSplitInfoIfNeeded();
            // Only listener objects get a view; anything else passed in is ignored after the split
            // step.
            if (obj instanceof IRegistorIOTCListener) {
                mCloudCamera.generateCloudCameraView((IRegistorIOTCListener) obj);
            }
        }
    }

    /**
     * 多路摄像机 setVideoSplitInfo：将设备配置中的 videoSegmentationRaw 下发给云存储播放器（仅一次）。
     */
    private void applyVideoSplitInfoIfNeeded() {
        // Applies the device's raw video segmentation data to the cloud player at most once per
        // model. It skips when the SDK instance, the config or the segmentation model is missing,
        // when segmentation is unsupported, when the raw data is empty, or when the "cloud" page
        // is listed as unsplit.
        if (videoSplitInfoApplied || mCloudCamera == null) {
            return;
        }
        try {
            if (ThingIPCSdk.getCameraInstance() == null) {
                return;
            }
            ICameraConfigInfo config = ThingIPCSdk.getCameraInstance().getCameraConfig(mDevId);
            if (config == null || !config.isSupportVideoSegmentation()) {
                return;
            }
            ThingVideoSplitInfo info = config.getCameraVideoSegmentationModel();
            // Segmentation models whose getP_v() is below 3 are skipped.
            if (info == null || info.getP_v() < 3) {
                return;
            }
            String raw = config.getCameraVideoSegmentationRaw();
            if (TextUtils.isEmpty(raw)) {
                return;
            }
            if (isUnsplitPage("cloud", config)) {
                return;
            }
            mCloudCamera.setVideoSplitInfo(raw);
            // Marked applied only after the player call returns, so an early return or an
            // exception leaves the next generateMonitor free to try again.
            videoSplitInfoApplied = true;
            L.i(TAG, "cloud multi-camera setVideoSplitInfo applied");
        } catch (Throwable t) {
            L.e(TAG, "applyVideoSplitInfoIfNeeded error: " + t.getMessage());
        }
    }

    /**
     * True only when the segmentation model lists the given page name among its unsplit pages; a
     * missing model or a null list counts as not unsplit.
     */
    private boolean isUnsplitPage(String page, ICameraConfigInfo config) {
        ThingVideoSplitInfo info = config.getCameraVideoSegmentationModel();
        if (info == null) return false;
        List<String> unsplit = info.getUnsplit_pages();
        return unsplit != null && unsplit.contains(page);
    }

    /**
     * Returns null; this model keeps no storage detect configuration.
     */
    @Override
    public DetectConfigBean getDetectConfigBean() {
        return null;
    }

    @Override
    public AIDetectConfigBean getAIDetectConfigBean() {
        return mAIDetectConfigBean;
    }

    /**
     * Always false here, like the other interface stubs below that return fixed values or do
     * nothing.
     */
    @Override
    public boolean getMotionSwitch() {
        return false;
    }

    @Override
    public void getMotionDetectLocalByDetectTag() {

    }

    @Override
    public void getBannerInfo(String s) {

    }

    @Override
    public boolean isRequestData() {
        return false;
    }

    @Override
    public void setRequestData(boolean requestData) {

    }

    @Override
    public void onDeviceNetworkStatusChanged(boolean isConnected) {

    }

    /**
     * 设备相关dp变化的回调
     *
     * @param dpCode dp code
     */
    @Override
    public void onDeviceDpUpdate(String dpCode) {

    }

    /**
     * 设备删除时候的回调
     */
    @Override
    public void onDeviceRemoved() {

    }

    @Override
    public void onDeviceInfoUpdate() {

    }

    /**
     * Reports no data point as supported; isSupportAov queries mMQTTCamera directly instead.
     */
    @Override
    public boolean isDPSupportByCode(String code) {
        return false;
    }

    /**
     * 设备在线/离线状态变化的回调
     *
     * @param isOnline 是否在线
     */
    @Override
    public void onDeviceStatusChanged(boolean isOnline) {

    }

    /**
     * Reflects the isClick argument of the last successful pause; a resume does not reset it.
     */
    @Override
    public boolean isClickPause() {
        return mIsClick;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Records the playing stream to a local MP4 in the device's record folder, named after the
     * current millisecond time. isRecording follows the callback, with message 2019 on success and
     * 2018 on failure.
     */
    @Override
    public void startCloudRecordLocalMP4() {
        if (mCloudCamera == null) {
            return;
        }

        mCloudCamera.startRecordLocalMp4(IPCCameraUtils.recordPath(getDevId()), String.valueOf(System.currentTimeMillis()), new OperationDelegateCallBack() {
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = true;
                mHandler.sendEmptyMessage(2019);
            }

            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendEmptyMessage(2018);
            }
        });
    }

    /**
     * Same as startCloudRecordLocalMP4, but through a config with the JSON method enabled and an
     * extra AI-frame file named timestamp plus "_ai_frame".
     */
    @Override
    public void startCloudRecordLocalMP4WithEnhanced() {
        if (mCloudCamera == null) return;
        String folder = IPCCameraUtils.recordPath(getDevId());
        String timestamp = String.valueOf(System.currentTimeMillis());
        CloudRecordParams params = new CloudRecordParams();
        params.setFolderPath(folder);
        params.setMp4FileName(timestamp);
        params.setAiFrameFileName(timestamp + "_ai_frame");
        CloudRecordConfig config = new CloudRecordConfig();
        config.setInvokeJsonMethod(true);
        config.setParams(params);

        mCloudCamera.startRecordLocalMp4(config, new OperationDelegateCallBack() {
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = true;
                mHandler.sendEmptyMessage(2019);
            }

            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendEmptyMessage(2018);
            }
        });
    }

    /**
     * Stopping always clears isRecording, whether the player succeeds or not. Success posts 2020
     * with the player's data, failure 2020 with status 1.
     */
    @Override
    public void stopCloudRecordLocalMP4() {
        if (mCloudCamera == null) {
            return;
        }

        mCloudCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 0, data));
            }

            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 1));
            }
        });
    }

    /**
     * Saves a snapshot to the device's snapshot folder; message 2017 carries the player's data on
     * success or status 1 on failure.
     */
    @Override
    public void snapshot() {
        if (mCloudCamera == null) {
            return;
        }

        mCloudCamera.snapshot(IPCCameraUtils.recordSnapshotPath(getDevId()), new OperationDelegateCallBack() {
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 0, data));
            }

            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 1));
            }
        });
    }

    /**
     * Snapshot through a config that names a millisecond-time JPEG and an "_ai" JPEG in the
     * snapshot folder and asks for saving to the album. It reports on message 2017 just like
     * snapshot.
     */
    @Override
    public void snapshotWithEnhanced() {
        if (mCloudCamera == null) {
            return;
        }
        String filePath = IPCCameraUtils.recordSnapshotPath(getDevId());
        IPCSnapshotParams snapshotParams = new IPCSnapshotParams();
        snapshotParams.setAbsoluteFilePath(filePath + "/" + System.currentTimeMillis() + ".jpg");
        snapshotParams.setAiFrameFilePath(filePath + "/" + System.currentTimeMillis() + "_ai.jpg");
        IPCSnapshotConfig snapshotConfig = new IPCSnapshotConfig();
        snapshotConfig.setDictionary(filePath);
        snapshotConfig.setInvokeJsonMethod(true);
        snapshotConfig.setSaveToAlbum(true);
        snapshotConfig.setSnapshotParams(snapshotParams);

        mCloudCamera.snapshotWithConfig(snapshotConfig, new OperationDelegateCallBack() {
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 0, data));
            }

            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 1));
            }
        });
    }

    @Override
    public boolean isDownloading() {
        return isDownloading;
    }


    /**
     * Downloads the span into the device's record folder with a file name built from "download_".
     * There are three callbacks: start (2200), progress (2201 with the percentage value) and
     * finish (2202). isDownloading turns true on start success and false on any failure or finish.
     */
    @Override
    public void startCloudDataDownload(long startTime, long endTime) {
        if (mCloudCamera == null) {
            return;
        }

        String filePath = IPCCameraUtils.recordPathSupportQ(getDevId());
        String fileName = "download_" + System.currentTimeMillis();
        mCloudCamera.startCloudDataDownload(startTime, endTime, filePath, fileName, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object someObj) {
                L.e(TAG, " startCloudDataDownload onSuccess");
                isDownloading = true;
                mHandler.sendMessage(MessageUtil.getMessage(2200, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object someObj) {
                android.support.v4.media.LogIntentBundleBuilders.logNumber(errCode, " startCloudDataDownload onFailure= ", TAG);
                isDownloading = false;
                ApiParamsFactory.sendMessage(errCode, 2200, 1, mHandler);
            }
        }, new ProgressCallBack() {
            @Override
            public void onProgress(int sessionId, int requestId, int progress, Object obj) {
                android.support.v4.media.LogIntentBundleBuilders.logNumber(progress, " startCloudDataDownload onProgress= ", TAG);
                ApiParamsFactory.sendMessage(progress, 2201, 0, mHandler);
            }
        }, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object someObj) {
                // A finish success counts as done only when requestId is 0; any other value is
                // logged and no message is posted, leaving isDownloading unchanged.
                if (requestId == 0) {
                    L.e(TAG, " startCloudDataDownload Finished onSuccess");
                    isDownloading = false;
                    // Media scanning runs only for models built with a home ID, and its return
                    // value replaces the path sent with 2202.
                    if (!mHomeId.isEmpty()) {
                        MediaScannerUtils scanner = new MediaScannerUtils(AppUtils.getContext());
                        //更新媒体库
                        data = scanner.notifyAlbum(data, "video/mp4");
                    }
                    mHandler.sendMessage(MessageUtil.getMessage(2202, 0, data));
                } else {
                    L.e(TAG, " startCloudDataDownload Finished errCode=" + requestId + " data=" + data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object someObj) {
                android.support.v4.media.LogIntentBundleBuilders.logNumber(errCode, " startCloudDataDownload Finished onFailure= ", TAG);
                isDownloading = false;
                ApiParamsFactory.sendMessage(errCode, 2202, 1, mHandler);
            }
        });
    }

    /**
     * Download through a config that also asks for a JPEG thumbnail and enhanced "_enhanced" video
     * and thumbnail files, with rotation 0. The start, progress and finish messages match
     * startCloudDataDownload.
     */
    @Override
    public void startCloudDataDownloadWithEnhanced(long startTime, long endTime) {
        if (mCloudCamera == null) {
            return;
        }

        String filePath = IPCCameraUtils.recordPathSupportQ(getDevId());
        String fileName = "download_" + System.currentTimeMillis();
        CloudDownloadParams params = new CloudDownloadParams();
        params.setStartTime(startTime);
        params.setStopTime(endTime);
        params.setFolderPath(filePath);
        params.setMp4FileName(fileName + ".mp4");
        params.setThumbnailName(fileName + ".jpg");
        params.setRotation(0);
        // 增强版下载文件路径
        params.setAiFrameFileName(fileName + "_enhanced.mp4");
        params.setAiThumbnailFileName(fileName + "_enhanced.jpg");
        CloudDownloadConfig config = new CloudDownloadConfig();
        config.setInvokeJsonMethod(true);
        config.setParams(params);

        mCloudCamera.startCloudDataDownload(config, new OperationCallBack() {
            public void onSuccess(int sessionId, int requestId, String data, Object someObj) {
                L.e(TAG, " startCloudDataDownloadWithEnhanced onSuccess");
                isDownloading = true;
                mHandler.sendMessage(MessageUtil.getMessage(2200, 0));
            }

            public void onFailure(int sessionId, int requestId, int errCode, Object someObj) {
                android.support.v4.media.LogIntentBundleBuilders.logNumber(errCode, " startCloudDataDownloadWithEnhanced onFailure= ", TAG);
                isDownloading = false;
                ApiParamsFactory.sendMessage(errCode, 2200, 1, mHandler);
            }
        }, new ProgressCallBack() {
            public void onProgress(int sessionId, int requestId, int progress, Object someObj) {
                android.support.v4.media.LogIntentBundleBuilders.logNumber(progress, " startCloudDataDownloadWithEnhanced onProgress= ", TAG);
                ApiParamsFactory.sendMessage(progress, 2201, 0, mHandler);
            }
        }, new OperationCallBack() {
            public void onSuccess(int sessionId, int requestId, String data, Object someObj) {
                if (requestId == 0) {
                    L.e(TAG, " startCloudDataDownloadWithEnhanced Finished onSuccess");
                    isDownloading = false;
                    if (!mHomeId.isEmpty()) {
                        MediaScannerUtils scanner = new MediaScannerUtils(AppUtils.getContext());
                        //更新媒体库
                        data = scanner.notifyAlbum(data, "video/mp4");
                        // Besides the main video, the enhanced AI-frame video is scanned too, but
                        // only when the file built from the folder path and AI-frame name exists.
                        String aiFramePath = (params.getFolderPath() + params.getAiFrameFileName());
                        if (!TextUtils.isEmpty(aiFramePath) && FileUtils2.isFileExists(aiFramePath)) {
                            new MediaScannerUtils(AppUtils.getContext()).notifyAlbum(aiFramePath, "video/mp4");
                        }
                    }
                    mHandler.sendMessage(MessageUtil.getMessage(2202, 0, data));
                } else {
                    L.e(TAG, " startCloudDataDownloadWithEnhanced Finished errCode=" + requestId + " data=" + data);
                }
            }

            public void onFailure(int sessionId, int requestId, int errCode, Object someObj) {
                android.support.v4.media.LogIntentBundleBuilders.logNumber(errCode, " startCloudDataDownloadWithEnhanced Finished onFailure= ", TAG);
                isDownloading = false;
                ApiParamsFactory.sendMessage(errCode, 2202, 1, mHandler);
            }
        });
    }

    /**
     * Like recording, stopping always clears isDownloading; message 2203 carries 0 or 1.
     */
    @Override
    public void stopCloudDataDownload() {
        if (mCloudCamera == null) {
            return;
        }

        mCloudCamera.stopCloudDataDownload(new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object someObj) {
                L.e(TAG, " stopCloudDataDownload Finished onSuccess");
                isDownloading = false;
                mHandler.sendMessage(MessageUtil.getMessage(2203, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object someObj) {
                android.support.v4.media.LogIntentBundleBuilders.logNumber(errCode, " stopCloudDataDownload Finished onFailure= ", TAG);
                isDownloading = false;
                mHandler.sendMessage(MessageUtil.getMessage(2203, 1));
            }
        });
    }

    /**
     * Takes an unrotated snapshot into the snapshot folder and hands the result straight to the
     * caller's callback. No handler message is posted, and mCloudCamera is not null-checked.
     */
    @Override
    public void snapshotSilence(OperationDelegateCallBack callBack) {
        L.d(TAG, "snapshotSilence enter");
        String filePath = IPCCameraUtils.recordSnapshotPath(getDevId());
        IPCSnapshotConfig snapshotConfig = new IPCSnapshotConfig();
        snapshotConfig.setDictionary(filePath);
        snapshotConfig.setRotateMode(ThingCameraConstants.Rotation.Rotation_0.value());
        mCloudCamera.snapshotWithConfig(snapshotConfig, callBack);
    }

    /**
     * Next midnight in the default time zone of the JVM.
     */
    public static long getTodayEnd(long timeMillis) {
        return getTodayEnd(timeMillis, TimeZone.getDefault());
    }

    /**
     * Returns the next midnight after timeMillis in the given zone, as epoch milliseconds. It
     * zeroes hour, minute and second, then adds one day, so 14:30 on a day gives 00:00 of the
     * following day. The millisecond field is not zeroed, so the input's milliseconds carry over;
     * playCloudDataWithStartTime drops them when it divides by 1000.
     */
    public static long getTodayEnd(long timeMillis, TimeZone zone) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTime(new Date(timeMillis));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer frameData, ByteBuffer frameInfo, ByteBuffer height, int frameType, int timeStamp, int videoFPS, int videoBPS, long onlineNum, long tag, long muted, Object camera) {
        super.onReceiveFrameYUVData(sessionId, frameData, frameInfo, height, frameType, timeStamp, videoFPS, videoBPS, onlineNum, tag, muted, camera);
        // This overload stores its onlineNum argument as the current play position that
        // getCurrentPlayTimestamp returns.
        setCurrentPlayTimestamp(onlineNum);
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo videoFrameInfo, Object camera) {
        super.onReceiveFrameYUVData(sessionId, y, u, v, videoFrameInfo, camera);
        if (videoFrameInfo != null) {
            // The first decoded frame posts message 2111, after the parent has handled the frame.
            if (videoFrameInfo.isFirstFrame()) {
                mHandler.sendMessage(MessageUtil.getMessage(2111));
            }
            // Width, height and codec start at 0, so the first real frame always counts as a
            // change. If a recording is running at a change, message 2029 is posted and the
            // recording is stopped, so one MP4 never mixes two formats.
            if (curWidth != videoFrameInfo.nWidth || curHeight != videoFrameInfo.nHeight || codecId != videoFrameInfo.codecId) {
                curWidth = videoFrameInfo.nWidth;
                curHeight = videoFrameInfo.nHeight;
                codecId = videoFrameInfo.codecId;
                if (isRecording) {
                    mHandler.sendMessage(MessageUtil.getMessage(2029, 0));
                    stopCloudRecordLocalMP4();
                }
            }
        }
    }

    /**
     * AOV is reported when the MQTT manager exists and supports any of the three record-mode
     * data-point codes.
     */
    @Override
    public boolean isSupportAov() {
        return mMQTTCamera != null && (mMQTTCamera.querySupportByDPCode("record_mode_aov_switch") || mMQTTCamera.querySupportByDPCode("record_aov_mode") || mMQTTCamera.querySupportByDPCode("record_aov_mode_customize"));
    }

    /**
     * Any session state change, whatever the state value, stops a running recording and a running
     * download after the parent has handled it.
     */
    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int state) {
        super.onSessionStatusChanged(camera, sessionId, state);
        if (isRecording) {
            stopCloudRecordLocalMP4();
        }
        if (isDownloading) {
            stopCloudDataDownload();
        }
    }

    /**
     * Audio buffer and speaker echo callbacks are ignored by this model.
     */
    @Override
    public void onReceiveAudioBufferData(int sessionId, int sampleRate, int channelMask, long timestamp, long progress, long duration) {

    }

    @Override
    public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {

    }
}
