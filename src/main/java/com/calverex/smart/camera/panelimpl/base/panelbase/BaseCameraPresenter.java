/*
 * Base of the camera panels' presenters: the device the panel shows (devId) over the panel kit's
 * presenter, which links the model, the view and the page's lifecycle and hands the live-data
 * keys observed to onObserverChanged.
 */
package com.calverex.smart.camera.panelimpl.base.panelbase;

import com.calverex.smart.ipc.panel.api.base.basemvp.BasePresenter;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;

public abstract class BaseCameraPresenter<M extends IBaseModel, V> extends BasePresenter<M, V> {
    protected final String devId;

    public BaseCameraPresenter(String devId) {
        this.devId = devId;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onObserverChanged(String key, Object value, LiveDataObserver observer) {
    }

    /** The P2P session of the device changed (its model tells). */
    public void devSessionChange(int sessionStatus) {
    }

    /** The device went on or off line (its model tells). */
    public void deviceOnlineUpdate(boolean isOnline) {
    }

    /** The time stamp of the frame shown (the page tells). */
    public void videoFrameInfo(long timestamp) {
    }

    /** The frames shown switched to or from the enhanced picture (the page tells). */
    public void videoFrameInfoChange(boolean isEnhanced) {
    }
}
