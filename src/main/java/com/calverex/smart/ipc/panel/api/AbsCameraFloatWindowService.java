/*
 * The camera float window (picture in picture) service: whether the app offers it, whether a device plays in it,
 * opening it for a device (with the video's aspect ratio when the page knows it; the callback tells whether it opened)
 * and closing it (a full-screen call page takes the picture).
 */
package com.calverex.smart.ipc.panel.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraFloatWindowService extends MicroService {
    public interface Callback {
        void onResult(boolean success);
    }

    public abstract boolean isSupportFloatWindow();

    public abstract boolean isPlayInFloatWindow(String devId);

    public abstract void openFloatWindow(Activity activity, String devId, Callback callback);

    public abstract void openFloatWindow(Activity activity, String devId, double aspectRatio, Callback callback);

    public abstract void closeFloatWindow();
}
