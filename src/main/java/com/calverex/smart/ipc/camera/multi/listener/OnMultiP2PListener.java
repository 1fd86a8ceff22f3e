/*
 * What a multi-camera grid cell hears from its camera's helper: a connect attempt's outcome (with
 * its counter, to start the preview on), the preview's outcome, a new frame size or codec, and a
 * session that broke.
 */
package com.calverex.smart.ipc.camera.multi.listener;

import com.calverex.smart.ipc.camera.multi.camera.CounterP2p;

public interface OnMultiP2PListener {
    void onConnect(CounterP2p counterP2p, boolean success);

    void onPreview(boolean success);

    void onFrameChanged();

    void onSessionStatusChanged();
}
