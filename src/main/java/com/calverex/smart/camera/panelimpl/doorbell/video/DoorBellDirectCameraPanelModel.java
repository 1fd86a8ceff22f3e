/*
 * Runs a doorbell camera panel on two channels: the P2P camera object handles connect, preview,
 * two-way talk, mute, clarity and voice effects, and the MQTT DP channel handles lock switches,
 * quick replies and privacy checks. Results go back through Kotlin Function callbacks, which are
 * mostly posted to ThreadEnv.ui(). Lock data is built in a chain: accessLockSupport reads the lock
 * DP ids and loads panel i18n, then getLockName builds CameraLockBeans, adds cloud names, applies
 * the cloud order and stores the sorted list in mSupportLocks. onDeviceDpUpdate later keeps that
 * list in sync. getBindList may create a second MQTT manager for the bound lock, and onDestroy or
 * releaseWithoutCamera tear down everything that was created.
 */
package com.calverex.smart.camera.panelimpl.doorbell.video;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.audiomanager.show.PlayListBusiness;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBizCodeBean;
import com.calverex.smart.camera.audiomanager.show.bean.AudioListBean;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraModel;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorbellLockOrder;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DpInfoBean;
import com.calverex.smart.camera.panelimpl.doorbell.business.DoorbellRemoteUnlockBusiness;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPanelModel;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;
import com.calverex.smart.panel.i18n.api.model.I18nRequestParam;
import com.calverex.smart.panel.i18n.sdk.ThingPanelI18nEntrance;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class DoorBellDirectCameraPanelModel extends BaseCameraModel implements IDoorBellDirectCameraPanelModel, NetWorkStatusEvent {
    private static final String TAG = "DoorBellDirectCameraPanelModel";

    /**
     * Separator for the id list held in the access_lock_support DP. For example, "101,102" splits
     * into the two DP ids "101" and "102".
     */
    private static final String SPLIT_FLAT = ",";

    /**
     * Created lazily by getBindList or openDoorRequest. getLockName and checkLockOrder call it
     * directly, so they rely on one of those two having run first.
     */
    private DoorbellRemoteUnlockBusiness unlockBusiness;

    /**
     * MQTT manager for the bound lock device, created only in getBindList when a non-empty lock id
     * arrives. While it is null, every isSupportRemoteUnlock* query returns false and
     * sendRemoteUnlockCloseRequest does nothing.
     */
    protected IThingMqttCameraDeviceManager mMQTTLock;

    /**
     * Shared by getBizCodeByPid and getPlaylist. getReplyData creates it when it is missing,
     * before it asks for the biz code.
     */
    private PlayListBusiness mPlayListBusiness;

    /**
     * Cache of the quick-reply list. Once set, getReplyData returns it without a request, until
     * onDestroy or releaseWithoutCamera clears it.
     */
    private List<AudioBean> mAudioBeanList;

    /**
     * Scoped by devId in the constructor, so the voice changer mode and call mode are stored per
     * device.
     */
    private final SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Sorted lock list filled by buildLockBean, and null until the first build. Indexes into this
     * list are the payload of the 4115 live-data event in onDeviceDpUpdate.
     */
    List<CameraLockBean> mSupportLocks;

    /**
     * Cached biz code. After one non-empty result, getBizCodeByPid answers from this field and
     * sends no request.
     */
    private String bizCode;

    /**
     * Id of the first entry in the bound lock list. hasBindLock tests this field.
     */
    private String bindLockId;

    /**
     * Changed only from the talk callbacks: true after a successful start, false after any stop
     * attempt or a failed start.
     */
    private boolean isTalking;

    /**
     * Set only by the preview callbacks, so it tracks the last successful start or stop, not one
     * still in progress.
     */
    private boolean isPlaying;

    public DoorBellDirectCameraPanelModel(final Context context, String devId) {
        super(devId);
        sharedPreferencesUtil = new SharedPreferencesUtil(context, devId);
    }

    @Override
    public void startPlay(Function0<Unit> success, Function0<Unit> fail) {
        // Fallback clarity used when the SDK instance or its config for this device is missing.
        int clarity = 4;
        if (ThingIPCSdk.getCameraInstance() != null) {
            ICameraConfigInfo configInfo = ThingIPCSdk.getCameraInstance()
                    .getCameraConfig(getDevId());
            if (configInfo != null) {
                clarity = configInfo.getDefaultDefinition();
            }
        }
        // The config can also hold a negative default. For example, -1 becomes 4 here before the
        // preview starts.
        if (clarity < 0) {
            clarity = 4;
        }
        startPlayWithClarity(clarity, success, fail);
    }

    public void startPlayWithClarity(int videoClarity, final Function0<Unit> success, final Function0<Unit> fail) {
        if (mThingSmartCamera != null) {
            // isPlaying turns true only on success. A failure leaves it as it was.
            mThingSmartCamera.startPreview(videoClarity, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isPlaying = true;
                    if (success != null) {
                        // Callbacks go through ThreadEnv.ui(), so callers get them on the UI
                        // executor and not on the thread that delivered the SDK result.
                        ThreadEnv.ui().execute(success::invoke);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (fail != null) {
                        ThreadEnv.ui().execute(fail::invoke);
                    }
                }
            });
        }
    }

    @Override
    public void stopPlay(final Function0<Unit> success, Function0<Unit> fail) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.stopPreview(new OperationDelegateCallBack() {

                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Cleared only on success. A failed stop keeps isPlaying true.
                    isPlaying = false;
                    if (success != null) {
                        ThreadEnv.ui().execute(success::invoke);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (fail != null) {
                        ThreadEnv.ui().execute(fail::invoke);
                    }
                }
            });
        }
    }

    @Override
    public void startTalk(final Function0<Unit> success, final Function0<Unit> fail) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.startAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isTalking = true;
                    if (success != null) {
                        ThreadEnv.ui().execute(success::invoke);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    // A failed start also clears the flag, so isTalking never stays true after a
                    // rejected talk request.
                    isTalking = false;
                    if (fail != null) {
                        ThreadEnv.ui().execute(fail::invoke);
                    }
                }
            });
            // Sent right after the talk request without waiting for its result, and its outcome is
            // ignored. It uses the same value 1 that stopPlaySound passes.
            mThingSmartCamera.setMute(1, new OperationDelegateCallBack() {

                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                }
            });
        }
    }

    @Override
    public void stopTalk(final Function0<Unit> success, final Function0<Unit> fail) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.stopAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isTalking = false;
                    if (success != null) {
                        ThreadEnv.ui().execute(success::invoke);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    // Failure clears the flag too, so isTalking is false after any stop attempt,
                    // whatever its result.
                    isTalking = false;
                    if (fail != null) {
                        ThreadEnv.ui().execute(fail::invoke);
                    }
                }
            });
        }
    }

    @Override
    public void startPlaySound(Function0<Unit> success, Function0<Unit> fail) {
        // startPlaySound and stopPlaySound differ only in the value they pass: 0 here and 1 in
        // stopPlaySound.
        setCallMute(0, success, fail);
    }

    @Override
    public void stopPlaySound(Function0<Unit> success, Function0<Unit> fail) {
        setCallMute(1, success, fail);
    }

    private void setCallMute(int mute, final Function0<Unit> success, final Function0<Unit> fail) {
        if (mThingSmartCamera != null) {
            // Unlike setMute(int) below, this uses the overload with an extra leading argument,
            // passed as null.
            mThingSmartCamera.setMute(null, mute, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (success != null) {
                        ThreadEnv.ui().execute(success::invoke);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (fail != null) {
                        ThreadEnv.ui().execute(fail::invoke);
                    }
                }
            });
        }
    }

    @Override
    public void getBizCodeByPid(final Function1<String, Unit> success) {
        // The first call asks the cloud by device id and product id and caches the code. A failure
        // or a null response gives null and leaves the cache empty, so the next call asks again. A
        // cached value is returned synchronously.
        if (TextUtils.isEmpty(bizCode)) {
            // Relies on mPlayListBusiness already existing. getReplyData creates it before it
            // calls this method.
            mPlayListBusiness.getBizCodeByPid(mDeviceBean.getDevId(),
                    mDeviceBean.getProductId(), new Business.ResultListener<AudioBizCodeBean>() {
                        @Override
                        public void onFailure(BusinessResponse businessResponse, AudioBizCodeBean myResponse, String apiName) {
                            if (success != null) {
                                success.invoke(null);
                            }
                        }

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, AudioBizCodeBean myResponse, String apiName) {
                            if (myResponse != null) {
                                bizCode = myResponse.getCode();
                            }
                            if (success != null) {
                                // The callback runs directly on the listener's thread here; it is
                                // not posted through ThreadEnv.ui().
                                success.invoke(myResponse != null ? myResponse.getCode() : null);
                            }
                        }
                    });
        } else {
            if (success != null) {
                success.invoke(bizCode);
            }
        }
    }

    @Override
    public void getReplyData(final Function2<Boolean, List<AudioBean>, Unit> success) {
        // A cached list answers at once with true. No biz code or playlist request is made.
        if (mAudioBeanList != null) {
            if (success != null) {
                success.invoke(true, mAudioBeanList);
            }
            return;
        }

        if (mPlayListBusiness == null) {
            mPlayListBusiness = new PlayListBusiness();
        }

        // The order is biz code first, then playlist. An empty or null code ends the flow with
        // (false, null).
        getBizCodeByPid((String bizCode) -> {
            if (TextUtils.isEmpty(bizCode)) {
                success.invoke(false, null);
            } else {
                getPlaylist(bizCode, success);
            }
            return null;
        });
    }

    private void getPlaylist(String bizCode, final Function2<Boolean, List<AudioBean>, Unit> success) {
        mPlayListBusiness.getPlayList(mDeviceBean.getDevId(), bizCode,
                new Business.ResultListener<AudioListBean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, AudioListBean audioListBean, String s) {
                        if (success != null) {
                            success.invoke(false, null);
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, AudioListBean audioListBean, String s) {
                        // The list is cached and reported only when the response bean is non-null.
                        if (audioListBean != null) {
                            List<com.calverex.smart.camera.audiomanager.show.bean.AudioBean> list = audioListBean.getAudioInfoVOList();
                            // The list stored here is what later getReplyData calls return, until
                            // a release clears it.
                            mAudioBeanList = CollectionsKt.map(list, new AudioBeanMapper());
                            if (success != null) {
                                success.invoke(true, mAudioBeanList);
                            }
                        }
                    }
                });
    }

    @Override
    public void getBindList(final Function1<String, Unit> success, final Function0<Unit> fail) {
        if (unlockBusiness == null) {
            unlockBusiness = new DoorbellRemoteUnlockBusiness();
        }

        // Only the first lock from the bound list is used. Any further entries are ignored.
        unlockBusiness.getDoorLockBoundList(getDevId(), new Business.ResultListener<ArrayList<DoorLockBean>>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DoorLockBean> doorBellBoundBeans, String apiName) {
                if (fail != null) {
                    fail.invoke();
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DoorLockBean> doorLockBeans, String apiName) {
                if (doorLockBeans != null && doorLockBeans.size() > 0 && doorLockBeans.get(0) != null) {
                    bindLockId = doorLockBeans.get(0).getId();

                    // An empty id skips creating the lock MQTT manager, but success is still
                    // reported with that empty id.
                    if (hasBindLock()) {
                        mMQTTLock = new MqttIPCCameraDeviceManager(bindLockId, DoorBellDirectCameraPanelModel.this);

                        mMQTTLock.registorThingDeviceListener();
                    }
                    if (success != null) {
                        // The success path posts to the UI executor. The return skips the fail
                        // branch below.
                        ThreadEnv.ui().execute(() -> notifyBindLockId(success));
                        return;
                    }
                } else if (fail != null) {
                    // An empty list, or a null first entry, is reported as failure on the UI
                    // executor. A network failure above calls fail directly on the listener's
                    // thread instead.
                    ThreadEnv.ui().execute(fail::invoke);
                }
            }

            private void notifyBindLockId(Function1<String, Unit> success) {
                success.invoke(bindLockId);
            }
        });
    }

    /**
     * True only after getBindList has stored a non-empty first lock id.
     */
    public boolean hasBindLock() {
        return !TextUtils.isEmpty(bindLockId);
    }

    @Override
    public void changeLockStatus(String dpCode, boolean on, final Function0<Unit> success, final Function0<Unit> fail) {
        // Publishes the boolean through the camera's own DP channel, not through mMQTTLock. The
        // caller's dpCode is sent as given.
        mMQTTCamera.publishDP(dpCode, on, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                if (success != null) {
                    ThreadEnv.ui().execute(success::invoke);
                }
            }

            @Override
            public void onPublishDpsFail(String code, String error) {
                if (fail != null) {
                    ThreadEnv.ui().execute(fail::invoke);
                }
            }
        });
    }

    @Override
    public List<CameraLockBean> getLockModel() {
        // Returns the live list, not a copy. buildLockBean clears and refills this same instance,
        // so a held reference sees later rebuilds. It is null before the first build.
        return mSupportLocks;
    }

    @Override
    public void replyVoice(String voiceId, final Function0<Unit> success, final Function0<Unit> fail) {
        // The reply id is sent as the value of the voice_message_play DP. The device side is
        // expected to play it.
        mMQTTCamera.publishDP("voice_message_play", voiceId, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                if (success != null) {
                    ThreadEnv.ui().execute(success::invoke);
                }
            }

            @Override
            public void onPublishDpsFail(String code, String error) {
                if (fail != null) {
                    ThreadEnv.ui().execute(fail::invoke);
                }
            }
        });
    }

    @Override
    public void generateMonitor(Object renderView) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.generateCameraView(renderView);
        }
    }

    @Override
    public void accessLockSupport(Function0<Unit> success) {
        String[] lockArray;
        // Reads the comma list of lock DP ids from the camera's cached DP values.
        String lockList = mMQTTCamera.queryValueByDPCode("access_lock_support", String.class);
        if (!TextUtils.isEmpty(lockList)) {
            lockArray = lockList.split(SPLIT_FLAT);
        } else {
            // 无 access_lock_support 时，兜底扫描 schema 中的 accessory_lock
            String fallbackAccessoryDpId = getAccessoryLockDpIdFallback();
            // The fallback produces a one-element array holding the id of the first accessory_lock
            // DP found in the schema.
            if (!TextUtils.isEmpty(fallbackAccessoryDpId)) {
                lockArray = new String[] { fallbackAccessoryDpId };
                L.i(TAG, "[lockStatus] fallback accessory_lock dpId=" + fallbackAccessoryDpId);
            } else {
                lockArray = null;
            }
        }
        // With no list and no fallback, the method returns and success is never called.
        if (lockArray == null) {
            return;
        }
        if (getProductId() == null) {
            L.i(TAG, "getProductId is null");
            return;
        }

        // A non-empty DP string can still split to nothing. For example, "," gives an empty array,
        // and then no i18n request is made.
        if (lockArray.length > 0) {
            final String[] lockIds = lockArray;
            // Product version and i18n time fall back to "" and 0 when mDeviceBean is null (see
            // getProductVer and getI18nTime).
            final I18nRequestParam params = new I18nRequestParam(getProductId(), getProductVer(), getI18nTime());
            ThingPanelI18nEntrance.getInstance().updateI18n(params, new IThingResultCallback<Object>() {
                @Override
                public void onSuccess(Object data) {

                    Map<String, Map<String, Object>> i18nMap = ThingPanelI18nEntrance.getInstance().getI18nMap(params);
                    // The language is chosen from the refreshed i18n map. A zh locale in a
                    // Traditional region uses "zh-Hant" when that key exists. Any language missing
                    // from the map falls back to "en". For example, a French locale with no "fr"
                    // key uses "en". If "en" is also missing, language is null and getLockName
                    // returns early.
                    Locale systemLocale = Locale.getDefault();
                    String currentLanguage = systemLocale.getLanguage();
                    if ("zh".equals(currentLanguage) && isTraditionalChinese(systemLocale) && i18nMap.containsKey("zh-Hant")) {
                        currentLanguage = "zh-Hant";
                    }
                    if (!i18nMap.containsKey(currentLanguage)) {
                        currentLanguage = "en";
                    }

                    Map<String, Object> language = i18nMap.get(currentLanguage);
                    getLockName(language, lockIds, success);

                }

                // An i18n failure is dropped: mSupportLocks stays as it was and success is not
                // called.
                @Override
                public void onError(String errorCode, String error) {

                }
            });
        }
    }

    private SchemaBean getSchemaByDpId(DeviceBean deviceBean, String dpId) {
        if (deviceBean != null) {
            Map<String, SchemaBean> schemaMap = deviceBean.getSchemaMap();
            if (schemaMap != null) {
                return schemaMap.get(dpId);
            }
        }
        return null;
    }

    /**
     * 加载支持的锁别名 + 每把锁实时状态
     * <p>
     * 1) 读 {@code ipc_lock_status}（形如：[{"doorId":"101","report":false}]），构建上报集合
     * <p>
     * 2) 判定 supportStatusReport（单锁：schema 未声明 ipc_lock_status 时支持；多锁：schema 声明了 ipc_lock_status 时仅上报 report=false 的锁支持，否则均支持）
     * <p>
     * 3) 按 supportStatusReport + 当前 DP 值合成 isUnLock
     *
     * @param map     国际化值字典
     * @param lockDps access_lock_support dp 列表
     */
    private void getLockName(Map<String, Object> map, final String[] lockDps, final Function0<Unit> success) {
        // Returns quietly on any missing input, and also when the device bean or its schema cannot
        // be read. In those cases mSupportLocks is left untouched and success is never called.
        if (lockDps == null || lockDps.length == 0 || map == null) {
            return;
        }
        // Reads the device bean from the home data cache, not from mDeviceBean, so the schema
        // reflects that cache.
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(getDevId());
        if (deviceBean == null) {
            return;
        }

        Map<String, SchemaBean> schemaBeanMap = deviceBean.getSchemaMap();
        if (schemaBeanMap == null) {
            return;
        }

        // 设备 schema 是否声明了 ipc_lock_status
        boolean schemaHasIpcLockStatus = false;
        // The check passes if any schema entry has the code ipc_lock_status, whatever the entry's
        // id.
        for (SchemaBean item : schemaBeanMap.values()) {
            if (item != null && "ipc_lock_status".equals(item.getCode())) {
                schemaHasIpcLockStatus = true;
                break;
            }
        }

        String ipcLockStatusRaw = mMQTTCamera.queryValueByDPCode("ipc_lock_status", String.class);
        // An empty or missing DP value means no report data; reportMap then stays empty.
        boolean reported = !TextUtils.isEmpty(ipcLockStatusRaw);
        Map<String, Boolean> reportMap = new HashMap<>();

        // 解析：形如 [{"doorId":"101","report":false}]
        if (reported) {
            try {
                JSONArray jsonArray = JSON.parseArray(ipcLockStatusRaw);
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        if (object == null) {
                            continue;
                        }
                        String doorId = object.getString("doorId");
                        if (!TextUtils.isEmpty(doorId)) {
                            // fastjson's getBooleanValue yields false when "report" is absent, so
                            // such an entry counts as report=false. Entries with an empty doorId
                            // are skipped.
                            reportMap.put(doorId, object.getBooleanValue("report"));
                        }
                    }
                }
            } catch (Exception e) {
                L.e(TAG, "parse ipc_lock_status failed: " + ipcLockStatusRaw, e);
            }
        }

        // Counts only ids that exist in the schema. For example, "101,999" with 999 unknown gives
        // lockTotal 1, which is treated as a single lock.
        int lockTotal = 0;
        for (String dpId : lockDps) {
            if (schemaBeanMap.get(dpId) != null) {
                lockTotal++;
            }
        }
        boolean singleLock = lockTotal == 1;

        StringBuilder lockDumpLog = new StringBuilder("[lockStatus] access_lock_support=")
            .append(Arrays.toString(lockDps))
            .append(" lockTotal=").append(lockTotal)
            .append(" singleLock=").append(singleLock)
            .append(" schemaHasIpcLockStatus=").append(schemaHasIpcLockStatus)
            .append(" ipc_lock_status raw=").append(ipcLockStatusRaw)
            .append(" reported=").append(reported)
            .append(" reportMap=").append(reportMap);
        L.i(TAG, lockDumpLog.toString());

        Map<String, CameraLockBean> dpId2LockBeanMap = new HashMap<>();
        // Each bean gets a default order of lockDps.length + i. With three ids the defaults are 3,
        // 4 and 5. That places them after any index 0..n-1 that checkLockOrder assigns from a
        // cloud order no longer than the DP list.
        for (int i = 0; i < lockDps.length; i++) {
            String dpId = lockDps[i];
            SchemaBean schemaBean = schemaBeanMap.get(dpId);
            if (schemaBean == null) {
                continue;
            }

            String dpCode = schemaBean.getCode();
            // The display name is the i18n value under "dp_" plus the DP code, or "" when that key
            // is absent. Cloud names may replace it later.
            Object name = map.get("dp_" + dpCode);
            String lockName = name == null ? "" : String.valueOf(name);

            // 实时值按 dpCode 查询
            Boolean dpValue = mMQTTCamera.queryValueByDPCode(dpCode, Boolean.class);
            // A lock with no current boolean value is left out of the result completely.
            if (dpValue == null) {
                continue;
            }

            // 单锁：schema 未声明 ipc_lock_status 时支持状态上报
            // 多锁：schema 声明了 ipc_lock_status 时，仅已上报且 report=false 的锁支持；未声明时均支持
            boolean supportStatusReport;
            // Worked case: two locks, the schema declares ipc_lock_status, and the raw value is
            // [{"doorId":"101","report":false}]. Lock 101 supports reporting. Lock 102 has no
            // entry, so report is null and it does not. A single lock supports reporting only when
            // the schema lacks ipc_lock_status.
            if (singleLock) {
                supportStatusReport = !schemaHasIpcLockStatus;
            } else if (schemaHasIpcLockStatus) {
                Boolean report = reportMap.get(dpId);
                supportStatusReport = reported && report != null && !report;
            } else {
                supportStatusReport = true;
            }

            // 支持状态上报时以 DP 当前值作为 isUnLock，否则为 false
            boolean lockOn = false;
            // The unlock state is true only when reporting is supported and the current DP value
            // is true. Otherwise it is false whatever the DP holds.
            if (supportStatusReport && dpValue) {
                lockOn = true;
            }
            L.i(TAG, "[lockStatus] lock dpId=" + dpId + " dpCode=" + dpCode
                + " dpValue=" + dpValue + " report=" + reportMap.get(dpId)
                + " => supportStatusReport=" + supportStatusReport + " isUnLock=" + lockOn);
            CameraLockBean cameraLockBean = new CameraLockBean(
                lockName,
                dpCode,
                schemaBean.getId(),
                lockOn,
                lockDps.length + i);
            cameraLockBean.setSupportStatusReport(supportStatusReport);
            // Keyed by schema id. Cloud names (matched by dpId) and the cloud order list (dp id
            // strings) both use this key.
            dpId2LockBeanMap.put(schemaBean.getId(), cameraLockBean);
        }

        // With no usable lock, no cloud call is made, mSupportLocks keeps its old contents and
        // success is not called.
        if (dpId2LockBeanMap.isEmpty()) {
            return;
        }

        // The name request uses the parent device id when there is one. The order request in
        // checkLockOrder always uses this device's id.
        String devId = TextUtils.isEmpty(deviceBean.getParentDevId()) ? getDevId() : deviceBean.getParentDevId();
        // The shared tail runs in this order: apply the cloud order, build and sort mSupportLocks,
        // then post success on the UI executor.
        final Function0<Unit> handleResult = () -> {
            checkLockOrder(dpId2LockBeanMap, () -> {
                buildLockBean(dpId2LockBeanMap, () -> {
                    if (success != null) {
                        ThreadEnv.ui().execute(success::invoke);
                    }
                    return null;
                });
                return null;
            });
            return null;
        };
        // Both outcomes continue to handleResult. A failed name request simply keeps the i18n
        // names.
        unlockBusiness.getLockNames(devId, getDevId(), new Business.ResultListener<ArrayList<DpInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DpInfoBean> dpInfoBeans, String apiName) {
                handleResult.invoke();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DpInfoBean> dpInfoBeans, String apiName) {
                CameraLockBean cameraLockBean;
                for (DpInfoBean dpInfoBean : dpInfoBeans) {
                    // Cloud entries are matched by their numeric dpId turned into a string.
                    // Entries with an unknown id or an empty name change nothing.
                    cameraLockBean = dpId2LockBeanMap.get(String.valueOf(dpInfoBean.getDpId()));
                    if (cameraLockBean != null && !TextUtils.isEmpty(dpInfoBean.getName())) {
                        cameraLockBean.setName(dpInfoBean.getName());
                    }
                }
                handleResult.invoke();
            }
        });
    }

    /**
     * Returns the id of the first accessory_lock entry in the schema. Returns null when the home
     * proxy, its data instance, the device bean or the schema map is missing.
     */
    private String getAccessoryLockDpIdFallback() {
        if (ThingIPCSdk.getHomeProxy() == null
            || ThingIPCSdk.getHomeProxy().getDataInstance() == null) {
            return null;
        }
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy()
            .getDataInstance()
            .getDeviceBean(getDevId());
        if (deviceBean == null || deviceBean.getSchemaMap() == null) {
            return null;
        }
        for (SchemaBean schemaBean : deviceBean.getSchemaMap().values()) {
            if (schemaBean != null && "accessory_lock".equals(schemaBean.getCode())) {
                return schemaBean.getId();
            }
        }
        return null;
    }

    /**
     * A locale counts as Traditional when its script is Hant, or its region is TW, HK or MO
     * (case-insensitive). For example, zh_HK is true and zh_CN with no script is false.
     */
    private static boolean isTraditionalChinese(Locale locale) {
        if ("Hant".equals(locale.getScript())) {
            return true;
        }
        String country = locale.getCountry();
        return "TW".equalsIgnoreCase(country)
                || "HK".equalsIgnoreCase(country)
                || "MO".equalsIgnoreCase(country);
    }

    private String getProductVer() {
        if (mDeviceBean != null) {
            return mDeviceBean.getProductVer();
        }
        return "";
    }

    private long getI18nTime() {
        if (mDeviceBean != null) {
            return mDeviceBean.getI18nTime();
        }
        return 0L;
    }

    /**
     * Reuses one list instance, so references returned by getLockModel stay valid across rebuilds.
     */
    private void buildLockBean(Map<String, CameraLockBean> dpId2LockBeanMap, Function0<Unit> success) {
        if (mSupportLocks == null) {
            mSupportLocks = new ArrayList<>();
        }

        mSupportLocks.clear();
        mSupportLocks.addAll(dpId2LockBeanMap.values());


        // Success is called only when the list is non-empty. getLockName returns before reaching
        // here when its map is empty.
        if (!mSupportLocks.isEmpty()) {
            Collections.sort(mSupportLocks, new Comparator<CameraLockBean>() {
                @Override
                public int compare(CameraLockBean o1, CameraLockBean o2) {
                    // Ascending by orderIndex. Cloud-ordered locks (0..n-1) come before those that
                    // kept their default lockDps.length + i.
                    return o1.getOrderIndex() - o2.getOrderIndex();
                }
            });
            if (success != null) {
                success.invoke();
            }
        }
    }

    private void checkLockOrder(Map<String, CameraLockBean> dpId2LockBeanMap, final Function0<Unit> success) {
        // The outcome never stops the chain: failure and success both end by calling success.
        unlockBusiness.getLockOrder(getDevId(), 0, new Business.ResultListener<DoorbellLockOrder>() {

            @Override
            public void onFailure(BusinessResponse doorbellBusinessResponseBean, DoorbellLockOrder doorLockBeans, String apiName) {
                success.invoke();
            }

            @Override
            public void onSuccess(BusinessResponse doorbellBusinessResponseBean, DoorbellLockOrder doorLockBeans, String apiName) {
                // lockList is a JSON array of dp id strings, and each string's position becomes
                // that lock's orderIndex. For example, ["102","101"] gives 102 index 0 and 101
                // index 1.
                String lockOrders = doorLockBeans.getLockList();
                if (!TextUtils.isEmpty(lockOrders)) {
                    try {
                        JSONArray jsonArray = JSON.parseArray(lockOrders);
                        CameraLockBean cameraLockBean;
                        for (int i = 0; i < jsonArray.size(); i++) {
                            Object o = jsonArray.get(i);
                            // Non-string elements and unknown ids are skipped. A parse error is
                            // swallowed, and any indexes already set are kept.
                            if (o instanceof String) {
                                cameraLockBean = dpId2LockBeanMap.get(o);
                                if (cameraLockBean != null) {
                                    cameraLockBean.setOrderIndex(i);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                success.invoke();
            }
        });
    }

    @Override
    public void changeVoice(VoiceTypeBean voiceType) {
        // The effect is applied to the live camera if there is one, and is always stored.
        // selectLastChangeVoiceMode can then restore it in a later session.
        final int changerType = voiceType.getType();
        L.i(TAG, "changeVoice type=" + changerType + " mThingSmartCamera=" + mThingSmartCamera
                + " isConnect=" + isConnect() + " isTalking=" + isTalking);
        if (mThingSmartCamera != null) {
            mThingSmartCamera.setAudioEffect(changerType);
        }
        if (sharedPreferencesUtil != null) {
            sharedPreferencesUtil.putIntValue("camera_doorbell_voice_changer", changerType);
        }
    }

    @Override
    public int selectLastChangeVoiceMode() {
        // Defaults to 0 when nothing is stored. The stored mode is applied to the camera as well
        // as returned.
        int mode = 0;
        if (sharedPreferencesUtil != null) {
            mode = sharedPreferencesUtil.getIntValue("camera_doorbell_voice_changer", 0);
        }
        L.i(TAG, "selectLastChangeVoiceMode mode=" + mode + " mThingSmartCamera=" + mThingSmartCamera);
        if (mThingSmartCamera != null) {
            mThingSmartCamera.setAudioEffect(mode);
        }
        return mode;
    }

    /**
     * Same stored value as selectLastChangeVoiceMode, but read only; it is not applied to the
     * camera.
     */
    public int getLastVoiceMode() {
        int mode = 0;
        if (sharedPreferencesUtil != null) {
            mode = sharedPreferencesUtil.getIntValue("camera_doorbell_voice_changer", 0);
        }
        return mode;
    }

    public void checkPrivacyModeOnEnter() {
        // The privacy check reads DPs through mMQTTCamera, so it is skipped until that manager
        // exists.
        if (mMQTTCamera != null) {
            checkPrivacyModeAndHangup();
        }
    }

    private void checkPrivacyModeAndHangup() {
        // Sends 4130 with TRUE only when a privacy DP is true. A false result sends nothing.
        boolean basicPrivate = checkPrivacyMode();
        if (basicPrivate) {
            L.i(TAG, "Privacy mode or physical private enabled, sending cancel notification");
            sendLiveData("4130", Boolean.TRUE);
        }
    }

    private boolean checkPrivacyMode() {
        // A missing DP value counts as false. Either DP being true is enough.
        Boolean basicPrivate = mMQTTCamera.queryValueByDPCode("basic_private", Boolean.class);
        Boolean physicalPrivate = mMQTTCamera.queryValueByDPCode("ipc_physical_private", Boolean.class);
        boolean isPrivate = basicPrivate != null && basicPrivate;
        boolean isPhysicalPrivate = physicalPrivate != null && physicalPrivate;
        L.i(TAG, "checkPrivacyMode: basicPrivate=" + isPrivate + ", physicalPrivate=" + isPhysicalPrivate);
        return isPrivate || isPhysicalPrivate;
    }

    @Override
    public void setMute(int type) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.setMute(type, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {

                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                }
            });
        }
    }

    @Override
    public boolean isMuting() {
        // Any non-zero mute value counts as muted.
        return mThingSmartCamera != null && mThingSmartCamera.getMute() != 0;
    }

    public void setVideoClarity(int videoClarity, final Function0<Unit> success, final Function0<Unit> fail) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.setVideoClarity(videoClarity, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (success != null) {
                        ThreadEnv.ui().execute(success::invoke);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (fail != null) {
                        ThreadEnv.ui().execute(fail::invoke);
                    }
                }
            });
        }
    }

    @Override
    public void connect(final Function0<Unit> success, final Function0<Unit> fail) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.connect(getDevId(), new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (success != null) {
                        ThreadEnv.ui().execute(success::invoke);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (fail != null) {
                        ThreadEnv.ui().execute(fail::invoke);
                    }
                }
            });
        }
    }

    @Override
    public void disconnect() {
        // Disconnects only while isConnecting reports true, with no result callback.
        if (mThingSmartCamera != null && mThingSmartCamera.isConnecting())
            mThingSmartCamera.disconnect(null);
    }

    @Override
    public boolean inOnline() {
        // A null device bean, which is the case after a release, counts as offline.
        return mDeviceBean != null && mDeviceBean.getIsOnline();
    }

    @Override
    public boolean isConnect() {
        if (mThingSmartCamera != null) {
            return mThingSmartCamera.isConnecting();
        }
        return false;
    }

    @Override
    public boolean isShare() {
        return mDeviceBean != null && mDeviceBean.getIsShare();
    }

    @Override
    public boolean isInitCamera() {
        return mThingSmartCamera != null;
    }

    @Override
    public boolean isOnlySingleTalk() {
        return mMQTTCamera.querySupportByDPCode("ipc_doorbell_singletalk");
    }

    @Override
    public boolean isSupportHideVoiceChange() {
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode("hide_voice_change");
    }

    @Override
    public boolean isSupportReply() {
        return mMQTTCamera.querySupportByDPCode("voice_manager");
    }

    @Override
    public boolean isTalking() {
        return isTalking;
    }

    /**
     * Reflects the last successful startPlayWithClarity or stopPlay.
     */
    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public boolean isSupportRemoteUnlockRequest() {
        // These four queries go to the bound lock's manager, so all four are false until
        // getBindList has created it.
        return mMQTTLock != null && mMQTTLock.isSupportRemoteUnlockRequest();
    }

    @Override
    public boolean isSupportRemoteUnlockResult() {
        return mMQTTLock != null && mMQTTLock.isSupportRemoteUnlockResult();
    }

    @Override
    public boolean isSupportRemoteUnlockMonitor() {
        return mMQTTLock != null && mMQTTLock.isSupportRemoteUnlockMonitor();
    }

    @Override
    public boolean isSupportRemoteUnlockBluetooth() {
        return mMQTTLock != null && mMQTTLock.isSupportRemoteUnlockBluetooth();
    }

    @Override
    public void sendRemoteUnlockCloseRequest() {
        if (mMQTTLock != null) {
            mMQTTLock.sendRemoteUnlockRequest();
        }
    }

    @Override
    public int getCallMode() {
        if (sharedPreferencesUtil != null) {
            // -1 means no call mode stored for this device, or no preferences object.
            return sharedPreferencesUtil.getIntValue("callmode", -1);
        }
        return -1;
    }

    @Override
    public String getDeviceName() {
        if (mDeviceBean != null) {
            return mDeviceBean.getName();
        }
        return null;
    }

    /**
     * Read from mDeviceBean, not from the constructor's devId. After onDestroy or
     * releaseWithoutCamera this returns null.
     */
    @Override
    public String getDevId() {
        if (mDeviceBean != null) {
            return mDeviceBean.getDevId();
        }
        return null;
    }

    @Override
    public String getUUID() {
        if (mDeviceBean != null) {
            return mDeviceBean.getUuid();
        }
        return null;
    }

    @Override
    public String getProductId() {
        if (mDeviceBean != null) {
            return mDeviceBean.getProductId();
        }
        return null;
    }

    @Override
    public void openDoorRequest(final String pinCode, final Function1<Boolean, Unit> success, final Function0<Unit> fail) {
        if (unlockBusiness == null) {
            unlockBusiness = new DoorbellRemoteUnlockBusiness();
        }

        // The request goes out under this device's id with the caller's pin code. The Boolean from
        // the cloud is passed to success as it is, on the UI executor.
        unlockBusiness.remoteUnlockByDoorbell(getDevId(), pinCode, new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean doorbellResponseBean, String apiName) {
                if (fail != null) {
                    ThreadEnv.ui().execute(fail::invoke);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean doorbellResponseBean, String apiName) {
                if (success != null) {
                    ThreadEnv.ui().execute(() -> notifyUnlockSuccess(success, doorbellResponseBean));
                }
            }

            private void notifyUnlockSuccess(Function1<Boolean, Unit> success, Boolean isSuccess) {
                success.invoke(isSuccess);
            }
        });
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        // The base class handles the event first. Then the four remote-unlock actions are
        // forwarded as live data keys 4110 to 4113, with the notify object unchanged.
        super.onEventMainThread(notifyModel);
        if (CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_REQUEST == notifyModel.getAction()) {
            sendLiveData("4110", notifyModel.getObj());
        } else if (CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_RESULT == notifyModel.getAction()) {
            sendLiveData("4111", notifyModel.getObj());
        } else if (CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_MONITOR == notifyModel.getAction()) {
            sendLiveData("4112", notifyModel.getObj());
        } else if (CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_BLUETOOTH == notifyModel.getAction()) {
            sendLiveData("4113", notifyModel.getObj());
        }
    }

    @Override
    public void onEvent(NetWorkStatusEventModel eventModel) {
        L.e("NetWorkStatusChanged", "currentConnect isAvailable: " + eventModel.isAvailable());
        // Every network change is forwarded as a boolean under key 4120.
        sendLiveData("4120", eventModel.isAvailable());
    }

    /**
     * Does the same teardown as onDestroy, except that the camera is only dropped, not destroyed.
     * Its business and P2P stay alive for whoever else holds it, and the OTA manager is left
     * alone.
     */
    public void releaseWithoutCamera() {
        L.i(TAG, this + " releaseWithoutCamera");
        mThingSmartCamera = null;
        ThingSmartSdk.getEventBus().unregister(this);
        if (mMQTTCamera != null) {
            mMQTTCamera.unRegistorThingDeviceListener();
            mMQTTCamera.onDestroy();
        }
        if (mMQTTGWCamera != null) {
            mMQTTGWCamera.unRegistorThingDeviceListener();
            mMQTTGWCamera.onDestroy();
        }
        if (unlockBusiness != null) {
            unlockBusiness.onDestroy();
        }
        if (mMQTTLock != null) {
            mMQTTLock.unRegistorThingDeviceListener();
            mMQTTLock.onDestroy();
        }
        // Clearing the device bean makes getDevId, getProductId, getDeviceName and getUUID return
        // null from now on.
        mDeviceBean = null;
        if (mPlayListBusiness != null) {
            mPlayListBusiness.onDestroy();
        }
        mAudioBeanList = null;
    }

    @Override
    public void onDestroy() {
        L.i(TAG, this + " onDestroy");
        if (mIPCOTAManager != null) {
            mIPCOTAManager.onDestroy();
        }
        if (mThingSmartCamera != null) {
            // The camera object itself is released here, not just dereferenced as in
            // releaseWithoutCamera.
            mThingSmartCamera.destroyCameraBusiness();
            mThingSmartCamera.destroyP2P();
        }
        ThingSmartSdk.getEventBus().unregister(this);
        if (mMQTTCamera != null) {
            mMQTTCamera.unRegistorThingDeviceListener();
            mMQTTCamera.onDestroy();
        }
        if (mMQTTGWCamera != null) {
            mMQTTGWCamera.unRegistorThingDeviceListener();
            mMQTTGWCamera.onDestroy();
        }
        if (unlockBusiness != null) {
            unlockBusiness.onDestroy();
        }
        if (mMQTTLock != null) {
            mMQTTLock.unRegistorThingDeviceListener();
            mMQTTLock.onDestroy();
        }
        mDeviceBean = null;
        if (mPlayListBusiness != null) {
            mPlayListBusiness.onDestroy();
        }
        mAudioBeanList = null;
    }

    @Override
    public void onSessionStatusChanged(Object o, int sessionId, int status) {
        super.onSessionStatusChanged(o, sessionId, status);
    }

    public void registerFrameListener(AbsP2pCameraListener listener) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.registerP2PCameraListener(listener);
        }
    }

    public void unregisterFrameListener(AbsP2pCameraListener listener) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.removeOnP2PCameraListener(listener);
        }
    }

    /**
     * Returns -1 when no camera exists; otherwise it returns what the camera returns.
     */
    public int setGestureType(int gestureType) {
        if (mThingSmartCamera != null) {
            return mThingSmartCamera.setGestureType(gestureType);
        }
        return -1;
    }

    /**
     * Same -1 convention when there is no camera.
     */
    public int setStickerInfo(String jsonString) {
        if (mThingSmartCamera != null) {
            return mThingSmartCamera.setStickerInfo(jsonString);
        }
        return -1;
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        // The base class sees the DP first. Then privacy DPs may send 4130, and lock DPs refresh
        // their rows.
        super.onDeviceDpUpdate(dpCode);
        // 监听隐私模式DP变化
        if ("basic_private".equals(dpCode) || "ipc_physical_private".equals(dpCode)) {
            checkPrivacyModeAndHangup();
        }
        // Every lock with a matching code is updated. The index sent under 4115 is its position in
        // the sorted mSupportLocks, so observers should read that list.
        if (mSupportLocks != null) {
            for (int i = 0; i < mSupportLocks.size(); i++) {
                CameraLockBean lockBean = mSupportLocks.get(i);
                if (lockBean.getDpCode().equals(dpCode)) {
                    // 不支持状态上报的锁
                    if (!lockBean.isSupportStatusReport()) {
                        // Locks that cannot report status keep the isUnLock value set at build
                        // time, whatever the DP reports.
                        L.i(TAG, "[lockStatus] onDpUpdate ignore (not support report) dpCode=" + dpCode);
                    } else {
                        Boolean value = mMQTTCamera.queryValueByDPCode(dpCode, Boolean.class);
                        // A missing current value leaves the lock's state unchanged and sends no
                        // event.
                        if (value != null) {
                            L.i(TAG, "[lockStatus] onDpUpdate follow dpCode=" + dpCode + " value=" + value);
                            lockBean.setUnLock(value);
                            sendLiveData("4115", i);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getSdkProvider() {
        return sdkProvider;
    }
}
