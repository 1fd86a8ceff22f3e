/*
 * Bundles the per-device camera objects: a P2P camera created lazily from the device's SDK
 * provider, a cloud camera backed by the app cache directory, and a data-point helper for the same
 * device id. The constructor builds all three, then attaches a listener that stops preview and
 * disconnects the P2P camera when either privacy data point turns true. A channel listener and its
 * registered flag are stored here for callers to manage. The flag is only a marker, set by
 * markChannelListenerRegistered and cleared by resetChannelListenerRegistered or
 * unregisterChannelListener.
 */
package com.calverex.smart.ipc.camera.ttt.cameramanager;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;

public class TTTCameraInfoHolder {

    private static final String TAG = "TTTCameraInfoHolder";
    private static final String DP_BASIC_PRIVATE = "basic_private";
    private static final String DP_IPC_PHYSICAL_PRIVATE = "ipc_physical_private";

    private final String devId;
    private volatile IThingSmartCameraP2P cameraP2P;
    private AbsP2pCameraListener channelListener;
    private volatile boolean channelListenerRegistered;
    private IThingCloudCamera cloudCamera;
    private IThingIPCDpHelper dpHelper;

    /**
     * The context argument is unused. dpHelper must be created before initPrivateModeListener
     * runs, because that method returns early when it is null.
     */
    public TTTCameraInfoHolder(TUNIContext context, String devId) {
        this.devId = devId;
        ensureCamera();
        cloudCamera = ThingIPCSdk.getCloud().createCloudCamera();
        cloudCamera.createCloudDevice(AppUtils.getContext().getCacheDir().getPath(), devId);
        dpHelper = ThingIPCSdk.createIPCDpHelper(devId);
        initPrivateModeListener();
    }

    private void initPrivateModeListener() {
        if(dpHelper == null) {
            return;
        }
        dpHelper.addDevListener(new OnDeviceChangedListener() {
            @Override
            public void onDeviceDpUpdate(String dps) {
                // The callback passes a single dp code string. Only the two privacy codes are
                // acted on, and each is read back as a Boolean through the helper.
                if (DP_BASIC_PRIVATE.equals(dps) || DP_IPC_PHYSICAL_PRIVATE.equals(dps)) {
                    Boolean isPrivate = dpHelper.getCurrentValue(dps, Boolean.class);
                    L.i(TAG, "onDeviceDpUpdate devId=" + devId + " dpCode=" + dps + " isPrivate=" + isPrivate);
                    // Only a true value tears the stream down. False or null leaves the connection
                    // alone, and nothing here reconnects when privacy is turned off.
                    if (Boolean.TRUE.equals(isPrivate) && cameraP2P != null) {
                        cameraP2P.stopPreview(null);
                        cameraP2P.disconnect(null);
                    }
                }
            }

            @Override
            public void onDeviceStatusChanged(boolean isOnline) {

            }

            @Override
            public void onDeviceNetworkStatusChanged(boolean isOnline) {

            }

            @Override
            public void onDeviceInfoUpdate() {

            }

            @Override
            public void onDeviceRemoved() {

            }
        });
    }

    public void addDevListener(OnDeviceChangedListener listener) {
        dpHelper.addDevListener(listener);
    }

    /**
     * Creates the P2P camera only on the first call, choosing the SDK provider from the device
     * bean for devId. Later calls return the same instance, whereas getCamera never creates one.
     */
    public IThingSmartCameraP2P ensureCamera() {
        if (cameraP2P == null) {
            cameraP2P = UICameraFactory.createCameraP2P(CameraConstant.getSdkProvider(ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId)), devId);
        }
        return cameraP2P;
    }

    public IThingSmartCameraP2P getCamera() {
        return cameraP2P;
    }

    public AbsP2pCameraListener getChannelListener() {
        return channelListener;
    }

    public IThingCloudCamera getCloudCamera() {
        return cloudCamera;
    }

    public IThingIPCDpHelper getDpHelper() {
        return dpHelper;
    }

    public boolean isChannelListenerRegistered() {
        return channelListenerRegistered;
    }

    public void markChannelListenerRegistered() {
        channelListenerRegistered = true;
    }

    public void resetChannelListenerRegistered() {
        channelListenerRegistered = false;
    }

    public void setChannelListener(AbsP2pCameraListener channelListener) {
        this.channelListener = channelListener;
    }

    /**
     * Detaching needs both the camera and the stored listener. The flag is cleared in every case,
     * and the listener reference is kept.
     */
    public void unregisterChannelListener() {
        if (cameraP2P != null && channelListener != null) {
            cameraP2P.removeOnP2PCameraListener(channelListener);
        }
        resetChannelListenerRegistered();
    }
}
