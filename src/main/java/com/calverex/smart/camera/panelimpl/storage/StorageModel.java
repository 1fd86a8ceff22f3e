/*
 * Holds the state a storage panel uses to decide whether to show the extra menu for cloud and
 * SD-card playback. Permission, SD-card presence and menu-item flags are plain fields that outside
 * code sets through the setters. Storage support is read live from the cloud SDK and the MQTT
 * device managers. The constructor registers a device manager for the camera and, for provider 3,
 * a second one for its parent gateway; onDestroy must be called to unregister both. The lifecycle
 * and device-change callbacks are empty, so none of this state updates itself from device events.
 */
package com.calverex.smart.camera.panelimpl.storage;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.storage.IStorageModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class StorageModel implements OnDeviceChangedListener, IStorageModel {
    private static final String TAG = "[STORAGE]" + StorageModel.class.getSimpleName();

    private String mDeviceId;
    protected String parentId;
    protected String mNodeId;

    /**
     * Starts true, so the playback more-item stays hidden until a caller reports a card with
     * setHasNoSdcard(false).
     */
    private boolean mHasNoSdcard = true;
    /**
     * All four permissions start false, which keeps both more-items hidden until the matching
     * setters grant them.
     */
    private boolean mHasCloudWatchPermission = false;
    private boolean mHasSdcardWatchPermission = false;
    private boolean mHasCloudControlPermission = false;
    private boolean mHasSdcardControlPermission = false;

    /**
     * Caller switches that can hide each more-item whatever support and permissions say; both
     * default to shown.
     */
    private boolean mShowCloudMoreItem = true;
    private boolean mShowPlaybackMoreItem = true;

    /**
     * At least one of these must be true for the playback more-item to show; all start false.
     */
    private boolean mIsSupportSdcardRecordSet = false;
    private boolean mIsSupportSdcardDelete = false;
    private boolean mIsSupportSdcardDownload = false;

    /**
     * Set only when the device bean is found; otherwise it stays 0, and only the value 3 changes
     * behaviour here.
     */
    protected int sdkProvider;

    protected IThingMqttCameraDeviceManager mMQTTCamera;
    /**
     * Stays null unless sdkProvider is 3, which makes isSupportStationSDState return false.
     */
    protected IThingMqttCameraDeviceManager mMQTTGWCamera;

    protected DeviceBean mDeviceBean;

    public StorageModel(String mDeviceId) {
        this.mDeviceId = mDeviceId;
        // Created and registered before the device bean lookup, so the camera manager exists even
        // when no bean is found.
        mMQTTCamera = new MqttIPCCameraDeviceManager(mDeviceId, this, 0,this);
        mMQTTCamera.registorThingDeviceListener();
        // Requires a non-null home proxy and data instance, since neither is checked here.
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDeviceId);
        if(mDeviceBean != null) {
            sdkProvider = CameraConstant.getSdkProvider(mDeviceBean);
            // provider 3: also listen to the parent gateway device
            if(sdkProvider == 3){
                parentId = mDeviceBean.getParentDevId();
                mNodeId = mDeviceBean.getNodeId();
                mMQTTGWCamera = new MqttIPCCameraDeviceManager(parentId, this, 1,this);
                mMQTTGWCamera.registorThingDeviceListener();
            }
        }
    }

    @Override
    public void onDeviceDpUpdate(String dpStr) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Both managers are unregistered and destroyed but still referenced; clearing only the bean
     * means a later isSupportSdcardStorage still asks the managers but skips the parent fallback.
     */
    @Override
    public void onDestroy() {
        if (mMQTTCamera != null) {
            mMQTTCamera.unRegistorThingDeviceListener();
            mMQTTCamera.onDestroy();
        }
        if (mMQTTGWCamera != null) {
            mMQTTGWCamera.unRegistorThingDeviceListener();
            mMQTTGWCamera.onDestroy();
        }
        mDeviceBean = null;
    }

    @Override
    public void attach(Lifecycle mLifecycle) {

    }

    @Override
    public void detach() {

    }

    @Override
    public void onDeviceInfoUpdate() {

    }

    @Override
    public void onDeviceRemoved() {

    }

    @Override
    public void onDeviceStatusChanged(boolean b) {

    }

    @Override
    public boolean isShowMorOfCloud() {
        return mShowCloudMoreItem;
    }

    @Override
    public void setShowMorOfCloud(boolean showMorOfCloud) {
        this.mShowCloudMoreItem = showMorOfCloud;
    }

    @Override
    public boolean isShowMorOfPlayback() {
        return mShowPlaybackMoreItem;
    }

    @Override
    public void setShowMorOfPlayback(boolean showMorOfPlayback) {
        this.mShowPlaybackMoreItem = showMorOfPlayback;
    }

    @Override
    public boolean hasCloudWatchPermission() {
        return mHasCloudWatchPermission;
    }

    @Override
    public boolean hasSdcardWatchPermission() {
        return mHasSdcardWatchPermission;
    }

    @Override
    public boolean hasCloudControlPermission() {
        return mHasCloudControlPermission;
    }

    @Override
    public boolean hasSdcardControlPermission() {
        return mHasSdcardControlPermission;
    }

    @Override
    public boolean hasNoSdcard() {
        return mHasNoSdcard;
    }

    /**
     * Ignores this model's fields and asks the cloud SDK; false when the SDK returns no cloud
     * instance.
     */
    @Override
    public boolean isSupportCloudStorage(String devId) {
        IThingIPCCloud cloud = ThingIPCSdk.getCloud();
        return cloud != null && cloud.isSupportCloudStorage(devId);
    }

    /**
     * The devId argument is not used. Support comes from the camera's manager first, then from the
     * gateway manager if that says no and the bean has a parent. Example: the camera reports
     * false, a parent id is set and the gateway manager is null, so the result is false.
     */
    @Override
    public boolean isSupportSdcardStorage(String devId) {
        boolean isSupport = false;
        if (mMQTTCamera != null) {
            isSupport = mMQTTCamera.isSupportSDcardStatus();
        }
        if (!isSupport) {
            if (mDeviceBean != null && !TextUtils.isEmpty(mDeviceBean.getParentDevId())) {
                isSupport = isSupportStationSDState(mDeviceBean.getParentDevId());
            }
        }
        return isSupport;
    }

    /**
     * The devId argument is ignored; the answer comes only from the gateway manager, which exists
     * only for provider 3.
     */
    @Override
    public boolean isSupportStationSDState(String devId) {
        if (mMQTTGWCamera != null) {
            return mMQTTGWCamera.isSupportStationSDState();
        } else {
            return false;
        }
    }

    @Override
    public void onDeviceNetworkStatusChanged(boolean online) {

    }

    @Override
    public void setHasCloudWatchPermission(boolean hasCloudWatchPermission) {
        this.mHasCloudWatchPermission = hasCloudWatchPermission;
    }

    @Override
    public void setHasSdcardWatchPermission(boolean hasSdcardWatchPermission) {
        this.mHasSdcardWatchPermission = hasSdcardWatchPermission;
    }

    @Override
    public void setHasCloudControlPermission(boolean hasCloudControlPermission) {
        this.mHasCloudControlPermission = hasCloudControlPermission;
    }

    @Override
    public void setHasSdcardControlPermission(boolean hasSdcardControlPermission) {
        this.mHasSdcardControlPermission = hasSdcardControlPermission;
    }

    @Override
    public void setHasNoSdcard(boolean hasNoSdcard) {
        this.mHasNoSdcard = hasNoSdcard;
    }

    @Override
    public void setPlaybackRightMenuItemStatus(boolean recordSet, boolean delete, boolean download) {
        this.mIsSupportSdcardRecordSet = recordSet;
        this.mIsSupportSdcardDelete = delete;
        this.mIsSupportSdcardDownload = download;
    }

    /**
     * All four conditions must hold, and cloud support is checked for this model's own device id,
     * never a parent.
     */
    @Override
    public boolean isShowMoreForCloud() {
        boolean isSupportCloud = isSupportCloudStorage(mDeviceId);
        L.i(TAG, "isShowMoreForCloud,hasCloudWatchPermission=" + mHasCloudWatchPermission
                + ",hasCloudControlPermission=" + mHasCloudControlPermission
                + ",isSupportCloud=" + isSupportCloud
                + ",isShowMorOfCloud=" + mShowCloudMoreItem);

        return mShowCloudMoreItem
                && isSupportCloud
                && mHasCloudWatchPermission
                && mHasCloudControlPermission;
    }

    /**
     * Example: both SD permissions granted, card present, support true and show flag true still
     * give false if recordSet, delete and download are all false.
     */
    @Override
    public boolean isShowMoreForPlayback() {
        boolean isSupportSdcard = isSupportSdcardStorage(mDeviceId);
        boolean isAllRightMenuItemEnabled = mIsSupportSdcardRecordSet
                || mIsSupportSdcardDelete
                || mIsSupportSdcardDownload;

        L.i(TAG, "isShowMoreForPlayback,hasSdcardWatchPermission=" + mHasSdcardWatchPermission
                + ",hasSdcardControlPermission=" + mHasSdcardControlPermission
                + ",hasNoSdcard=" + mHasNoSdcard
                + ",isSupportSdcard=" + isSupportSdcard
                + ",isShowPlaybackMoreItem=" + mShowPlaybackMoreItem
                + ",isAllRightMenuItemEnabled=" + isAllRightMenuItemEnabled
                + ",isSupportSdcardRecordSet=" + mIsSupportSdcardRecordSet
                + ",isSupportSdcardDelete=" + mIsSupportSdcardDelete
                + ",isSupportSdcardDownload=" + mIsSupportSdcardDownload);

        return mShowPlaybackMoreItem
                && isSupportSdcard
                && mHasSdcardWatchPermission
                && mHasSdcardControlPermission
                && !mHasNoSdcard
                && isAllRightMenuItemEnabled;
    }
}
