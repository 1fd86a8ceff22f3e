/*
 * The storage pages' settings when no panel customizes them (a door lock's does): the page's own title, its more
 * menu shown, the camera's own abilities deciding which storage shows, and the smart image quality where the camera
 * has it.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.content.Context;

import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;

public class DefaultCustomListenerImpl implements ICameraStorageCustomListener {
    private final String devId;

    public DefaultCustomListenerImpl(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    /** None: the page's own title. */
    @Override
    public String getTitle(Context context) {
        return null;
    }

    @Override
    public boolean isShowTopRightItem() {
        return true;
    }

    @Override
    public boolean needsProductAbilityValidation() {
        return true;
    }

    @Override
    public boolean isSupportSmartImageQuality() {
        return true;
    }
}
