/*
 * Callbacks a storage screen uses to reach its host. It reports permission, loading, orientation,
 * time bar selection, AI cloud service and menu item states. It also asks the host for screen
 * size, video layout params per orientation, the device id, and a cloud or local custom listener.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base;

import android.widget.RelativeLayout;

import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;

public interface IStorageListener {
    void onAICloudServiceStatusUpdated(boolean opened);

    RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isCloudServiceStorage);

    int onGetScreenHeight();

    int onGetScreenWidth();

    void onHasControlPermission(boolean hasPermission, boolean showTip);

    void onHasWatchPermission(boolean hasPermission, boolean showTip);

    void onHideLoading();

    void onPlaybackRightMenuItemStatus(boolean firstEnabled, boolean secondEnabled, boolean thirdEnabled);

    void onRecordSettingEnabledChanged(boolean enabled);

    void onShowLoading();

    void onSwitchToLandscape();

    void onSwitchToPortrait();

    void onTimeBarSelectStatus(boolean selected);

    String getDevId();

    ICameraStorageCustomListener getCustomListener(boolean cloud);
}
