/*
 * Decides per device whether to warm up a camera link before the user opens it. It does this
 * either by a P2P pre-connect run on a private background thread, or by a full real connect
 * through an ISktCamera, and it later tears that link down. optimizeConnectByCapacity and
 * connectInAdvance are the entry points: they read the per-device flags held in the
 * IOptimizeConfiguration and, after a real connect succeeds, write the real-connect flag back from
 * the device's max_p2p_sessions value. The fields skt and devId track only the most recent
 * real-connect target. A device-removed listener, registered by optimizeConnectByCapacity, calls
 * closeConnect, which also unregisters it.
 */
package com.calverex.smart.camera.optimize;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.api.ThingCameraConstants;
import com.calverex.smart.camera.base.log.ThingCameraL;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.calverex.smart.camera.optimize.api.IOptimizeAction;
import com.calverex.smart.camera.optimize.api.IOptimizeConfiguration;
import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.skt.api.ISktCamera;
import com.calverex.smart.camera.skt.api.SktCameraFactory;
import com.calverex.smart.camera.skt.api.ThingCameraEvent;
import com.calverex.smart.camera.skt.api.ThingCameraStatus;
import com.calverex.smart.camera.skt.api.ThingCameraTaskCallback;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.AbsCameraUiService;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OptimizeAction implements IOptimizeAction {
    private static final String TAG = "CameraConnectOptimizer";

    private static final int TIME_OUT = -3;

    /**
     * Pre-connect result that startPreConnect treats like success, so a device that reports this
     * code is still marked as supporting pre-connect.
     */
    private static final int CONNECTED = -23;

    /**
     * Pre-connect result that makes startPreConnect record the device as not supporting
     * pre-connect.
     */
    private static final int UNSUPPORT = -31;

    /**
     * Created lazily by getPreConnectHandler; every pre-connect start and close is posted here and
     * runs in post order on its single looper thread, off the caller's thread.
     */
    private Handler preConnectHandler;

    /**
     * Holds cameras kept per device; startConnectInternal and setSupportRealConnect look them up
     * with get, and closeConnect takes them out with remove.
     */
    private final ISktCameraManager manager;

    /**
     * Per-device flags: whether the pre-connect and real-connect configs were obtained and whether
     * each kind is supported. They are read to choose a strategy and written back by
     * startPreConnect and processCameraInfoBean.
     */
    private final IOptimizeConfiguration capacity;

    /**
     * Camera of the last startConnectInternal call; each call overwrites it, so only one device's
     * real connect is held here at a time.
     */
    private ISktCamera skt;

    /**
     * Device of the last real connect, read by the first-frame listener when it reports; the
     * pre-connect path never updates it.
     */
    private String devId;

    /**
     * Minimum max_p2p_sessions value at which real connect is supported.
     */
    private static int MAX_P2P_SESSION = 4;

    public OptimizeAction(final IOptimizeConfiguration capacity, final ISktCameraManager manager) {
        this.manager = manager;
        this.capacity = capacity;
    }

    /**
     * Only onRemoved acts: when a device is removed, its pre or real connection is closed through
     * closeConnect; the other callbacks are left empty.
     */
    private final IDevListener mDevListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {

        }

        @Override
        public void onRemoved(String s) {
            closeConnect(s);
        }

        @Override
        public void onStatusChanged(String s, boolean online) {

        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }

        @Override
        public void onDevInfoUpdate(String s) {

        }
    };

    /**
     * Registers mDevListener through addWeakRefDevListener on the device's DP helper; if the SDK
     * returns no helper, the device is not watched for removal.
     */
    private void addDevRemoveListener(String devId) {
        final IThingIPCDpHelper helper = ThingIPCSdk.createIPCDpHelper(devId);
        if (helper != null) {
            helper.addWeakRefDevListener(mDevListener);
        }
    }

    /**
     * Counterpart of addDevRemoveListener, called from closeConnect so that a closed device stops
     * triggering closeConnect.
     */
    private void removeDevRemoveListener(String devId) {
        final IThingIPCDpHelper helper = ThingIPCSdk.createIPCDpHelper(devId);
        if (helper != null) {
            helper.removeWeakRefDevListener(mDevListener);
        }
    }

    /**
     * Attached to skt after a connect is dispatched; it only watches YUV frames, to report the
     * time the first frame came out.
     */
    private final AbsP2pCameraListener p2pCameraListener = new AbsP2pCameraListener() {

        @Override
        public void onReceiveFrameYUVData(final int sessionId, final ByteBuffer y, final ByteBuffer u,
                                          final ByteBuffer v, final ThingVideoFrameInfo frameInfo, final Object camera) {
            super.onReceiveFrameYUVData(sessionId, y, u, v, frameInfo, camera);

            // frameInfo may be null; only the frame flagged as first triggers the report, so later
            // frames cost a single check.
            if (null != frameInfo && frameInfo.isFirstFrame()) {
                L.d(TAG, "onReceiveFrameYUVData firstFrame :" + devId);
                //Report the first frame outflow event
                final AbsCameraEventReportService eventReportService = (AbsCameraEventReportService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
                // The report service is optional; when it is not registered, the event is simply
                // not sent.
                if (null != eventReportService) {
                    eventReportService.trackEventOut(TrackEventOut.create(devId,
                            "device RN Preview outflow time", "return device RN Preview outflow time",
                            "device Preview outflow time", "return device Preview outflow time"
                    ));
                }
            }
        }

    };

    /**
     * Starts the real connection and optionally the preview once connected
     *
     * @param devId   Device Id
     * @param connect Whether to start the preview once connected
     * @param params  The connection parameter is optional
     */
    private void startConnectInternal(final String devId, final boolean connect, final Map<String, Object> params) {
        // Set before the camera is chosen, so the first-frame listener reports under this device.
        this.devId = devId;

        // The manager's camera is reused only when real connect is supported and pre-connect is
        // known to be unsupported. That is the same condition under which setSupportRealConnect
        // calls manager.get. In every other case a new camera comes from the factory and replaces
        // skt.
        if (capacity.isSupportRealConnect(devId) &&
                capacity.isGetPreConnectConfig(devId) &&
                !capacity.isSupportPreConnect(devId)) {
            // Reuse the camera kept by the manager
            skt = manager.get(devId);
        } else {
            skt = SktCameraFactory.createCameraSkt(devId);
        }
        if (skt != null) {
            L.i(TAG, "startRealConnect " + devId);
            ISktCamera finalSkt = skt;
            // The connect finishes in onFinish; event 0 is the only outcome acted on, and any
            // other code leaves the camera without preview and without a retry.
            skt.dispatchEvent(ThingCameraEvent.CONNECT, params, true, new ThingCameraTaskCallback() {
                @Override
                public void onFinish(int event, Object data) {
                    if (event == 0) {
                        // Fills in the real-connect flag on a successful connect, but only while
                        // that flag is still unset.
                        processCameraInfoBean(devId);
                        // Connect preview immediately
                        if (connect) {
                            // Preview uses the clarity stored per device under
                            // camera_video_clarity, falling back to HD when nothing is saved.
                            final int defaultVideoClarity = new SharedPreferencesUtil(AppUtils.getContext(), devId).getIntValue("camera_video_clarity",
                                    ThingCameraConstants.VideoClarityMode.THING_CLARITY_HD.value());
                            final Map<String, Object> p = new HashMap<>();
                            p.put("definition", defaultVideoClarity);
                            finalSkt.dispatchEvent(ThingCameraEvent.PREVIEW, p, true, null);
                        }
                    }
                }
            });
            // Added right after dispatching, whatever the connect outcome; closeCurrentRealConnect
            // and closeConnect remove it again.
            skt.addP2PCameraListener(p2pCameraListener);
        }
    }

    // Derives real connect support from max_p2p_sessions when not yet configured
    private void processCameraInfoBean(String devId) {
        // Only the first result sticks: once the real-connect config is recorded, later connects
        // skip this. For example, max_p2p_sessions of 4 or more sets support true, while 3, or the
        // 0 returned when parsing fails, sets false.
        if (!capacity.isGetRealConnectConfig(devId)) {
            if (getMaxP2pSessionCount(devId) >= MAX_P2P_SESSION) {
                setSupportRealConnect(devId, true);
            } else {
                setSupportRealConnect(devId, false);
            }
        }
    }

    /**
     * Parses the camera's raw config JSON with fastjson into CameraInfoBean, then parses its skill
     * string with org.json and returns max_p2p_sessions. A missing SDK instance, config or raw
     * data returns 0. So does any exception, such as a null or unparseable skill or a missing key,
     * which is also logged. A result of 0 counts as below MAX_P2P_SESSION.
     */
    private int getMaxP2pSessionCount(String devId) {
        int maxP2pSessions = 0;
        try {
            IThingIPCCore ipcCameraInstance = ThingIPCSdk.getCameraInstance();
            if (ipcCameraInstance != null) {
                ICameraConfigInfo cameraConfig = ipcCameraInstance.getCameraConfig(devId);
                if (cameraConfig != null) {
                    String rawDataJsonStr = cameraConfig.getRawDataJsonStr();
                    if (!TextUtils.isEmpty(rawDataJsonStr)) {
                        CameraInfoBean cameraInfoBean = JSON.parseObject(rawDataJsonStr, CameraInfoBean.class);
                        String skill = cameraInfoBean.getSkill();
                        JSONObject jsonObject = new JSONObject(skill);
                        maxP2pSessions = jsonObject.getInt("max_p2p_sessions");
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "processCameraInfoBean error" + e.toString());
        }
        return maxP2pSessions;
    }

    /**
     * Queues the pre-connect on the handler thread, so the P2P call and the capacity checks run
     * off the caller's thread and in order with closePreConnect.
     */
    private void startPreConnect(String devId) {
        Handler handler = getPreConnectHandler();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {

                    // Checked on the worker thread, so a flag written by an earlier queued run is
                    // seen. Devices known to be unsupported are skipped, while devices whose
                    // config is not yet obtained still try.
                    if (capacity.isGetPreConnectConfig(devId) && !capacity.isSupportPreConnect(devId)) {
                        L.d(TAG, "startPreConnect ignore " + devId);
                        return;
                    }
                    IThingP2P p2p = ThingP2PSdk.getP2P();
                    if (p2p != null) {
                        // Without a device bean the start is skipped and no flag is written, so a
                        // later call tries again.
                        if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId) == null) {
                            L.e(TAG, "device bean is null, startPreConnect error");
                            return;
                        }
                        L.i(TAG, "startPreConnect begin, thread: " + Thread.currentThread().getName() + ", devId:" + devId);
                        int result = p2p.startPreConnect(devId, devId);
                        ThingCameraL.i(TAG, "PreConnect", "Start", String.valueOf(result));
                        L.i(TAG, "startPreConnect result:" + result + ", " + devId);
                        // A result of 0 or more, or CONNECTED, marks support true, and UNSUPPORT
                        // marks it false. Any other negative, such as TIME_OUT, leaves the flag
                        // unchanged, so a later call retries. For example, -31 writes false, -23
                        // writes true and -3 writes nothing.
                        if (result < 0 && result != CONNECTED) {
                            if (result == UNSUPPORT) {
                                capacity.setSupportPreConnect(devId, false);
                                return;
                            }
                        } else {
                            capacity.setSupportPreConnect(devId, true);
                        }
                    }

                }
            });
        }
    }

    /**
     * Posted to the same handler as startPreConnect, so a close issued right after a start runs
     * after it; the result is only logged.
     */
    private void closePreConnect(String devId) {
        Handler handler = getPreConnectHandler();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IThingP2P p2p = ThingP2PSdk.getP2P();
                    if (p2p != null) {
                        L.i(TAG, "closePreConnect, devId:" + devId);
                        int result = p2p.closePreConnect(devId, 0);
                        ThingCameraL.i(TAG, "PreConnect", "Stop", String.valueOf(result));
                    }
                }
            });
        }
    }

    /**
     * Lazily starts one HandlerThread named TAG and keeps a Handler on its looper; later calls
     * return that same handler.
     */
    private Handler getPreConnectHandler() {

        if (preConnectHandler == null) {
            HandlerThread handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            //Get the corresponding handler
            preConnectHandler = new Handler(handlerThread.getLooper());
        }
        return preConnectHandler;
    }

    /**
     * Disconnects skt, the camera of the last real connect, unless one of several guards keeps it.
     * The devId argument is used for logging and the service checks, not to choose the camera.
     */
    @Override
    public void closeCurrentRealConnect(final String devId, final boolean ignoreDisconnect) {

        if (skt != null) {
            // A CONNECT status equal to 0 returns without disconnecting; equals compares against a
            // boxed Integer, so a status of any other type never matches.
            final Object status = skt.getCameraStatus(ThingCameraStatus.CONNECT);
            if (status != null && status.equals(0)) {
                L.i(TAG, "closeCurrentRealConnect " + devId + ",status:" + status.toString());
                return;
            }
            // Keep the connection while the float window is playing
            final AbsCameraFloatWindowService floatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
            if (floatWindowService != null && floatWindowService.isPlayInFloatWindow(devId)) {
                L.i(TAG, "closeCurrentRealConnect " + devId + "disconnect fail, float window is showing");
                return;
            }
            AbsCameraUiService iCameraUiService = (AbsCameraUiService) MicroContext.findServiceByInterface(AbsCameraUiService.class.getName());
            // Every guard returns before the listener is removed, so a kept connection keeps its
            // first-frame reporting.
            if (iCameraUiService != null && iCameraUiService.isNeedKeepConnectAlive(devId)) {
                L.i(TAG, "closeCurrentRealConnect " + devId + "supportRealConnect, ignore disconnect");
                return;
            }
            if (ignoreDisconnect) {
                L.i(TAG, "closeCurrentRealConnect " + devId + "ignoreDisconnect");
                return;
            }

            L.i(TAG, "closeCurrentRealConnect " + devId);
            // The disconnect is dispatched without params, unlike the forced disconnect in
            // closeConnect; the listener is removed only on this path.
            skt.dispatchEvent(ThingCameraEvent.DISCONNECT, null, true, null);
            skt.removeP2PCameraListener(p2pCameraListener);
        }
    }

    /**
     * Closes a device fully. A camera kept by the manager is removed and, when its CONNECT status
     * equals 2, disconnected with force true. With no kept camera, the pre-connect is closed
     * instead, but only if the device is marked as supporting pre-connect.
     */
    @Override
    public void closeConnect(final String devId) {
        final ISktCamera camera = manager.remove(devId);
        if (camera != null) {
            Object status = camera.getCameraStatus(ThingCameraStatus.CONNECT);
            if (status != null && status.equals(2)) {
                L.i(TAG, "closeRealConnect " + devId);
                Map<String, Object> map = new HashMap<>();
                map.put("force", true);
                camera.dispatchEvent(ThingCameraEvent.DISCONNECT, map, true, null);
            }
        } else {
            if (!capacity.isSupportPreConnect(devId)) {
                L.i(TAG, "closePreConnect ignore " + devId);
                // This early return also skips removing the first-frame listener and the
                // device-removed listener.
                return;
            }
            closePreConnect(devId);
        }
        // skt may belong to a different device; its listener is removed whatever devId was passed.
        if (skt != null) {
            skt.removeP2PCameraListener(p2pCameraListener);
        }

        removeDevRemoveListener(devId);
    }

    /**
     * Starts a real connect with preview straight away, without checking the capacity flags that
     * optimizeConnectByCapacity consults; it only logs them and first reports a log carrying
     * max_p2p_sessions.
     */
    @Override
    public void connectInAdvance(String devId) {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        L.d(TAG, "connectInAdvance devId=" + devId
                + ", isGetPreConnectConfig=" + capacity.isGetPreConnectConfig(devId)
                + ", isSupportPreConnect=" + capacity.isSupportPreConnect(devId)
                + ", isGetRealConnectConfig=" + capacity.isGetRealConnectConfig(devId)
                + ", isSupportRealConnect=" + capacity.isSupportRealConnect(devId)
                + ", isVirtual=" + (deviceBean != null ? String.valueOf(deviceBean.isVirtual()) : "null"));
        // The log payload marks this as an advanced real connect rather than a pre-connect.
        Map<String, Object> map = new HashMap<>();
        map.put("isConnectAdvancedly", true);
        map.put("isPreconnect", false);
        map.put("max_p2p_sessions", getMaxP2pSessionCount(devId));
        ThingOSDevice.getDeviceOperator().reportLog("thing_PPpaDQTxgTRJO38OdsiVgL7DHltTmGOC", map);
        startConnectInternal(devId, true, null);
    }

    /**
     * Picks one strategy per call, in this order: pre-connect when the pre-connect config is not
     * yet known or is supported; otherwise a real connect without preview when real connect is
     * supported; otherwise nothing.
     */
    @Override
    public void optimizeConnectByCapacity(String devId) {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        L.d(TAG, "optimizeConnectByCapacity, devId=" + devId
                + ", isGetPreConnectConfig=" + capacity.isGetPreConnectConfig(devId)
                + ", isSupportPreConnect=" + capacity.isSupportPreConnect(devId)
                + ", isGetRealConnectConfig=" + capacity.isGetRealConnectConfig(devId)
                + ", isSupportRealConnect=" + capacity.isSupportRealConnect(devId)
                + ", isVirtual=" + (deviceBean != null ? String.valueOf(deviceBean.isVirtual()) : "null"));
        // add device listener
        addDevRemoveListener(devId);
        Map<String, Object> map = new HashMap<>();
        map.put("max_p2p_sessions", getMaxP2pSessionCount(devId));
        // An unknown config still tries pre-connect; startPreConnect then records the support flag
        // from the P2P result, which steers the branch chosen by later calls.
        if (!capacity.isGetPreConnectConfig(devId)) {
            map.put("isPreconnect", true);
            map.put("isConnectAdvancedly", false);
            startPreConnect(devId);
            return;
        }
        if (capacity.isSupportPreConnect(devId)) {
            map.put("isPreconnect", true);
            map.put("isConnectAdvancedly", false);
            startPreConnect(devId);
            return;
        }
        // Reached only when pre-connect is known to be unsupported; connect is false, so no
        // preview is dispatched after connecting.
        if (capacity.isSupportRealConnect(devId)) {
            map.put("isPreconnect", false);
            map.put("isConnectAdvancedly", true);
            ThingOSDevice.getDeviceOperator().reportLog("thing_PPpaDQTxgTRJO38OdsiVgL7DHltTmGOC", map);
            startConnectInternal(devId, false, null);
            return;
        }
        L.i(TAG, "do nothing " + devId);
    }

    /**
     * Stores the flag and, when support is true and pre-connect is known unsupported, calls
     * manager.get for the device. That is the same lookup startConnectInternal makes under the
     * same condition. The returned camera is ignored here.
     */
    private void setSupportRealConnect(String devId, boolean support) {
        capacity.setSupportRealConnect(devId, support);
        if (support) {
            if (capacity.isGetPreConnectConfig(devId) && !capacity.isSupportPreConnect(devId)) {
                manager.get(devId);
            }
        }
    }

}
