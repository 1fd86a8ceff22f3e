/*
 * The answer to "a recording is running; go on?" on the camera's playback and storage pages: the
 * page goes on with what was asked (onContinue) or stops there (onStop); a caller overrides what
 * it needs.
 */
package com.calverex.smart.camera.base.callback;

public abstract class RecordCallback {
    public void onContinue() {
    }

    public void onStop() {
    }
}
